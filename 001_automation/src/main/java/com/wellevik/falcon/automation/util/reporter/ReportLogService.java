/*
 * Declares leveled logging calls, plus one that logs a JSON object indented by a given factor.
 */
package com.wellevik.falcon.automation.util.reporter;

import org.json.JSONObject;

public interface ReportLogService {
	public void debug(String message);
	public void info(String message);
	public void info(JSONObject json, int indentFactor);
	public void warning(String message);
	public void error(String message);
}
