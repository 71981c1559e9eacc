/*
 * Declares the table-level reads, counts, updates and deletes plus raw-query selects, with tables
 * and columns named by plain strings and where values typed as int or String.
 */
package com.wellevik.falcon.automation.db.sql;

import java.util.List;
import java.util.Map;

/**
 * Query operations behind the MySQL, SQL Server and Oracle connectors, which forward to an
 * SQLDataAccessServiceImpl bean; mirrors DBConnector without getConnection.
 */
public interface SQLDataAccessService {

	int deleteRecordBy(String tableName, String columnName, int value);

	List<Map<String, Object>> getAllRecords(String tableName);

	/**
	 * The type of the value argument alone decides which overload a caller reaches.
	 */
	int getCountOf(String tableName, String columnName, int value);

	int getCountOf(String tableName, String columnName, String value);

	List<Integer> getListOfIntegerObjectsFromColumn(String tableName, String columnName);

	List<String> getListofStringObjectsFromColumn(String tableName, String columnName);

	int getMaxOfIntegerTypeColumn(String tableName, String columnName);

	List<Map<String, Object>> getRecord(String tableName, String columnName, int value);

	public List<Map<String, Object>> getRecord(String tableName, String columnName, String value);

	int getTotalRowCount(String table);

	String getValueFromColumnByGivenValueWithColumnName(String tableName, String whatColumnReqValue,
			String whereColumnName, String valueOfWhereColumnName);

	public String getValueFromColumnByGivenValueWithColumnName(String tableName, String whatColumnReqValue,
			String whereColumnName, int valueOfWhereColumnName);

	/**
	 * Same lookup shape as the two above, but the result type is int.
	 */
	public int getIntValueFromColumnByGivenValueWithColumnName(String tableName, String whatColumnReqValue,
			String whereColumnName, int valueOfWhereColumnName);

	/**
	 * Takes a complete query string, unlike the methods built from table and column names.
	 */
	public List<Map<String, Object>> selectListOfRows(String query);

	public Map<String, Object> selectSingleRow(String query);

	/**
	 * All five arguments are Strings, including the value being set.
	 */
	int updateRecord(String tableName, String setColumnName, String setColumnValue, String whereColumnName,
			String whereColumnValue);

}
