package com.wellevik.falcon.automation.db.sql;

import com.wellevik.falcon.automation.util.logging.LogManager;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.testng.Reporter;

/**
 * Builds its own Spring context from persistence-beans.xml and hands every query to the sqlDAO
 * bean from that context.
 */
public class MYSQLDBService implements DBConnector {

	Connection connection;
	ApplicationContext context;
	DriverManagerDataSource dataSource;
	SQLDataAccessServiceImpl sqlDAO;
	Logger logger = LogManager.getInstance().getLogger(MYSQLDBService.class);

	public MYSQLDBService() throws Exception {

		// A new context is created for every instance, so connectors do not share beans.
		context = new ClassPathXmlApplicationContext("persistence-beans.xml");

		// The cast fails with ClassCastException if the bean is of another type.
		dataSource = (DriverManagerDataSource) context.getBean("dataSource");

		logger.info("Datasource: " + dataSource);

		if (dataSource != null) {

			try {
				// Opened here so a bad URL or credentials fail at construction; sqlDAO is looked
				// up only once this succeeds.
				connection = dataSource.getConnection();

				sqlDAO = (SQLDataAccessServiceImpl) context.getBean("sqlDAO");
				logger.info("Connection established: SQLDAO: " + sqlDAO);

			} catch (SQLException sqlException) {
				// Both handlers log to the TestNG report and the debug log, then rethrow, so the
				// caller still receives the original exception.
				Reporter.log("Connection not established: " + sqlException.getMessage());
				logger.debug("Connection not established: {}", sqlException.getMessage());
				throw sqlException;

			} catch (Exception exception) {
				Reporter.log("Unexpected exception occur: " + exception.getMessage());
				logger.debug("Unexpected exception occur: {}", exception.getMessage());
				throw exception;
			}

		} else {
			throw new Exception("MySqlServer DBConnector can not be instantiated. Please check the Database properties");
		}

	}

	@Override
	public int deleteRecordBy(String tableName, String columnName, int value) {
		// This and the methods below pass their arguments to sqlDAO and return its result
		// unchanged.
		int status = sqlDAO.deleteRecordBy(tableName, columnName, value);
		return status;
	}

	@Override
	public List<Map<String, Object>> getAllRecords(String tableName) {
		List<Map<String, Object>> objectList = sqlDAO.getAllRecords(tableName);
		return objectList;
	}

	@Override
	public Connection getConnection() {
		// Returns the one connection opened by the constructor.
		return connection;
	}

	@Override
	public int getCountOf(String tableName, String columnName, int value) {
		int count = sqlDAO.getCountOf(tableName, columnName, value);
		return count;
	}

	@Override
	public int getCountOf(String tableName, String columnName, String value) {
		int count = sqlDAO.getCountOf(tableName, columnName, value);
		return count;
	}

	@Override
	public List<Integer> getListOfIntegerObjectsFromColumn(String tableName, String columnName) {
		List<Integer> list = sqlDAO.getListOfIntegerObjectsFromColumn(tableName, columnName);
		return list;
	}

	@Override
	public List<String> getListofStringObjectsFromColumn(String tableName, String columnName) {
		List<String> list = sqlDAO.getListofStringObjectsFromColumn(tableName, columnName);
		return list;
	}

	@Override
	public int getMaxOfIntegerTypeColumn(String tableName, String columnName) {
		int maxValue = sqlDAO.getMaxOfIntegerTypeColumn(tableName, columnName);
		return maxValue;
	}

	@Override
	public List<Map<String, Object>> getRecord(String tableName, String columnName, int value) {
		List<Map<String, Object>> list = sqlDAO.getRecord(tableName, columnName, value);
		return list;
	}

	@Override
	public List<Map<String, Object>> getRecord(String tableName, String columnName, String value) {
		List<Map<String, Object>> list = sqlDAO.getRecord(tableName, columnName, value);
		return list;
	}

	@Override
	public int getTotalRowCount(String table) {
		int rowCount = sqlDAO.getTotalRowCount(table);
		return rowCount;
	}

	@Override
	public String getValueFromColumnByGivenValueWithColumnName(String tableName, String whatColumnReqValue,
			String whereColumnName, String valueOfWhereColumnName) {
		String value = sqlDAO.getValueFromColumnByGivenValueWithColumnName(tableName, whatColumnReqValue,
				whereColumnName, valueOfWhereColumnName);
		return value;
	}

	@Override
	public String getValueFromColumnByGivenValueWithColumnName(String tableName, String whatColumnReqValue,
			String whereColumnName, int valueOfWhereColumnName) {
		String value = sqlDAO.getValueFromColumnByGivenValueWithColumnName(tableName, whatColumnReqValue,
				whereColumnName, valueOfWhereColumnName);
		return value;
	}

	@Override
	public int getIntValueFromColumnByGivenValueWithColumnName(String tableName, String whatColumnReqValue,
			String whereColumnName, int valueOfWhereColumnName) {
		int value = sqlDAO.getIntValueFromColumnByGivenValueWithColumnName(tableName, whatColumnReqValue,
				whereColumnName, valueOfWhereColumnName);
		return value;
	}

	@Override
	public List<Map<String, Object>> selectListOfRows(String query) {
		// The query text goes to sqlDAO exactly as given.
		List<Map<String, Object>> listOfRows = sqlDAO.selectListOfRows(query);
		return listOfRows;
	}

	@Override
	public Map<String, Object> selectSingleRow(String query) {
		Map<String, Object> singleRow = sqlDAO.selectSingleRow(query);
		return singleRow;
	}

	@Override
	public int updateRecord(String tableName, String setColumnName, String setColumnValue, String whereColumnName,
			String whereColumnValue) {
		int status = sqlDAO.updateRecord(tableName, setColumnName, setColumnValue, whereColumnName, whereColumnValue);
		return status;
	}
}
