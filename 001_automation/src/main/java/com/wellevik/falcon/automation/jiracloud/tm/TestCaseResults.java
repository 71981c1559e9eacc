package com.wellevik.falcon.automation.jiracloud.tm;

import com.wellevik.falcon.automation.util.reporter.ReportLogService;
import com.wellevik.falcon.automation.util.reporter.ReportLogServiceImpl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class contains TestCaseResults for JIRA Cloud.
 */
public class TestCaseResults {
	private static ReportLogService reporter = new ReportLogServiceImpl(TestCaseResults.class);
	int expectedStepCount;
	/**
	 * Holds one entry per call to setTestCaseResultsArray, in call order.
	 */
	JSONArray testCaseResultsArray = new JSONArray();

	/**
	 * This method is used to set Expected step count for TestCase  .
	 * @param stepCount.
	 */
	public void setExpectedStepCount(int stepCount) {
		// The count is only stored. Nothing here compares it with the number of recorded results.
		this.expectedStepCount = stepCount;
	}

	/**
	 * This method is used to get Expected step count for TestCase  .
	 */
	public int getExpectedStepCount() {
		return expectedStepCount;
	}

	/**
	 * This method is used to Set Result for TestCase  .
	 * @param testStepStatusName.
	 * @param testStepActualResult.
	 */
	public void setTestCaseResultsArray(String testStepStatusName, String testStepActualResult) {
		JSONObject testStepObject = new JSONObject();
		try {
			testStepObject.put("statusName", testStepStatusName);
			testStepObject.put("actualResult", testStepActualResult);
		} catch (JSONException exception) {
			reporter.debug(exception.getMessage());
			reporter.error(exception.getLocalizedMessage());
		}
		// The step is appended even after a JSON error, so the array still holds one entry per
		// call.
		testCaseResultsArray.put(testStepObject);
	}

	/**
	 * This method is used to get Result from TestCase  .
	 */
	public JSONArray getTestCaseResultsArray() {
		return testCaseResultsArray;
	}
}
