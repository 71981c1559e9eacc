/*
 * Checks the small helpers in this package. DateUtil formats the current date, ListUtil removes
 * duplicates, matches values and extracts them, and NumberUtil builds prefixed random numbers. On
 * bad input each helper is expected to return null or an empty list rather than throw.
 */
package com.wellevik.falcon.automation.util.general;

import static org.testng.Assert.*;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import org.testng.annotations.Test;

public class GeneralUtilTest {

	@Test
	public void dateNow() {
		String format = "yyyy-MM-dd";
		// An empty pattern, a null pattern and a pattern with a letter SimpleDateFormat rejects
		// ("q") must all yield null instead of an exception.
		assertEquals(new DateUtil().now(format), new SimpleDateFormat(format).format(new Date()));
		assertNull(new DateUtil().now(""));
		assertNull(new DateUtil().now(null));
		assertNull(new DateUtil().now("yyyy-qq"));
	}

	@Test
	public void lists() {
		ListUtil util = new ListUtil();
		ArrayList<String> unique = util.getUniqueValueFromArrayList(new ArrayList<>(Arrays.asList("b", "a", "b")));
		// Sorted first because the order of the unique list is not part of the contract being
		// asserted.
		Collections.sort(unique);
		assertEquals(unique, Arrays.asList("a", "b"));
		assertTrue(util.getUniqueValueFromArrayList(null).isEmpty());

		ArrayList<String> fruits = new ArrayList<>(Arrays.asList(null, " Apple ", "pear"));
		// " Apple " matches "apple" despite case and padding, the null element is passed over, and
		// the requested spelling is what comes back.
		assertEquals(util.getSingleRequiredValueFromArrayList(fruits, "apple"), "apple");
		assertNull(util.getSingleRequiredValueFromArrayList(fruits, "plum"));
		assertNull(util.getSingleRequiredValueFromArrayList(null, "apple"));

		String json = "[{\"id\":\"x\"},{\"id\":\"y\"},{\"id\":\"x\"},{\"no\":\"z\"},{\"id\":\"w\"}]";
		// The expected list keeps the repeated x and stops before w, which follows the object that
		// has no id key.
		assertEquals(util.getmultipleUniqueValuesFromJSONIntoArrayList(json, "id"), Arrays.asList("x", "y", "x"));
		assertTrue(util.getmultipleUniqueValuesFromJSONIntoArrayList("not json", "id").isEmpty());
	}

	@Test
	public void randomNumbers() {
		NumberUtil util = new NumberUtil();
		// getRandomNumber joins the prefix, a dash and one to six digits; the three-digit form
		// puts the digits straight after the prefix.
		assertTrue(util.getRandomNumber("ORD").matches("ORD-\\d{1,6}"));
		assertTrue(util.getRandomNumberWith3Digits("A").matches("A\\d{1,3}"));
		assertNull(util.getRandomNumber(null));
		assertNull(util.getRandomNumberWith3Digits(null));
	}
}
