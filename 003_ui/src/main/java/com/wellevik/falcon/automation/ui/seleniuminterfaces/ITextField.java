package com.wellevik.falcon.automation.ui.seleniuminterfaces;

import com.wellevik.falcon.automation.util.enums.LocatorType;

/**
 * 
 * Description: This interface contains the common functions that are used to
 * perform text box operations on web page.
 * 
 */
public interface ITextField {

	/**
	 * This method is used to enter text in a text field.
	 * 
	 * @param locatorType
	 * @param locator
	 * @param value
	 * @return
	 */
	boolean enterTextField(LocatorType locatorType, String locator, CharSequence... value);

	/**
	 * This method is used to read ID value.
	 * 
	 * @param locatorType
	 * @param locator
	 * @return
	 */
	String readTextById(LocatorType locatorType, String locator);

	/**
	 * This method is used to read xpath value.
	 * 
	 * @param locatorType
	 * @param locator
	 * @return
	 */
	String readTextByXPath(LocatorType locatorType, String locator);

	/**
	 * This method is used to enter masked text.
	 * 
	 * @param locatorType
	 * @param path
	 * @param value
	 * @return
	 */
	public boolean setMaskedText(LocatorType locatorType, String path, CharSequence... value);

}
