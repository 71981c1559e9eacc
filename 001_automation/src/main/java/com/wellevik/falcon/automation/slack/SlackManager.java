package com.wellevik.falcon.automation.slack;

import com.wellevik.falcon.automation.util.reporter.ReportLogService;
import com.wellevik.falcon.automation.util.reporter.ReportLogServiceImpl;

import java.sql.Timestamp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SlackManager class prepares slack message content and post it to the specified channel name
 * using slack Web API
 * */
public class SlackManager {

	/*Logger initialization*/
	private static ReportLogService reporter = new ReportLogServiceImpl(SlackManager.class);

	/**
	 * sendNotification function send slack message to desired channel
	 * using passed SlackNotification object
	 * */
	public void sendNotification(SlackNotification slackNotification) {

		// Declared outside the try so the object exists in the method scope whatever fails inside
		// it.
		JSONObject requestObject = null;
		try {
			requestObject = getNotificationJSONObject(slackNotification);
			SlackRestHandler restHandler = new SlackRestHandler();
			// The message is sent as a JSON document, so the body is the serialized notification
			// object.
			String response = restHandler.post(SlackConstants.SLACK_POST_MESSAGE_API_URL,
					SlackConstants.CONTENT_TYPE_APPLICATION_JSON, requestObject.toString());

			/*Printing the notification status response as provided by Slack API*/
			JSONObject jsonObject = new JSONObject(response);
			// get throws JSONException when "ok" is missing. That case ends in the catch
			// below, not in the status checks.
			String status = String.valueOf(jsonObject.get(SlackConstants.OK_KEY));

			// Only the literal string "false" is treated as failure; every other status value
			// falls through to the success log.
			if (status.equals(SlackConstants.RESPONSE_STATUS_FALSE)) {
				if (jsonObject.has(SlackConstants.ERROR_KEY)) {
					String errorMessage = jsonObject.getString(SlackConstants.ERROR_KEY);
					switch (errorMessage) {
					case SlackConstants.ERROR_INVALID_AUTH: {
						reporter.info(SlackConstants.INVALID_AUTH_MESSAGE);
						break;
					}
					case SlackConstants.ERROR_CHANNEL_NOT_FOUND: {
						// The channel name is quoted in the log so a misspelt or private channel
						// is easy to spot.
						reporter.info("Could not find any channel named '" + slackNotification.getChannel()
								+ "' in your slack workspace.");
						break;
					}
					default: {
						// Unknown error codes are logged at error level with the raw code; the two
						// known ones use info.
						reporter.error("Error:" + errorMessage);
					}
					}
				} else {
					reporter.info("No such key named 'error' available!");
				}
			} else {
				reporter.info(
						"Successfully sent notification to your slack channel '" + slackNotification.getChannel() + "'");
			}

		} catch (JSONException exception) {
			// Only JSONException is caught, so an unparseable or incomplete reply is just logged.
			// Any other exception leaves the method.
			reporter.error("Slack API: Failed to get any response");
			exception.printStackTrace();
		}
	}

	/**
	 * getNotificationJSONObject method returns a JSONObject of SlackNotification object
	 * to be used in request body of post API.
	 * */
	private JSONObject getNotificationJSONObject(SlackNotification slackNotification) throws JSONException {
		JSONObject notificationJSONObject = new JSONObject();
		// Starting empty means a status outside PASS, FAIL and SKIP still produces an attachment,
		// with blank pretext, title and colour. A null status throws NullPointerException at the
		// switch instead.
		String preTextString = "";
		String titleString = "";
		String leftBarColor = "";

		/*Setting match resultant message for slack notification according to execution result*/
		switch (slackNotification.getTestExecutionStatus()) {
		case PASS: {
			preTextString = "Run #" + slackNotification.getTestRunNumber() + " of the "
					+ slackNotification.getProjectName() + " project has passed";

			/*To print singular or plural test phrase according to test passed counts*/
			if (slackNotification.getPassed() == 1) {
				titleString = slackNotification.getPassed() + " test passed in "
						+ slackNotification.getTestExecutionTime();
			} else {
				titleString = slackNotification.getPassed() + " tests passed in "
						+ slackNotification.getTestExecutionTime();
			}
			leftBarColor = SlackConstants.GREEN_COLOR;
			break;
		}
		case FAIL: {
			preTextString = "Run #" + slackNotification.getTestRunNumber() + " of the "
					+ slackNotification.getProjectName() + " project has failed";

			/*To print singular or plural test phrase according to test failed counts*/
			if (slackNotification.getFailed() == 1) {
				titleString = slackNotification.getFailed() + " test failed";
			} else {
				titleString = slackNotification.getFailed() + " tests failed";
			}
			leftBarColor = SlackConstants.RED_COLOR;
			break;
		}
		case SKIP: {
			preTextString = "Run #" + slackNotification.getTestRunNumber() + " of the "
					+ slackNotification.getProjectName() + " project has skipped tests";

			/*To print singular or plural test phrase according to test skipped counts*/
			if (slackNotification.getSkipped() == 1) {
				// Skipped tests are reported as a configuration failure. With skipped=2 the title
				// reads "Configuration Failure: 2 tests skipped".
				titleString = "Configuration Failure: " + slackNotification.getSkipped() + " test skipped";
			} else {
				titleString = "Configuration Failure: " + slackNotification.getSkipped() + " tests skipped";
			}
			leftBarColor = SlackConstants.ORANGE_COLOR;
			break;
		}
		default: {
			//for any other execution status
		}
		}

		// The channel goes out as given; an unknown name comes back as channel_not_found.
		notificationJSONObject.put("channel", slackNotification.getChannel());

		JSONArray attachmentsArray = new JSONArray();
		JSONObject attachmentsObject = new JSONObject();
		// The fallback repeats the pretext so clients that cannot render attachments still show
		// the run result.
		attachmentsObject.put("fallback", preTextString);
		attachmentsObject.put("color", leftBarColor);
		attachmentsObject.put("pretext", preTextString);
		attachmentsObject.put("title", titleString);
		attachmentsObject.put("text", slackNotification.getTestExecutionTitle());

		JSONArray fieldsArray = new JSONArray();
		JSONObject totalObject = new JSONObject();
		// The four counts are shown as given and not checked against one another. For example,
		// total 10, passed 7, failed 2, skipped 1 yields four separate field lines.
		totalObject.put("title", "Total test cases executed: " + slackNotification.getTotalTestCases());
		JSONObject passObject = new JSONObject();
		passObject.put("title", "Passed: " + slackNotification.getPassed());
		JSONObject failObject = new JSONObject();
		failObject.put("title", "Failed: " + slackNotification.getFailed());
		JSONObject skipObject = new JSONObject();
		skipObject.put("title", "Skipped: " + slackNotification.getSkipped());

		fieldsArray.put(totalObject);
		fieldsArray.put(passObject);
		fieldsArray.put(failObject);
		fieldsArray.put(skipObject);

		attachmentsObject.put("fields", fieldsArray);
		attachmentsObject.put("footer", "Falcon | Automation");

		Timestamp timestamp = new Timestamp(System.currentTimeMillis());
		// ts holds seconds since the epoch, as Slack reads it, taken when the message is built,
		// not when the tests finished.
		attachmentsObject.put("ts", timestamp.getTime() / 1000);

		/*Attaching the dashboard link as a button within the slack message when it is a valid URL*/
		String dashboardLink = slackNotification.getDashboardLink();
		// The button is added only when SlackUtils.isValidUrl accepts the link. Otherwise the
		// message is still sent, without a button, and only a debug line is logged.
		if (SlackUtils.isValidUrl(dashboardLink)) {
			JSONArray actionsArray = new JSONArray();
			JSONObject actionItemButtonObject = new JSONObject();
			actionItemButtonObject.put("name", "See Report Dashboard");
			actionItemButtonObject.put("text", "See Report Dashboard");
			actionItemButtonObject.put("type", "button");
			actionItemButtonObject.put("url", dashboardLink);
			actionsArray.put(actionItemButtonObject);
			attachmentsObject.put("actions", actionsArray);
		} else {
			reporter.debug("Missing dashboard link.");
		}
		// Exactly one attachment is sent, carrying the text, fields and optional button.
		attachmentsArray.put(attachmentsObject);
		notificationJSONObject.put("attachments", attachmentsArray);

		return notificationJSONObject;
	}
}
