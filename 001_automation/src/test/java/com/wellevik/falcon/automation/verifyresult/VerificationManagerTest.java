/*
 * Checks the two kinds of check in VerificationManager. Soft checks return a boolean and add each
 * failure to the list ErrorUtil keeps, so a test can go on. The StopTest forms throw
 * AssertionError at once. The file also covers JSON comparison in lenient and strict modes for
 * strings, json-simple objects and an object checked against an expected JSON file from the test
 * resources.
 */
package com.wellevik.falcon.automation.verifyresult;

import static org.testng.Assert.*;

import com.wellevik.falcon.automation.util.error.ErrorUtil;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.testng.annotations.Test;

public class VerificationManagerTest {

	@Test
	public void softVerifyRecordsFailureAndGoesOn() {
		// Fetched before any check runs; the first isEmpty passes only because the matching
		// strings recorded nothing.
		List<Throwable> failures = ErrorUtil.getVerificationFailures();
		assertTrue(VerificationManager.verifyString("a", "a", "same"));
		assertTrue(failures.isEmpty());
		assertFalse(VerificationManager.verifyString("a", "b", "differs"));
		assertFalse(VerificationManager.verifyTrue(false, "false"));
		// Order is ignored and the actual list may hold extra items, so the check passes when
		// every expected item is present; a missing "d" fails.
		assertTrue(VerificationManager.verifyCollectionNoOrder(Arrays.asList("b", "c", "a"), Arrays.asList("a", "b"), "subset"));
		assertFalse(VerificationManager.verifyCollectionNoOrder(Arrays.asList("a"), Arrays.asList("a", "d"), "lacks d"));
		// Three failures are recorded: the string mismatch, the false condition and the missing
		// collection item.
		assertEquals(ErrorUtil.getVerificationFailures().size(), 3);
		assertTrue(ErrorUtil.getVerificationFailures().get(0) instanceof AssertionError);
		// A null list is not turned into a recorded failure; it throws instead.
		assertThrows(NullPointerException.class, () -> VerificationManager.verifyCount(null, 0, "null list"));
	}

	@Test
	public void stopTestFormsThrow() {
		assertTrue(VerificationManager.verifyStringAndStopTest("a", "a", "same"));
		AssertionError e = expectThrows(AssertionError.class, () -> VerificationManager.verifyStringAndStopTest("a", "b", "stop"));
		// The thrown message carries the text the caller passed in.
		assertTrue(e.getMessage().contains("stop"));
		expectThrows(AssertionError.class, () -> VerificationManager.verifyBooleanAndStopTest(true, false, "stop"));
		expectThrows(AssertionError.class, () -> VerificationManager.verifyTrueAndStopTest(false, "stop"));
		// The stop forms throw rather than record, so the list is expected to stay empty here.
		assertTrue(ErrorUtil.getVerificationFailures().isEmpty());
	}

	@Test
	public void jsonStrictAndLenient() throws Exception {
		String expected = "{\"a\":1,\"list\":[1,2]}";
		String actual = "{\"a\":1,\"b\":2,\"list\":[2,1]}";
		// Lenient mode accepts the extra field b and the reversed array, while strict mode fails
		// on the same pair.
		VerificationManager.verifyJsonString(expected, actual, false);
		expectThrows(AssertionError.class, () -> VerificationManager.verifyJsonString(expected, actual, true));
		// A changed value fails even in lenient mode, and text that is not JSON throws the
		// parser's JSONException rather than AssertionError.
		expectThrows(AssertionError.class, () -> VerificationManager.verifyJsonString(expected, "{\"a\":2,\"list\":[1,2]}", false));
		expectThrows(JSONException.class, () -> VerificationManager.verifyJsonString(expected, "not json", false));

		JSONObject exp = new JSONObject();
		// Long values match what json-simple produces when it parses whole numbers.
		exp.put("a", 1L);
		JSONObject act = new JSONObject();
		act.put("a", 1L);
		act.put("b", 2L);
		VerificationManager.verifyJsonObjects(exp, act, false);
		expectThrows(AssertionError.class, () -> VerificationManager.verifyJsonObjects(exp, act, true));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void verifyObjectsAgainstExpectedFile() throws Throwable {
		File expected = new File(getClass().getResource("/verifyresult/expected-user.json").toURI());
		JSONObject actual = new JSONObject();
		actual.put("id", 7L);
		actual.put("name", "Ann");
		JSONArray roles = new JSONArray();
		roles.addAll(Arrays.asList("user", "admin"));
		actual.put("roles", roles);
		// The comparison is expected to pass with this extra field present.
		actual.put("extra", true);
		VerificationManager.verifyObjects(actual, expected);
		actual.put("name", "Bob");
		expectThrows(AssertionError.class, () -> VerificationManager.verifyObjects(actual, expected));
		// The actual value must be a json-simple JSONObject; passing a JSON string fails with
		// ClassCastException.
		expectThrows(ClassCastException.class, () -> VerificationManager.verifyObjects("{\"id\":7}", expected));
	}
}
