package com.wellevik.falcon.automation.jiracloud.tm;

import com.wellevik.falcon.automation.rest.RequestBuilder;
import com.wellevik.falcon.automation.rest.ResponseService;
import com.wellevik.falcon.automation.util.parser.PropertyParser;

import java.util.HashMap;
import java.util.Map;

/**
 * This class is used to handle Rest for JIRA Cloud.
 */
public class JiraCloudRestHandler {
	/**
	 * One header map is reused across calls. Each call overwrites Authorization before sending.
	 */
	Map<String, String> userBearerToken = new HashMap<>();
	private String tokenPrefix = "Bearer ";

	/**
	 * This method is used to make Post API Call for given URI and Request Body.
	 * 
	 * @param endpoint.
	 * @param requestBody.
	 * @return response.
	 */
	public String makePostAPICall(String endpoint, String requestBody) {
		// The access key and base URL are read on every call, so a changed property applies
		// without a new handler. The endpoint is appended directly to jira.url, so jira.url must
		// end with a path separator.
		userBearerToken.put("Authorization", tokenPrefix + PropertyParser.readEnvOrConfigProperty("jira.accesskey"));
		ResponseService response = new RequestBuilder().contentType("application/json").headers(userBearerToken)
				.body(requestBody).build()
				.post(PropertyParser.readEnvOrConfigProperty("jira.url") + endpoint);
		return response.getResponseBody();
	}

	/**
	 * This method is used to make Get API Call for given URI.
	 * 
	 * @param endpoint.
	 * @return response.
	 */
	public String makeGetAPICall(String endpoint) {
		userBearerToken.put("Authorization", tokenPrefix + PropertyParser.readEnvOrConfigProperty("jira.accesskey"));
		ResponseService response = new RequestBuilder().contentType("application/json")
				.headers(userBearerToken).build()
				.get(PropertyParser.readEnvOrConfigProperty("jira.url") + endpoint);
		return response.getResponseBody();
	}

	/**
	 * This method is used to make PUT API Call for given URI and Request Body.
	 * 
	 * @param endpoint.
	 * @param requestBody.
	 * @return response.
	 */
	public String makePutAPICall(String endpoint, String requestBody) {
		userBearerToken.put("Authorization", tokenPrefix + PropertyParser.readEnvOrConfigProperty("jira.accesskey"));
		ResponseService response = new RequestBuilder().contentType("application/json").headers(userBearerToken)
				.body(requestBody).build()
				.put(PropertyParser.readEnvOrConfigProperty("jira.url") + endpoint);
		return response.getResponseBody();
	}

}
