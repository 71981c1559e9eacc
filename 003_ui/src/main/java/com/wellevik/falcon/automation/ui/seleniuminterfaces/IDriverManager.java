package com.wellevik.falcon.automation.ui.seleniuminterfaces;

import com.wellevik.falcon.automation.util.enums.BrowserType;

import org.openqa.selenium.WebDriver;

public interface IDriverManager {

	/**
	 * Chooses the driver by browser type; the overload also takes a Firefox profile name.
	 */
	void setDriver(final BrowserType browserType);

	void setDriver(final BrowserType browserType, final String profileName);

	WebDriver getDriver();

}
