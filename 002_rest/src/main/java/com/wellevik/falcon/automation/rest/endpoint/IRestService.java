package com.wellevik.falcon.automation.rest.endpoint;

import com.wellevik.falcon.automation.rest.ResponseService;
import java.util.Map;

/**
 * IRestService interface performs post, put, get,
 * delete rest methods with raw data(Body) passing.
 */
public interface IRestService {
	
	/**
	 * Sends one request of the implementing HTTP method to uri and returns the wrapped response.
	 */
	public ResponseService getResponse(String uri, Map<String, Object> headers, Object requestBody);
}
