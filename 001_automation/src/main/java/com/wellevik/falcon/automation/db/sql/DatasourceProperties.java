/*
 * Holds the driver class name, URL and credentials in static fields, so getters and setters on any
 * instance read and write one shared set of values; DBServiceFactory assigns the fields directly.
 */
package com.wellevik.falcon.automation.db.sql;

public final class DatasourceProperties {

	public static String className;
	public static String db_url;
	public static String username;
	public static String password;

	public String getClassName() {
		return className;
	}

	public String getDb_url() {
		return db_url;
	}

	public String getPassword() {
		return password;
	}

	public String getUsername() {
		return username;
	}

	public void setClassName(String className) {
		DatasourceProperties.className = className;
	}

	public void setDb_url(String db_url) {
		DatasourceProperties.db_url = db_url;
	}

	public void setPassword(String password) {
		DatasourceProperties.password = password;
	}

	public void setUsername(String username) {
		DatasourceProperties.username = username;
	}
}
