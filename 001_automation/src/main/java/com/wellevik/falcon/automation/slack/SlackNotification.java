/*
 * Holds the details of one test run that SlackManager reads to build its message: the status picks
 * the pretext, title and bar color, and the counts fill the field lines. No value is checked or
 * derived here.
 */
package com.wellevik.falcon.automation.slack;

/**
 * SlackNotification is a simple POJO to contain various attributes 
 * (with setters and getters) which are to be rendered in slack message 
 * to be sent to specified channel.
 * */
public class SlackNotification {

	/**
	 * Sent as the target channel and repeated in the log when Slack reports the channel as not
	 * found.
	 */
	private String channel;
	private int testRunNumber;
	private String projectName;
	private String testExecutionTitle;
	/**
	 * Appended as given after "passed in" on a passing run, with no unit or format added.
	 */
	private String testExecutionTime;

	private int totalTestCases;
	/**
	 * Each count fills one field line, and the count matching the status picks singular or plural:
	 * 1 gives "1 test failed", 2 gives "2 tests failed".
	 */
	private int passed, failed, skipped;

	/**
	 * A status other than PASS, FAIL or SKIP leaves pretext, title and color empty.
	 */
	private TestExecutionStatus testExecutionStatus;
	/**
	 * Added as a report button only when it passes the URL check; otherwise the message has no
	 * button.
	 */
	private String dashboardLink;

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public int getTestRunNumber() {
		return testRunNumber;
	}

	public void setTestRunNumber(int testRunNumber) {
		this.testRunNumber = testRunNumber;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public String getTestExecutionTitle() {
		return testExecutionTitle;
	}

	public void setTestExecutionTitle(String testExecutionTitle) {
		this.testExecutionTitle = testExecutionTitle;
	}

	public TestExecutionStatus getTestExecutionStatus() {
		return testExecutionStatus;
	}

	public void setTestExecutionStatus(TestExecutionStatus testExecutionStatus) {
		this.testExecutionStatus = testExecutionStatus;
	}

	public String getTestExecutionTime() {
		return testExecutionTime;
	}

	public void setTestExecutionTime(String testExecutionTime) {
		this.testExecutionTime = testExecutionTime;
	}

	public int getTotalTestCases() {
		return totalTestCases;
	}

	public void setTotalTestCases(int totalTestCases) {
		this.totalTestCases = totalTestCases;
	}

	public int getPassed() {
		return passed;
	}

	public void setPassed(int passed) {
		this.passed = passed;
	}

	public int getFailed() {
		return failed;
	}

	public void setFailed(int failed) {
		this.failed = failed;
	}

	public int getSkipped() {
		return skipped;
	}

	public void setSkipped(int skipped) {
		this.skipped = skipped;
	}

	public String getDashboardLink() {
		return dashboardLink;
	}

	public void setDashboardLink(String dashboardLink) {
		this.dashboardLink = dashboardLink;
	}
}
