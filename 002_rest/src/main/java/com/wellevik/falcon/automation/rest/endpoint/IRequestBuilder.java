/*
 * Declares a fluent request builder: each setter returns the concrete RequestBuilder for chaining,
 * and build ends the chain with a ResponseOptions that sends the assembled request with one HTTP
 * verb.
 */
package com.wellevik.falcon.automation.rest.endpoint;

import java.io.File;
import java.util.Map;

public interface IRequestBuilder {

	public RequestBuilder cookie(Map<String, String> cookies);

	public RequestBuilder authParams(Map<String, String> params);

	public RequestBuilder headers(Map<String, String> headers);

	public RequestBuilder body(Object requestBody);

	public RequestBuilder contentType(String contentType);

	public RequestBuilder queryParam(String key, String value);

	public RequestBuilder pathParam(String key, String value);

	public RequestBuilder addMultipart(String controlName, File file);

	public ResponseOptions build();
}
