package com.wellevik.falcon.automation.rest.endpoint;

import java.io.File;
import java.util.Map;

/**
 * This is a fluent builder: every setter returns the builder for chaining. build() turns the
 * collected settings into a ResponseOptions.
 */
public interface IRequestBuilder {

	public RequestBuilder cookie(Map<String, String> cookies);

	public RequestBuilder authParams(Map<String, String> params);

	public RequestBuilder headers(Map<String, String> headers);

	public RequestBuilder body(Object requestBody);

	public RequestBuilder contentType(String contentType);

	/**
	 * The first argument is the parameter name and the second is its value.
	 */
	public RequestBuilder queryParam(String verbRequestMetaData, String queryString);

	public RequestBuilder pathParam(String verbRequestMetaData, String queryString);

	public RequestBuilder addMultipart(String controlName, File file);

	public ResponseOptions build();
}
