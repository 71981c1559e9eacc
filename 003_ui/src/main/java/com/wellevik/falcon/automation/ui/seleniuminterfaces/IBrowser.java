package com.wellevik.falcon.automation.ui.seleniuminterfaces;

import com.wellevik.falcon.automation.util.enums.BrowserType;

/**
 * Description: This interface contains the common functions that are used to
 * performed actions on browser.
 * 
 */
public interface IBrowser {

	/**
	 * Open a URL.
	 * 
	 * @param url
	 * @param browserType
	 * @return
	 */
	boolean openPage(String url, BrowserType browserType);

	/**
	 * Open a URL using specifier name.
	 * 
	 * @param url
	 * @param browserType
	 * @param frameWorkName
	 * @return
	 */
	boolean openPage(String url, BrowserType browserType, String frameWorkName);

	/**
	 * Get current page title.
	 * 
	 * @return
	 */
	String getCurrentPageTitle();

	/**
	 * Get current URL.
	 * 
	 * @return
	 */
	String getCurrentURL();

	/**
	 * Get page source.
	 * 
	 * @return
	 */
	String getLoadedPageSource();

	/**
	 * Close browser.
	 * 
	 * @return
	 */
	boolean closeBrowser();

	/**
	 * quit browser
	 * 
	 * @return boolean
	 */
	boolean quitBrowser();

	/**
	 * Refresh the browser
	 * 
	 * @return boolean
	 */
	boolean refreshBrowser();

	/**
	 * Maximize the browser
	 * 
	 * @return boolean
	 */
	boolean maximizeWindow();
	
	/**
	 * clear all the cookies
	 * 
	 * @return boolean
	 */
	boolean clearAllCookies();

	/**
	 * clear cookie by cookie name
	 * 
	 * @param cookieName
	 * @return boolean
	 */
	boolean clearCookieByName(String cookieName);

}
