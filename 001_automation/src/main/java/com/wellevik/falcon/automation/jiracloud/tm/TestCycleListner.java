/*
 * Reports TestNG results to JIRA Cloud as test executions after each invoked method that carries
 * the TestCase annotation. It acts only when the jira.testresults property is "true" in any letter
 * case and the configured project exists. Recorded verification failures turn the status into
 * FAILURE before it is mapped to PASS, FAIL, SKIP or UNKNOWN. The cycle key comes from the static
 * TestCycleMap, which must already hold an entry for the method's joined parameters plus module
 * name, else it is null. The execution is then added only when JIRA knows the test case key.
 */
package com.wellevik.falcon.automation.jiracloud.tm;

import com.wellevik.falcon.automation.util.error.ErrorUtil;
import com.wellevik.falcon.automation.util.parser.PropertyParser;
import com.wellevik.falcon.automation.util.reporter.ReportLogService;
import com.wellevik.falcon.automation.util.reporter.ReportLogServiceImpl;

import java.lang.annotation.Annotation;
import java.util.List;

import org.testng.IInvokedMethod;
import org.testng.IInvokedMethodListener;
import org.testng.ITestResult;

/**
 * This class contains actions on TestCycle for JIRA Cloud.
 */
public class TestCycleListner implements IInvokedMethodListener {
	private static ReportLogService reporter = new ReportLogServiceImpl(TestCycleListner.class);

	public void beforeInvocation(IInvokedMethod method, ITestResult result) {
	}

	public void afterInvocation(IInvokedMethod method, ITestResult result) {
		// A fresh manager on every invocation, so each reported test costs a project lookup and a
		// test case lookup.
		JiraCloudManager jiraCloudManager = new JiraCloudManager();
		String projectKey = PropertyParser.readEnvOrConfigProperty("jira.projectkey");
		// The && means the project lookup is skipped entirely when result reporting is turned off.
		if (PropertyParser.readEnvOrConfigProperty("jira.testresults").equalsIgnoreCase("true")
				&& jiraCloudManager.projectExistsForKey(projectKey)) {
			// TestNG calls this listener for every invoked method, and the loop below acts only on
			// methods annotated with TestCase.
			Annotation[] annotations = method.getTestMethod().getConstructorOrMethod().getMethod().getAnnotations();
			for (Annotation annotation : annotations) {
				if (annotation instanceof TestCase) {
					List<Throwable> verificationFailures = ErrorUtil.getVerificationFailures();
					// Soft verification failures override a passing TestNG status, so the
					// execution is reported as FAIL.
					if (verificationFailures.size() != 0) {
						result.setStatus(ITestResult.FAILURE);
					}
					TestCase testCase = (TestCase) annotation;
					String testCaseKey = testCase.key();
					String moduleName = testCase.ModuleName();
					String executionStatus = getStatus(result.getStatus());
					// Must run after the status is settled, since the cycle lookup and the status
					// both feed the same execution.
					String testCycleKey = getTestCycleKey(result, moduleName);
					reporter.debug("testCaseKeyout: " + testCaseKey);
					// Keys unknown to JIRA are skipped, leaving only the debug log line.
					if (jiraCloudManager.testCaseExistsForKey(testCaseKey)) {
						reporter.debug("testCaseKey: " + testCaseKey);
						jiraCloudManager.addTestCaseToTestExecution(projectKey, testCaseKey, testCycleKey, executionStatus);
					}
				}
			}
		}
	}

	/**
	 * This method is used to get Test Cycle Key for JIRA Cloud.
	 * @param result.
	 * @param moduleName.
	 * @return testCycleKey.
	 */
	public String getTestCycleKey(ITestResult result, String moduleName) {
		reporter.debug("result:" + result.getMethod().getMethodName());
		reporter.debug("resultString:" + result.toString());
		Object[] parameters = result.getParameters();
		reporter.debug("parameters: " + parameters);
		reporter.debug("parameters: " + parameters.length);
		// With no parameters this stays empty, so the map key is just the module name.
		String browserCap = "";
		for (int index = 0; index < parameters.length; index++) {
			if (index == 0) {
				reporter.debug("if_parameters[index]: " + parameters[index]);
				browserCap = browserCap + parameters[index];
			} else {
				reporter.debug("else_parameters[index]: " + parameters[index]);
				// Parameters are joined with underscores; "chrome" and "92" with module "Login"
				// give the key "chrome_92Login".
				browserCap = browserCap + "_" + parameters[index];
			}
		}
		reporter.debug("Listener_BrowserCap: " + browserCap + moduleName);
		reporter.debug("testCycleMap:" + TestCycleMap.testCycleMap);
		// Returns null when no cycle was stored under this key, and that null is passed on to the
		// execution request.
		String testcycleKey = TestCycleMap.testCycleMap.get(browserCap + moduleName);
		reporter.debug("Listener_testcycleKey: " + testcycleKey);
		return testcycleKey;
	}

	private String getStatus(int status) {
		String res = null;
		// Codes other than TestNG's SUCCESS, FAILURE and SKIP map to UNKNOWN.
		switch (status) {
		case ITestResult.SUCCESS:
			res = "PASS";
			break;
		case ITestResult.FAILURE:
			res = "FAIL";
			break;
		case ITestResult.SKIP:
			res = "SKIP";
			break;
		default:
			res = "UNKNOWN";
		}
		return res;
	}
}
