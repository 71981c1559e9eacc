package com.wellevik.falcon.automation.ui.seleniuminterfaces;

import com.wellevik.falcon.automation.util.enums.LocatorType;

/**
 * Description: This interface contains the common functions that are used to
 * perform checkbox operations on web page.
 * 
 */
public interface ICheckBox {

	/**
	 * Desired end state passed to the clickCheckBox methods. CHECK asks for the box to end up
	 * selected and UNCHECK for it to end up cleared, so the caller states the target rather than
	 * toggling.
	 */
	public enum SelectType {
		/**
		 * Keep this enum to exactly these two values; every clickCheckBox variant takes one of
		 * them.
		 */
		CHECK, UNCHECK
	}

	/**
	 * This method is used to verify the checkbox and check it based on the given
	 * condition.By ID
	 * @param locatorType
	 * 
	 * @param checkBoxLocator
	 * @param selectType
	 * @return
	 */
	boolean clickCheckBoxById(LocatorType locatorType, String checkBoxLocator, SelectType selectType);

	/**
	 * This method is used to verify the checkbox and check it based on the given
	 * condition. By value
	 * @param locatorType
	 * @param checkBoxLocator
	 * @param value
	 * @param selectType
	 * @return
	 */
	boolean clickCheckBoxByValue(LocatorType locatorType, String checkBoxLocator, String value, SelectType selectType);

	/**
	 * This method is used to verify the checkbox and check it based on the given
	 * condition.By cssSelector
	 * @param locatorType
	 * 
	 * @param cssSelector
	 * @param selectType
	 * @return
	 */
	boolean clickCheckBoxByCssSelector(LocatorType locatorType, String cssSelector, SelectType selectType);

	
	/**
	 * This method is used to check whether checkbox selected or not.By id
	 * @param locatorType
	 * @param checkBoxLocator
	 * @return
	 */
	boolean isCheckBoxSelectedById(LocatorType locatorType, String checkBoxLocator);

	/**
	 * This method is used to check whether checkbox selected or not.By value
	 * @param locatorType
	 * @param checkBoxLocator
	 * @param value
	 * @return
	 */
	boolean isCheckBoxSelectedByValue(LocatorType locatorType, String checkBoxLocator, String value);

	/**
	 * This method is used to check whether checkbox selected or not.By css
	 * @param locatorType
	 * 
	 * @param cssSelector
	 * @return
	 */
	boolean isCheckBoxSelectedByCssSelector(LocatorType locatorType, String cssSelector);

	/**
	 * This method is used to check whether the checkbox is present or not.
	 * 
	 * @param locatorType
	 * @param checkBoxLocator
	 * @return
	 */
	boolean isCheckBoxIsPresent(LocatorType locatorType, String checkBoxLocator);

}
