/*
 * Runs one verb against a java.net.URI using a stored RequestSpecification, extracts the response
 * with no assertions and wraps it through ResponseGenerator. Every call builds on a fresh given()
 * with the same spec, so repeated calls reuse identical settings, and each call overwrites the
 * response field.
 */
package com.wellevik.falcon.automation.rest.io.endpoint;

import com.wellevik.falcon.automation.rest.ResponseService;
import com.wellevik.falcon.automation.rest.ResponseGenerator;

import io.restassured.RestAssured;
import io.restassured.response.Response;
import io.restassured.specification.RequestSpecification;

import java.net.URI;

public class ResponseOptions {
	
	RequestSpecification spec;
	Response response;

	public ResponseOptions(RequestSpecification spec) {
		this.spec = spec;
	}

	public ResponseService post(URI uri) {
		// then().extract().response() adds no checks, so 4xx and 5xx responses are returned rather
		// than thrown.
		response = RestAssured.given().spec(spec).post(uri).then().extract().response();
		return ResponseGenerator.gernerateResponse(response);
	}

	public ResponseService get(URI uri) {
		response = RestAssured.given().spec(spec).get(uri).then().extract().response();
		return ResponseGenerator.gernerateResponse(response);
	}

	public ResponseService put(URI uri) {
		response = RestAssured.given().spec(spec).put(uri).then().extract().response();
		return ResponseGenerator.gernerateResponse(response);
	}

	public ResponseService delete(URI uri) {
		response = RestAssured.given().spec(spec).delete(uri).then().extract().response();
		return ResponseGenerator.gernerateResponse(response);
	}

}
