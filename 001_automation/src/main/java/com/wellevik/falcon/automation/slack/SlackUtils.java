package com.wellevik.falcon.automation.slack;

import com.wellevik.falcon.automation.util.parser.PropertyParser;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.MissingResourceException;

/**
 * This class is used for slack utility.
 */

public class SlackUtils {
	
	/**
	 * Check if property key exist in config properties or not.
	 * Returns true if property found in config properties.
	 * Returns false if property missing in config properties.
	 */
	public static boolean verifyConfigPropertyKeyAvailability(String key) {
		// A key counts as available whenever the read does not throw MissingResourceException, so
		// a key with an empty value still returns true.
		boolean status = true;
		try {
			PropertyParser.readEnvOrConfigProperty(key);
		} catch (MissingResourceException exception) {
			status = false;
		}
		return status;
	}
	
	
	/**
	 * Check if url is valid or not
	 * @return true or false
	 */
	public static boolean isValidUrl(String urlString) {
		boolean status = true;
		try {
			// Only the syntax is checked and no connection is made. A null argument returns false.
			new URL(urlString);
		} catch (MalformedURLException | NullPointerException exception) {
			status = false;
		}
		return status;
	}

}
