/*
 * Collects cookies, headers, parameters, body, content type and multipart files into a RestAssured
 * RequestSpecBuilder through chained calls. It then freezes them into a RequestSpecification
 * handed to ResponseOptions, where the verb and address are chosen.
 */
package com.wellevik.falcon.automation.rest.endpoint;

import io.restassured.builder.RequestSpecBuilder;
import io.restassured.specification.RequestSpecification;

import java.io.File;
import java.util.Map;

public class RequestBuilder implements IRequestBuilder {

	RequestSpecBuilder builder = new RequestSpecBuilder();
	RequestSpecification requestSpecification;

	public RequestBuilder() {
	}

	@Override
	public RequestBuilder cookie(Map<String, String> cookies) {
		builder.addCookies(cookies);
		return this;
	}

	@Override
	public RequestBuilder authParams(Map<String, String> params) {
		builder.addParams(params);
		return this;
	}

	@Override
	public RequestBuilder headers(Map<String, String> headers) {
		builder.addHeaders(headers);
		return this;
	}

	@Override
	public RequestBuilder body(Object requestBody) {
		builder.setBody(requestBody);
		return this;
	}

	@Override
	public RequestBuilder contentType(String contentType) {
		builder.setContentType(contentType);
		return this;
	}

	@Override
	public RequestBuilder queryParam(String key, String value) {
		builder.addQueryParam(key, value);
		return this;
	}

	@Override
	public RequestBuilder pathParam(String key, String value) {
		// Fills a {key} placeholder in the address given later to ResponseOptions; pathParam("id",
		// "7") with get("/users/{id}") requests /users/7.
		builder.addPathParam(key, value);
		return this;
	}

	@Override
	public RequestBuilder addMultipart(String controlName, File file) {
		builder.addMultiPart(controlName, file);
		return this;
	}

	@Override
	public ResponseOptions build() {
		requestSpecification = builder.build();
		// Replacing the builder makes the next chain start empty; without it, a second build would
		// carry over this request's cookies, headers and body.
		builder = new RequestSpecBuilder();
		return new ResponseOptions(requestSpecification);
	}
}
