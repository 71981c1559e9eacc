package com.wellevik.falcon.automation.jiracloud.tm;

import java.util.HashMap;
import java.util.Map;

/**
 * This class contains Map for TestCaseResults  .
 */
public class TestCaseResultsMap {
	/**
	 * Holds one TestCaseResults per key. The map is public and filled by callers.
	 */
	public Map<String, TestCaseResults> testcaseMap = new HashMap<>();
}
