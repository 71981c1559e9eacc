/*
 * Builds JSON request bodies for JIRA Cloud test cases, test cycles, test executions and folders
 * and sends them as POST calls. It also reads projects, test cases, folders and test steps with
 * GET calls on paths built from the given keys. Optional string fields go into a body only when
 * they are non-null and non-empty, so a missing value leaves the field out instead of sending null
 * or "". The POST methods catch any exception, log it and return null, while the GET methods let
 * exceptions pass to the caller. Each method makes its own JiraCloudRestHandler, so only the
 * static logger is shared between calls.
 */
package com.wellevik.falcon.automation.jiracloud.tm;

import com.wellevik.falcon.automation.util.reporter.ReportLogService;
import com.wellevik.falcon.automation.util.reporter.ReportLogServiceImpl;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This class used to perform JIRA Cloud Operations.
 */
public class JiraCloudOperations implements IJiraCloudOperations {
	/**
	 * Shared by all instances and used only by the catch blocks of the POST methods.
	 */
	private static ReportLogService reporter = new ReportLogServiceImpl(JiraCloudRestHandler.class);

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String createTestCase(String projectKey, String testCaseName, String priority, String[] labels) {
		JSONObject requestObject = new JSONObject();
		// Stays null when building or sending the request throws, so a caller gets null on any
		// failure.
		String responseString = null;
		try {
			if (projectKey != null && !projectKey.equals("")) {
				requestObject.put("projectKey", projectKey);
			}
			if (testCaseName != null && !testCaseName.equals("")) {
				requestObject.put("name", testCaseName);
			}
			// Only the priority names low, normal and high are sent, in any letter case. Any other
			// value, null included, is dropped, so the request carries no priority.
			if (priority != null && (priority.equalsIgnoreCase("low") || priority.equalsIgnoreCase("normal")
					|| priority.equalsIgnoreCase("high"))) {
				requestObject.put("priorityName", priority);
			}
			// A null or empty array leaves the labels key out entirely rather than sending an
			// empty list.
			if (labels != null && labels.length != 0) {
				JSONArray labelArray = new JSONArray();
				for (String labelString : labels) {
					labelArray.put(labelString);
				}
				requestObject.put("labels", labelArray);
			}
			// Keys that were never put are absent from this string, not sent as null.
			String requestJSONString = requestObject.toString();

			JiraCloudRestHandler restHandler = new JiraCloudRestHandler();
			// The handler appends this path to the configured jira.url base and adds the bearer
			// token header.
			responseString = restHandler.makePostAPICall("testcases", requestJSONString);

		} catch (Exception exception) {
			reporter.debug(exception.getMessage());
			reporter.error(exception.getLocalizedMessage());
		}
		return responseString;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String createTestCycle(String projectKey, String testCycleName, String testCycleStatus, int folderId) {
		JSONObject requestObject = new JSONObject();
		String responseString = null;
		try {
			if (projectKey != null && !projectKey.equals("")) {
				requestObject.put("projectKey", projectKey);
			}
			if (testCycleName != null && !testCycleName.equals("")) {
				requestObject.put("name", testCycleName);
			}
			// Checking length has the same effect as the equals("") test used for the other
			// fields.
			if (testCycleStatus != null && testCycleStatus.length() != 0) {
				requestObject.put("statusName", testCycleStatus);
			}
			// Sent on every call, even when it is 0, unlike createFolder, which leaves out a zero
			// parentId.
			requestObject.put("folderId", folderId);
			String requestJSONString = requestObject.toString();
			JiraCloudRestHandler restHandler = new JiraCloudRestHandler();
			responseString = restHandler.makePostAPICall("testcycles", requestJSONString);
		} catch (Exception exception) {
			reporter.debug(exception.getMessage());
			reporter.error(exception.getLocalizedMessage());
		}
		return responseString;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void createTestExecution(String projectKey, String testCaseKey, String testCycleKey, String executionStatus,
			JSONArray testScriptResultsArray) {
		JSONObject requestObject = new JSONObject();
		try {
			if (projectKey != null && !projectKey.equals("")) {
				requestObject.put("projectKey", projectKey);
			}
			if (testCaseKey != null && !testCaseKey.equals("")) {
				requestObject.put("testCaseKey", testCaseKey);
			}
			if (testCycleKey != null && !testCycleKey.equals("")) {
				requestObject.put("testCycleKey", testCycleKey);
			}
			// Both keys are put without checks; with org.json, put with a null value removes the
			// key, so a null status or array leaves that key out.
			requestObject.put("statusName", executionStatus);
			requestObject.put("testScriptResults", testScriptResultsArray);
			String requestJSONString = requestObject.toString();
			JiraCloudRestHandler restHandler = new JiraCloudRestHandler();
			// The response is discarded, and failures surface only as log entries.
			restHandler.makePostAPICall("testexecutions", requestJSONString);
		} catch (Exception exception) {
			reporter.debug(exception.getMessage());
			reporter.error(exception.getLocalizedMessage());
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getProjectDetails(String projectKey) {
		JiraCloudRestHandler restHandler = new JiraCloudRestHandler();
		String endpoint = "projects/";
		// The key is appended as given; for example "ABC" gives "projects/ABC", and null gives
		// "projects/null".
		return restHandler.makeGetAPICall(endpoint + projectKey);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getTestCaseDetails(String testCaseKey) {
		JiraCloudRestHandler restHandler = new JiraCloudRestHandler();
		String endpoint = "testcases/";
		return restHandler.makeGetAPICall(endpoint + testCaseKey);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String createFolder(int parentID, String folderName, String projectKey, String folderType) {
		JSONObject requestObject = new JSONObject();
		String responseString = null;
		try {
			// Zero means no parent, so the body has no parentId and the folder is created without
			// one.
			if (parentID != 0) {
				requestObject.put("parentId", parentID);
			}
			if (folderName != null && !folderName.equals("")) {
				requestObject.put("name", folderName);
			}
			if (projectKey != null && !projectKey.equals("")) {
				requestObject.put("projectKey", projectKey);
			}
			if (folderType != null && !folderType.equals("")) {
				requestObject.put("folderType", folderType);
			}
			String requestJSONString = requestObject.toString();

			JiraCloudRestHandler restHandler = new JiraCloudRestHandler();
			responseString = restHandler.makePostAPICall("folders", requestJSONString);

		} catch (Exception exception) {
			reporter.debug(exception.getMessage());
			reporter.error(exception.getLocalizedMessage());
		}
		return responseString;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getFoldersByType(String folderType, int startIndex, int maxResults) {
		JiraCloudRestHandler restHandler = new JiraCloudRestHandler();
		// The folder type is concatenated without encoding, so a null type becomes the text
		// "null".
		String endpoint = "folders?folderType=" + folderType;
		// Paging is added only when either value is positive, and then both are sent. For example,
		// startIndex 0 and maxResults 50 give "&startAt=0&maxResults=50".
		if (startIndex > 0 || maxResults > 0) {
			endpoint = endpoint + ("&startAt=" + startIndex + "&maxResults=" + maxResults);
		}
		return restHandler.makeGetAPICall(endpoint);
	}

	@Override
	public String getFolderDetailsByFolderId(int folderId) {
		JiraCloudRestHandler restHandler = new JiraCloudRestHandler();
		// For example, folderId 12 gives the path "folders/12".
		String endpoint = "folders/" + folderId;
		return restHandler.makeGetAPICall(endpoint);
	}

	@Override
	public String getTestCaseStepCount(String testCaseKey) {
		JiraCloudRestHandler restHandler = new JiraCloudRestHandler();
		// Returns the raw response body of the test-steps endpoint; any counting is left to the
		// caller.
		String endpoint = "testcases/" + testCaseKey + "/teststeps";
		return restHandler.makeGetAPICall(endpoint);
	}

}
