/*
 * Runs LoginCases in a nested TestNG with TestCycleListner as its only listener, against
 * JiraTestManagementStub, first with jira.testresults false and then true. When off nothing is
 * posted; when on each known test case posts one execution to the cycle stored under chromeLogin,
 * with its status and one result per script step. After each test the settings and both static
 * TestCycleMap maps are cleared so no state reaches other tests.
 */
package com.wellevik.falcon.automation.jiracloud.tm;

import static org.testng.Assert.assertEquals;

import com.wellevik.stubs.JiraTestManagementStub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.testng.ITestNGListener;
import org.testng.TestNG;
import org.testng.annotations.AfterMethod;
import org.testng.annotations.Test;

public class TestCycleListnerTest {

	private static final String[] SETTINGS = { "jira.url", "jira.accesskey", "jira.projectkey", "jira.testresults" };

	@AfterMethod(alwaysRun = true)
	public void clearSettings() {
		for (String key : SETTINGS) {
			System.clearProperty(key);
		}
		TestCycleMap.testCycleMap.clear();
		TestCycleMap.testCycleResultsMap.clear();
	}

	private static void runCases() {
		TestNG testNG = new TestNG();
		// Without default listeners the nested run writes no reports of its own.
		testNG.setUseDefaultListeners(false);
		testNG.setVerbose(0);
		testNG.setTestClasses(new Class[] { LoginCases.class });
		testNG.addListener((ITestNGListener) new TestCycleListner());
		testNG.run();
	}

	@Test
	public void reportsEachTestCaseToItsCycleOnlyWhenTestResultsAreOn() throws Exception {
		try (JiraTestManagementStub jira = new JiraTestManagementStub("tm-token")) {
			jira.addProject("PRJ");
			// The number is the count of script steps; steps a case never records are sent as Not
			// Executed, so PRJ-T1 has three results and the others two.
			jira.addTestCase("PRJ", "Login fails softly", 3);
			jira.addTestCase("PRJ", "Login passes", 2);
			jira.addTestCase("PRJ", "Login skipped", 2);
			System.setProperty("jira.url", jira.url());
			System.setProperty("jira.accesskey", "tm-token");
			System.setProperty("jira.projectkey", "PRJ");
			System.setProperty("jira.testresults", "false");
			JiraCloudManager manager = new JiraCloudManager();
			String cycleKey = new JSONObject(manager.createTestCycle("PRJ", "Sprint 1", "In Progress", 0)).getString("key");
			// The key is the browser parameter plus the module name, as LoginCases looks it up.
			TestCycleMap.testCycleMap.put("chrome" + "Login", cycleKey);

			runCases();
			assertEquals(jira.executions().size(), 0);

			System.setProperty("jira.testresults", "true");
			runCases();
			Map<String, String> sent = new HashMap<>();
			for (JSONObject execution : jira.executions()) {
				assertEquals(execution.getString("testCycleKey"), cycleKey);
				sent.put(execution.getString("testCaseKey"), execution.getString("statusName") + " "
						+ steps(execution.getJSONArray("testScriptResults")));
			}
			Map<String, String> expected = new HashMap<>();
			// PRJ-T1 throws nothing, yet its soft verification failure makes it FAIL; PRJ-T3 is
			// SKIP from the status it sets; PRJ-T9 has no test case in the project and no entry
			// here.
			expected.put("PRJ-T1", "FAIL [Pass opened, Fail greeting differs, Not Executed Not Executed]");
			expected.put("PRJ-T2", "PASS [Pass logged in, Not Executed Not Executed]");
			expected.put("PRJ-T3", "SKIP [Fail no account, Not Executed Not Executed]");
			assertEquals(sent, expected);
		}
	}

	private static String steps(JSONArray results) {
		List<String> steps = new ArrayList<>();
		for (int index = 0; index < results.length(); index++) {
			steps.add(results.getJSONObject(index).getString("statusName") + " " + results.getJSONObject(index).getString("actualResult"));
		}
		return steps.toString();
	}
}
