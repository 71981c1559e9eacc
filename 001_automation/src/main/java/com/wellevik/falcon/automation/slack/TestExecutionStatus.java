package com.wellevik.falcon.automation.slack;

/**
 * This enum is used for declaring test execution status.
 */

public enum TestExecutionStatus {
	/**
	 * generateReport picks SKIP over FAIL, and FAIL over PASS.
	 */
	PASS, FAIL, SKIP
}
