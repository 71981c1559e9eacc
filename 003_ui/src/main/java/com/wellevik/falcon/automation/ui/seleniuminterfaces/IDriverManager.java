package com.wellevik.falcon.automation.ui.seleniuminterfaces;

import com.wellevik.falcon.automation.util.enums.BrowserType;

import org.openqa.selenium.WebDriver;

public interface IDriverManager {

	/**
	 * Chooses the driver by browser type; the overload also takes a chrome option string.
	 */
	void setDriver(final BrowserType browserName);

	void setDriver(final BrowserType browserName, final String chromeOption);

	WebDriver getDriver();

}
