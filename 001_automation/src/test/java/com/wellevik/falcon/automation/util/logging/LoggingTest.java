/*
 * Checks that LogManager maps level names onto the log4j root logger. It also checks that
 * ReportLogServiceImpl sends each message both to log4j, filtered by level, and to the TestNG
 * report, unfiltered. The root level is captured when the test instance is built and restored
 * after every method, so other tests keep their level.
 */
package com.wellevik.falcon.automation.util.logging;

import static org.testng.Assert.*;

import java.io.StringWriter;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.WriterAppender;
import org.json.JSONObject;
import org.testng.Reporter;
import org.testng.annotations.AfterMethod;
import org.testng.annotations.Test;

import com.wellevik.falcon.automation.util.reporter.ReportLogServiceImpl;

public class LoggingTest {
	private final Logger root = Logger.getRootLogger();
	/**
	 * Read at construction, before any test method has changed it.
	 */
	private final Level before = root.getLevel();

	@AfterMethod
	public void restoreLevel() {
		root.setLevel(before);
	}

	@Test
	public void logLevels() throws Exception {
		// "WARNING" is accepted and mapped to log4j WARN, and the call returns the same singleton
		// that getInstance gives.
		assertSame(LogManager.getInstanceAndsetLevel("WARNING"), LogManager.getInstance());
		assertEquals(root.getLevel(), Level.WARN);
		LogManager.getInstanceAndsetLevel("ERROR");
		assertEquals(root.getLevel(), Level.ERROR);
		LogManager.setLogLevel(LogLevel.DEBUG);
		assertEquals(root.getLevel(), Level.DEBUG);
		// Names are case-sensitive: lower-case "error" throws with this message, null also throws,
		// and neither failure changes the DEBUG level set before.
		Exception e = expectThrows(Exception.class, () -> LogManager.getInstanceAndsetLevel("error"));
		assertEquals(e.getMessage(), "Incorrect Log Level : error");
		assertThrows(Exception.class, () -> LogManager.getInstanceAndsetLevel(null));
		assertEquals(root.getLevel(), Level.DEBUG);
	}

	@Test
	public void reportLogReachesLoggerAndReport() throws Exception {
		StringWriter log = new StringWriter();
		// The layout prints level, short logger name and message, so each expected line reads like
		// "INFO LoggingTest step one".
		WriterAppender appender = new WriterAppender(new PatternLayout("%p %c{1} %m%n"), log);
		root.addAppender(appender);
		try {
			LogManager.setLogLevel(LogLevel.INFO);
			ReportLogServiceImpl report = new ReportLogServiceImpl(LoggingTest.class);
			report.debug("hidden step");
			report.info("step one");
			report.warning("careful");
			report.error("broken");
			// The object is logged in its indented form, which for a single key is one line with a
			// space after the colon.
			report.info(new JSONObject("{\"a\":1}"), 2);
			assertEquals(log.toString(), "INFO LoggingTest step one\nWARN LoggingTest careful\n"
					+ "ERROR LoggingTest broken\nINFO LoggingTest {\"a\": 1}\n");
		} finally {
			root.removeAppender(appender);
		}
		// The report holds all five messages, including the DEBUG one log4j dropped, and wraps the
		// JSON in pre tags.
		assertEquals(Reporter.getOutput(Reporter.getCurrentTestResult()).toString(),
				"[hidden step, step one, careful, broken, <pre>{\"a\": 1}</pre>]");
	}
}
