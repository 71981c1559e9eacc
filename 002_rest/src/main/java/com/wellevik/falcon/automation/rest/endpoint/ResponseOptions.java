/*
 * Sends one request built from a stored RequestSpecification with the verb the caller picks, and
 * wraps the RestAssured response through ResponseGenerator. Each call starts from a fresh given()
 * with the same spec, so one instance can send several requests; the response field holds only the
 * latest.
 */
package com.wellevik.falcon.automation.rest.endpoint;

import com.wellevik.falcon.automation.rest.ResponseService;
import com.wellevik.falcon.automation.rest.ResponseGenerator;

import io.restassured.RestAssured;
import io.restassured.response.Response;
import io.restassured.specification.RequestSpecification;

/**
 * ResponseOptions class performs four rest
 * methods and returns ResponseService object.
 */
public class ResponseOptions {

	RequestSpecification spec;
	Response response;

	public ResponseOptions(RequestSpecification spec) {
		this.spec = spec;
	}

	public ResponseService post(String uri) {
		// A relative uri is resolved by RestAssured against the base URI and port set in the spec
		// or globally.
		response = RestAssured.given().spec(spec).post(uri);
		return ResponseGenerator.gernerateResponse(response);
	}

	public ResponseService get(String uri) {
		response = RestAssured.given().spec(spec).get(uri);
		return ResponseGenerator.gernerateResponse(response);
	}

	public ResponseService put(String uri) {
		response = RestAssured.given().spec(spec).put(uri);
		return ResponseGenerator.gernerateResponse(response);
	}

	public ResponseService delete(String uri) {
		response = RestAssured.given().spec(spec).delete(uri);
		return ResponseGenerator.gernerateResponse(response);
	}

}
