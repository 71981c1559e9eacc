/*
 * Lets callers pass the address as a String or a java.net.URI; the verb classes here send requests
 * from the URI overload.
 */
package com.wellevik.falcon.automation.rest.io.endpoint;

import com.wellevik.falcon.automation.rest.ResponseService;
import java.net.URI;
import java.util.Map;

public interface IRestService {

	public ResponseService getResponse(String uri, Map<String, Object> header,
			Object body);

	public ResponseService getResponse(URI uri, Map<String, Object> header,
			Object body);

}
