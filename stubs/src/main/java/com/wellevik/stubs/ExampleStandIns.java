/*
 * Starts the Slack Web API and Jira test management stand-ins for the example suite, with the
 * token, channel, project and test cases it uses (see README, "The example"). On stop (Ctrl-C) it
 * prints what they received.
 */
package com.wellevik.stubs;

public class ExampleStandIns {

	public static void main(String[] args) throws Exception {
		SlackWebApi slack = new SlackWebApi("xoxb-example", "/services/example", "falcon-runs");
		JiraTestManagementStub jira = new JiraTestManagementStub("jira-example");
		jira.addProject("EX");
		jira.addTestCase("EX", "Page shows greeting", 1);
		jira.addTestCase("EX", "API answers greeting", 1);
		Runtime.getRuntime().addShutdownHook(new Thread(() -> {
			System.out.println("Slack messages: " + slack.messages("falcon-runs"));
			System.out.println("Jira executions: " + jira.executions());
		}));
		System.out.println("Stand-ins running. Settings for the example:");
		System.out.println("-Dslack.enable=true -Dslack.access.token=xoxb-example -Dslack.channel.name=falcon-runs"
				+ " -DProjectName=Example -Ddashboard.url=http://127.0.0.1/ -Djira.testresults=true -Djira.url="
				+ jira.url() + " -Djira.accesskey=jira-example -Djira.projectkey=EX");
		Thread.currentThread().join();
	}
}
