package com.wellevik.falcon.automation.ui.seleniuminterfaces;

import com.wellevik.falcon.automation.util.enums.LocatorType;

import java.util.List;

/**
 * 
 * Description: This interface contains the common functions that are used to
 * perform drop down operations on web page.
 * 
 * 
 */
public interface IDropDown {

	/**
	 * This method is used to check whether the dropdown present or not
	 * 
	 * @param locatorType
	 * @param dropdown
	 * @return
	 */
	public boolean isdropDownPresent(LocatorType locatorType, String dropdown);

	/**
	 * This method is used to check whether the dropdown Not present
	 * 
	 * @param locatorType
	 * @param dropdown
	 * @return
	 */
	public boolean isdropDownNotPresent(LocatorType locatorType, String dropdown);

	/**
	 * Select a drop down option by index.
	 * 
	 * @param locatorType
	 * @param dropDown
	 * @param indexValue
	 */
	public void selectByIndex(LocatorType locatorType, String dropDown, int indexValue);

	/**
	 * Select a drop down option by value.
	 * 
	 * @param locatorType
	 * @param dropDown
	 * @param value
	 */
	public void selectByValue(LocatorType locatorType, String dropDown, String value);

	/**
	 * Select a drop down option by visible text.
	 * 
	 * @param locatorType
	 * @param dropDown
	 * @param visibleText
	 */
	public void selectByVisibleText(LocatorType locatorType, String dropDown, String visibleText);

	/**
	 * Get number of drop down options present.
	 * 
	 * @param locatorType
	 * @param dropDown
	 * @return
	 */
	public int getNumberOfTotalOPtion(LocatorType locatorType, String dropDown);

	/**
	 * Get all drop down options.
	 * 
	 * @param locatorType
	 * @param dropDown
	 * @return
	 */
	public List<String> getAllOPtions(LocatorType locatorType, String dropDown);

	/**
	 * Get selected drop down option.
	 * 
	 * @param locatorType
	 * @param dropdown
	 * @return
	 */
	public String getSelectedOption(LocatorType locatorType, String dropdown);

	/**
	 * Verify drop down options are present.
	 * 
	 * @param locatorType
	 * @param dropDown
	 * @param dropDownOptions
	 * @return
	 */
	public boolean verifyOptionsPresent(LocatorType locatorType, String dropDown, String[] dropDownOptions);

	/**
	 * Verify the drop down option which is present based on value.
	 * 
	 * @param locatorType
	 * @param dropDown
	 * @param option
	 * @return
	 */
	public boolean verifyOptionPresentByValue(LocatorType locatorType, String dropDown, String option);

	/**
	 * Verify the drop down option which is present in combo/radio.
	 * 
	 * @param locatorType
	 * @param dropDown
	 * @param visibleText
	 * @return
	 */
	public boolean verifyOptionPresentByVisibleText(LocatorType locatorType, String dropDown, String visibleText);

	/**
	 * Verify the drop down option which is not present in combo/radio.
	 * 
	 * @param locatorType
	 * @param dropDown
	 * @param visibleText
	 * @return
	 */
	public boolean verifyOptionNotPresentByVisibleText(LocatorType locatorType, String dropDown, String visibleText);

	/**
	 * Verify the drop down option which is selected based on value
	 * 
	 * @param locatorType
	 * @param dropDown
	 * @param value
	 * @return
	 */
	public boolean verifyOptionSelectedByValue(LocatorType locatorType, String dropDown, String value);

	/**
	 * Verify the drop down option which is selected based on text
	 * 
	 * @param locatorType
	 * @param dropDown
	 * @param visibleText
	 * @return
	 */
	public boolean verifyOptionSelectedByVisibleText(LocatorType locatorType, String dropDown, String visibleText);

	/**
	 * Verify the drop down option which is selected based on index
	 * 
	 * @param locatorType
	 * @param dropDown
	 * @param index
	 * @return Boolean
	 */
	public boolean verifyOptionSelectedByIndex(LocatorType locatorType, String dropDown, int index);

}
