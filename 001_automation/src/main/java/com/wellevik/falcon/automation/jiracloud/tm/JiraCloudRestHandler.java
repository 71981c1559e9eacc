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
	Map<String, String> headers = new HashMap<>();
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
		headers.put("Authorization", tokenPrefix + PropertyParser.readEnvOrConfigProperty("jira.accesskey"));
		ResponseService response = new RequestBuilder().contentType("application/json").headers(headers)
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
		headers.put("Authorization", tokenPrefix + PropertyParser.readEnvOrConfigProperty("jira.accesskey"));
		ResponseService response = new RequestBuilder().contentType("application/json")
				.headers(headers).build()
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
		headers.put("Authorization", tokenPrefix + PropertyParser.readEnvOrConfigProperty("jira.accesskey"));
		ResponseService response = new RequestBuilder().contentType("application/json").headers(headers)
				.body(requestBody).build()
				.put(PropertyParser.readEnvOrConfigProperty("jira.url") + endpoint);
		return response.getResponseBody();
	}

}
