/*
 * Pairs HTTP status constants with their status-line text, for example NOT_FOUND with "404 Not
 * Found".
 */
package com.wellevik.falcon.automation.util.enums;

public enum ResponseMessages {
	OK("200 OK"),

	CREATED("201 Created"),

	NO_CONTENT("204 No Content"),
	
	BAD_REQUEST("400 Bad Request"),

	UNAUTHORIZED_REQUEST("401 Unauthorized"),
	
	NOT_FOUND("404 Not Found"),
	
	PRECONDITION_FAILED("412 Precondition Failed"),
	
	SERVER_ERROR("500 Internal Server Error"),
	
	SERVICE_UNAVAILABLE("503 Service Unavailable");
	
	/**
	 * Set once by the constructor, then read through value().
	 */
	private String value;

	private ResponseMessages (String msg) {
		this.value = msg;
	}

	public String value() {
		return this.value;
	}
}
