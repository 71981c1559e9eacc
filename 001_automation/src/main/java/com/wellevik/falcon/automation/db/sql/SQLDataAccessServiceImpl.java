/*
 * Runs SQL against a database through a NamedParameterJdbcTemplate that must be injected with
 * setNpJdbcTemplate before any other call, since every method dereferences that field. Each method
 * builds its statement text by concatenating the caller's table and column names. Most methods
 * bind the compared or assigned value as a named parameter. getRecord with an int and the raw
 * selectListOfRows and selectSingleRow instead go through getJdbcOperations() with plain SQL text.
 * Nothing is cached: each call issues one statement and returns Spring's result directly.
 */
package com.wellevik.falcon.automation.db.sql;

import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.RowCountCallbackHandler;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;

public class SQLDataAccessServiceImpl implements SQLDataAccessService {

	/**
	 * Set only by setNpJdbcTemplate; no constructor assigns it.
	 */
	NamedParameterJdbcTemplate npJdbcTemplate;

	@Override
	public int deleteRecordBy(String tableName, String columnName, int value) {
		MapSqlParameterSource paramSource = new MapSqlParameterSource();
		paramSource.addValue("VALUE", value);
		// update returns the number of rows deleted, for example 2 when two rows hold the value,
		// or 0 when none match.
		int count = this.npJdbcTemplate
				.update("DELETE FROM " + tableName + " WHERE " + columnName + "=:VALUE", paramSource);
		return count;
	}

	@Override
	public List<Map<String, Object>> getAllRecords(String tableName) {
		// Each row becomes a map from column name to value; an empty table yields an empty list.
		List<Map<String, Object>> list = this.npJdbcTemplate.getJdbcOperations()
				.queryForList("SELECT * FROM " + tableName);
		return list;
	}

	@Override
	public int getCountOf(String tableName, String columnName, int value) {
		MapSqlParameterSource paramSource = new MapSqlParameterSource();
		paramSource.addValue("COLUMN_VALUE", value);
		// COUNT(column) skips NULLs, but the WHERE equality already excludes them, so this equals
		// the number of matching rows; the Integer result is unboxed to int.
		int count = this.npJdbcTemplate.queryForObject(
				"SELECT COUNT(" + columnName + ") FROM " + tableName + " WHERE " + columnName + "= :COLUMN_VALUE",
				paramSource, Integer.class);
		return count;
	}

	@Override
	public int getCountOf(String tableName, String columnName, String value) {
		MapSqlParameterSource paramSource = new MapSqlParameterSource();
		paramSource.addValue("COLUMN_VALUE", value);
		// Same query as the int overload, with the value bound as a String.
		int count = this.npJdbcTemplate.queryForObject(
				"SELECT COUNT(" + columnName + ") FROM " + tableName + " WHERE " + columnName + "= :COLUMN_VALUE",
				paramSource, Integer.class);
		return count;
	}

	@Override
	public List<Integer> getListOfIntegerObjectsFromColumn(String tableName, String columnName) {
		SqlParameterSource paramSource = null;
		// One Integer per row, in the order the database returns them, since there is no ORDER BY.
		List<Integer> list = this.npJdbcTemplate.queryForList(" SELECT " + columnName + " FROM " + tableName,
				paramSource, Integer.class);
		return list;
	}

	@Override
	public List<String> getListofStringObjectsFromColumn(String tableName, String columnName) {
		SqlParameterSource paramSource = null;
		List<String> list = this.npJdbcTemplate.queryForList(" SELECT " + columnName + " FROM " + tableName, paramSource,
				String.class);
		return list;
	}

	@Override
	public int getMaxOfIntegerTypeColumn(String tableName, String columnName) {
		SqlParameterSource paramSource = null;
		// On an empty table, or a column holding only NULLs, MAX yields NULL, which is returned as 0.
		Integer maxValue = this.npJdbcTemplate
				.queryForObject(" SELECT MAX(" + columnName + ") FROM " + tableName, paramSource, Integer.class);
		return maxValue == null ? 0 : maxValue;
	}

	@Override
	public List<Map<String, Object>> getRecord(String tableName, String columnName, int value) {
		List<Map<String, Object>> objectList = this.npJdbcTemplate.getJdbcOperations()
				.queryForList("SELECT * FROM " + tableName + " WHERE " + columnName + " = " + value);
		return objectList;
	}

	@Override
	public List<Map<String, Object>> getRecord(String tableName, String columnName, String value) {
		MapSqlParameterSource paramSource = new MapSqlParameterSource();
		paramSource.addValue("VALUE", value);
		List<Map<String, Object>> objectList = this.npJdbcTemplate
				.queryForList("SELECT * FROM " + tableName + " WHERE " + columnName + " = :VALUE", paramSource);
		return objectList;
	}

	@Override
	public int getTotalRowCount(String tableName) {
		RowCountCallbackHandler rowCountCallbackHandler = new RowCountCallbackHandler();
		// The handler counts rows as the result set is iterated, so every row of the table is read
		// to produce the count.
		this.npJdbcTemplate.getJdbcOperations().query(" SELECT * FROM " + tableName, rowCountCallbackHandler);
		return rowCountCallbackHandler.getRowCount();
	}

	@Override
	public String getValueFromColumnByGivenValueWithColumnName(String tableName, String selectColumnName,
			String whereColumnName, String valueOfWhereColumnName) {
		MapSqlParameterSource paramSource = new MapSqlParameterSource();
		paramSource.addValue("VALUE_OF_COLUMN_NAME_PROVIDED", valueOfWhereColumnName);
		// LIKE lets the value carry % or _ wildcards. queryForObject expects exactly one row and
		// throws Spring's IncorrectResultSizeDataAccessException on zero or several.
		String value = this.npJdbcTemplate.queryForObject("SELECT " + selectColumnName + " FROM " + tableName
				+ " WHERE " + whereColumnName + " LIKE  :VALUE_OF_COLUMN_NAME_PROVIDED", paramSource, String.class);
		return value;
	}

	@Override
	public String getValueFromColumnByGivenValueWithColumnName(String tableName, String selectColumnName,
			String whereColumnName, int valueOfWhereColumnName) {
		MapSqlParameterSource paramSource = new MapSqlParameterSource();
		paramSource.addValue("VALUE_OF_COLUMN_NAME_PROVIDED", valueOfWhereColumnName);
		String value = this.npJdbcTemplate.queryForObject("SELECT " + selectColumnName + " FROM " + tableName
				+ " WHERE " + whereColumnName + " =  :VALUE_OF_COLUMN_NAME_PROVIDED", paramSource, String.class);
		return value;
	}

	@Override
	public int getIntValueFromColumnByGivenValueWithColumnName(String tableName, String selectColumnName,
			String whereColumnName, int valueOfWhereColumnName) {
		MapSqlParameterSource paramSource = new MapSqlParameterSource();
		paramSource.addValue("VALUE_OF_COLUMN_NAME_PROVIDED", valueOfWhereColumnName);
		// The Integer result is unboxed to int, so the selected value must be non-NULL. As above,
		// exactly one row must match.
		int value = this.npJdbcTemplate.queryForObject("SELECT " + selectColumnName + " FROM " + tableName
				+ " WHERE " + whereColumnName + " =  :VALUE_OF_COLUMN_NAME_PROVIDED", paramSource, Integer.class);
		return value;
	}

	@Override
	public List<Map<String, Object>> selectListOfRows(String selectQuery) {
		// The caller's SQL is executed exactly as given, with no parameters.
		return this.npJdbcTemplate.getJdbcOperations().queryForList(selectQuery);
	}

	@Override
	public Map<String, Object> selectSingleRow(String selectQuery) {
		// queryForMap requires exactly one row in the result.
		return this.npJdbcTemplate.getJdbcOperations().queryForMap(selectQuery);
	}

	public void setNpJdbcTemplate(NamedParameterJdbcTemplate npJdbcTemplate){
		this.npJdbcTemplate = npJdbcTemplate;
	}

	@Override
	public int updateRecord(String tableName, String setColumnName, String setColumnValue, String whereColumnName,
			String whereColumnValue) {
		MapSqlParameterSource paramSource = new MapSqlParameterSource();
		// Both the new value and the filter value are bound as Strings, whatever the column types.
		paramSource.addValue("SET_COLUMN_VALUE", setColumnValue);
		paramSource.addValue("WHERE_COLUMN_VALUE", whereColumnValue);

		// Returns the number of rows updated.
		int status = this.npJdbcTemplate.update("UPDATE " + tableName + " SET " + setColumnName
				+ " = :SET_COLUMN_VALUE WHERE " + whereColumnName + " = :WHERE_COLUMN_VALUE", paramSource);
		return status;
	}
}
