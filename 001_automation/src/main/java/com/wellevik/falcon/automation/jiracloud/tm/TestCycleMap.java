package com.wellevik.falcon.automation.jiracloud.tm;

import java.util.HashMap;
import java.util.Map;

/**
 * This class is used to initiate Maps for JIRA Cloud.
 */
public class TestCycleMap {
	/**
	 * Static, so one map is shared by every listener in the run. It maps the parameter string plus
	 * module name to a test cycle key.
	 */
	public static Map<String, String> testCycleMap = new HashMap<>();
	public static Map<String, TestCaseResultsMap> testCycleResultsMap = new HashMap<>();
}
