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
	 * This method is used to generate response with response body, status code ,
	 * status line headers.
	 *
	 * @param Response response
	 * @return {ResponseService} response
	 */
	public static ResponseService gernerateResponse(Response response) {
		// A new object per call, so a result kept from an earlier request stays as it was.
		ResponseService responseService = new ResponseService();
		responseService.setResponseBody(response.asString());
		responseService.setStatusCode(response.getStatusCode());
		responseService.setStatusLine(response.getStatusLine());
		responseService.setBody(response.getBody().asString());
		responseService.setCookies(response.getCookies());
		responseService.setJsonPath(response.jsonPath());
		responseService.setResponse(response);
		// The headers are those of this response only. A repeated name keeps only its last value.
		Iterator<Header> responseHeaders = response.getHeaders().iterator();
		while (responseHeaders.hasNext()) {
			Header header = responseHeaders.next();
			responseService.setHeaders(header.getName(), header.getValue());
		}
		return responseService;
	}
}
