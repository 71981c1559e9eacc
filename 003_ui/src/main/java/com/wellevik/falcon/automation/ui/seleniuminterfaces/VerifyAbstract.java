package com.wellevik.falcon.automation.ui.seleniuminterfaces;

import com.wellevik.falcon.automation.util.enums.LocatorType;
import com.wellevik.falcon.automation.verifyresult.VerificationManager;

/**
 * The abstract class for ASSERTION class.
 * 
 * 
 */
public abstract class VerifyAbstract extends VerificationManager {

	/**
	 * The abstract method to verify whether the Element located is displayed or
	 * not.
	 * 
	 * @param locatorType
	 *                    Enum Switch case with locator argument for this method
	 * @param locatorValue
	 *                    locator values in any of the above mentioned
	 *                    arguments.Example-XPath,ID,CssSelector etc.,
	 * @param expected
	 *                    expected boolean value of displayed element
	 * @param message
	 *                    To print the message.
	 * @return true/false based on whether element was displayed
	 */
	public abstract boolean verifyIsDisplayed(final LocatorType locatorType, final String locatorValue, final Boolean expected, final String message);

	/**
	 * The abstract method to verify whether any element is enabled.
	 * 
	 * @param locatorType
	 *            Enum Switch case with locator argument for this method
	 * @param locatorValue
	 *            locator values in any of the above mentioned arguments.Example-XPath,ID,CssSelector etc.,
	 * @param expected
	 *            expected boolean value of enable element
	 * @param message
	 *            To print the message.
	 * @return true/false based on whether element was enabled
	 */
	public abstract boolean verifyIsEnabled(final LocatorType locatorType, final String locatorValue, final Boolean expected, final String message);

	/**
	 * The abstract method to verify whether element was checked/selected or not
	 * 
	 * @param locatorType
	 *                   element name which is to be checked/selected
	 * @param locatorValue
	 *                   locator values in any of the above mentioned arguments.Example-ID,XPath,CssSelector etc.,
	 * @param expected
	 *             expected boolean value of selected element
	 * @param message
	 *                   To print the message.
	 * @return true/false based on whether element was selected
	 */
	public abstract boolean verifyIsSelected(final LocatorType locatorType, final String locatorValue, final Boolean expected, final String message);

	/**
	 * The Abstract method to verify the expected string and the real-time
	 * string displayed as the page title.
	 * 
	 * @param actualPageTitle
	 *            Page title as read from the browser.
	 * @param expPageTitle
	 *            Page title text expected, as on UI.
	 * @param message
	 *             To print the message.
	 * @return true/false Based on the expected page title.
	 */
	public abstract boolean verifyPageTitle(final String actualPageTitle,final String expPageTitle, final String message);

	/**
	 * The abstract method to verify the expected string and the real-time
	 * string displayed as the page URL.
	 * 
	 * @param actualUrl
	 *            page URL value
	 * @param expUrl
	 *            Page URL expected, as on UI.
	 * @param message
	 *            message for the user after the operation
	 * @return State of the operation's (true/false) status
	 */
	public abstract boolean verifyPageUrl(String actualUrl,String expUrl, String message);

	/**
	 * The abstract method to verify as expected value and dom text
	 * value.
	 * 
	 * @param locatorType
	 *                   element name which is to be checked
	 * @param locatorValue
	 *                   locator values for the element.Example-XPath,ID,CssSelector etc.,
	 * @param expectedText
	 *                   expected string value
	 * @param message
	 *                    To print the message.
	 * @return true/false Based on result arguments
	 */
	public abstract boolean verifyText(final LocatorType locatorType, final String locatorValue, final String expectedText, final String message);

}
