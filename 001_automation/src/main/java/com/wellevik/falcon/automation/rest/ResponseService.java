package com.wellevik.falcon.automation.rest;

import io.restassured.path.json.JsonPath;
import io.restassured.response.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * The ResponseService class is used to set and get all details from Response.
 * </p>
 */
public class ResponseService {

	/**
	 * Both responseBody and body are filled from the same response text by ResponseGenerator, so
	 * they normally hold equal strings.
	 */
	private String responseBody;
	/**
	 * Keys are stored exactly as given. HashMap lookups are case-sensitive, so "Content-Type" and
	 * "content-type" are different entries.
	 */
	private Map<String, Object> headers = new HashMap<String, Object>();
	private String statusLine;
	private int statusCode;
	private String body;
	/**
	 * Replaced wholesale by setCookies, so this initial empty map only survives if setCookies is
	 * never called.
	 */
	private Map<String, String> cookies = new HashMap<String, String>();
	/**
	 * Parsing is left to the JsonPath object itself. A non-JSON body only fails when a path is
	 * evaluated.
	 */
	private JsonPath jsonPath;
	private Response response;

	/**
	 * This method is used to return JsonPath.
	 *
	 * @return {JsonPath}
	 */
	public JsonPath getJsonPath() {
		return jsonPath;
	}

	/**
	 * This method is used to set JsonPath.
	 *
	 * @param jsonPath
	 */
	public void setJsonPath(JsonPath jsonPath) {
		this.jsonPath = jsonPath;
	}

	/**
	 * This method is used to return body.
	 *
	 * @return {String} body
	 */
	public String getBody() {
		return body;
	}

	/**
	 * This method is used to set body
	 *
	 * @param String body.
	 */
	public void setBody(String body) {
		this.body = body;
	}

	/**
	 * This method is used to return response statusCode
	 *
	 * @return {int} statusCode
	 */
	public int getStatusCode() {
		return statusCode;
	}

	/**
	 * This method is used to set response statusCode.
	 *
	 * @param int statusCode
	 */
	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	/**
	 * This method is used to return response statusLine
	 *
	 * @return {String} statusLine
	 */
	public String getStatusLine() {
		return statusLine;
	}

	/**
	 * This method is used to set response statusLine.
	 *
	 * @param String statusLine.
	 */
	public void setStatusLine(String statusLine) {
		this.statusLine = statusLine;
	}

	/**
	 * This method is used to return response with body.
	 *
	 * @return {String} responseBody
	 */
	public String getResponseBody() {
		return responseBody;
	}

	/**
	 * This method is used to set response.
	 *
	 * @param response.
	 */
	public void setResponse(Response response) {
		this.response = response;
	}

	/**
	 * This method is used to return response.
	 * 
	 * @return {Response}
	 */
	public Response getResponse() {
		return response;
	}

	/**
	 * This method is used to set responseBody.
	 *
	 * @param String responseBody
	 */
	public void setResponseBody(String responseBody) {
		this.responseBody = responseBody;
	}

	/**
	 * This method is used to return response headers.
	 *
	 * @return {Map<String,Object>} headers
	 */
	public Map<String, Object> getHeaders() {
		return headers;
	}

	/**
	 * This method is used to return response header based on the header name.
	 *
	 * @return {String} header value
	 */
	public String getHeader(String headerName) throws Exception {
		// An absent header throws a checked Exception instead of returning null. Call
		// hasHeaderWithName first to test without catching.
		if (headers.containsKey(headerName)) {
			// The stored value is converted with toString(). A header stored with a null value
			// would throw NullPointerException here.
			return headers.get(headerName).toString();
		} else {
			throw new Exception("No header found with name \"" + headerName + "\"");
		}
	}

	/**
	 * This method is used to set header details.
	 *
	 * @param Map<String, Object> headers
	 */
	public void setHeaders(Map<String, Object> headers) {
		// Replaces the map reference itself. Later single-header puts then write into the caller's
		// map.
		this.headers = headers;
	}

	/**
	 * This method is used to set header details.
	 *
	 * @param String headerName
	 * @param Object value
	 */
	public void setHeaders(String headerName, Object value) {
		// A later value for the same name overwrites the earlier one, so only one value per header
		// name is kept.
		this.headers.put(headerName, value);
	}

	/**
	 * This method is used to check response Header, the given header is present or
	 * not
	 * 
	 * @return {boolean} whether the header is present
	 */
	public boolean hasHeaderWithName(String headerName) {
		return this.headers.containsKey(headerName);
	}

	/**
	 * This method is used to return cookies.
	 *
	 * @return {Map} cookies
	 */
	public Map<String, String> getCookies() {
		return cookies;
	}

	/**
	 * This method is used to set cookie details.
	 *
	 * @param Map<String, String> cookies
	 */
	public void setCookies(Map<String, String> cookies) {
		this.cookies = cookies;
	}
}
