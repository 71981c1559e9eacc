/*
 * Declares a single contract for handing out a Selenium WebDriver instance.
 */
package com.wellevik.falcon.automation.ui.seleniuminterfaces;

import org.openqa.selenium.WebDriver;

public interface IDistributionManager {

	WebDriver getDriver();

}
