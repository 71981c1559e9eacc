package com.wellevik.falcon.automation.rest;

import io.restassured.RestAssured;
import io.restassured.response.Response;
import io.restassured.specification.RequestSpecification;

/**
 * <p>
 * The ResponseOptions class is used to generate HTTP response for HTTP
 * requests.
 * </p>
 */

public class ResponseOptions {
	/**
	 * The specification is reused as is for every call. One ResponseOptions can therefore send
	 * several requests with the same headers, params and body.
	 */
	RequestSpecification spec;
	/**
	 * Holds only the latest response; each HTTP call replaces it.
	 */
	Response response;

	public ResponseOptions(RequestSpecification spec) {
		this.spec = spec;
	}

	/**
	 * This method is used to generate the response for HTTP post method.
	 *
	 * @param {String} uri
	 * @return {ResponseService}
	 */

	public ResponseService post(String uri) {
		// given().spec(spec) starts a fresh request and merges the built specification into it
		// before sending.
		response = RestAssured.given().spec(spec).post(uri);
		return ResponseGenerator.gernerateResponse(response);
	}

	/**
	 * This method is used to generate the response for HTTP get method.
	 *
	 * @param {String} uri
	 * @return {ResponseService}
	 */

	public ResponseService get(String uri) {
		response = RestAssured.given().spec(spec).get(uri);
		return ResponseGenerator.gernerateResponse(response);
	}

	/**
	 * This method is used to generate the response for HTTP put method.
	 *
	 * @param {String} uri
	 * @return {ResponseService}
	 */
	public ResponseService put(String uri) {
		response = RestAssured.given().spec(spec).put(uri);
		return ResponseGenerator.gernerateResponse(response);
	}

	/**
	 * This method is used to generate the response for HTTP delete method.
	 *
	 * @param {String} uri
	 * @return {ResponseService}
	 */
	public ResponseService delete(String uri) {
		response = RestAssured.given().spec(spec).delete(uri);
		return ResponseGenerator.gernerateResponse(response);
	}
}
