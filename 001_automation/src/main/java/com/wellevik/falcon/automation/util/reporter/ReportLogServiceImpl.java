/*
 * Sends each message both to an SLF4J logger obtained per class from LogManager and to the TestNG
 * report through Reporter.log.
 */
package com.wellevik.falcon.automation.util.reporter;

import com.wellevik.falcon.automation.util.logging.LogManager;

import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.testng.Reporter;

public class ReportLogServiceImpl implements ReportLogService {
	Logger logger = null;

	public ReportLogServiceImpl(Class<?> className) {
		logger = LogManager.getInstance().getLogger(className);
	}

	@Override
	public void debug(String message) {
		logger.debug(message);
		Reporter.log(message);
	}

	@Override
	public void info(String message) {
		logger.info(message);
		Reporter.log(message);
	}

	@Override
	public void info(JSONObject json, int indentFactor) {
		// The report copy is wrapped in pre tags so the indentation survives in the HTML report;
		// if formatting throws, both outputs fall back to the compact string.
		try {
			logger.info(json.toString(indentFactor));
			Reporter.log("<pre>" + json.toString(indentFactor) + "</pre>");
		} catch (JSONException e) {
			logger.info(json.toString());
			Reporter.log(json.toString());
		}
	}

	@Override
	public void warning(String message) {
		logger.warn(message);
		Reporter.log(message);
	}

	@Override
	public void error(String message) {
		logger.error(message);
		Reporter.log(message);
	}
}
