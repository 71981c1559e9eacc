package com.wellevik.falcon.automation.rest;

import io.restassured.http.Header;
import io.restassured.response.Response;

import java.util.Iterator;

/**
 * <p>
 * The ResponseGenerator class is used to generate response for all Http
 * requests.
 * </p>
 */
public class ResponseGenerator {

	/**
	 * One static instance is shared by every call. Each call overwrites its fields and returns the
	 * same object, so a ResponseService kept from an earlier request changes when the next
	 * response arrives.
	 */
	static ResponseService responseService = new ResponseService();

	/**
	 * This method is used to generate response with response body, status code ,
	 * status line headers.
	 *
	 * @param Response response
	 * @return {ResponseService} response
	 */
	public static ResponseService gernerateResponse(Response response) {
		responseService.setResponseBody(response.asString());
		responseService.setStatusCode(response.getStatusCode());
		responseService.setStatusLine(response.getStatusLine());
		responseService.setBody(response.getBody().asString());
		responseService.setCookies(response.getCookies());
		responseService.setJsonPath(response.jsonPath());
		responseService.setResponse(response);
		// Headers are only ever added to the shared map, never cleared. Headers from earlier
		// responses stay unless a later one repeats the name. A repeated name keeps only its last
		// value.
		Iterator<Header> responseHeaders = response.getHeaders().iterator();
		while (responseHeaders.hasNext()) {
			Header header = responseHeaders.next();
			responseService.setHeaders(header.getName(), header.getValue());
		}
		return responseService;
	}
}
