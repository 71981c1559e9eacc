package com.wellevik.falcon.automation.rest.io.endpoint;

import com.wellevik.falcon.automation.rest.ResponseService;
import com.wellevik.falcon.automation.rest.ResponseGenerator;

import io.restassured.RestAssured;
import io.restassured.response.Response;

import java.net.URI;
import java.util.Map;

import org.codehaus.jettison.json.JSONObject;

/**
 * DeleteHttpVerb class performs delete methods
 * with raw data (Body) passing.
 */
public class DeleteHttpVerb implements IRestService {

	/**
	 * The String overload always returns null and sends nothing; requests go through the URI
	 * overload.
	 */
	@Override
	public ResponseService getResponse(String uri, Map<String, Object> headers, Object requestBody) {
		return null;
	}

	/**
	 * getResponse is implemented to return after
	 * parsing response as ResponseService object.
	 * 
	 * @param uri - URI for the Rest API
	 * @param header - Headers for the Rest API
	 * @param requestBody - Body of the Rest API
	 * @return ResponseSevice as the parsed Response
	 */
	@Override
	public ResponseService getResponse(URI uri, Map<String, Object> header, Object requestBody) {
		// A JSONObject is turned into its JSON text.
		if(requestBody instanceof JSONObject){
			requestBody=requestBody.toString();
		}
		// The DELETE carries only the headers. then().extract().response() hands back the response
		// for wrapping.
		Response response = RestAssured.given().headers(header).delete(uri).then().extract().response();
		return ResponseGenerator.gernerateResponse(response);

	}
}
