/*
 * Maps each supported database type to its JDBC driver class name and reports whether that class
 * can be loaded, which DBServiceFactory checks before building a connector.
 */
package com.wellevik.falcon.automation.db.sql;

import com.wellevik.falcon.automation.util.logging.LogManager;

import org.slf4j.Logger;
import org.testng.Reporter;

public class DriverResolver {

	public enum DatabaseType {
		MYSQL, ORACLE, SQLSERVER
	}

	static Logger logger = LogManager.getInstance().getLogger(DriverResolver.class);

	public static String getDriverClassName(DatabaseType dbType) {

		String driverClassName = null;

		// A null dbType throws NullPointerException here; none of the three constants leaves the
		// name null.
		switch (dbType) {
		case MYSQL:
			driverClassName = "com.mysql.cj.jdbc.Driver";
			break;

		case ORACLE:
			driverClassName = "oracle.jdbc.driver.OracleDriver";
			break;

		case SQLSERVER:
			driverClassName = "com.microsoft.sqlserver.jdbc.SQLServerDriver";
			break;
		}

		return driverClassName;
	}

	public static boolean isContainsDriver(DatabaseType dbType) {

		String driverClassName = getDriverClassName(dbType);

		if (driverClassName != null) {

			boolean valid = true;

			try {
				// Loading the class also initializes it; a ClassNotFoundException is logged to the
				// TestNG report and the debug log and turns the result to false.
				Class.forName(driverClassName);
			} catch (ClassNotFoundException classNotFoundException) {
				valid = false;
				Reporter.log("Invalid driver class name: " + classNotFoundException.getMessage());
				logger.debug("Invalid driver class name: {}", classNotFoundException.getMessage());
			}

			return valid;
		}

		return false;
	}
}
