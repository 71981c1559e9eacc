package com.wellevik.falcon.automation.rest.endpoint;

import com.wellevik.falcon.automation.rest.ResponseService;
import com.wellevik.falcon.automation.rest.ResponseGenerator;

import io.restassured.RestAssured;
import io.restassured.response.Response;

import java.util.Map;

import org.codehaus.jettison.json.JSONObject;

/**
PostHttpVerb class performs post method with
raw data passing.
*/
public class PostHttpVerb implements IRestService {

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
		// A JSONObject is sent as its JSON text; any other body is handed to REST Assured as
		// given.
		if(requestBody instanceof JSONObject){
			requestBody=requestBody.toString();
		}
		// No content type is set here, so a Content-Type header must come from the headers map if
		// the server needs one.
		Response response = RestAssured.given().headers(headers).body(requestBody).when().post(uri);
		return ResponseGenerator.gernerateResponse(response);
	}
}
