package com.wellevik.falcon.automation.rest;

import io.restassured.builder.RequestSpecBuilder;
import io.restassured.specification.RequestSpecification;

import java.io.File;
import java.util.Map;

/**
 * <p>
 * The RequestBuilder class is used to modify and build the request
 * specification.
 * </p>
 */
public class RequestBuilder implements IRequestBuilder {
	/**
	 * Collects every value set through the chained calls until build() runs. Values from separate
	 * calls accumulate rather than replace one another.
	 */
	RequestSpecBuilder builder = new RequestSpecBuilder();
	/**
	 * Holds the specification from the most recent build(). It is not read again inside this
	 * class.
	 */
	RequestSpecification requestSpecification;

	/**
	 * This method is used to attach cookies to the rest request.
	 *
	 * @param cookies {Map<String, String>} This Map will contain key value pairs of
	 *                the cookies.
	 * @return {RequestBuilder}
	 */

	@Override
	public RequestBuilder cookie(Map<String, String> cookies) {
		builder.addCookies(cookies);
		return this;
	}

	/**
	 * This method is used to attach Query Parameters through Map of key-value
	 * pairs.
	 *
	 * @param authParams {Map<String,String>}This Map will contain key value pairs of
	 *                   Query parameters.
	 * @return {RequestBuilder}
	 */
	@Override
	public RequestBuilder authParams(Map<String, String> authParams) {
		// RestAssured's addParams adds generic parameters, not strictly query parameters. They go
		// out as query parameters on a GET and as form parameters on a POST.
		builder.addParams(authParams);
		return this;
	}

	/**
	 * This method is used to attach Header details through Map of key-value pairs.
	 *
	 * @param headers {Map<String,String>}This will Map will contain key value pairs
	 *                of Headers.
	 * @return {RequestBuilder}
	 */
	@Override
	public RequestBuilder headers(Map<String, String> headers) {
		builder.addHeaders(headers);
		return this;
	}

	/**
	 * This method is used to attach the request body.
	 *
	 * @param body body to pass in request.
	 * @return {RequestBuilder}
	 */
	@Override
	public RequestBuilder body(Object body) {
		builder.setBody(body);
		return this;
	}

	/**
	 * This method is used to set the content type of the request.
	 *
	 * @param String contentType to set.
	 * @return {RequestBuilder}
	 */

	@Override
	public RequestBuilder contentType(String contentType) {
		builder.setContentType(contentType);
		return this;
	}

	/**
	 * This method is used to set Accept header in request.
	 *
	 * @param String type Accept media type for request specification.
	 * @return the current request specification builder
	 */
	@Override
	public RequestBuilder accept(String type) {
		builder.setAccept(type);
		return this;
	}

	/**
	 * This method is used to attach a simple query parameter to the request with a
	 * value.
	 *
	 * @param parameterName The query parameter name.
	 * @param queryValue    {String} to set query parameter.
	 * @return {RequestBuilder}
	 */

	@Override
	public RequestBuilder queryParam(String parameterName, String queryValue) {
		builder.addQueryParam(parameterName, queryValue);
		return this;
	}

	/**
	 * This method is used to attach a simple path parameter to the request with a
	 * value.
	 *
	 * @param parameterName The path parameter name.
	 * @param paramValue    {String} to set path parameter.
	 * @return {RequestBuilder}
	 */
	@Override
	public RequestBuilder pathParam(String parameterName, String paramValue) {
		builder.addPathParam(parameterName, paramValue);
		return this;
	}

	/**
	 * This method is used to attach a multiple part to the request with a value.
	 *
	 * @param controlName The control name of multipart.
	 * @param file        File to add as multipart.
	 * @return {RequestBuilder}
	 */
	@Override
	public RequestBuilder addMultipart(String controlName, File file) {
		// A multipart part makes RestAssured send a multipart request. This can conflict with a
		// different content type set through contentType().
		builder.addMultiPart(controlName, file);
		return this;
	}

	/**
	 * This method is used to build request specification.
	 *
	 * @return {ResponseOptions}
	 */
	@Override
	public ResponseOptions build() {
		// The specification is built before the builder is replaced, so the returned
		// ResponseOptions keeps everything added so far.
		requestSpecification = builder.build();
		// A fresh builder lets the next chain start empty. Without it, headers, params and body
		// from this request would carry into the next one built by the same instance.
		builder = new RequestSpecBuilder();
		return new ResponseOptions(requestSpecification);
	}
}
