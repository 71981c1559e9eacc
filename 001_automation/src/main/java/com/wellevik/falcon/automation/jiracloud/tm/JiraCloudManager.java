/*
 * Collects per-step pass/fail results for test cases during a run and pushes them to Jira Cloud as
 * one execution per test case. The results live in the static TestCycleMap.testCycleResultsMap,
 * keyed by test cycle key and then by test case key. buildTestStepResults fills that map and must
 * run for a case before addTestCaseToTestExecution, which pads, sends and then removes the case's
 * entry. The remaining methods parse JSON replies to check projects, test cases and folders,
 * create test-cycle folders, and search TEST_CYCLE folders page by page, 500 at a time. JSON parse
 * errors are logged and yield false or 0.
 */
package com.wellevik.falcon.automation.jiracloud.tm;

import com.wellevik.falcon.automation.util.parser.PropertyParser;
import com.wellevik.falcon.automation.util.reporter.ReportLogService;
import com.wellevik.falcon.automation.util.reporter.ReportLogServiceImpl;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JiraCloudManager {

	private static ReportLogService reporter = new ReportLogServiceImpl(JiraCloudManager.class);
	/**
	 * Each manager builds its own JiraCloudOperations; all remote calls go through this field.
	 */
	IJiraCloudOperations jiraCloudApi = new JiraCloudOperations();

	public String createTestCase(String projectKey, String testCaseName, String priority, String[] labels) {
		return jiraCloudApi.createTestCase(projectKey, testCaseName, priority, labels);
	}

	public String createTestCycle(String projectKey, String newTestCycleName, String testCycleStatus, int folderId) {
		return jiraCloudApi.createTestCycle(projectKey, newTestCycleName, testCycleStatus, folderId);
	}

	public void addTestCaseToTestExecution(String projectKey, String testCaseKey, String testCycleKey,
			String executionStatus) {
		try {
			reporter.info("projectKey: " + projectKey);
			reporter.info("testCaseKey: " + testCaseKey);
			reporter.info("testCycleKey: " + testCycleKey);
			reporter.info("executionStatus: " + executionStatus);
			
			// If buildTestStepResults never stored anything for this cycle or case, a lookup
			// returns null and the next dereference throws; the catch below logs it and nothing is
			// sent to Jira.
			TestCaseResultsMap testCaseResultsMap = TestCycleMap.testCycleResultsMap.get(testCycleKey);
			TestCaseResults testCaseResultsObject = testCaseResultsMap.testcaseMap.get(testCaseKey);
			reporter.debug("TestCaseResults: " + testCaseResultsObject);
			
			JSONArray testCaseResultsArray = testCaseResultsObject.getTestCaseResultsArray();
			
			// Pad missing steps with "Not Executed" results
			int expectedStepCount = getExpectedStepCount(testCaseKey);
			int actualStepCount = testCaseResultsArray.length();
			// Example: Jira reports 5 steps and 3 were recorded, so indexes 3 and 4 get "Not
			// Executed" entries and 5 are sent. With more recorded than expected, or an expected
			// count of 0 after a failed lookup, nothing is added.
			if(actualStepCount != expectedStepCount) {
				for(int index = actualStepCount; index < expectedStepCount; index++) {
					testCaseResultsArray.put(getDefaultTestResults());
				}
			}
			jiraCloudApi.createTestExecution(projectKey, testCaseKey, testCycleKey, executionStatus, testCaseResultsArray);
			// Removal runs only after createTestExecution returns normally; on an exception the
			// recorded results stay in the map.
			removeTestCaseResultsObject(testCycleKey, testCaseKey);
		}
		catch (Exception exception) {
			reporter.debug(testCaseKey + " Not added to Jira "+ exception.getMessage());
			reporter.error(testCaseKey + " Not added to Jira "+ exception.getLocalizedMessage());
		}
	}

	private void removeTestCaseResultsObject(String testCycleKey, String testCaseKey) {
		TestCaseResultsMap testCaseResultsMap = TestCycleMap.testCycleResultsMap.get(testCycleKey);
		testCaseResultsMap.testcaseMap.remove(testCaseKey);
		// Writes back the same object that was just modified, so the map's contents are unchanged
		// apart from the removal.
		TestCycleMap.testCycleResultsMap.put(testCycleKey, testCaseResultsMap);
	}

	private JSONObject getDefaultTestResults() {
		JSONObject defaultTestStepObject = new JSONObject();
		try {
			defaultTestStepObject.put("statusName", "Not Executed");
			defaultTestStepObject.put("actualResult", "Not Executed");
		}
		catch (JSONException exception) {
			reporter.debug(exception.getMessage());
			reporter.error(exception.getLocalizedMessage());
		}
		return defaultTestStepObject;
	}

	public static void buildTestStepResults(String testCycleKey, String testCaseKey, boolean testStepStatus,
			String testStepActualResult) {
		// Nothing is recorded unless the "jira.testresults" property equals "true", ignoring case.
		if (PropertyParser.readEnvOrConfigProperty("jira.testresults").equalsIgnoreCase("true")) {
			TestCaseResultsMap testCaseResultsMap = TestCycleMap.testCycleResultsMap.get(testCycleKey);
			if(testCaseResultsMap == null) {
				testCaseResultsMap = new TestCaseResultsMap();
			}
			TestCaseResults testCaseResults = testCaseResultsMap.testcaseMap.get(testCaseKey);
			if(testCaseResults == null) {
				testCaseResults = new TestCaseResults();
			}
			// Hands this step's status text and actual result to the case's TestCaseResults on
			// each call.
			testCaseResults.setTestCaseResultsArray(getStatus(testStepStatus), testStepActualResult);
			testCaseResultsMap.testcaseMap.put(testCaseKey, testCaseResults);
			// Both puts are needed because freshly created TestCaseResults and TestCaseResultsMap
			// objects are not yet stored in the shared map.
			TestCycleMap.testCycleResultsMap.put(testCycleKey, testCaseResultsMap);
		}
	}

	private int getExpectedStepCount(String testCaseKey) {
		int stepCount = 0;
		String response = jiraCloudApi.getTestCaseStepCount(testCaseKey);
		try {
			JSONObject testStepJsonObject = new JSONObject(response);
			// The step count is read from the response's "total" field; a parse failure leaves it
			// at 0.
			stepCount = testStepJsonObject.getInt("total");
		}
		catch (JSONException exception) {
			reporter.debug(exception.getMessage());
			reporter.error(exception.getLocalizedMessage());
		}
		return stepCount;
	}

	private static String getStatus(boolean status) {
		// true maps to "Pass" and false to "Fail".
		int statusInt = (status)? 1: 0;
		String res = null;
		switch (statusInt) {
		case 0:
			res = "Fail";
			break;
		case 1:
			res = "Pass";
			break;
		default:
			res = "Not Executed";
		}
		return res;
	}

	public Boolean projectExistsForKey(String projectKey) {
		Boolean projectStatus = false;
		String pdResponse = jiraCloudApi.getProjectDetails(projectKey);
		try {
			JSONObject pdJsonObject = new JSONObject(pdResponse);
			// An error reply is recognised by having both "message" and "errorCode". Any other
			// JSON object counts as an existing project, and an unparsable reply counts as
			// missing.
			if (pdJsonObject.has("message") && pdJsonObject.has("errorCode")) {
				reporter.info(pdJsonObject.getString("message"));
				projectStatus = false;
			} else {
				projectStatus = true;
			}
		} catch (JSONException exception) {
			projectStatus = false;
			reporter.debug(exception.getMessage());
			reporter.error(exception.getLocalizedMessage());
		}
		return projectStatus;
	}

	public Boolean testCaseExistsForKey(String testCaseKey) {
		Boolean testCaseStatus = false;
		String tcResponse = jiraCloudApi.getTestCaseDetails(testCaseKey);
		try {
			JSONObject tcJsonObject = new JSONObject(tcResponse);
			// Same rule as projectExistsForKey, applied to the test case lookup.
			if (tcJsonObject.has("message") && tcJsonObject.has("errorCode")) {
				reporter.info(tcJsonObject.getString("message"));
				testCaseStatus = false;
			} else {
				testCaseStatus = true;
			}
		} catch (JSONException exception) {
			testCaseStatus = false;
			reporter.debug(exception.getMessage());
			reporter.error(exception.getLocalizedMessage());
		}
		return testCaseStatus;
	}

	public int createTestCycleFolder(int parentID, String folderName, String projectKey) {
		int folderId = 0;
		// The folder type is fixed to TEST_CYCLE. The new folder's "id" is returned, or 0 if the
		// reply cannot be parsed or has no id.
		String response = jiraCloudApi.createFolder(parentID, folderName, projectKey, "TEST_CYCLE");
		try {
			JSONObject folderJsonObject = new JSONObject(response);
			folderId = folderJsonObject.getInt("id");
		} catch (JSONException exception) {
			reporter.debug(exception.getMessage());
			reporter.error(exception.getLocalizedMessage());
		}
		return folderId;
	}

	public int getRootFolderId(String folderName) {
		int start = 0;
		int maxResult = 500;
		int folderId = 0;
		// Fetches the first page (start 0, 500 entries). The first folder whose name equals
		// folderName and whose parentId text is compared against "null" ends the search with its
		// id; otherwise the result is 0.
		String response = jiraCloudApi.getFoldersByType("TEST_CYCLE", start, maxResult);
		reporter.debug("responseRoot: "+response);
		try {
			JSONObject folderJsonObject = new JSONObject(response);
			JSONArray foldersJsonArray = folderJsonObject.getJSONArray("values");
			for (int index = 0; index < foldersJsonArray.length(); index++) {
				JSONObject folderObject = foldersJsonArray.getJSONObject(index);
				String jiraFolderName = folderObject.getString("name");
				String parentIdString = folderObject.get("parentId").toString();
				if (jiraFolderName.equals(folderName) && parentIdString == "null") {
					folderId = folderObject.getInt("id");
					return folderId;
				}
			}
			// Later pages start at 500, 1000 and so on, while the "next" field's text is compared
			// against "null".
			start = maxResult;		
			String nextString = folderJsonObject.get("next").toString();
			reporter.debug("nextStringRoot: "+nextString);
			while (nextString != "null") {
				response = jiraCloudApi.getFoldersByType("TEST_CYCLE", start, maxResult);
				reporter.debug("responseRootWhile: "+response);
				folderJsonObject = new JSONObject(response);
				foldersJsonArray = folderJsonObject.getJSONArray("values");
				for (int index = 0; index < foldersJsonArray.length(); index++) {
					JSONObject folderObject = foldersJsonArray.getJSONObject(index);
					String jiraFolderName = folderObject.getString("name");
					String parentIdString = folderObject.get("parentId").toString();
					if (jiraFolderName.equals(folderName) && parentIdString == "null") {
						folderId = folderObject.getInt("id");
						return folderId;
					}
				}
				start = start + maxResult;
				nextString = folderJsonObject.get("next").toString();
			}
		} catch (JSONException exception) {
			reporter.debug(exception.getMessage());
			reporter.error(exception.getLocalizedMessage());
		}
		return folderId;
	}

	/**
	 * Counts folders under rootFolderId whose name contains "Run" and splits on single spaces into
	 * exactly two parts. For example, "Run 3" and "Smoke Run" count, but "Run 3 retry" does not.
	 */
	public int getRunFolderCount(int rootFolderId) {
		int start = 0;
		int maxResult = 500;
		ArrayList<String> folderNameList = new ArrayList<>();
		String response = jiraCloudApi.getFoldersByType("TEST_CYCLE", start, maxResult);
		reporter.debug("response: "+response);
		try {
			JSONObject folderJsonObject = new JSONObject(response);
			JSONArray foldersJsonArray = folderJsonObject.getJSONArray("values");
			for (int index = 0; index < foldersJsonArray.length(); index++) {
				JSONObject folderObject = foldersJsonArray.getJSONObject(index);
				String folderName = folderObject.getString("name");
				String parentIdString = folderObject.get("parentId").toString();
				// parentId is read as an int only in this branch, after its text has been compared
				// against "null".
				if (parentIdString != "null") {
					int parentId = folderObject.getInt("parentId");
					String[] checkArray = folderName.split(" ");
					if (folderName.contains("Run") && checkArray.length == 2 && parentId == rootFolderId) {
						folderNameList.add(folderName);
					}
				}
			}
			start = maxResult;
			String nextString = folderJsonObject.get("next").toString();
			reporter.debug("nextStringRunCount: "+nextString);
			while (nextString != "null") {
				response = jiraCloudApi.getFoldersByType("TEST_CYCLE", start, maxResult);
				folderJsonObject = new JSONObject(response);
				foldersJsonArray = folderJsonObject.getJSONArray("values");
				for (int index = 0; index < foldersJsonArray.length(); index++) {
					JSONObject folderObject = foldersJsonArray.getJSONObject(index);
					String folderName = folderObject.getString("name");
					String parentIdString = folderObject.get("parentId").toString();
					if (parentIdString != "null") {
						int parentId = folderObject.getInt("parentId");
						String[] checkArray = folderName.split(" ");
						if (folderName.contains("Run") && checkArray.length == 2 && parentId == rootFolderId) {
							folderNameList.add(folderName);
						}
					}
				}
				start = start + maxResult;
				nextString = folderJsonObject.get("next").toString();
			}
		} catch (JSONException exception) {
			reporter.debug(exception.getMessage());
			reporter.error(exception.getLocalizedMessage());
		}
		// On a JSON error partway through paging, the folders collected so far are still counted.
		return folderNameList.size();
	}

	public boolean checkIfFolderExists(int folderId) {
		Boolean folderStatus = false;
		String folderResponse = jiraCloudApi.getFolderDetailsByFolderId(folderId);
		try {
			
			JSONObject folderJsonObject = new JSONObject(folderResponse);
			// Same error-reply rule as projectExistsForKey, applied to the folder lookup.
			if (folderJsonObject.has("message") && folderJsonObject.has("errorCode")) {
				reporter.info(folderJsonObject.getString("message"));
				folderStatus = false;
			} else {
				folderStatus = true;
			}
		} catch (JSONException exception) {
			folderStatus = false;
			reporter.debug(exception.getMessage());
			reporter.error(exception.getLocalizedMessage());
		}
		return folderStatus;
	}
}
