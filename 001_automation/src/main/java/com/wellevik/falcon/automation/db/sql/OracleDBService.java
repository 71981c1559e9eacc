package com.wellevik.falcon.automation.db.sql;

import java.sql.Connection;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Holds no connection or data-access object; every method returns 0 or null without contacting a
 * database, and DBServiceFactory returns this class for ORACLE.
 */
public class OracleDBService implements DBConnector {

	@Override
	public int deleteRecordBy(String tableName, String columnName, int value) {
		return 0;
	}

	@Override
	public List<Map<String, Object>> getAllRecords(String tableName) {
		return null;
	}

	@Override
	public Connection getConnection() {
		return null;
	}

	/**
	 * Not part of DBConnector, so it is reachable only through an OracleDBService reference; it
	 * returns null like the others.
	 */
	public Connection getConnection(DriverResolver.DatabaseType dbType, Properties dbProperties) {
		return null;
	}

	@Override
	public int getCountOf(String tableName, String columnName, int value) {
		return 0;
	}

	@Override
	public int getCountOf(String tableName, String columnName, String value) {
		return 0;
	}

	@Override
	public List<Integer> getListOfIntegerObjectsFromColumn(String tableName, String columnName) {
		return null;
	}

	@Override
	public List<String> getListofStringObjectsFromColumn(String tableName, String columnName) {
		return null;
	}

	@Override
	public int getMaxOfIntegerTypeColumn(String tableName, String columnName) {
		return 0;
	}

	@Override
	public List<Map<String, Object>> getRecord(String tableName, String columnName, int value) {
		return null;
	}

	@Override
	public int getTotalRowCount(String table) {
		return 0;
	}

	@Override
	public String getValueFromColumnByGivenValueWithColumnName(String tableName, String whatColumnReqValue,
			String whereColumnName, String valueOfWhereColumnName) {
		return null;
	}

	@Override
	public String getValueFromColumnByGivenValueWithColumnName(String tableName, String whatColumnReqValue,
			String whereColumnName, int valueOfWhereColumnName) {
		return null;
	}

	@Override
	public int getIntValueFromColumnByGivenValueWithColumnName(String tableName, String whatColumnReqValue,
			String whereColumnName, int valueOfWhereColumnName) {
		return 0;
	}

	@Override
	public int updateRecord(String tableName, String setColumnName, String setColumnValue, String whereColumnName,
			String whereColumnValue) {
		return 0;
	}

	@Override
	public List<Map<String, Object>> selectListOfRows(String query) {
		return null;
	}

	@Override
	public Map<String, Object> selectSingleRow(String query) {
		return null;
	}

	@Override
	public List<Map<String, Object>> getRecord(String tableName, String columnName, String value) {
		return null;
	}

}
