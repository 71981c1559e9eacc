/*
 * Builds a SQL connector for a database type: it checks that the JDBC driver class loads, writes
 * the driver name, URL and credentials into the static DatasourceProperties fields, then
 * constructs the matching connector. Since those fields are static, each call replaces the
 * settings for every connector built afterwards.
 */
package com.wellevik.falcon.automation.db.sql;

import com.wellevik.falcon.automation.util.reporter.ReportLogService;
import com.wellevik.falcon.automation.util.reporter.ReportLogServiceImpl;

import java.util.Properties;

public class DBServiceFactory {

	private DriverResolver.DatabaseType dbType;
	private Properties dbProperties;
	private ReportLogService reporter = new ReportLogServiceImpl(DBServiceFactory.class);

	/**
	 * Reads the keys DB_URL, USERNAME and PASSWORD, storing null for any that is missing; returns
	 * null when the driver class cannot be loaded.
	 */
	public DBConnector getDBConnection(DriverResolver.DatabaseType db, Properties dbProps) throws Exception {

		this.dbType = db;
		this.dbProperties = dbProps;

		if (DriverResolver.isContainsDriver(dbType)) {

			DatasourceProperties.className = DriverResolver.getDriverClassName(dbType);

			DatasourceProperties.db_url = dbProperties.getProperty("DB_URL");
			DatasourceProperties.username = dbProperties.getProperty("USERNAME");
			DatasourceProperties.password = dbProperties.getProperty("PASSWORD");

			// All three enum constants are covered, so once the driver check passes the method
			// returns a connector or lets the constructor's exception propagate.
			switch (dbType) {
			case MYSQL:
				return new MYSQLDBService();

			case ORACLE:
				return new OracleDBService();

			case SQLSERVER:
				reporter.info("SQL SERVER Selected");
				return new MSSQLServerDBService();
			}

		} else {
			reporter.info("Driver Class does not exist");
		}
		return null;
	}

	/**
	 * Same flow with the values given directly; dbProperties keeps whatever an earlier call set.
	 */
	public DBConnector getDBConnection(DriverResolver.DatabaseType db, String url, String username, String password)
			throws Exception {

		this.dbType = db;

		if (DriverResolver.isContainsDriver(dbType)) {

			DatasourceProperties.className = DriverResolver.getDriverClassName(dbType);
			DatasourceProperties.db_url = url;
			DatasourceProperties.username = username;
			DatasourceProperties.password = password;

			switch (dbType) {
			case MYSQL:
				return new MYSQLDBService();

			case ORACLE:
				return new OracleDBService();

			case SQLSERVER:
				reporter.info("SQL SERVER Selected");
				return new MSSQLServerDBService();
			}

		} else {
			reporter.info("Driver Class does not exist");
		}
		return null;
	}

}
