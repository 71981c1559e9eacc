/*
 * Runs small nested TestNG classes with SlackReportListener and checks the run summary it posts to
 * SlackWebApi, a local Slack Web API server that accepts token xoxb-right and has channels qa-runs
 * and general. The listener's settings are system properties named in KEYS, set before each test
 * and cleared after. Its log lines are captured through a log4j appender on the slack package
 * logger, added once per class and removed afterwards.
 */
package com.wellevik.falcon.automation.slack;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import com.wellevik.stubs.SlackWebApi;

import java.io.StringWriter;
import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.json.JSONObject;
import org.testng.SkipException;
import org.testng.TestNG;
import org.testng.annotations.AfterClass;
import org.testng.annotations.AfterMethod;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.BeforeMethod;
import org.testng.annotations.Test;

/** The Slack run summary of a TestNG run, posted to the Slack Web API stand-in. */
public class SlackReportListenerTest {

	/**
	 * set fills these keys by position, so a shorter list changes only the leading keys and leaves
	 * the rest as they were.
	 */
	private static final String[] KEYS = { "slack.enable", "slack.access.token", "slack.channel.name", "ProjectName",
			"dashboard.url" };
	private static final String HOOK = "/services/T01/B02/hook";
	private SlackWebApi slack;
	private final StringWriter log = new StringWriter();
	private final Logger slackLog = Logger.getLogger("com.wellevik.falcon.automation.slack");
	private WriterAppender appender;

	static class AllPass {
		@Test public void one() {}
		@Test public void two() {}
	}

	static class OneFails {
		@Test public void passes() {}
		@Test public void fails() { throw new AssertionError("no"); }
	}

	/**
	 * Inherits passes and fails and adds a skip, giving three tests.
	 */
	static class FailAndSkip extends OneFails {
		@Test public void skips() { throw new SkipException("later"); }
	}

	@BeforeClass
	public void startSlack() throws Exception {
		slack = new SlackWebApi("xoxb-right", HOOK, "qa-runs", "general");
		appender = new WriterAppender(new SimpleLayout(), log);
		slackLog.addAppender(appender);
		// INFO lets lines at that level and above reach the appender.
		slackLog.setLevel(Level.INFO);
	}

	@AfterClass(alwaysRun = true)
	public void stopSlack() {
		slack.close();
		slackLog.removeAppender(appender);
		// A null level makes the logger inherit its parent's level again.
		slackLog.setLevel(null);
	}

	@BeforeMethod
	public void settings() {
		set("true", "xoxb-right", "qa-runs", "Falcon", "https://dashboard.example/run");
		// Empties the captured log so each test sees only its own lines.
		log.getBuffer().setLength(0);
	}

	@AfterMethod(alwaysRun = true)
	public void clearSettings() {
		for (String key : KEYS) {
			System.clearProperty(key);
		}
	}

	private static void set(String... values) {
		for (int i = 0; i < values.length; i++) {
			System.setProperty(KEYS[i], values[i]);
		}
	}

	private static void run(Class<?> testClass) {
		// false turns off TestNG's default listeners, so the nested run adds only the listener
		// below.
		TestNG testng = new TestNG(false);
		testng.setVerbose(0);
		testng.setTestClasses(new Class[] { testClass });
		testng.addListener(new SlackReportListener());
		testng.run();
	}

	/**
	 * The summary is the first attachment of the newest message in qa-runs.
	 */
	private JSONObject lastAttachment() {
		List<JSONObject> held = slack.messages("qa-runs");
		return held.get(held.size() - 1).getJSONArray("attachments").getJSONObject(0);
	}

	@Test
	public void allPassingRunPostsGreenSummary() {
		int before = slack.messages("qa-runs").size();
		run(AllPass.class);
		assertEquals(slack.messages("qa-runs").size(), before + 1);
		JSONObject summary = lastAttachment();
		// The pretext names the run number and the ProjectName setting; the title starts with the
		// pass count, then a time beginning 00:0.
		assertTrue(summary.getString("pretext").matches("Run #\\d+ of the Falcon project has passed"), summary.toString());
		assertTrue(summary.getString("title").startsWith("2 tests passed in 00:0"), summary.getString("title"));
		assertEquals(summary.getString("color"), SlackConstants.GREEN_COLOR);
		assertEquals(summary.getString("text"), "QA-Regression | Falcon");
		assertEquals(summary.getJSONArray("fields").toString(), "[{\"title\":\"Total test cases executed: 2\"},"
				+ "{\"title\":\"Passed: 2\"},{\"title\":\"Failed: 0\"},{\"title\":\"Skipped: 0\"}]");
		assertEquals(summary.getJSONArray("actions").getJSONObject(0).getString("url"), "https://dashboard.example/run");
		assertTrue(log.toString().contains("Successfully sent notification to your slack channel 'qa-runs'"), log.toString());
	}

	@Test
	public void failureIsRedAndSkipWinsInOrange() {
		run(OneFails.class);
		JSONObject failed = lastAttachment();
		assertTrue(failed.getString("pretext").endsWith("of the Falcon project has failed"), failed.toString());
		assertEquals(failed.getString("title"), "1 test failed");
		assertEquals(failed.getString("color"), SlackConstants.RED_COLOR);

		// With both a failure and a skip the skip decides the message: orange, has skipped tests,
		// and a Configuration Failure title, while the total still counts all three tests.
		run(FailAndSkip.class);
		JSONObject skipped = lastAttachment();
		assertTrue(skipped.getString("pretext").endsWith("of the Falcon project has skipped tests"), skipped.toString());
		assertEquals(skipped.getString("title"), "Configuration Failure: 1 test skipped");
		assertEquals(skipped.getString("color"), SlackConstants.ORANGE_COLOR);
		assertTrue(skipped.getJSONArray("fields").toString().contains("Total test cases executed: 3"));
	}

	@Test
	public void nothingIsPostedWhenOffMisconfiguredOrRefused() {
		int before = slack.messages("qa-runs").size();
		// Each row overrides only the leading keys: off, an empty token, a token the server
		// refuses, and a channel that does not exist; each case must log its line and none of them
		// may post.
		String[][] cases = { { "false" }, { "true", "" }, { "true", "xoxb-wrong" }, { "true", "xoxb-right", "nope" } };
		String[] lines = { "Please enable slack integration", "Missing 'slack.access.token' key",
				SlackConstants.INVALID_AUTH_MESSAGE, "Could not find any channel named 'nope' in your slack workspace." };
		for (int i = 0; i < cases.length; i++) {
			set(cases[i]);
			run(AllPass.class);
			assertTrue(log.toString().contains(lines[i]), lines[i] + " not in: " + log);
		}
		// general, also on the server, got nothing either.
		assertEquals(slack.messages("qa-runs").size(), before);
		assertEquals(slack.messages("general").size(), 0);
	}

	@Test
	public void restHandlerVerbsReachSlack() {
		SlackRestHandler handler = new SlackRestHandler();
		String posted = handler.post(SlackConstants.SLACK_POST_MESSAGE_API_URL, SlackConstants.CONTENT_TYPE_APPLICATION_JSON,
				"{\"channel\":\"general\",\"text\":\"first\"}");
		// The ts of the posted message identifies it for chat.update; the history then shows the
		// edited text first.
		String ts = new JSONObject(posted).getString("ts");
		String updated = handler.put("https://slack.com/api/chat.update", SlackConstants.CONTENT_TYPE_APPLICATION_JSON,
				"{\"channel\":\"general\",\"ts\":\"" + ts + "\",\"text\":\"edited\"}");
		assertEquals(new JSONObject(updated).getString("text"), "edited");
		String history = handler.get("https://slack.com/api/conversations.history?channel=general",
				SlackConstants.CONTENT_TYPE_APPLICATION_JSON);
		assertEquals(new JSONObject(history).getJSONArray("messages").getJSONObject(0).getString("text"), "edited");

		// A webhook post answers with the plain text ok, and the server records it among its
		// webhook messages.
		assertEquals(handler.webhookPost("https://slack.com" + HOOK, SlackConstants.CONTENT_TYPE_APPLICATION_JSON,
				"{\"text\":\"from a hook\"}"), "ok");
		assertEquals(slack.webhookMessages().get(0).getString("text"), "from a hook");
	}
}
