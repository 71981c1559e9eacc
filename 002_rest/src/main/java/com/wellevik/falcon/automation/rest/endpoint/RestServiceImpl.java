package com.wellevik.falcon.automation.rest.endpoint;

/**
 * RestServiceImpl class returns null or calls
 * the respective method class.
 */
public class RestServiceImpl {

	/**
	 * getService is implemented to calls the respective
	 * rest method.
	 * 
	 * @param methodType - HTTP method name of the Rest API
	 * @return rest method class or null depend upon method type
	 */
	public IRestService getService(String methodType) {

		// The match is exact and case sensitive, so "get" or any unknown value returns null. A
		// null methodType throws NullPointerException.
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
