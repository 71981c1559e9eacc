package com.wellevik.falcon.automation.ui.selenium;

import com.wellevik.falcon.automation.util.logging.LogManager;

import org.openqa.selenium.WebDriver;
import org.slf4j.Logger;

/**
 * This class Contains methods to navigate the web browser..
 * 
 */

public class Navigate {

	/**
	 * Must be set through setDriverForNavigate before any navigation call.
	 */
	WebDriver driver;
	DriverManager driverManager = new DriverManager();
	Logger logger = LogManager.getInstance().getLogger(Navigate.class);

	/**
	 * @param driver
	 * @Purpose To setdriver for navigate class
	 */
	public void setDriverForNavigate(WebDriver driver) {
		this.driver = driver;
	}

	/**
	 * @return boolean
	 * @Purpose To refresh the web page page
	 */
	public boolean refresh() {
		boolean isRefresh = false;
		try {
			driver.navigate().refresh();
			isRefresh = true;
		} catch (IndexOutOfBoundsException exception) {
			logger.debug("Browser did not refresh.." + exception.getMessage());
		}
		return isRefresh;
	}

	/**
	 * @return boolean
	 * @purpose To forward the web page page
	 */
	public boolean forward() {
		boolean isForwarded = false;
		try {
			driver.navigate().forward();
			isForwarded = true;
		} catch (IndexOutOfBoundsException exception) {
			logger.debug("Browser did not forwarded to the next page..." + exception.getMessage());

		}
		return isForwarded;
	}

	/**
	 * @purpose To get back from the web page page
	 * 
	 */
	public boolean back() {
		boolean isBack = false;
		try {
			driver.navigate().back();
			isBack = true;
		} catch (IndexOutOfBoundsException exception) {
			logger.debug("Browser did not moved back to the previous page..." + exception.getMessage());

		}
		return isBack;
	}

}
