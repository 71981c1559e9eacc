/*
 * Checks that DBServiceFactory returns the right service class for each DatabaseType and that the
 * returned DBConnector's queries and updates work. createTable runs before every test and rebuilds
 * falcon_items with rows (1, apple, 5), (2, banana, 7) and (3, cherry, 7), so each test sees the
 * same data whatever order the tests run in. badSettingsFail also loads the package afresh without
 * Oracle classes to see how the factory reports a missing driver.
 */
package com.wellevik.falcon.automation.db.sql;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertNull;
import static org.testng.Assert.assertTrue;
import static org.testng.Assert.expectThrows;

import com.wellevik.falcon.automation.db.sql.DriverResolver.DatabaseType;

import java.net.URL;
import java.net.URLClassLoader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Properties;

import org.testng.Reporter;
import org.testng.annotations.BeforeMethod;
import org.testng.annotations.Test;

/**
 * SQL work through DBServiceFactory against MariaDB on 127.0.0.1:3306 (database test, user root, empty
 * password). MariaDB also stands in for SQL Server and Oracle: the factory loads their real driver class,
 * while DriverManager hands the jdbc:mysql URL to the driver that accepts it.
 */
public class DBServiceFactoryTest {

	static final String URL = "jdbc:mysql://127.0.0.1:3306/test";
	static final String T = "falcon_items";

	@BeforeMethod
	public void createTable() throws SQLException {
		// Set-up uses DriverManager directly, so it does not depend on the factory being tested.
		try (Connection c = DriverManager.getConnection(URL, "root", ""); Statement s = c.createStatement()) {
			s.execute("DROP TABLE IF EXISTS " + T);
			s.execute("CREATE TABLE " + T + " (id INT PRIMARY KEY, name VARCHAR(40), qty INT)");
			s.execute("INSERT INTO " + T + " VALUES (1, 'apple', 5), (2, 'banana', 7), (3, 'cherry', 7)");
		}
	}

	/**
	 * The Properties overload of getDBConnection reads the URL and credentials from these three
	 * keys.
	 */
	static Properties props(String url, String password) {
		Properties p = new Properties();
		p.setProperty("DB_URL", url);
		p.setProperty("USERNAME", "root");
		p.setProperty("PASSWORD", password);
		return p;
	}

	@Test
	public void mysqlJobs() throws Exception {
		DBConnector db = new DBServiceFactory().getDBConnection(DatabaseType.MYSQL, props(URL, ""));
		assertTrue(db instanceof MYSQLDBService);
		assertEquals(db.getAllRecords(T).size(), 3);
		assertEquals(db.getRecord(T, "id", 2).get(0).get("name"), "banana");
		assertEquals(db.getRecord(T, "name", "cherry").get(0).get("id"), 3);
		// qty 7 matches banana and cherry, so the count is 2.
		assertEquals(db.getCountOf(T, "qty", 7), 2);
		assertEquals(db.getCountOf(T, "name", "apple"), 1);
		assertEquals(db.getListOfIntegerObjectsFromColumn(T, "qty"), Arrays.asList(5, 7, 7));
		assertEquals(db.getListofStringObjectsFromColumn(T, "name"), Arrays.asList("apple", "banana", "cherry"));
		assertEquals(db.getMaxOfIntegerTypeColumn(T, "id"), 3);
		assertEquals(db.getTotalRowCount(T), 3);
		// The test expects the value ban% to select banana's row, and the id comes back as the
		// text 2.
		assertEquals(db.getValueFromColumnByGivenValueWithColumnName(T, "id", "name", "ban%"), "2");
		assertEquals(db.getValueFromColumnByGivenValueWithColumnName(T, "name", "id", 3), "cherry");
		assertEquals(db.getIntValueFromColumnByGivenValueWithColumnName(T, "qty", "id", 1), 5);
		assertEquals(db.selectListOfRows("SELECT name FROM " + T + " WHERE qty = 7 ORDER BY id").get(1).get("name"),
				"cherry");
		assertEquals(db.selectSingleRow("SELECT qty FROM " + T + " WHERE id = 1").get("qty"), 5);
		assertEquals(db.updateRecord(T, "name", "apricot", "id", "1"), 1);
		assertEquals(db.deleteRecordBy(T, "id", 2), 1);
		assertEquals(db.getListofStringObjectsFromColumn(T, "name"), Arrays.asList("apricot", "cherry"));
		assertFalse(db.getConnection().isClosed());
		assertEquals(db.getConnection().getCatalog(), "test");
		// qty 5 now matches apricot and qty 7 matches cherry, one row each, which empties the
		// table; the max of id on an empty table then reads as 0.
		assertEquals(db.deleteRecordBy(T, "qty", 5) + db.deleteRecordBy(T, "qty", 7), 2);
		assertEquals(db.getMaxOfIntegerTypeColumn(T, "id"), 0);
	}

	@Test
	public void sqlServerJob() throws Exception {
		DBConnector db = new DBServiceFactory().getDBConnection(DatabaseType.SQLSERVER, URL, "root", "");
		assertTrue(db instanceof MSSQLServerDBService);
		assertEquals(db.getRecord(T, "name", "banana").get(0).get("qty"), 7);
	}

	@Test
	public void oracleJob() throws Exception {
		Properties p = props(URL, "");
		DBConnector db = new DBServiceFactory().getDBConnection(DatabaseType.ORACLE, p);
		assertTrue(db instanceof OracleDBService);
		assertEquals(db.getListofStringObjectsFromColumn(T, "name"), Arrays.asList("apple", "banana", "cherry"));
		assertEquals(db.getCountOf(T, "qty", 7), 2);
		// OracleDBService also opens a connection itself from the type and properties, reaching
		// the same test catalog.
		assertEquals(((OracleDBService) db).getConnection(DatabaseType.ORACLE, p).getCatalog(), "test");
	}

	@Test
	public void badSettingsFail() throws Exception {
		// A wrong password and a URL no driver accepts both surface as SQLException from
		// getDBConnection.
		expectThrows(SQLException.class,
				() -> new DBServiceFactory().getDBConnection(DatabaseType.MYSQL, props(URL, "wrong")));
		expectThrows(SQLException.class,
				() -> new DBServiceFactory().getDBConnection(DatabaseType.MYSQL, "jdbc:nosuch://127.0.0.1/x", "root", ""));

		// A classpath without the Oracle driver: the db.sql classes are loaded afresh by a loader that finds
		// no oracle.* class.
		URL classes = DBServiceFactory.class.getProtectionDomain().getCodeSource().getLocation();
		// Classes outside the db.sql package come from the parent loader, oracle.* names are never
		// found, and db.sql classes are defined by this loader from the code source location; the
		// lock and the findLoadedClass check stop a class being defined twice, which the JVM
		// rejects with LinkageError.
		try (URLClassLoader noOracle = new URLClassLoader(new URL[] { classes }, getClass().getClassLoader()) {
			@Override
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				if (name.startsWith("oracle.")) {
					throw new ClassNotFoundException(name);
				}
				if (!name.startsWith(DBServiceFactory.class.getPackage().getName() + ".")) {
					return super.loadClass(name, resolve);
				}
				synchronized (getClassLoadingLock(name)) {
					Class<?> c = findLoadedClass(name);
					return c != null ? c : findClass(name);
				}
			}
		}) {
			Class<?> factory = noOracle.loadClass(DBServiceFactory.class.getName());
			// The enum constant must come from the same loader as the fresh factory, or it would
			// not match the parameter type of getDBConnection; hence reflection throughout.
			@SuppressWarnings({ "unchecked", "rawtypes" })
			Object oracle = Enum.valueOf((Class) noOracle.loadClass(DatabaseType.class.getName()), "ORACLE");
			Object db = factory.getMethod("getDBConnection", oracle.getClass(), Properties.class)
					.invoke(factory.newInstance(), oracle, props(URL, ""));
			// Without the driver class the factory returns null and writes Driver Class does not
			// exist to the Reporter output instead of throwing.
			assertNull(db);
			assertTrue(Reporter.getOutput().contains("Driver Class does not exist"));
		}
	}
}
