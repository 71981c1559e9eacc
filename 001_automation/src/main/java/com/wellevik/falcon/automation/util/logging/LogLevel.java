package com.wellevik.falcon.automation.util.logging;

/**
 * Lists seven log level names that setLogLevel hands to log4j by name.
 */
public enum LogLevel {
	OFF, INFO, WARN, DEBUG, ERROR, FATAL, ALL
}
