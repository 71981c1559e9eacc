/*
 * Counts the elements a WebDriver finds for an XPath and, when a locator matches nothing, asks a
 * locator smart-fix controller for a replacement. The path runs from getLocatorWhenElementNotFound
 * to elementNotPresent, then checkForElementPresence, then getElementsSize. Only when the count is
 * zero, and Utility reports smart fix enabled, does it go on to getLocatorFromSmartFix. Each
 * public method catches its own exceptions, writes them to the TestNG Reporter and the debug
 * logger, and returns its starting value instead of throwing. The controller is one field shared
 * by all calls on an instance, and each smart-fix lookup first points it at the caller's driver.
 */
package com.wellevik.falcon.automation.ui.selenium;

import com.wellevik.falcon.automation.util.logging.LogManager;
import com.wellevik.locatorSmartFixTool.constants.InputType;
import com.wellevik.locatorSmartFixTool.constants.MissingTypes;
import com.wellevik.locatorSmartFixTool.controllers.LocatorSmartFixController;

import java.util.List;

import org.openqa.selenium.By;
import org.openqa.selenium.NoSuchElementException;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.slf4j.Logger;
import org.testng.Reporter;

/**
 * Consists of elements working methods
 * 
 *
 */
public class ElementHelper {
	Logger logger = LogManager.getInstance().getLogger(ElementHelper.class);
	/**
	 * Shared by both smart-fix overloads; its driver is replaced at the start of every lookup, so
	 * it holds whichever driver was passed last.
	 */
	LocatorSmartFixController smartFixController = new LocatorSmartFixController();
	Utility utility = new Utility();
	
	/**
	 * Get number of elements
	 * 
	 * @param xpath
	 * @param driver
	 * @return number of elements if elements exists
	 */
	public int getElementsSize(String xpath, WebDriver driver) {
		// Holds the match count, and stays 0 when findElements throws, so a failed lookup reads
		// the same as an XPath with no matches.
		int elementAbsent = 0;
		try {
			List<WebElement> elements = driver.findElements(By.xpath(xpath));
			elementAbsent = elements.size();
		} catch (Exception e) {
			Reporter.log("Unknown exception found by " + xpath + " " + e.getMessage());
			logger.debug("Unknown exception found by " + xpath + " " + e.getMessage());
		}
		return elementAbsent;
	}
	
	/**
	 * Verify elements availability
	 * 
	 * @param xpath
	 * @param driver
	 * @return true if elements exist otherwise return false
	 */
	public boolean checkForElementPresence(String xpath, WebDriver driver) {
		// getElementsSize returns 0 on its own failures, so a lookup error ends here as false
		// rather than reaching this catch.
		boolean elementPresent = true;
		try {
			int elementSize=getElementsSize(xpath, driver);
			if(elementSize==0)
				elementPresent=false;
		} catch (Exception e) {
			Reporter.log("Unknown exception found by " + xpath + " " + e.getMessage());
			logger.debug("Unknown exception found by " + xpath + " " + e.getMessage());
		}
		return elementPresent;
	}
	
	/**
	 * Get updated locator by LocatorSmartFix
	 * 
	 * @param oldLocator
	 * @param driver
	 * @return updatedLocator
	 */
	public String getLocatorFromSmartFix(String oldLocator, WebDriver driver) {
		String updatedLocator = null;
		// Called outside the try, so an exception while setting the driver reaches the caller
		// instead of being logged.
		smartFixController.setDriverForSmartFix(driver);
		try {
			long start = System.currentTimeMillis();
			// Stays null if any of the catches below runs, and that null is what the
			// locator-repair methods receive.
			updatedLocator = smartFixController.getUpdatedLocator(oldLocator);
			// Elapsed wall-clock time of the controller call, printed to standard output in
			// milliseconds.
			System.out.println("smartfixlocator time:" + (System.currentTimeMillis() - start) + " millisec");
		} catch (NullPointerException e) {
			Reporter.log("Locator type doesn't exist " + e.getCause());
			logger.debug("Locator type doesn't exist {} ", e.getMessage());
		} catch (NoSuchElementException ex) {
			Reporter.log("No such element found by " + oldLocator + " " + ex.getMessage());
			logger.debug("Element not found by {} {}", oldLocator, ex.getMessage());
		} catch (Exception e) {
			Reporter.log("Unknown exception found by " + oldLocator + " " + e.getMessage());
			logger.debug("Unknown exception found by {} {}", oldLocator, e.getMessage());
		}
		return updatedLocator;
	}
	
	/**
	 * Get updated locator by LocatorSmartFix
	 * 
	 * @param oldLocator
	 * @param driver
	 * @return updatedLocator
	 */
	public String getLocatorFromSmartFix(String oldLocator, WebDriver driver,InputType inputType) {
		String updatedLocator = null;
		smartFixController.setDriverForSmartFix(driver);
		try {
			long start = System.currentTimeMillis();
			// Same lookup as the two-argument overload, with the input type passed through to the
			// controller.
			updatedLocator = smartFixController.getUpdatedLocator(oldLocator,inputType);
			System.out.println("smartfixlocator time:" + (System.currentTimeMillis() - start));
		} catch (NullPointerException e) {
			Reporter.log("Locator type doesn't exist " + e.getCause());
			logger.debug("Locator type doesn't exist {} ", e.getMessage());
		} catch (NoSuchElementException ex) {
			Reporter.log("No such element found by " + oldLocator + " " + ex.getMessage());
			logger.debug("Element not found by {} {}", oldLocator, ex.getMessage());
		} catch (Exception e) {
			Reporter.log("Unknown exception found by " + oldLocator + " " + e.getMessage());
			logger.debug("Unknown exception found by {} {}", oldLocator, e.getMessage());
		}
		return updatedLocator;
	}
	
	/**
	 * Checks whether no element matches the locator
	 * 
	 * @param xpath
	 * @param driver
	 * @return true if element number is 0, otherwise false
	 */
	public boolean elementNotPresent(String xpath, WebDriver driver) {
		// Inverse of checkForElementPresence: true only when the count is 0, including when the
		// lookup failed.
		boolean elementAbsent = true;
		try {
			if (checkForElementPresence(xpath, driver))
				elementAbsent=false;
		} catch (Exception e) {
			Reporter.log("Unknown exception found by " + xpath + " " + e.getMessage());
			logger.debug("Unknown exception found by {} {}", xpath, e.getMessage());
		}
		return elementAbsent;
	}
	
	/**
	 * Get the correct locator by LocatorSmartFix Tool when element is not found
	 * 
	 * @param oldLocator
	 * @param driver
	 * @return correct locator
	 */
	public String getLocatorWhenElementNotFound(String oldLocator, WebDriver driver) {
	
		String locator;
		String correctLocator = oldLocator;
		try {
			
			// Smart fix is consulted only when the current locator matches nothing; a locator that
			// still matches is returned unchanged.
			if (elementNotPresent(correctLocator, driver)) {
				// With smart fix disabled, locator equals the input, so the method returns the old
				// locator.
				locator = utility.isLocatorSmartFixEnabled()? getLocatorFromSmartFix(correctLocator, driver) : correctLocator;				
				// If the controller returns the ELEMENT_NOT_FOUND value, the old locator is kept,
				// and any other string replaces it. A null from getLocatorFromSmartFix makes
				// equals throw NullPointerException, which the first catch handles, so the old
				// locator comes back.
				correctLocator =  locator.equals(MissingTypes.ELEMENT_NOT_FOUND.getValue())? correctLocator : locator;
			}
		} catch (NullPointerException e) {
			Reporter.log("Locator type doesn't exist " + e.getCause());
			logger.debug("Locator type doesn't exist {} ", e.getMessage());			
		} catch (NoSuchElementException ex) {
			Reporter.log("No such element found by " + oldLocator + " " + ex.getMessage());
			logger.debug("Element not found by {} {}", oldLocator, ex.getMessage());
		}
		 catch (Exception e) {
			Reporter.log("Unknown exception found by " + oldLocator + " " + e.getMessage());
			logger.debug("Unknown exception found by {} {}", oldLocator, e.getMessage());
		}
	
		// Either the caller's locator or a replacement string from the controller.
		return correctLocator;
	}
	
	/**
	 * Get the correct locator by LocatorSmartFix Tool when element is not found
	 * 
	 * @param oldLocator
	 * @param driver
	 * @return correct locator
	 */
	public String getLocatorWhenElementNotFound(String oldLocator, WebDriver driver,InputType inputType) {
	
		String locator;
		String correctLocator = oldLocator;
		try {
			
			// Same flow as the two-argument overload; the input type only changes which controller
			// lookup runs.
			if (elementNotPresent(correctLocator, driver)) {
				locator = utility.isLocatorSmartFixEnabled()? getLocatorFromSmartFix(correctLocator, driver, inputType) : correctLocator;				
				// The ELEMENT_NOT_FOUND value or a null result both leave the original locator in
				// place.
				correctLocator =  locator.equals(MissingTypes.ELEMENT_NOT_FOUND.getValue())? correctLocator : locator;
			}
		} catch (NullPointerException e) {
			Reporter.log("Locator type doesn't exist " + e.getCause());
			logger.debug("Locator type doesn't exist {} ", e.getMessage());			
		} catch (NoSuchElementException ex) {
			Reporter.log("No such element found by " + oldLocator + " " + ex.getMessage());
			logger.debug("Element not found by {} {}", oldLocator, ex.getMessage());
		}
		 catch (Exception e) {
			Reporter.log("Unknown exception found by " + oldLocator + " " + e.getMessage());
			logger.debug("Unknown exception found by {} {}", oldLocator, e.getMessage());
		}
	
		return correctLocator;
	}
}
