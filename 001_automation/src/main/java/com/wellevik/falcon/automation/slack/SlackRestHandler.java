/*
 * Wraps RequestBuilder to call the Slack web API and returns each response body as a string. post,
 * get and put add a bearer Authorization header built from the configured access token, and they
 * share one instance header map across calls. webhookPost sends only content type and body.
 */
package com.wellevik.falcon.automation.slack;

import com.wellevik.falcon.automation.rest.RequestBuilder;
import com.wellevik.falcon.automation.rest.ResponseService;
import com.wellevik.falcon.automation.util.parser.PropertyParser;

import java.util.HashMap;
import java.util.Map;

/**
 * This class is responsible for handling slack webapi and returning the
 * response.
 */


public class SlackRestHandler {
	
	private static final String AUTHORIZATION_HEADER_KEY = "Authorization";
	/**
	 * Shared by post, get and put. Each of them overwrites the Authorization entry before use, so
	 * the header holds the token read at call time.
	 */
	private Map<String, String> authorizationHeader = new HashMap<String, String>();
	
	private static final String ACCESS_TOKEN_PREFIX = "Bearer ";
	
	/**
	 * Method to perform post operation for the slack webapi and return the
	 * response.
	 * 
	 * @param url
	 *            The url(Slack webapi) to perform the operation on
	 * @param body
	 *            The contents
	 * @return the response body
	 */
	
	public String post(String url, String contentType, String body) {
		// The token is read from environment or configuration on every call rather than kept from
		// an earlier one.
		String bearerToken = ACCESS_TOKEN_PREFIX + PropertyParser.readEnvOrConfigProperty(SlackConstants.SLACK_ACCESS_TOKEN_KEY);
		authorizationHeader.put(AUTHORIZATION_HEADER_KEY, bearerToken);
		
		ResponseService response = new RequestBuilder().contentType(contentType).headers(authorizationHeader).body(body).build().post(url);
		return response.getResponseBody();
	}
	
	public String webhookPost(String webhookUrl, String contentType, String body) {
		
		// Unlike the other three calls, no Authorization header is attached here.
		ResponseService response = new RequestBuilder().contentType(contentType).body(body).build().post(webhookUrl);
		return response.getResponseBody();
	}
	
	public String get(String url, String contentType) {
		String bearerToken = ACCESS_TOKEN_PREFIX + PropertyParser.readEnvOrConfigProperty(SlackConstants.SLACK_ACCESS_TOKEN_KEY);
		authorizationHeader.put(AUTHORIZATION_HEADER_KEY, bearerToken);
		
		ResponseService response = new RequestBuilder().contentType(contentType).headers(authorizationHeader).build()
				.get(url);
		return response.getResponseBody();
	}

	public String put(String url, String contentType, String requestBody) {
		String bearerToken = ACCESS_TOKEN_PREFIX + PropertyParser.readEnvOrConfigProperty(SlackConstants.SLACK_ACCESS_TOKEN_KEY);
		authorizationHeader.put(AUTHORIZATION_HEADER_KEY, bearerToken);

		ResponseService response = new RequestBuilder().contentType(contentType).headers(authorizationHeader)
				.body(requestBody).build().put(url);
		return response.getResponseBody();
	}

}
