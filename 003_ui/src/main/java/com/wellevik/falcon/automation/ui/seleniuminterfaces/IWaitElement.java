package com.wellevik.falcon.automation.ui.seleniuminterfaces;

import com.wellevik.falcon.automation.util.enums.LocatorType;

/**
 * Description: This interface contains the common functions that are used to
 * handle delays or wait for web elements.
 * 
 * 
 */
public interface IWaitElement {

	/**
	 * Hard pause
	 * 
	 * @param millis
	 * @return
	 */
	public boolean HardPause(long millis);

	/**
	 * Define the amount of time that a script should wait during a page load
	 * operation before returning error.
	 * 
	 * @param timeout
	 * @return
	 */
	public boolean pageLoadTimeout(long timeout);

	/**
	 * Define how long the driver should wait for any pending JavaScript to finish
	 * executing at the time the script is invoked.
	 * 
	 * @param timeout
	 * @return
	 */
	public boolean setScriptTimeout(long timeout);

	/**
	 * Implicit wait. It will be common for all the objects which are in the page.
	 * (Timeout - performed over the entire duration of the driver's lifetime.)
	 * 
	 * @param timeout
	 * @return
	 */
	public boolean implicitWait(long timeout);

	/**
	 * Wait for the element.
	 * 
	 * @param locatorType
	 * @param locator
	 * @return
	 */
	public boolean waitFor(LocatorType locatorType, String locator);

	/**
	 * wait until an element is clickable
	 * 
	 * @param locatorType
	 * @param locator
	 * @param timeout     - Duration in Seconds
	 */
	public void waitForElementToBeClickable(LocatorType locatorType, String locator, long timeout);

	/**
	 * wait until an element is present
	 * 
	 * @param locatorType
	 * @param locator
	 * @param timeout     - Duration in Seconds
	 */
	public void waitForElementPresence(LocatorType locatorType, String locator, long timeout);

	/**
	 * wait until an element is visible
	 * 
	 * @param locatorType
	 * @param locator
	 * @param timeout     - Duration in Seconds
	 */
	public void waitForElementVisibility(LocatorType locatorType, String locator, long timeout);

	/**
	 * wait until an element is clickable
	 * 
	 * @param locatorType
	 * @param locator
	 * @param timeout     - Duration in Seconds
	 * @param pollingTime  - Duration in Seconds
	 */
	public void waitForElementToBeClickable(LocatorType locatorType, String locator, long timeout, long pollingTime);

	/**
	 * wait until an element is present
	 * 
	 * @param locatorType
	 * @param locator
	 * @param timeout     - Duration in Seconds
	 * @param pollingTime  - Duration in Seconds
	 */
	public void waitForElementPresence(LocatorType locatorType, String locator, long timeout, long pollingTime);

	/**
	 * wait until an element is visible
	 * 
	 * @param locatorType
	 * @param locator
	 * @param timeout     - Duration in Seconds
	 * @param pollingTime  - Duration in Seconds
	 */
	public void waitForElementVisibility(LocatorType locatorType, String locator, long timeout, long pollingTime);

}
