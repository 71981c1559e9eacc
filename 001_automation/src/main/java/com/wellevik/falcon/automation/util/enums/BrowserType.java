/*
 * Lists six browser choices, HEADLESS among them, as plain constants.
 */
package com.wellevik.falcon.automation.util.enums;

public enum BrowserType 
	{
		FIREFOX,
		CHROME,
		IE,
		EDGE,
		SAFARI,
		HEADLESS
	}
