package com.wellevik.falcon.automation.util.parser;

import java.util.ResourceBundle;

/**
 * This class reads a setting from the system properties, the environment or the config
 * properties file, in that order.
 */
public class PropertyParser {

	private PropertyParser() {
	}

	/**
	 * A non-blank system property wins, then a non-blank environment variable, then the config
	 * resource bundle; a key found nowhere throws MissingResourceException.
	 *
	 * @param key
	 * @return String
	 */
	public static String readEnvOrConfigProperty(String key) {
		String value = System.getProperty(key);
		if (value == null || value.trim().isEmpty()) {
			value = System.getenv(key);
		}
		if (value == null || value.trim().isEmpty()) {
			value = ResourceBundle.getBundle("config").getString(key);
		}
		return value;
	}
}
