package com.wellevik.falcon.automation.jiracloud.tm;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a test method with its JIRA test case key and module name.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface TestCase {
	String key();

	/**
	 * This value is appended to the joined test parameters to look up the test cycle key in
	 * TestCycleMap.
	 */
	String ModuleName();
}
