package com.wellevik.falcon.automation.verifyresult;

import com.wellevik.falcon.automation.util.error.ErrorUtil;
import com.wellevik.falcon.automation.util.logging.LogManager;
import com.wellevik.falcon.automation.util.parser.JsonParser;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.simple.JSONObject;
import org.skyscreamer.jsonassert.JSONAssert;
import org.slf4j.Logger;
import org.testng.Assert;
import org.testng.Reporter;

/**
 * This class is used to validate actual and expected results through assert
 * script which metrics will be noted in reporting file and log file.
 * 
 */
public class VerificationManager {
	/**
	 * Most verify methods follow one pattern: run a TestNG assertion, log PASS or FAIL to this
	 * logger and to the TestNG Reporter, and on failure hand the AssertionError to
	 * ErrorUtil.addVerificationFailure and return false instead of throwing. Only the methods
	 * named AndStopTest and the JSON methods let a failure leave the method.
	 */
	static Logger logger = LogManager.getInstance().getLogger(VerificationManager.class);
	
	/**
	 * This method compares two Boolean values and returns true/false as output 
	 *
	 * @param actualValue
	 * @param expectedValue
	 * @param message
	 * @return  boolean
	 */
	public static boolean verifyBoolean(boolean actualValue, boolean expectedValue, String message) {
		boolean isverified = false;
		try {
			Assert.assertEquals(actualValue, expectedValue);
			logger.info("PASS : {} Actual value : {} is same as Expected value: {}", message, actualValue,
					expectedValue);
			Reporter.log("PASS : " + message + ": ACTUAL : " + actualValue + " \tEXPECTED :" + expectedValue);
			isverified = true;
		} catch (AssertionError assertionError) {
			ErrorUtil.addVerificationFailure(assertionError);
			Reporter.log(
					"FAIL : " + message + ": " + assertionError.getMessage() + ": ACTUAL : " + actualValue + " \tEXPECTED :" + expectedValue);
			logger.error("FAIL : {} , {} Actual value : {} is not same as Expected value: {}", message,
					assertionError.getMessage(), actualValue, expectedValue);
			isverified = false;
		}
		return isverified;
	}

	/**
	 * This method compares two Boolean values and validate result and stops test execution further
	 * @param actualValue
	 * @param expectedValue
	 * @param message
	 * @return boolean
	 */
	public static boolean verifyBooleanAndStopTest(boolean actualValue, boolean expectedValue, String message) {
		boolean isverified = false;
		try {
			Assert.assertEquals(actualValue, expectedValue);
			logger.info("PASS : {} Actual value : {} is same as Expected value: {}", message, actualValue,
					expectedValue);
			Reporter.log("PASS : " + message + ": ACTUAL : " + actualValue + " \tEXPECTED :" + expectedValue);
			isverified = true;
		} catch (AssertionError assertionError) {
			Reporter.log(
					"FAIL : " + message + ": " + assertionError.getMessage() + ": ACTUAL : " + actualValue + " \tEXPECTED :" + expectedValue);
			logger.error("FAIL : {} , {} Actual value : {} is not same as Expected value: {}", message,
					assertionError.getMessage(), actualValue, expectedValue);
			// Assert.fail throws an AssertionError out of the catch block, so the next line is
			// never reached. This method therefore either returns true or throws, which ends the
			// test at this point.
			Assert.fail(message);
			isverified = false;
		}
		return isverified;
	}
	
	/**
	 * This method compares the size of a list with the expected count and returns true/false as output
	 * @param actualValue
	 * @param expectedCount
	 * @param message
	 * @throws NullPointerException
	 * @return boolean
	 */
	public static boolean verifyCount(List<Object> actualValue, int expectedCount, String message) {
		boolean isverified = false;
		// A null list is rejected before any assertion, so it is thrown to the caller as a
		// NullPointerException rather than recorded as a verification failure returning false.
		if (actualValue != null) {
			try {
				// Only the number of elements is compared, not their contents. The parameter type
				// is List<Object>, so a caller holding a List<String> has to pass it through a
				// List<Object> variable.
				Assert.assertEquals(actualValue.size(), expectedCount);
				logger.info("PASS : {} Actual value : {} is same as Expected value: {}", message,
						actualValue.size(), expectedCount);
				Reporter.log(
						"PASS : " + message + ": ACTUAL : " + actualValue.size() + " \tEXPECTED :" + expectedCount);
				isverified = true;
			} catch (AssertionError e) {
				isverified = false;
				ErrorUtil.addVerificationFailure(e);
				logger.error("FAIL : {} Actual value : {} is same as Expected value: {}",
						e.getMessage(), actualValue.size(), expectedCount);
				Reporter.log(
						"FAIL : " + e.getMessage() + ": ACTUAL : " + actualValue.size() + " \tEXPECTED :" + expectedCount);
			
		   }
		 }
		else {
			throw new NullPointerException("List is null, please check with data");
		}
		return isverified;
	}
	
	/**
	 * This method compares two Integer values and returns true/false as output
	 * @param actualValue
	 * @param expectedValue
	 * @param message
	 * @return boolean
	 */
	public static boolean verifyInteger(int actualValue, int expectedValue, String message) {
		boolean isverified = false;
		try {
			Assert.assertEquals(actualValue, expectedValue);
			logger.info("PASS : {} Actual value : {} is same as Expected value: {}", message, actualValue,
					expectedValue);
			Reporter.log("PASS : " + message + ": ACTUAL : " + actualValue + " \tEXPECTED :" + expectedValue);
			isverified = true;
		} catch (AssertionError assertionError) {
			ErrorUtil.addVerificationFailure(assertionError);
			Reporter.log(
					"FAIL : " + assertionError.getMessage() + ": ACTUAL : " + actualValue + " \tEXPECTED :" + expectedValue);
			logger.error("FAIL : {} Actual value : {} is not same as Expected value: {}",
					assertionError.getMessage(), actualValue, expectedValue);
			isverified = false;
		}
		return isverified;
	}
	
	/**
	 * This method is used to compare two JSON objects
	 * @param expectedobj
	 * @param actualobj
	 * @param strict
	 */
	public static void verifyJsonObjects(JSONObject expectedobj, JSONObject actualobj, boolean strict)
			throws Exception {
		try {
			// A null expectedobj or actualobj fails on toJSONString and is logged and rethrown
			// through the Exception branch.
			logger.info("Validating Expected value: {} is equal to Actual value: {}", expectedobj, actualobj);
			// With strict true, JSONAssert rejects extra fields and requires arrays in the same
			// order; with false, extra fields in the actual JSON are allowed and array order is
			// ignored. A content mismatch is raised as an AssertionError, which is not an
			// Exception, so it passes through both catch blocks without being logged here.
			JSONAssert.assertEquals(expectedobj.toJSONString(), actualobj.toJSONString(), strict);
		} catch (JSONException e) {
			Reporter.log("JSONFormat is not correct: " + e.getMessage());
			logger.debug("JSONFormat is not correct: {}", e.getMessage());
			// The JSON format error is rethrown after logging, so the caller still sees it as an
			// exception rather than a false result.
			throw e;
		} catch (Exception e) {
			Reporter.log("Unexpected exception occur: " + e.getMessage());
			logger.debug("Unexpected exception occur: {}", e.getMessage());
			throw e;
		}
	}

	/**
	 * This method is used to compare two strings
	 * @param expectedvalue
	 * @param actualvalue
	 * @param strict
	 */
	public static void verifyJsonString(String expectedvalue, String actualvalue, boolean strict) throws Exception {
		try {
			// The same strict rules as verifyJsonObjects apply. Text that cannot be parsed as JSON
			// is reported through the JSONException branch, while a content mismatch leaves as an
			// AssertionError that neither catch block handles.
			JSONAssert.assertEquals(expectedvalue, actualvalue, strict);
		} catch (JSONException e) {
			Reporter.log("Format is invalid in json file: " + e.getMessage());
			logger.debug("JSONFormat is not correct: {}", e.getMessage());
			throw e;
		} catch (Exception e) {
			Reporter.log("Unexpected exception occur: " + e.getMessage());
			logger.debug("Unexpected exception occur: {}", e.getMessage());
			throw e;
		}
	}	

	/**
	 * This method verifies whether object is NULL and return boolean value
	 * @param object
	 * @param message
	 * @return boolean
	 */
	public static boolean verifyNull(Object object, String message) {
		boolean isverified = false;
		try {
			// Passes only when object is null; any non-null value is recorded as a failure.
			Assert.assertNull(object);
			logger.info("PASS : {}", message);
			Reporter.log("PASS : " + message);
			isverified = true;
		} catch (AssertionError assertionError) {
			ErrorUtil.addVerificationFailure(assertionError);
			Reporter.log("FAIL : " + message + ": " + assertionError.getMessage());
			logger.error("FAIL : {}", assertionError.getMessage());
			isverified = false;
		}
		return isverified;
	}

	/**
	 * This method is used to compare response body with the expected json.
	 *
	 * @param response - JSONObject given as Object
	 * @param expectedFile - File holding the expected json
	 * @throws Throwable
	 */
	public static void verifyObjects(Object response, final File expectedFile) throws Throwable {

		JsonParser jsonParser = new JsonParser();
		JSONObject expectedjson = null;
		JSONObject actualjson = null;
		try {
			// response has to be an org.json.simple JSONObject; any other type fails this cast and
			// is reported through the ClassCastException branch before the expected file is read.
			actualjson = (JSONObject) response;
			// The expected JSON is read from the file on every call; a file problem surfaces
			// through one of the catch blocks below and is rethrown.
			expectedjson = jsonParser.getJsonObject(expectedFile);
			logger.info("Validating Expected value: {} is equal to Actual value: {}", expectedjson, actualjson);
			// The comparison is always lenient here: the actual response may carry fields the
			// expected file does not list, and array order is ignored.
			JSONAssert.assertEquals(expectedjson.toJSONString(), actualjson.toJSONString(), false);
		} catch (JSONException e) {
			Reporter.log("JSONFormat is not correct: " + e.getMessage());
			logger.debug("JSONFormat is not correct: {}", e.getMessage());
			throw e;
		} catch (ClassCastException e) {
			Reporter.log(e.getMessage());
			logger.debug(e.getMessage());
			throw e;
		} catch (Exception e) {
			logger.debug("Unexpected exception occur: {}", e.getMessage());
			throw e;
		}
	}	
	
	/**
	 * This method compares two string values and returns true/false as output.
	 * @param actualValue
	 * @param expectedValue
	 * @param message
	 * @return boolean
	 */
	public static boolean verifyString(String actualValue, String expectedValue, String message) {
		boolean isverified = false;
		try {
			Assert.assertEquals(actualValue, expectedValue);
			logger.info("PASS : {} Actual value : {} is same as Expected value: {}", message, actualValue,
					expectedValue);
			Reporter.log("PASS : " + message + " : ACTUAL : " + actualValue + " \tEXPECTED :" + expectedValue);
			isverified = true;
		} catch (AssertionError assertionError) {
			ErrorUtil.addVerificationFailure(assertionError);
			Reporter.log("FAIL : " + message + " " + assertionError.getMessage() + ": ACTUAL : " + actualValue
					+ " \tEXPECTED :" + expectedValue);
			logger.error("FAIL : {} , {} Actual value : {} is not same as Expected value: {}", message,
					assertionError.getMessage(), actualValue, expectedValue);
			isverified = false;
		}
		return isverified;
	}	

	/**
	 * This methods compares two string values and throwds AssertionError 
	 * If both string are mismatching with each other
	 * @param actualValue
	 * @param expectedValue
	 * @param message
	 * @throws AssertionError
	 * @return 	boolean
	 */
	public static boolean verifyStringAndStopTest(String actualValue, String expectedValue, String message) {
		boolean isverified = false;
		try {
			Assert.assertEquals(actualValue, expectedValue, message);
			Reporter.log("PASS : " + message + ": ACTUAL : " + actualValue + "    EXPECTED :" + expectedValue);
			logger.info("PASS : " + message + ": ACTUAL : " + actualValue + "    EXPECTED :" + expectedValue);
			isverified = true;
		} catch (AssertionError assertionError) {
			Reporter.log("FAIL     : " + message + ": " + assertionError.getMessage());
			logger.error("FAIL     : " + message + ":" + assertionError.getMessage());
			// Assert.fail throws here, so the method either returns true or throws. The message is
			// also passed to assertEquals above, so it appears in the assertion text logged just
			// before.
			Assert.fail(message);
		}
		return isverified;

	}

	/**
	 * This method verifies provided value as true/false and return result in boolean
	 *
	 * @param condition
	 * @param message
	 * @return boolean
	 */
	public static boolean verifyTrue(boolean condition, String message) {
		// The starting value is overwritten on both paths, so the return value reflects the
		// assertion only.
		boolean result = true;
		try {
			Assert.assertTrue(condition);
			logger.info("PASS : {}", message);
			Reporter.log("PASS : " + message);
			result = true;
		} catch (AssertionError assertionError) {
			ErrorUtil.addVerificationFailure(assertionError);
			Reporter.log("FAIL : " + message + ": " + assertionError.getMessage());
			logger.error("FAIL : {} , {}", message, assertionError.getMessage());
			result = false;
		}
		return result;
	}

	/**
	 * This method verifies provided value as true/false and return continue the
	 * test.
	 *
	 * @param condition
	 * @param message
	 * @return boolean
	 */
	public static boolean verifyTrueAndContinueTest(boolean condition, String message) {
		// This behaves the same as verifyTrue: a false condition is recorded and the method
		// returns false so the test can go on.
		boolean result = true;
		try {
			Assert.assertTrue(condition);
			logger.info("PASS : {}", message);
			Reporter.log("PASS : " + message);
			result = true;
		} catch (AssertionError assertionError) {
			ErrorUtil.addVerificationFailure(assertionError);
			Reporter.log("FAIL : " + message + ": " + assertionError.getMessage());
			logger.error("FAIL : {} , {}", message, assertionError.getMessage());
			result = false;
		}
		return result;
	}

	/**
	 * This method verifies provided value as true/false and return stop the test
	 *
	 * @param condition
	 * @param message
	 * @return boolean
	 */
	public static boolean verifyTrueAndStopTest(boolean condition, String message) {
		boolean result = true;
		try {
			Assert.assertTrue(condition);
			logger.info("PASS : {}", message);
			Reporter.log("PASS : " + message);
			result = true;
		} catch (AssertionError assertionError) {
				Reporter.log("FAIL : " + message + ": " + assertionError.getMessage());
				logger.error("FAIL : {} , {}", message, assertionError.getMessage());
				// Assert.fail throws here, so the method never returns false; a mismatch ends the
				// test instead of being collected like in verifyTrue.
				Assert.fail(message);
				result=false;
		}
		return result;
	}

	/**
	 * Verify float type value and exactly equal to another float type value returns (true/false) status.
	 *
	 * @param floatActual        - actual float value.
	 * @param expectedFloatValue - expected float value.
	 * @return boolean - true or false based on values matching.
	 */
	public static boolean verifyFloat(float floatActual, float expectedFloatValue, String message) {
		boolean isverified = false;
		try {
			// Boxing makes TestNG use the Object overload, so the values are compared with
			// Float.equals. That means NaN matches NaN, while 0.0f and -0.0f count as different.
			Assert.assertEquals(Float.valueOf(floatActual), Float.valueOf(expectedFloatValue));
			logger.info("PASS : {} Actual value : {} is same as Expected value: {}", message, floatActual,
					expectedFloatValue);
			Reporter.log(
					"PASS : " + message + " : ACTUAL : " + floatActual + " \tEXPECTED :" + expectedFloatValue);
			isverified = true;
		} catch (AssertionError assertionError) {
			ErrorUtil.addVerificationFailure(assertionError);
			Reporter.log("FAIL : " + message + " "
					+ assertionError.getMessage() + ": ACTUAL : " + floatActual + " \tEXPECTED :"
					+ expectedFloatValue);
			logger.error("FAIL : {} Actual value : {} is not same as Expected value: {}",
					assertionError.getMessage(), floatActual, expectedFloatValue);
			isverified = false;
		}
		return isverified;
	}

	/**
	 * Verify float type value and equal to another float type value with uncertainty returns (true/false) status.
	 *
	 * @param floatActual        - actual float value.
	 * @param expectedFloatValue - expected float value.
	 * @param delta              - uncertainty value.
	 * @return boolean - true or false based on values matching.
	 */
	public static boolean verifyFloatWithDelta(float floatActual, float expectedFloatValue, float delta,
			String message) {
		boolean isverified = false;
		try {
			// Passes when the two values differ by no more than delta; for example 1.0f against
			// 1.05f with a delta of 0.1f passes, while 1.0f against 1.2f fails.
			Assert.assertEquals(floatActual, expectedFloatValue, delta);
			logger.info("PASS : {} Actual value : {} is same as Expected value: {} concerning a delta",
					message, floatActual, expectedFloatValue);
			Reporter.log(
					"PASS : " + message + " : ACTUAL : " + floatActual + " \tEXPECTED :" + expectedFloatValue);
			isverified = true;
		} catch (AssertionError assertionError) {
			ErrorUtil.addVerificationFailure(assertionError);
			Reporter.log("FAIL : " + message + " "
					+ assertionError.getMessage() + ": ACTUAL : " + floatActual + " \tEXPECTED :"
					+ expectedFloatValue);
			logger.error("FAIL : {} Actual value : {} is not same as Expected value: {}",
					assertionError.getMessage(), floatActual, expectedFloatValue);
			isverified = false;
		}
		return isverified;
	}

	/**
	 * Verify double type value and exactly equal to another double type value returns (true/false) status.
	 *
	 * @param actualDoubleValue   - actual double value.
	 * @param expectedDoubleValue - expected double value.
	 * @return boolean - true or false based on values matching.
	 */
	public static boolean verifyDouble(double actualDoubleValue, double expectedDoubleValue, String message) {
		boolean isverified = false;
		try {
			// Boxing sends the comparison through Double.equals, so NaN matches NaN, while 0.0 and
			// -0.0 count as different.
			Assert.assertEquals(Double.valueOf(actualDoubleValue), Double.valueOf(expectedDoubleValue));
			logger.info("PASS : {} Actual value : {} is same as Expected value: {} ", message,
					actualDoubleValue, expectedDoubleValue);
			Reporter.log("PASS : " + message + " : ACTUAL : " + actualDoubleValue + " \tEXPECTED :"
					+ expectedDoubleValue);
			isverified = true;
		} catch (AssertionError assertionError) {
			ErrorUtil.addVerificationFailure(assertionError);
			Reporter.log("FAIL : " + message + " "
					+ assertionError.getMessage() + ": ACTUAL : " + actualDoubleValue + " \tEXPECTED :"
					+ expectedDoubleValue);
			logger.error("FAIL : {} Actual value : {} is not same as Expected value: {}",
					assertionError.getMessage(), actualDoubleValue, expectedDoubleValue);
			isverified = false;
		}
		return isverified;
	}

	/**
	 * Verify double type value and equal to another double type value with tolerance value returns (true/false) status.
	 *
	 * @param actualDoubleValue   - actual double value.
	 * @param expectedDoubleValue - expected double value.
	 * @param delta               - acceptable tolerance
	 * @return boolean - true or false based on values matching.
	 */
	public static boolean verifyDoubleWithDelta(double actualDoubleValue, double expectedDoubleValue, double delta,
			String message) {
		boolean isverified = false;
		try {
			// Passes when the two values differ by no more than delta; for example 2.00 against
			// 2.004 with a delta of 0.01 passes.
			Assert.assertEquals(actualDoubleValue, expectedDoubleValue, delta);
			logger.info("PASS : {} Actual value : {} is same as Expected value: {} concerning a delta",
					message, actualDoubleValue, expectedDoubleValue);
			Reporter.log("PASS : " + message + " : ACTUAL : " + actualDoubleValue + " \tEXPECTED :"
					+ expectedDoubleValue);
			isverified = true;
		} catch (AssertionError assertionError) {
			ErrorUtil.addVerificationFailure(assertionError);
			Reporter.log("FAIL : " + message + " "
					+ assertionError.getMessage() + ": ACTUAL : " + actualDoubleValue + " \tEXPECTED :"
					+ expectedDoubleValue);
			logger.error("FAIL : {} Actual value : {} is not same as Expected value: {}",
					assertionError.getMessage(), actualDoubleValue, expectedDoubleValue);
			isverified = false;
		}
		return isverified;
	}

	/**
	 * Verify Long type object and exactly equal to another Long type object returns (true/false) status.
	 *
	 * @param actualLongValue   - actual Long value.
	 * @param expectedLongValue - expected Long value.
	 * @return boolean - true or false based on values matching.
	 */
	public static boolean verifyLong(Long actualLongValue, Long expectedLongValue, String message) {
		boolean isverified = false;
		try {
			// Boxed values are compared with equals, so two null values pass and a null against a
			// non-null value fails.
			Assert.assertEquals(actualLongValue, expectedLongValue);
			logger.info("PASS : {} Actual value : {} is same as Expected value: {} ", message,
					actualLongValue, expectedLongValue);
			Reporter.log(
					"PASS : " + message + " : ACTUAL : " + actualLongValue + " \tEXPECTED :" + expectedLongValue);
			isverified = true;
		} catch (AssertionError assertionError) {
			ErrorUtil.addVerificationFailure(assertionError);
			Reporter.log("FAIL : " + message + " "
					+ assertionError.getMessage() + ": ACTUAL : " + actualLongValue + " \tEXPECTED :"
					+ expectedLongValue);
			logger.error("FAIL : {} Actual value : {} is not same as Expected value: {}",
					assertionError.getMessage(), actualLongValue, expectedLongValue);
			isverified = false;
		}
		return isverified;
	}

	/**
	 * Verify object with another object returns (true/false) status.
	 *
	 * @param object1
	 * @param object2
	 * @param message
	 * @return boolean - true or false based on values matching.
	 */
	public static boolean verifyObject(Object object1, Object object2, String message) {
		boolean isverified = false;
		try {
			// Comparison uses equals, so two nulls pass and objects of different types fail.
			Assert.assertEquals(object1, object2);
			logger.error("PASS : {} Object1 : {} is same as Object2: {}", message, object1, object2);
			Reporter.log("PASS : " + message + " : Object1 : " + object1 + " \tObject2 :" + object2);
			isverified = true;
		} catch (AssertionError assertionError) {
			ErrorUtil.addVerificationFailure(assertionError);
			Reporter.log("FAIL : " + message + " "
					+ assertionError.getMessage() + ": Object1 : " + object1 + " \tObject2 :" + object2);
			logger.error("FAIL : {} Object1 : {} is not as matching Object2: {} ", assertionError.getMessage(), object1, object2);
			isverified = false;
		}
		return isverified;
	}

	/**
	 * Verify two object array and returns (true/false) status.
	 *
	 * @param object1
	 * @param object2
	 * @param message
	 * @return boolean - true/false based on whether matching or not.
	 */

	public static boolean verifyObjectArray(Object[] object1, Object[] object2, String message) {
		boolean isverified = false;
		try {
			// The arrays are compared element by element in order; a different length or the same
			// elements in another order fails.
			Assert.assertEquals(object1, object2);
			logger.error("PASS : {} Object1 array: {} is same as Object2 array: {}", message, object1, object2);
			Reporter.log("PASS : " + message + " : Object1 : " + object1 + " \tObject2 :" + object2);
			isverified = true;
		} catch (AssertionError assertionError) {
			ErrorUtil.addVerificationFailure(assertionError);
			Reporter.log("FAIL : " + message + " "
					+ assertionError.getMessage() + ": Object1 array: " + object1 + " \tObject2 array:" + object2);
			logger.error("FAIL : {} Object1 array: {} is not as matching Object2 array: {} ", assertionError.getMessage(), object1, object2);
			isverified = false;
		}
		return isverified;
	}

	/**
	 * Verify two collection and returns (true/false) status.
	 *
	 * @param collection1
	 * @param collection2
	 * @param message
	 * @return boolean - true/false based on whether matching or not.
	 */
	public static boolean verifyCollection(Collection<?> collection1, Collection<?> collection2, String message) {
		boolean isverified = false;
		try {
			// The collections are compared by size and then element by element in iteration order,
			// so the same elements in a different order fail.
			Assert.assertEquals(collection1, collection2);
			logger.error("PASS : {} Collection1 : {} is same as Collection2: {}", message, collection1, collection2);
			Reporter.log("PASS : " + message + " : Collection1 : " + collection1 + " \tCollection2 :" + collection2);
			isverified = true;
		} catch (AssertionError assertionError) {
			ErrorUtil.addVerificationFailure(assertionError);
			Reporter.log("FAIL : " + message + " " + assertionError.getMessage() + ": Collection1 : " + collection1
					+ " \tCollection2 :" + collection2);
			logger.error("FAIL : {} Collection1 : {} is not as matching Collection2: {} ", assertionError.getMessage(), collection1, collection2);
			isverified = false;
		}
		return isverified;
	}

	/**
	 * Verify byte type value and equal to another byte type value returns (true/false) status.
	 *
	 * @param actualByte
	 * @param expectedByte
	 * @param message
	 * @return boolean - true/false based on whether matching or not.
	 */
	public static boolean verifyByte(byte actualByte, byte expectedByte, String message) {
		boolean isverified = false;
		try {
			Assert.assertEquals(actualByte, expectedByte);
			logger.error("PASS : {} Byte1 : {} is same as Byte2: {}", message, actualByte, expectedByte);
			Reporter.log("PASS : " + message + " : Byte1: " + actualByte + " \tByte2:" + expectedByte);
			isverified = true;
		} catch (AssertionError assertionError) {
			ErrorUtil.addVerificationFailure(assertionError);
			Reporter.log("FAIL : " + message + " "
					+ assertionError.getMessage() + ": Byte1: " + actualByte + " \tByte2:" + expectedByte);
			logger.error("FAIL : {} Byte1: {} is not as matching Byte2: {} ", assertionError.getMessage(), actualByte, expectedByte);
			isverified = false;
		}
		return isverified;
	}

	/**
	 * Verify byte array and equal to another byte array returns (true/false) status.
	 *
	 * @param byteArr1
	 * @param byteArr2
	 * @param message
	 * @return boolean - true/false based on whether matching or not.
	 */
	public static boolean verifyByteArray(byte[] byteArr1, byte[] byteArr2, String message) {
		boolean isverified = false;
		try {
			// The byte arrays are compared by content, not by reference.
			Assert.assertEquals(byteArr1, byteArr2);
			logger.error("PASS : {} Byte1 array: {} is same as Byte2 array: {}", message, byteArr1, byteArr2);
			Reporter.log("PASS : " + message + " : Byte1 array: " + byteArr1 + " \tByte2 array :" + byteArr2);
			isverified = true;
		} catch (AssertionError assertionError) {
			ErrorUtil.addVerificationFailure(assertionError);
			Reporter.log("FAIL : " + message + " "
					+ assertionError.getMessage() + ": Byte1 array : " + byteArr1 + " \tByte2 array :" + byteArr2);
			logger.error("FAIL : {} Byte1 array : {} is not as matching Byte2 array: {} ", assertionError.getMessage(), byteArr1, byteArr2);
			isverified = false;
		}
		return isverified;

	}

	/**
	 * Verify character and returns (true/false) status.
	 *
	 * @param char1
	 * @param char2
	 * @param message
	 * @return boolean - true/false based on matching.
	 */

	public static boolean verifyChar(char char1, char char2, String message) {
		boolean isverified = false;
		try {
			Assert.assertEquals(char1, char2);
			logger.error("PASS : {} Char1 : {} is same as Char2: {}", message, char1, char2);
			Reporter.log("PASS : " + message + " : Collection1 : " + char1 + " \tCollection2 :" + char2);
			isverified = true;
		} catch (AssertionError assertionError) {
			ErrorUtil.addVerificationFailure(assertionError);
			Reporter.log("FAIL : " + message + " " + assertionError.getMessage() + ": Char1 : " + char1
					+ " \tChar2 :" + char2);
			logger.error("FAIL : {} Char1 : {} is not as matching Char2: {} ", assertionError.getMessage(), char1, char2);
			isverified = false;
		}
		return isverified;

	}	

	/**
	 * Verify iterable Type and elements in Iterable and returns (true/false) status.
	 *
	 * @param expiterable
	 * @param actiterable
	 * @param message
	 * @return boolean - true/false based on matching.
	 */
	public static boolean verifyIterable(Iterable<?> expiterable, Iterable<?> actiterable, String message) {
		boolean isverified = false;
		try {
			Assert.assertEquals(expiterable, actiterable);
			logger.error("PASS : {} Iterable1 : {} is same as Iterable2: {}", message, expiterable, actiterable);
			Reporter.log("PASS : " + message + " : Iterable1 : " + expiterable + " \tIterable2 :" + actiterable);
			isverified = true;
		} catch (AssertionError assertionError) {
			ErrorUtil.addVerificationFailure(assertionError);
			Reporter.log("FAIL : " + message + " " + assertionError.getMessage() + ": Iterable1 : " + expiterable
					+ " \tIterable2 :" + actiterable);
			logger.error("FAIL : {} Iterable1 : {} is not as matching Iterable2: {} ", assertionError.getMessage(), expiterable, actiterable);
			isverified = false;
		}
		return isverified;
	}

	/**
	 * Verify two iterators are equal and returns (true/false) status. Two iterators are considered
	 * equal if they contain equal iterables in the same order.
	 *
	 * @param iter1
	 * @param iter2
	 * @param message
	 * @return boolean - true/false based on matching.
	 */
	public static boolean verifyIterator(Iterator<?> iter1, Iterator<?> iter2, String message) {
		boolean isverified = false;
		try {
			// TestNG compares iterators by stepping through both, so the iterators have been
			// advanced once this returns and cannot be used to read the same elements again.
			Assert.assertEquals(iter1, iter2);
			logger.error("PASS : {} Iterator1 : {} is same as Iterator2: {}", message, iter1, iter2);
			Reporter.log("PASS : " + message + " : Iterator1 : " + iter1 + " \tIterator2 :" + iter2);
			isverified = true;
		} catch (AssertionError assertionError) {
			ErrorUtil.addVerificationFailure(assertionError);
			Reporter.log("FAIL : " + message + " " + assertionError.getMessage() + ": Iterator1 : " + iter1
					+ " \tIterator2 :" + iter2);
			logger.error("FAIL : {} Iterator1 : {} is not as matching Iterator2: {} ", assertionError.getMessage(), iter1, iter2);
			isverified = false;
		}
		return isverified;
	}

	/**
	 * Verify Key and value in Map and returns (true/false) status.
	 *
	 * @param map1
	 * @param map2
	 * @param message
	 * @return boolean - true/false based on matching.
	 */
	public static boolean verifyMap(Map<?, ?> map1, Map<?, ?> map2, String message) {
		boolean isverified = false;
		try {
			// Maps pass when they hold the same keys mapped to equal values.
			Assert.assertEquals(map1, map2);
			logger.error("PASS : {} Map1 : {} is same as Map2: {}", message, map1, map2);
			Reporter.log("PASS : " + message + " : Map1 : " + map1 + " \tMap2 :" + map2);
			isverified = true;
		} catch (AssertionError assertionError) {
			ErrorUtil.addVerificationFailure(assertionError);
			Reporter.log("FAIL : " + message + " " + assertionError.getMessage() + ": Map1 : " + map1 + " \tMap2 :"
					+ map2);
			logger.error("FAIL : {} Map1 : {} is not as matching Map2: {} ", assertionError.getMessage(), map1, map2);
			isverified = false;
		}
		return isverified;
	}

	/**
	 * Verify Objects in Set and returns (true/false) status.
	 * 
	 * @param set1
	 * @param set2
	 * @param message
	 * @return boolean - true/false based on matching.
	 */
	public static boolean verifySet(Set<?> set1, Set<?> set2, String message) {
		boolean isverified = false;
		try {
			// Sets are compared by membership, so iteration order does not matter.
			Assert.assertEquals(set1, set2);
			logger.error("PASS : {} Set1 : {} is same as Set2: {}", message, set1, set2);
			Reporter.log("PASS : " + message + " : Set1 : " + set1 + " \tSet2 :" + set2);
			isverified = true;
		} catch (AssertionError assertionError) {
			ErrorUtil.addVerificationFailure(assertionError);
			Reporter.log("FAIL : " + message + " " + assertionError.getMessage() + ": Set1 : " + set1 + " \tSet2 :"
					+ set2);
			logger.error("FAIL : {} Set1 : {} is not as matching Set2: {} ", assertionError.getMessage(), set1, set2);
			isverified = false;
		}
		return isverified;
	}

	/**
	 * Verify short type value and equal to another short type value returns (true/false) status.
	 *
	 * @param short1
	 * @param short2
	 * @param message
	 * @return boolean - true/false based on matching.
	 */
	public static boolean verifyShort(Short short1, Short short2, String message) {
		boolean isverified = false;
		try {
			// Boxed values are compared with equals, so two null values pass and a null against a
			// non-null value fails.
			Assert.assertEquals(short1, short2);
			logger.error("PASS : {} Short1 : {} is same as Short2: {}", message, short1, short2);
			Reporter.log("PASS : " + message + " : Short1 : " + short1 + " \tShort2 :" + short2);
			isverified = true;
		} catch (AssertionError assertionError) {
			ErrorUtil.addVerificationFailure(assertionError);
			Reporter.log("FAIL : " + message + " "
					+ assertionError.getMessage() + ": Short1 : " + short1 + " \tShort2 :" + short2);
			logger.error("FAIL : {} Short1 : {} is not as matching Short2: {} ", assertionError.getMessage(), short1, short2);
			isverified = false;
		}
		return isverified;
	}

	/**
	 * Verify object array elements without any order and returns (true/false) status.
	 *
	 * @param object_1
	 * @param object_2
	 * @param message
	 * @return boolean - true/false based on matching.
	 */

	public static boolean verifyObjectNoOrder(Object[] object_1, Object[] object_2, String message) {
		boolean isverified = false;
		try {
			// Element order is ignored here, unlike verifyObjectArray.
			Assert.assertEqualsNoOrder(object_1, object_2);
			logger.error("PASS : {} Object1 array : {} is having same elements as Object2 without particular order: {}",
					message, object_1, object_2);
			Reporter.log("PASS : " + message + " : Short1 : " + object_1 + " \tShort2 :" + object_2);
			isverified = true;
		} catch (AssertionError assertionError) {
			ErrorUtil.addVerificationFailure(assertionError);
			Reporter.log("FAIL : " + message + " "
					+ assertionError.getMessage() + ": Object1 : " + object_1 + " \tObject2 :" + object_2);
			logger.error("FAIL : {} Object1 array : {} is not having same elements as Object2 without particular order: {}",
					assertionError.getMessage(), object_1, object_2);
			isverified = false;
		}
		return isverified;
	}	

	/**
	 * Verify object and another object are different and returns (true/false) status.
	 *
	 * @param object_1
	 * @param object_2
	 * @param message
	 * @return boolean - true/false based on matching.
	 */
	public static boolean verifyObjectsNotEquals(Object object_1, Object object_2, String message) {
		boolean isverified = false;
		try {
			// Fails when the objects are equal by equals, including when both are null.
			Assert.assertNotEquals(object_1, object_2);
			logger.info("PASS : {} Object1 : {} is not as matching Object2: {} ", message, object_1, object_2);
			Reporter.log("PASS : " + message + " : Object1 : " + object_1 + " \tObject2 :" + object_2);
			isverified = true;
		} catch (AssertionError assertionError) {
			ErrorUtil.addVerificationFailure(assertionError);
			Reporter.log("FAIL : " + message + " "
					+ assertionError.getMessage() + ": Object1 : " + object_1 + " \tObject2 :" + object_2);
			logger.error("FAIL : {} Object1 : {} is same as Object2: {}", assertionError.getMessage(), object_1, object_2);
			isverified = false;

		}
		return isverified;
	}

	/**
	 * Verifies both values are different and returns (true/false) status.
	 *
	 * @param double_1
	 * @param double_2
	 * @param intDifference
	 * @param message
	 * @return boolean - true/false based on matching.
	 */

	public static boolean verifyDoubleNotEquals(double double_1, double double_2, int intDifference, String message) {
		boolean isverified = false;
		try {
			// intDifference is widened to a double and used as the tolerance: the values must
			// differ by more than it to pass. For example 10.0 and 12.5 with an intDifference of 2
			// pass, while 10.0 and 11.0 fail.
			Assert.assertNotEquals(double_1, double_2, intDifference);
			logger.info("PASS : {} Double1 : {} is not as matching Double2: {} ", message,
					double_1, double_2);
			Reporter.log("PASS : " + message + " : Double1 : " + double_1 + " \tDouble2 :" + double_2);
			isverified = true;
		} catch (AssertionError assertionError) {
			ErrorUtil.addVerificationFailure(assertionError);
			Reporter.log("FAIL : " + message + " "
					+ assertionError.getMessage() + ": Double1 : " + double_1 + " \tDouble2 :" + double_2);
			logger.error("FAIL : {} Double1 : {} is same as Object2: {}", assertionError.getMessage(),
					double_1, double_2);
			isverified = false;
		}
		return isverified;
	}

	/**
	 * Verifies both values are different and returns (true/false) status.
	 *
	 * @param float_1
	 * @param float_2
	 * @param intDifference
	 * @param message
	 * @return boolean - true/false based on matching.
	 */
	public static boolean verifyFloatNotEquals(float float_1, float float_2, int intDifference, String message) {
		boolean isverified = false;
		try {
			// intDifference is widened to a float tolerance, so the values must differ by more
			// than it to pass; 3.0f and 3.5f with an intDifference of 0 pass, but fail with 1.
			Assert.assertNotEquals(float_1, float_2, intDifference);
			logger.info("PASS : {} float1 : {} is not as matching float2: {} ", message, float_1,
					float_2);
			Reporter.log("PASS : " + message + " : float1 : " + float_1 + " \tfloat2 :" + float_2);
			isverified = true;
		} catch (AssertionError assertionError) {
			ErrorUtil.addVerificationFailure(assertionError);
			Reporter.log("FAIL : " + message + " "
					+ assertionError.getMessage() + ": float1 : " + float_1 + " \tfloat2 :" + float_2);
			logger.error("FAIL : {} float1 : {} is same as Object2: {}", assertionError.getMessage(),
					float_1, float_2);
			isverified = false;
		}
		return isverified;
	}

	/**
	 * Verify Collections and returns (true/false) status. Every element of the expected collection
	 * has to be contained in the actual collection, in any order.
	 *
	 * @param actualCollection
	 * @param expectedCollection
	 * @param message
	 * @return boolean - true/false based on matching.
	 */
	public static <E> boolean verifyCollectionNoOrder(Collection<E> actualCollection, Collection<E> expectedCollection, String message) {
		// Only one direction is checked: each element of expectedCollection must be found in
		// actualCollection by contains, and extra elements in actualCollection never cause a
		// failure. For example, expected [a, b] against actual [b, c, a] passes, while expected
		// [a, d] fails because d is collected here. Duplicates are not counted, so expected [a, a]
		// passes against actual [a], and an empty expectedCollection passes against any actual
		// collection.
		List<E> missingFromActual = new ArrayList<E>();
		try {
			// contains relies on the equals of the element type, so elements without equals only
			// match by identity.
			for (E element : expectedCollection) {
				if (!actualCollection.contains(element)) {
					missingFromActual.add(element);
				}
			}
			if (missingFromActual.isEmpty()) {
				logger.error("PASS : {} actualCollection : {} is same as expectedCollection : {} without particular order", message, actualCollection, expectedCollection);
				Reporter.log("PASS : " + message + " : actualCollection : " + actualCollection + " is same as expectedCollection :" + expectedCollection+ " without particular order");
				return true;
			} else {
				ErrorUtil.addVerificationFailure(new AssertionError(message + " : actualCollection lacks " + missingFromActual));
				logger.error("FAIL : {} actualCollection : {} is not same as expectedCollection : {} without particular order",message, actualCollection, expectedCollection);
				Reporter.log("FAIL : " + message + " : actualCollection : " + actualCollection + " is not same as expectedCollection :" + expectedCollection + " without particular order");
				return false;
			}
		} catch (Exception e) {
			ErrorUtil.addVerificationFailure(e);
			Reporter.log("FAIL : " + message + " " + e.getMessage() + ": actualCollection : " + actualCollection + " \texpectedCollection :" + expectedCollection);
			logger.error("FAIL : {} actualCollection : {} is not same as expectedCollection: {}", e.getMessage(), actualCollection, expectedCollection);
			return false;
		}		
	}
}
