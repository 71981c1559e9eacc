package com.wellevik.falcon.automation.slack;

/**
 * SlackConstants class contains all string constants used during slack operations.
 * This class also contains all string literals used while posting messages using slack API 
 * */
public class SlackConstants {

	/* Request content type*/
	public static final String CONTENT_TYPE_APPLICATION_JSON = "application/json";
	/**
	 * Form-encoded type, kept next to JSON for requests that send key-value bodies instead of a
	 * JSON document.
	 */
	public static final String CONTENT_TYPE_APPLICATION_X_WWW_FORM_URLENCODED = "application/x-www-form-urlencoded";

	/* Slack Message Sidebar Color*/
	public static final String GREEN_COLOR = "#2EB886";
	/**
	 * The sidebar colour follows the execution status: green for PASS, red for FAIL and orange for
	 * SKIP.
	 */
	public static final String RED_COLOR = "#D24957";
	public static final String ORANGE_COLOR = "#FF9900";

	/* Slack API Methods and URLs*/
	public static final String SLACK_POST_MESSAGE_API_URL = "https://slack.com/api/chat.postMessage";
	/**
	 * Web API endpoints are called with the full URL, so no base URI is needed.
	 */
	public static final String SLACK_CONVERSATION_LIST_API_URL = "https://slack.com/api/conversations.list";

	/*Slack configuration keys*/
	public static final String SLACK_ENABLE_KEY = "slack.enable";
	/**
	 * These are configuration property names, not values; the token and channel are read from
	 * configuration under them.
	 */
	public static final String SLACK_ACCESS_TOKEN_KEY = "slack.access.token";
	public static final String SLACK_CHANNEL_NAME_KEY = "slack.channel.name";

	/* Keys for the project name and the report dashboard link*/
	public static final String SLACK_PROJECT_NAME_KEY = "ProjectName";
	public static final String FALCON_DASHBOARD_URL_KEY = "dashboard.url";

	/* Slack Message trigger status */
	public static final String OK_KEY = "ok";
	public static final String ERROR_KEY = "error";
	/**
	 * The "ok" field is compared as text. Only "false" counts as failure, and any other value is
	 * reported as success.
	 */
	public static final String RESPONSE_STATUS_TRUE = "true";
	public static final String RESPONSE_STATUS_FALSE = "false";
	/**
	 * Error codes that Slack returns in the "error" field. Only these two get tailored log
	 * messages; other codes are logged as they arrive.
	 */
	public static final String ERROR_INVALID_AUTH = "invalid_auth";
	public static final String ERROR_CHANNEL_NOT_FOUND = "channel_not_found";

	/*Slack Message Trigger Console Message*/
	public static final String INVALID_AUTH_MESSAGE = "Authentication failed. Provide a valid slack access token";
}
