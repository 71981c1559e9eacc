/*
 * Stand-in for the smart-fix tool's page helper (another product line, not to be had here).
 * Only the members that Click and TextField call. Settings come from system properties:
 * smartfix.enabled, smartfix.locatorKey, smartfix.activePageFile.
 */
package com.wellevik.smartfix.helper;

import org.jsoup.Jsoup;
import org.jsoup.helper.W3CDom;
import org.w3c.dom.Document;

public class SmartFixPageHelper {

	/** @return the smartfix.enabled setting, null when it is not set */
	public static String getIsSmartFixEnabled() {
		return System.getProperty("smartfix.enabled");
	}

	/** @return the key under which a fixed locator is written, null when not set */
	public static String getLocatorKey() {
		return System.getProperty("smartfix.locatorKey");
	}

	/** @return the properties file of the active page, null when not set */
	public static String getActivePageFilePath() {
		return System.getProperty("smartfix.activePageFile");
	}

	/** Parses a page source (HTML or XML) into a DOM without namespaces, for XPath. */
	public static Document getXMLPageSourceDocument(String pageSource) {
		return new W3CDom().namespaceAware(false).fromJsoup(Jsoup.parse(pageSource));
	}
}
