/*
 * Provides string-list helpers that remove duplicates, look up a value while ignoring case and
 * surrounding spaces, and read one key's values out of a JSON array text. Each method catches any
 * exception, logs it at info level and returns whatever it had built by then. Callers therefore
 * get an empty or partial list, or null, instead of an exception.
 */
package com.wellevik.falcon.automation.util.general;

import com.wellevik.falcon.automation.util.logging.LogManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;
import org.slf4j.Logger;

public class ListUtil {
	static Logger logger = LogManager.getInstance().getLogger(ListUtil.class);
	Random random = new Random();

	/**
	 * 
	 * @param arrayToFind
	 * @return cleanedListForDuplicates
	 */
	public ArrayList<String> getUniqueValueFromArrayList(ArrayList<String> arrayToFind) {
		ArrayList<String> uniqueValues = new ArrayList<String>();
		try {
			// The result follows HashSet iteration order, not input order; a null list throws here
			// and an empty list is returned.
			Set<String> uniqueSet = new HashSet<String>(arrayToFind);
			uniqueValues.addAll(uniqueSet);
		} catch (Exception e) {
			logger.info("Something Went Wrong,Please make sure the parameters are passed correctly :" + e.getMessage());
		}
		return uniqueValues;
	}

	/**
	 * 
	 * @param arrayToFind
	 * @param valueToFind
	 * @return valueFound
	 */
	public String getSingleRequiredValueFromArrayList(ArrayList<String> arrayToFind, String valueToFind) {
		String valueFound = null;

		try {
			for (int i = 0; i < arrayToFind.size(); i++) {
				// Only the list entry is trimmed, and the returned value is valueToFind as passed,
				// not the entry's own text.
				if (arrayToFind.get(i) != null && arrayToFind.get(i).trim().equalsIgnoreCase(valueToFind)) {
					valueFound = valueToFind;
				}
			}
		} catch (Exception e) {
			logger.info("Something Went Wrong,Check Input Parameters, Not exepected  :" + e.getMessage());
		}
		return valueFound;
	}

	/**
	 * 
	 * @param jsonArrayText
	 * @param key
	 * @return values
	 * @throws NullPointerException
	 */
	public ArrayList<String> getmultipleUniqueValuesFromJSONIntoArrayList(String jsonArrayText, String key)
			throws NullPointerException {
		ArrayList<String> values = new ArrayList<String>();
		try {
			JSONArray jsonArray = new JSONArray(jsonArrayText);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject rec = jsonArray.getJSONObject(i);
				// Duplicates are kept; a record without the key throws, so only the values
				// gathered before it are returned.
				values.add(rec.getString(key));
			}
		} catch (Exception e) {
			logger.info("Something Went Wrong,Check Input Parameters, Not exepected  :" + e.getMessage());
		}
		return values;
	}
}
