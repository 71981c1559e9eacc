package com.wellevik.falcon.automation.ui.seleniuminterfaces;

import com.wellevik.falcon.automation.util.enums.LocatorType;

/**
 * This interface contains the common functions that are used to perform the click operations
 * 
 */
public interface IClick {

	/**
	 * Click on the element.
	 * 
	 * @param locatorType
	 * @param clickPathOrId
	 * @return
	 */
	public boolean performClick(LocatorType locatorType, String clickPathOrId);

	/**
	 * Click on the button by name.
	 * 
	 * @param locatorType
	 * @param clickPathOrId
	 * @return
	 */
	public boolean clickButtonByName(LocatorType locatorType, String clickPathOrId);

	/**
	 * Click on the image by xpath.
	 * 
	 * @param locatorType
	 * @param clickPathOrId
	 * @return
	 */
	public boolean clickImageByXpath(LocatorType locatorType, String clickPathOrId);

	/**
	 * Double click on the image by ID.
	 * 
	 * @param locatorType
	 * @param clickPathOrId
	 * @return
	 */
	public boolean doubleClickOnImageById(LocatorType locatorType, String clickPathOrId);

	/**
	 * Right click on the element.
	 * 
	 * @param locatorType
	 * @param clickPathOrId
	 * @return
	 */
	public boolean rightClickOnElementByXpath(LocatorType locatorType, String clickPathOrId);

	/**
	 * Double click on the element.
	 * 
	 * @param locatorType
	 * @param clickPathOrId
	 * @return
	 */
	public boolean doubleClickOnElementByXpath(LocatorType locatorType, String clickPathOrId);

	/**
	 * Double click on the element.
	 * 
	 * @param locatorType
	 * @param clickPathOrId
	 * @return
	 */
	boolean performDoubleClick(LocatorType locatorType, String clickPathOrId);

	/**
	 * perform Right click on the element.
	 * 
	 * @param locatorType
	 * @param clickPathOrId
	 * @return
	 */
	boolean performRightClick(LocatorType locatorType, String clickPathOrId);

	/**
	 * wait and click on the element.
	 * 
	 * @param locatorType
	 * @param clickPathOrId
	 * @param timeout
	 * @return
	 */
	boolean waitandclick(LocatorType locatorType, String clickPathOrId, long timeout);

}
