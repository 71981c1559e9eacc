/*
 * Declares the Jira Cloud test-management calls that JiraCloudManager delegates to. Most return
 * the response body as a String, which the manager parses as a JSON object to read fields such as
 * "id", "total", "values" and "next", or error keys.
 */
package com.wellevik.falcon.automation.jiracloud.tm;

import org.json.JSONArray;

public interface IJiraCloudOperations {

	public String createTestCase(String projectKey, String testCaseTitle, String priority, String[] labels);

	public String createTestCycle(String projectKey, String testCycleName, String testCycleStatus, int folderId);

	public void createTestExecution(String projectKey, String testCaseKey, String testCycleKey, String executionStatus, JSONArray testCaseResultsArray);

	public String getProjectDetails(String projectKey);

	public String getTestCaseDetails(String testCaseKey);

	public String createFolder(int parentId, String folderName, String projectKey, String folderType);

	/**
	 * start and maxResult page through the folder list; the manager requests 500 per page and
	 * advances start by that amount.
	 */
	public String getFoldersByType(String folderType, int start, int maxResult);

	public String getFolderDetailsByFolderId(int folderId);

	public String getTestCaseStepCount(String testCaseKey);
}
