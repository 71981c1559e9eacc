package com.wellevik.falcon.automation.rest.endpoint;

import com.wellevik.falcon.automation.rest.ResponseService;
import com.wellevik.falcon.automation.rest.ResponseGenerator;

import io.restassured.RestAssured;
import io.restassured.response.Response;

import java.util.Map;

import org.codehaus.jettison.json.JSONObject;

/**
 * DeleteHttpVerb class performs delete methods
 * with raw data (Body) passing.
 */
public class DeleteHttpVerb implements IRestService {

	/**
	 * getResponse is implemented to return after
	 * parsing response as ResponseService object.
	 * 
	 * @param uri - URI for the Rest API
	 * @param headers - Headers for the Rest API
	 * @param requestBody - Body of the Rest API
	 * @return ResponseSevice as the parsed Response
	 */
	@Override
	public ResponseService getResponse(String uri, Map<String, Object> headers, Object requestBody) {
		if(requestBody instanceof JSONObject){
			requestBody=requestBody.toString();
		}
		// The DELETE carries only the headers. ResponseGenerator wraps the raw response into a
		// ResponseService.
		Response response = RestAssured.given().headers(headers).when().delete(uri);
		return ResponseGenerator.gernerateResponse(response);
	}
}
