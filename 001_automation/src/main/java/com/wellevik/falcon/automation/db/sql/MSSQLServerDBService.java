/*
 * Connects to SQL Server by building a Spring context from persistence-beans.xml, opening a JDBC
 * connection from its dataSource bean and taking its sqlDAO bean for queries. The query methods
 * forward their arguments to sqlDAO and return its result unchanged, so this class adds no SQL of
 * its own. The connection lives as long as the object and is handed out by getConnection; none of
 * the forwarded calls receives it.
 */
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

public class MSSQLServerDBService implements DBConnector {

	/**
	 * Opened once in the constructor and returned as is by getConnection.
	 */
	Connection connection;
	ApplicationContext context;
	DriverManagerDataSource dataSource;
	SQLDataAccessServiceImpl sqlDAO;
	Logger logger = LogManager.getInstance().getLogger(MSSQLServerDBService.class);

	public MSSQLServerDBService() throws Exception {

		// Each instance builds its own context, so every factory call gets fresh beans and a new
		// connection; DBServiceFactory has already written DatasourceProperties by this point.
		context = new ClassPathXmlApplicationContext("persistence-beans.xml");

		// The cast demands a DriverManagerDataSource bean; any other type throws
		// ClassCastException out of the constructor.
		dataSource = (DriverManagerDataSource) context.getBean("dataSource");

		logger.info("Datasource: " + dataSource);

		if (dataSource != null) {

			try {
				// Bad URL or credentials fail here with SQLException, which is logged and
				// rethrown, so the factory hands back no connector at all.
				connection = dataSource.getConnection();

				// Fetched only after the connection opens; every query method below goes through
				// it.
				sqlDAO = (SQLDataAccessServiceImpl) context.getBean("sqlDAO");
				logger.info("Connection established: SQLDAO: " + sqlDAO);

			} catch (SQLException sqlException) {
				// SQLException has to be caught before its supertype Exception; both branches log
				// the message to the TestNG report and the debug log, then rethrow the original.
				Reporter.log("Connection not established: " + sqlException.getMessage());
				logger.debug("Connection not established: {}", sqlException.getMessage());
				throw sqlException;

			} catch (Exception exception) {
				Reporter.log("Unexpected exception occur: " + exception.getMessage());
				logger.debug("Unexpected exception occur: {}", exception.getMessage());
				throw exception;
			}

		} else {
			throw new Exception("MSSQLSERVER DBConnector can not be instantiated. Please check the Database properties");
		}

	}

	@Override
	public int deleteRecordBy(String tableName, String columnName, int value) {
		return sqlDAO.deleteRecordBy(tableName, columnName, value);
	}

	@Override
	public List<Map<String, Object>> getAllRecords(String tableName) {
		return sqlDAO.getAllRecords(tableName);
	}

	@Override
	public Connection getConnection() {
		// Every caller shares this one connection, so closing it affects later users of the same
		// instance.
		return connection;
	}

	@Override
	public int getCountOf(String tableName, String columnName, int value) {
		return sqlDAO.getCountOf(tableName, columnName, value);
	}

	@Override
	public int getCountOf(String tableName, String columnName, String value) {
		return sqlDAO.getCountOf(tableName, columnName, value);
	}

	@Override
	public List<Integer> getListOfIntegerObjectsFromColumn(String tableName, String columnName) {
		return sqlDAO.getListOfIntegerObjectsFromColumn(tableName, columnName);
	}

	@Override
	public List<String> getListofStringObjectsFromColumn(String tableName, String columnName) {
		return sqlDAO.getListofStringObjectsFromColumn(tableName, columnName);
	}

	@Override
	public int getMaxOfIntegerTypeColumn(String tableName, String columnName) {
		return sqlDAO.getMaxOfIntegerTypeColumn(tableName, columnName);
	}

	@Override
	public List<Map<String, Object>> getRecord(String tableName, String columnName, int value) {
		return sqlDAO.getRecord(tableName, columnName, value);
	}

	@Override
	public List<Map<String, Object>> getRecord(String tableName, String columnName, String value) {
		return sqlDAO.getRecord(tableName, columnName, value);
	}

	@Override
	public int getTotalRowCount(String table) {
		return sqlDAO.getTotalRowCount(table);
	}

	@Override
	public String getValueFromColumnByGivenValueWithColumnName(String tableName, String whatColumnReqValue,
			String whereColumnName, String valueOfWhereColumnName) {
		return sqlDAO.getValueFromColumnByGivenValueWithColumnName(tableName, whatColumnReqValue,
				whereColumnName, valueOfWhereColumnName);
	}

	@Override
	public String getValueFromColumnByGivenValueWithColumnName(String tableName, String whatColumnReqValue,
			String whereColumnName, int valueOfWhereColumnName) {
		return sqlDAO.getValueFromColumnByGivenValueWithColumnName(tableName, whatColumnReqValue,
				whereColumnName, valueOfWhereColumnName);
	}

	@Override
	public int getIntValueFromColumnByGivenValueWithColumnName(String tableName, String whatColumnReqValue,
			String whereColumnName, int valueOfWhereColumnName) {
		return sqlDAO.getIntValueFromColumnByGivenValueWithColumnName(tableName, whatColumnReqValue,
				whereColumnName, valueOfWhereColumnName);
	}

	@Override
	public List<Map<String, Object>> selectListOfRows(String query) {
		// The query text reaches the DAO untouched, so its SQL must suit SQL Server.
		return sqlDAO.selectListOfRows(query);
	}

	@Override
	public Map<String, Object> selectSingleRow(String query) {
		return sqlDAO.selectSingleRow(query);
	}

	@Override
	public int updateRecord(String tableName, String setColumnName, String setColumnValue, String whereColumnName,
			String whereColumnValue) {
		return sqlDAO.updateRecord(tableName, setColumnName, setColumnValue, whereColumnName, whereColumnValue);
	}
}
