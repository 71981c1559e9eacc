/*
 * Declares checks that compare an expected state or string with what the page shows, each taking a
 * message and returning a boolean; element checks find their target by locator, while title and
 * URL checks get the actual value from the caller.
 */
package com.wellevik.falcon.automation.ui.seleniuminterfaces;

import com.wellevik.falcon.automation.util.enums.LocatorType;

public interface IVerify {

	boolean verifyIsDisplayed(final LocatorType locatorType, final String locatorValue,final Boolean expected, final String message);

	boolean verifyIsEnabled(final LocatorType locatorType, final String locatorValue,final Boolean expected, final String message);

	boolean verifyIsSelected(final LocatorType locatorType, final String locatorValue,final Boolean expected, final String message);

	boolean verifyPageTitle(final String actualPageTitle,final String expPageTitle, final String message);

	boolean verifyPageUrl(final String actualUrl,final String expUrl, final String message);

	boolean verifyText(final LocatorType locatorType, final String locatorValue,final String expectedText, final String message);
}
