package com.wellevik.falcon.automation.rest;

import java.io.File;
import java.util.Map;

/**
 * Every setter returns the concrete RequestBuilder rather than this interface, so calls can be
 * chained and any implementation must produce a RequestBuilder. Each call adds to a single
 * specification under construction. build() ends the chain and hands back a ResponseOptions bound
 * to what was collected. The HTTP method and URI are not set here; they are chosen afterwards on
 * the returned ResponseOptions.
 */
public interface IRequestBuilder {

	/**
	 * This method is used to attach cookies to the rest request.
	 *
	 * @param cookies
	 *            {Map<String, String>} This Map will contain key value pairs of
	 *            the cookies.
	 * @return {RequestBuilder}
	 */
	public RequestBuilder cookie(Map<String, String> cookies);

	/**
	 * This method is used to attach Query Parameters through Map of key-value
	 * pairs.
	 *
	 * @param params
	 *            {Map<String,String>}This Map will contain key value pairs of
	 *            Query parameters.
	 * @return {RequestBuilder}
	 */
	public RequestBuilder authParams(Map<String, String> params);

	/**
	 * This method is used to attach Header details through Map of key-value
	 * pairs.
	 *
	 * @param headers
	 *            {Map<String,String>}This will Map will contain key value pairs
	 *            of Headers.
	 * @return {RequestBuilder}
	 */

	public RequestBuilder headers(Map<String, String> headers);

	/**
	 * This method is used to attach the request body.
	 *
	 * @param body
	 *            body to pass in request.
	 * @return {RequestBuilder}
	 */
	public RequestBuilder body(Object body);

	/**
	 * This method is used to set the content type of the request.
	 *
	 * @param String
	 *            contentType to set.
	 * @return {RequestBuilder}
	 */
	public RequestBuilder contentType(String contentType);

	/**
	 * This method is used to set Accept header in request.
	 *
	 * @param String
	 *            type Accept media type for request specification.
	 * @return the current request specification builder
	 */
	public RequestBuilder accept(String type);

	/**
	 * This method is used to attach a simple query parameter to the request
	 * with a value.
	 *
	 * @param parameterName
	 *            The query parameter name.
	 * @param queryValue
	 *            {String} to set query parameter.
	 * @return {RequestBuilder}
	 */
	public RequestBuilder queryParam(String parameterName, String queryValue);

	/**
	 * This method is used to attach a simple path parameter to the request with
	 * a value.
	 *
	 * @param parameterName
	 *            The path parameter name.
	 * @param paramValue
	 *            {String} to set path parameter.
	 * @return {RequestBuilder}
	 */
	public RequestBuilder pathParam(String parameterName, String paramValue);

	/**
	 * This method is used to attach a multiple part to the request with a value.
	 *
	 * @param controlName
	 *            The control name of the multipart
	 * @param file
	 *            {File} file to add as multipart.
	 * @return {RequestBuilder}
	 */
	public RequestBuilder addMultipart(String controlName, File file);

	/**
	 * This method is used to build request specification.
	 *
	 * @return {ResponseOptions}
	 */
	public ResponseOptions build();
}
