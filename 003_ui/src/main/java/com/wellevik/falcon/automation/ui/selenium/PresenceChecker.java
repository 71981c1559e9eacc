package com.wellevik.falcon.automation.ui.selenium;

import com.wellevik.falcon.automation.ui.seleniuminterfaces.IFind;
import com.wellevik.falcon.automation.util.logging.LogManager;

import org.openqa.selenium.By;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.support.ui.WebDriverWait;
import org.slf4j.Logger;

/**
 * This class checks the presence of an element in a webpage or android page or iOS page.
 * 
 *
 */
public class PresenceChecker {
	/**
	 * Both fields must be set through the setters before any check runs. An unset finder surfaces
	 * inside the try blocks below as an exception, so the check returns false.
	 */
	IFind finder;
	WebDriver driver;
	Logger logger = LogManager.getInstance().getLogger(PresenceChecker.class);

	/**
	 * This method will set the find object
	 * @param find
	 */
	public void setFinder(Find find) {
		finder = find;
	}

	/**
	 * This method will set the driver
	 * @param driver
	 */
	public void setDriver(WebDriver driver) {

		this.driver = driver;
	}

	/**
	 * This method will check the presence of element in a webpage and returns true
	 * or false based on presence of element
	 * 
	 * @param selector
	 * @param timeOutInSeconds
	 * @return boolean
	 */
	public boolean checkForPresenceOfElement(By selector, long timeOutInSeconds) {
		// The wait is built outside the try, so anything thrown while building it reaches the
		// caller instead of becoming false.
		WebDriverWait wait = new WebDriverWait(driver, timeOutInSeconds);
		try {
			wait.until(finder.presenceOfElementLocated(selector));
			return true;
		} catch (Exception e) {
			// Any exception, including the wait's timeout, is reported as absence rather than
			// rethrown.
			return false;
		}

	}

	/**
	 * This method will check the presence of element in a mobile page and returns
	 * true or false based on presence of element
	 * 
	 * @param oIdentifier
	 * @param timeOutInSeconds
	 * @return boolean
	 */
	public boolean checkForPresenceOfElement(String oIdentifier, long timeOutInSeconds) {
		WebDriverWait wait = new WebDriverWait(driver, timeOutInSeconds);
		try {
			// Resolving the identifier happens inside the try, so an identifier the finder cannot
			// resolve also yields false.
			By selector = finder.getByForMobileElement(oIdentifier);
			wait.until(finder.presenceOfElementLocated(selector));
			return true;
		} catch (Exception e) {
			return false;
		}

	}

	/**
	 * This method will check the presence of elements in a webpage and returns true
	 * or false based on presence of element
	 * 
	 * @param selector
	 * @param timeOutInSeconds
	 * @return boolean
	 */
	public boolean checkForPresenceOfElements(By selector, long timeOutInSeconds) {
		WebDriverWait wait = new WebDriverWait(driver, timeOutInSeconds);
		try {
			wait.until(finder.presenceOfElementsLocated(selector));
			return true;
		} catch (Exception e) {
			return false;
		}
	}

}
