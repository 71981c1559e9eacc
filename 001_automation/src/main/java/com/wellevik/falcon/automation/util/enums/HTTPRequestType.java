/*
 * Names five HTTP request methods as plain constants with no data.
 */
package com.wellevik.falcon.automation.util.enums;

public enum HTTPRequestType {

	PUT,
	POST,
	GET,
	PATCH,
	DELETE
}
