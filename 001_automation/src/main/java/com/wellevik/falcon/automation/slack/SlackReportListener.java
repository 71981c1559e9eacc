/*
 * Runs as a TestNG reporter after all suites finish and posts a one-message summary of the run to
 * Slack. generateReport reads the Slack switch, access token, channel and project name from
 * environment or config properties, and stops with a log message at the first missing or empty
 * value. It then totals the distinct passed, skipped and failed methods and the per-test durations
 * across every suite. From these it picks one of three statuses and calls the matching send
 * method. The static fields carry the configuration from generateReport to the send methods, so
 * those methods rely on a prior generateReport call having filled them.
 */
package com.wellevik.falcon.automation.slack;

import com.wellevik.falcon.automation.util.parser.PropertyParser;
import com.wellevik.falcon.automation.util.reporter.ReportLogService;
import com.wellevik.falcon.automation.util.reporter.ReportLogServiceImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.testng.IInvokedMethod;
import org.testng.IReporter;
import org.testng.IResultMap;
import org.testng.ISuite;
import org.testng.ISuiteResult;
import org.testng.ITestContext;
import org.testng.ITestNGMethod;
import org.testng.collections.Lists;
import org.testng.xml.XmlSuite;

/**
 * This class is used for generating report for slack.
 */

public class SlackReportListener implements IReporter {
	private static ReportLogService reporter = new ReportLogServiceImpl(SlackReportListener.class);
	/**
	 * Channel, project name, title, run number and dashboard link are written by generateReport
	 * only after every check passes, and are read by the three send methods. dashboardLink keeps
	 * whatever value it already had when the dashboard key is absent.
	 */
	private static String slackChannelName = "";
	private static int testRunNumber = 1;
	private static String projectName = "";
	private static String testExecutionTitle = "";
	private static String dashboardLink = "";

	/**
	 * This method is used for generating report for slack.
	 */
	@Override
	public void generateReport(List<XmlSuite> xmlSuites, List<ISuite> suites, String outputDirectory) {
		String isSlackEnabled = "", accessToken = "", channelName = "", projectNameString = "";

		// Each key is checked for presence before it is read, because
		// verifyConfigPropertyKeyAvailability turns the MissingResourceException from that same
		// read into false instead of letting it propagate.
		if (SlackUtils.verifyConfigPropertyKeyAvailability(SlackConstants.SLACK_ENABLE_KEY)) {
			isSlackEnabled = PropertyParser.readEnvOrConfigProperty(SlackConstants.SLACK_ENABLE_KEY);
			// Only the exact lowercase string "true" enables sending; values such as "TRUE" or
			// "yes" fall through to the hint message at the end.
			if (isSlackEnabled.equals("true")) {

				if (!SlackUtils.verifyConfigPropertyKeyAvailability(SlackConstants.SLACK_ACCESS_TOKEN_KEY)) {
					reporter.info(
							"Could not send slack notification. Missing 'slack.access.token' key in config.properties");
					return;
				}
				accessToken = PropertyParser.readEnvOrConfigProperty(SlackConstants.SLACK_ACCESS_TOKEN_KEY);

				if (!SlackUtils.verifyConfigPropertyKeyAvailability(SlackConstants.SLACK_CHANNEL_NAME_KEY)) {
					reporter.info(
							"Could not send slack notification. Missing 'slack.channel.name' key in config.properties");
					return;
				}
				channelName = PropertyParser.readEnvOrConfigProperty(SlackConstants.SLACK_CHANNEL_NAME_KEY);

				if (!SlackUtils.verifyConfigPropertyKeyAvailability(SlackConstants.SLACK_PROJECT_NAME_KEY)) {
					reporter.info("Could not send slack notification. Missing 'ProjectName' key in config.properties");
					return;
				}
				projectNameString = PropertyParser.readEnvOrConfigProperty(SlackConstants.SLACK_PROJECT_NAME_KEY);

				// Presence and non-emptiness are checked separately: a key defined with an empty
				// value passes the earlier checks and is rejected here. All of this happens before
				// any shared field is written.
				if (accessToken.length() == 0) {
					reporter.info(
							"Could not send slack notification. Missing access token for 'slack.access.token' key in config.properties");
					return;
				}

				if (channelName.length() == 0) {
					reporter.info(
							"Could not send slack notification. Provide a valid channel name for 'slack.channel.name' key in config.properties");
					return;
				}

				if (projectNameString.length() == 0) {
					reporter.info(
							"Could not send slack notification. Provide a valid project name for 'ProjectName' key in config.properties");
					return;
				}

				slackChannelName = channelName;
				projectName = projectNameString;
				testExecutionTitle = "QA-Regression | " + projectName;

				// Reset on each report so that a missing or non-numeric BUILD_NUMBER environment
				// variable yields run number 1 rather than a value left over from an earlier call.
				testRunNumber = 1;
				String buildNumberString = System.getenv("BUILD_NUMBER");

				if (buildNumberString != null && buildNumberString.length() > 0) {
					try {
						testRunNumber = Integer.parseInt(buildNumberString);
					} catch (NumberFormatException exception) {
						reporter.error("Slack: Could not get build number:" + exception.getLocalizedMessage());
					}
				} else {
					reporter.debug("Slack: Could not get a valid build number");
				}

				if (SlackUtils.verifyConfigPropertyKeyAvailability(SlackConstants.FALCON_DASHBOARD_URL_KEY)) {
					dashboardLink = PropertyParser.readEnvOrConfigProperty(SlackConstants.FALCON_DASHBOARD_URL_KEY);
				}

				int quantityTests = 0, quantityPassedMethods = 0, quantityPassedSuites = 0, quantitySkipped = 0;
				long startTime = Long.MAX_VALUE, endTime = Long.MIN_VALUE;
				int quantityFailed = 0;
				long totalTime = 0;
				String totalTimeString = "";

				// Totals add up over every test of every suite. getMethodSet returns each method
				// of a result map once, so a method run several times counts once per category per
				// test.
				for (ISuite suite : suites) {
					Map<String, ISuiteResult> tests = suite.getResults();
					for (ISuiteResult result : tests.values()) {
						quantityTests += 1;

						ITestContext overview = result.getTestContext();

						int quantity;

						quantity = this.getMethodSet(overview.getPassedTests(), suite).size();
						quantityPassedMethods += quantity;

						quantity = this.getMethodSet(overview.getSkippedTests(), suite).size();
						quantitySkipped += quantity;

						quantity = this.getMethodSet(overview.getFailedTests(), suite).size();
						quantityFailed += quantity;
						startTime = Math.min(overview.getStartDate().getTime(), startTime);
						endTime = Math.max(overview.getEndDate().getTime(), endTime);

						// Each test's duration is truncated to whole seconds before summing, so
						// 1999 ms and 1500 ms add up to 2 seconds, not 3. The result is the sum of
						// test durations, not the span from the first start to the last end.
						long total = (overview.getEndDate().getTime() - overview.getStartDate().getTime()) / 1000;
						totalTime += total;
					}
				}
				totalTimeString = timeConversion(totalTime);

				// Precedence is skip, then fail, then pass: any skipped method sends SKIP even if
				// others failed. For example, 5 passed, 2 failed and 1 skipped sends SKIP with a
				// total of 8. A run with no methods in any category sends nothing.
				if ((quantityPassedMethods == 0) && (quantityFailed == 0) && (quantitySkipped == 0)) {
					reporter.info("Slack: No test method executed.");
				} else {
					if (quantitySkipped > 0) {
						sendSkipNotification(totalTimeString, quantityPassedMethods, quantityFailed, quantitySkipped);
					} else if (quantityFailed > 0) {
						sendFailNotification(totalTimeString, quantityPassedMethods, quantityFailed, quantitySkipped);
					} else {
						sendPassNotification(totalTimeString, quantityPassedMethods, quantityFailed, quantitySkipped);
					}
				}
			} else {
				reporter.info(
						"Please enable slack integration for sending notification to slack channel. Set 'slack.enable=true' for getting test results on your slack channel");
			}
		} else {
			reporter.info("Could not send slack notification. Missing 'slack.enable' key in config.properties");
		}
	}

	/**
	 * Builds a list of distinct methods from one result map. It starts with the methods the suite
	 * actually invoked, grouped by test class name, and then appends the map's remaining methods
	 * sorted by class and method name. Both passes skip methods already added. The result
	 * therefore holds each method of the map exactly once, and the caller uses only its size.
	 */
	private Collection<ITestNGMethod> getMethodSet(IResultMap tests, ISuite suite) {
		List<IInvokedMethod> filteredInvokedMethods = Lists.newArrayList();
		List<IInvokedMethod> invokedMethods = suite.getAllInvokedMethods();

		for (IInvokedMethod invokedMethod : invokedMethods) {
			if (tests.getAllMethods().contains(invokedMethod.getTestMethod())) {
				filteredInvokedMethods.add(invokedMethod);
			}
		}

		// request the legacy merge sort
		System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
		// These are JVM-wide system properties and stay set after this method returns.
		System.setProperty("java.util.Collections.useLegacyMergeSort", "true");

		// Collections.sort is stable, so invoked methods of the same class keep the order in which
		// getAllInvokedMethods listed them.
		Collections.sort(filteredInvokedMethods, new TestSorter());

		List<ITestNGMethod> result = Lists.newArrayList();

		// Add all the invoked methods

		for (IInvokedMethod invokedMethod : filteredInvokedMethods) {
			// A method invoked several times, for instance once per data-provider row, appears
			// repeatedly in the invoked list but is added only once. The contains check depends on
			// ITestNGMethod equality.
			if (!result.contains(invokedMethod.getTestMethod())) {
				result.add(invokedMethod.getTestMethod());
			}
		}

		// Add all the methods that weren't invoked (e.g. skipped) that we haven't added
		// yet
		Collection<ITestNGMethod> allMethodsCollection = tests.getAllMethods();
		List<ITestNGMethod> allMethods = new ArrayList<>(allMethodsCollection);
		Collections.sort(allMethods, new TestMethodSorter());

		for (ITestNGMethod m : allMethods) {
			if (!result.contains(m)) {
				result.add(m);
			}
		}

		return result;
	}

	/**
	 * Compares test class names only, so methods of the same class compare equal and keep their
	 * prior relative order.
	 */
	private class TestSorter implements Comparator<IInvokedMethod> {

		@Override
		public int compare(IInvokedMethod obj1, IInvokedMethod obj2) {
			int result = obj1.getTestMethod().getTestClass().getName()
					.compareTo(obj2.getTestMethod().getTestClass().getName());
			return result;
		}
	}

	/**
	 * Compares class name first and method name second, giving a fixed order for methods that were
	 * never invoked.
	 */
	private class TestMethodSorter implements Comparator<ITestNGMethod> {

		@Override
		public int compare(ITestNGMethod obj1, ITestNGMethod obj2) {
			int result = obj1.getTestClass().getName().compareTo(obj2.getTestClass().getName());
			if (result == 0) {
				result = obj1.getMethodName().compareTo(obj2.getMethodName());
			}
			return result;
		}
	}

	/**
	 * Splits a second count into hours, minutes and seconds, and omits the hours field when it is
	 * zero. For example, 3725 gives 62 minutes and 5 seconds, then 1 hour and 2 minutes, so
	 * "01:02:05"; 125 gives "02:05".
	 */
	private String timeConversion(long totalSeconds) {

		final int MINUTES_IN_AN_HOUR = 60;
		final int SECONDS_IN_A_MINUTE = 60;

		int minutes = (int) (totalSeconds / SECONDS_IN_A_MINUTE);
		totalSeconds -= ((long) minutes * SECONDS_IN_A_MINUTE);

		int hours = minutes / MINUTES_IN_AN_HOUR;
		minutes -= (hours * MINUTES_IN_AN_HOUR);

		if (hours > 0)
			return prefixZeroToDigit(hours) + ":" + prefixZeroToDigit(minutes) + ":"
					+ prefixZeroToDigit((int) totalSeconds);
		else
			return prefixZeroToDigit(minutes) + ":" + prefixZeroToDigit((int) totalSeconds);

	}

	/**
	 * Pads single digits to two characters: 7 becomes "07" and 12 stays "12". Larger values are
	 * not cut, so 100 hours prints as "100".
	 */
	private String prefixZeroToDigit(int number) {
		if (number <= 9) {
			return "0" + number;
		}
		return "" + number;
	}

	/**
	 * This method is used for sending pass notification to slack channel.
	 * 
	 * @param totalTime
	 * @param passed
	 * @param failed
	 * @param skipped
	 */

	public void sendPassNotification(String totalTime, int passed, int failed, int skipped) {

		// The total is the sum of the three counts passed in, so it always agrees with the figures
		// in the message.
		int totalTests = passed + failed + skipped;

		// Each call builds a fresh manager and notification and copies in the static fields filled
		// by generateReport. The three send methods differ only in the status they set.
		SlackManager slackManager = new SlackManager();
		SlackNotification slackNotification = new SlackNotification();

		slackNotification.setChannel(slackChannelName);
		slackNotification.setTestRunNumber(testRunNumber);
		slackNotification.setProjectName(projectName);
		slackNotification.setTestExecutionTitle(testExecutionTitle);
		slackNotification.setTestExecutionStatus(TestExecutionStatus.PASS);
		slackNotification.setTestExecutionTime(totalTime);
		slackNotification.setTotalTestCases(totalTests);
		slackNotification.setPassed(passed);
		slackNotification.setFailed(failed);
		slackNotification.setSkipped(skipped);
		slackNotification.setDashboardLink(dashboardLink);

		// Delivery and any outcome handling are left to SlackManager; nothing is returned to
		// generateReport.
		slackManager.sendNotification(slackNotification);

	}

	/**
	 * This method is used for sending failure notification to slack channel.
	 * 
	 * @param totalTime
	 * @param passed
	 * @param failed
	 * @param skipped
	 */

	public void sendFailNotification(String totalTime, int passed, int failed, int skipped) {
		// Same assembly as the pass path, with FAIL as the status.
		int totalTests = passed + failed + skipped;

		SlackManager slackManager = new SlackManager();
		SlackNotification slackNotification = new SlackNotification();

		slackNotification.setChannel(slackChannelName);
		slackNotification.setTestRunNumber(testRunNumber);
		slackNotification.setProjectName(projectName);
		slackNotification.setTestExecutionTitle(testExecutionTitle);
		slackNotification.setTestExecutionStatus(TestExecutionStatus.FAIL);
		slackNotification.setTestExecutionTime(totalTime);
		slackNotification.setTotalTestCases(totalTests);
		slackNotification.setPassed(passed);
		slackNotification.setFailed(failed);
		slackNotification.setSkipped(skipped);
		slackNotification.setDashboardLink(dashboardLink);

		slackManager.sendNotification(slackNotification);

	}

	/**
	 * This method is used for sending skipped notification to slack channel.
	 * 
	 * @param totalTime
	 * @param passed
	 * @param failed
	 * @param skipped
	 */

	public void sendSkipNotification(String totalTime, int passed, int failed, int skipped) {
		// Same assembly as the pass path, with SKIP as the status; generateReport chooses this one
		// whenever any method was skipped.
		int totalTests = passed + failed + skipped;

		SlackManager slackManager = new SlackManager();
		SlackNotification slackNotification = new SlackNotification();

		slackNotification.setChannel(slackChannelName);
		slackNotification.setTestRunNumber(testRunNumber);
		slackNotification.setProjectName(projectName);
		slackNotification.setTestExecutionTitle(testExecutionTitle);
		slackNotification.setTestExecutionStatus(TestExecutionStatus.SKIP);
		slackNotification.setTestExecutionTime(totalTime);
		slackNotification.setTotalTestCases(totalTests);
		slackNotification.setPassed(passed);
		slackNotification.setFailed(failed);
		slackNotification.setSkipped(skipped);
		slackNotification.setDashboardLink(dashboardLink);

		slackManager.sendNotification(slackNotification);
	}

}
