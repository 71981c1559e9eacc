/*
 * Sends a POST with the given headers and body to a java.net.URI and wraps the RestAssured
 * response through ResponseGenerator.
 */
package com.wellevik.falcon.automation.rest.io.endpoint;

import com.wellevik.falcon.automation.rest.ResponseService;
import com.wellevik.falcon.automation.rest.ResponseGenerator;

import io.restassured.RestAssured;
import io.restassured.response.Response;

import java.net.URI;
import java.util.Map;

import org.codehaus.jettison.json.JSONObject;

public class PostHttpVerb implements IRestService {

	@Override
	public ResponseService getResponse(String uri, Map<String, Object> header, Object requestBody) {
		return null;
	}

	@Override
	public ResponseService getResponse(URI uri, Map<String, Object> header, Object requestBody) {
		// A jettison JSONObject is turned into its JSON text so that text is sent as the body;
		// strings, maps and other objects pass to body() unchanged.
		if (requestBody instanceof JSONObject) {
			requestBody = requestBody.toString();
		}
		Response response = RestAssured.given().headers(header).body(requestBody).post(uri).then().extract().response();

		return ResponseGenerator.gernerateResponse(response);
	}

}
