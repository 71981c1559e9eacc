package com.wellevik.falcon.automation.jiracloud.tm;

import com.wellevik.falcon.automation.verifyresult.VerificationManager;

import org.testng.ITestResult;
import org.testng.Reporter;
import org.testng.annotations.DataProvider;
import org.testng.annotations.Test;

/** A user's tests run by TestCycleListnerTest: each records its steps in the cycle of "chrome" + "Login". */
public class LoginCases {

	private static void step(String testCaseKey, boolean passed, String actual) {
		JiraCloudManager.buildTestStepResults(TestCycleMap.testCycleMap.get("chromeLogin"), testCaseKey, passed, actual);
	}

	@DataProvider
	public Object[][] browsers() {
		return new Object[][] { { "chrome" } };
	}

	@Test(dataProvider = "browsers", priority = 1)
	@TestCase(key = "PRJ-T1", ModuleName = "Login")
	public void softFailure(String browser) {
		step("PRJ-T1", true, "opened");
		step("PRJ-T1", VerificationManager.verifyString("Welcome", "Hello", "greeting"), "greeting differs");
	}

	@Test(dataProvider = "browsers", priority = 2)
	@TestCase(key = "PRJ-T2", ModuleName = "Login")
	public void passes(String browser) {
		step("PRJ-T2", true, "logged in");
	}

	@Test(dataProvider = "browsers", priority = 3)
	@TestCase(key = "PRJ-T3", ModuleName = "Login")
	public void skips(String browser) {
		step("PRJ-T3", false, "no account");
		// Marked skipped through TestNG's current result: a thrown SkipException still reads FAILURE
		// when TestNG 6.14.3 calls afterInvocation.
		Reporter.getCurrentTestResult().setStatus(ITestResult.SKIP);
	}

	@Test(dataProvider = "browsers", priority = 4)
	@TestCase(key = "PRJ-T9", ModuleName = "Login")
	public void unknownTestCase(String browser) {
		step("PRJ-T9", true, "logged in");
	}
}
