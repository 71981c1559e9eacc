/*
 * Declares drop-down operations on an element found by a locator type and value: selecting an
 * option by index, value or visible text, and deselecting one by visible text, each returning a
 * boolean.
 */
package com.wellevik.falcon.automation.ui.seleniuminterfaces;

import com.wellevik.falcon.automation.util.enums.LocatorType;

public interface ISelectDropDown {

	public boolean selectByIndex(final LocatorType locatorType, final String locatorValue, final int index);

	public boolean selectByValue(final LocatorType locatorType, final String locatorValue, final String value);

	public boolean deselectByVisibleText(final LocatorType locatorType, final String locatorValue,
			final String visibleText);

	public boolean selectByVisibleText(final LocatorType locatorType, final String locatorValue,
			final String visibleText);

}
