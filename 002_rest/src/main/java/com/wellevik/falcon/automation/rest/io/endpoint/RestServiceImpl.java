/*
 * Maps an HTTP method name to a verb class. Matching is exact and case-sensitive, so "get" or an
 * unknown name returns null, and a null name throws NullPointerException.
 */
package com.wellevik.falcon.automation.rest.io.endpoint;

public class RestServiceImpl {

	public IRestService getService(String methodType) {

		if (methodType.equals("GET")) {
			return new GetHttpVerb();
		} else if (methodType.equals("PUT")) {
			return new PutHttpVerb();
		} else if (methodType.equals("POST")) {
			return new PostHttpVerb();
		} else if (methodType.equals("DELETE")) {
			return new DeleteHttpVerb();
		} else
			return null;
	}
}
