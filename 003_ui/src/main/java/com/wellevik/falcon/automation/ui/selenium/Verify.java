/*
 * Checks an element's displayed, enabled or selected state, an element's text, and a page title or
 * URL against expected values. Each locator-based check finds its element through the IFind given
 * to setFind, then passes the actual value to verifyBoolean or verifyString from VerifyAbstract.
 * Every check catches any exception, writes its message to the TestNG report and the debug log,
 * and returns false instead of throwing. The found element is kept in one shared field, so
 * concurrent calls on the same instance overwrite each other's element.
 */
package com.wellevik.falcon.automation.ui.selenium;

import com.wellevik.falcon.automation.ui.seleniuminterfaces.IFind;
import com.wellevik.falcon.automation.ui.seleniuminterfaces.IWaitElement;
import com.wellevik.falcon.automation.ui.seleniuminterfaces.VerifyAbstract;
import com.wellevik.falcon.automation.util.enums.LocatorType;
import com.wellevik.falcon.automation.util.logging.LogManager;

import org.openqa.selenium.WebElement;
import org.slf4j.Logger;
import org.testng.Reporter;

/**
 * This class verify as per the requirement
 *
 */
public class Verify extends VerifyAbstract {

	IWaitElement wait = new WaitElement();
	/**
	 * Stays null until setFind is called, so a check run before that fails inside its try block
	 * and returns false.
	 */
	IFind find;
	/**
	 * Holds the most recently found element and is reassigned by every locator-based check.
	 */
	WebElement element;
	Logger logger = LogManager.getInstance().getLogger(Verify.class);

	/**
	 * This method will find the element based on locator type and provided the web
	 * element object reference
	 * 
	 * @param locatorType locator type of the locator
	 * @param locElement  locator of the locator type
	 * @return WebElement object reference
	 */
	private WebElement getElement(LocatorType locatorType, String locElement) {
		// Callers check locatorType for null before calling, since switching on a null enum throws
		// NullPointerException.
		switch (locatorType) {
		case CLASSNAME:
			element = find.findElementByClassName(locElement);
			break;
		case CSSSELECTOR:
			element = find.findElementByCssSelector(locElement);
			break;
		case ID:
			System.out.println("Element is: " + locElement);
			element = find.findElementById(locElement);
			break;
		case LINKTEXT:
			element = find.findElementByLinkText(locElement);
			break;
		case NAME:
			element = find.findElementByName(locElement);
			break;
		case PARTIALLINKTEXT:
			element = find.findElementByPartialLinkText(locElement);
			break;
		case TAGNAME:
			element = find.findElementByTagName(locElement);
			break;
		case XPATH:
			element = find.findElementByXpath(locElement);
			break;

		default:
			break;
		}
		return element;
	}

	/**
	 * This method set value to find
	 * 
	 * @param find
	 */
	public void setFind(IFind find) {
		// Must be called before any locator-based check.
		this.find = find;
	}

	@Override
	public boolean verifyIsDisplayed(LocatorType locatorType, String locElement, Boolean expected, String errorMessage) {
		// Stays false unless verifyBoolean finishes, so a missing element or null argument gives
		// false.
		Boolean result = false;
		try {
			if (locatorType != null && locElement != null) {
				element = getElement(locatorType, locElement);
				// Reads the state from the element just found. If the element cannot be found, the
				// exception lands in the catch below.
				Boolean actual = element.isDisplayed();
				result = verifyBoolean(actual, expected, errorMessage);
			} else {
				// Thrown only to be caught a few lines down, so null arguments end up as a logged
				// message and a false result.
				throw new IllegalArgumentException(
						"Arguments passed are Invalid. Please try with valid Arguments..");
			}
		} catch (Exception exception) {
			// If an exception has no message, string concatenation logs the text "null".
			Reporter.log("Verifying Exception Message: " + exception.getMessage());
			logger.debug("Verifying Exception Message: " + exception.getMessage());
		}
		return result;
	}

	@Override
	public boolean verifyIsEnabled(LocatorType locatorType, String locElement, Boolean expected, String errorMessage) {
		Boolean result = false;
		try {
			if (locatorType != null && locElement != null) {
				element = getElement(locatorType, locElement);
				// Same flow as verifyIsDisplayed, but reads the enabled state.
				Boolean actual = element.isEnabled();
				result = verifyBoolean(actual, expected, errorMessage);
			} else {
				throw new IllegalArgumentException(
						"Arguments passed are Invalid. Please try with valid Arguments..");
			}
		} catch (Exception exception) {
			Reporter.log("Verifying Exception Message: " + exception.getMessage());
			logger.debug("Verifying Exception Message: " + exception.getMessage());
		}
		return result;
	}

	@Override
	public boolean verifyIsSelected(LocatorType locatorType, String locElement, Boolean expected, String errorMessage) {

		Boolean result = false;
		try {
			if (locatorType != null && locElement != null) {
				element = getElement(locatorType, locElement);
				// Same flow again, but reads the selected state, which applies to checkboxes,
				// radio buttons and options.
				Boolean actual = element.isSelected();
				result = verifyBoolean(actual, expected, errorMessage);
			} else {
				throw new IllegalArgumentException(
						"Arguments passed are Invalid. Please try with valid Arguments..");
			}
		} catch (Exception exception) {
			Reporter.log("Verifying Exception Message: " + exception.getMessage());
			logger.debug("Verifying Exception Message: " + exception.getMessage());
		}
		return result;
	}

	@Override
	public boolean verifyPageTitle(String actual, String expected, String errorMessage) {
		boolean status = false;
		try {
			if (actual != null && expected != null) {
				// The caller supplies the actual title, so this method never reads the page
				// itself.
				status = verifyString(actual, expected, errorMessage);
			} else {
				throw new IllegalArgumentException("Invalid Arguments. Try with valid Arguments");
			}
		} catch (Exception exception) {
			Reporter.log("Verifying Exception Message: " + exception.getMessage());
			logger.debug("Verifying Exception Message: " + exception.getMessage());
		}
		return status;
	}

	@Override
	public boolean verifyPageUrl(String actual, String expected, String errorMessage) {
		boolean status = false;
		try {
			if (actual != null && expected != null) {
				// Same checks as verifyPageTitle. Only the strings passed in are compared.
				status = verifyString(actual, expected, errorMessage);
			} else {
				throw new IllegalArgumentException("Invalid Arguments. Try with valid Arguments");
			}
		} catch (Exception exception) {
			Reporter.log("Verifying Exception Message: " + exception.getMessage());
			logger.debug("Verifying Exception Message: " + exception.getMessage());
		}
		return status;
	}

	@Override
	public boolean verifyText(LocatorType locatorType, String locElement, String expected, String errorMessage) {
		Boolean status = false;
		try {
			if (locatorType != null && locElement != null) {
				element = getElement(locatorType, locElement);
				// The expected value is not null-checked here and goes to verifyString as given.
				String actual = element.getText();
				status = verifyString(actual, expected, errorMessage);
			} else {
				throw new IllegalArgumentException("Invalid Arguments. Try with valid Arguments");
			}
		} catch (Exception exception) {
			Reporter.log("Verifying Exception Message: " + exception.getMessage());
			logger.debug("Verifying Exception Message: " + exception.getMessage());
		}
		// For example, an element whose text is "Welcome" checked against "Welcome" returns
		// whatever verifyString returns for that pair, and any lookup failure returns false.
		return status;
	}
}
