/*
 * Hands out SLF4J loggers through one lazily created instance, and sets the log4j root logger's
 * level either from a checked string or from a LogLevel constant. The instance holds no state, so
 * getLogger only delegates to LoggerFactory.
 */
package com.wellevik.falcon.automation.util.logging;

import org.apache.log4j.Level;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LogManager {

	private static LogManager logManager;

	private LogManager() {
	}

	public static LogManager getInstance() {
		if (logManager == null) {
			logManager = new LogManager();
		}
		return logManager;
	}

	public Logger getLogger(Class<?> className) {
		return LoggerFactory.getLogger(className);
	}

	public static LogManager getInstanceAndsetLevel(String logLevel) throws Exception {
		String loggingLevel = getCorrectLevel(logLevel);
		org.apache.log4j.Logger.getRootLogger().setLevel(Level.toLevel(loggingLevel));
		return getInstance();
	}

	public static void setLogLevel(LogLevel logLevel) {
		org.apache.log4j.Logger.getRootLogger().setLevel(Level.toLevel(logLevel.toString()));
	}

	private static String getCorrectLevel(String logLevel) throws Exception {

		boolean correctLogLevel = false;
		String levelString = "INFO,WARN,DEBUG,ALL,FATAL,OFF,ERROR,WARNING";
		String[] levelArray = levelString.split(",");

		for (String level : levelArray) {
			if (level.equals(logLevel)) {
				correctLogLevel = true;
			}
		}

		if (correctLogLevel) {
			// WARNING is accepted as an alias for log4j's WARN; matching is case-sensitive, so
			// "info" is rejected with an exception.
			if (logLevel.equals("WARNING")) {
				logLevel = "WARN";
			}

			return logLevel;
		} else {
			throw new Exception("Incorrect Log Level : " + logLevel);
		}
	}
}
