package com.wellevik.falcon.automation.util.reporter;

import org.json.JSONObject;

public interface ReportLogService {
	public void debug(String message);
	public void info(String message);
	/**
	 * value is the indent width used to pretty-print the JSON.
	 */
	public void info(JSONObject json, int value );
	public void warning(String message);
	public void error(String message);
}
