package com.wellevik.falcon.automation.ui.seleniuminterfaces;

/**
 * Description: This interface contains the common functions that are used to
 * perform Alerts.
 * 
 */
public interface IAlerts {

	/**
	 * Verify Alert is present or not.
	 * 
	 * @param timeout
	 * @return
	 */
	public boolean verifyAlertPresent(int timeout);

	/**
	 * Verify Alert is not present.
	 * 
	 * @param timeout
	 * @return
	 */
	public boolean verifyAlertNotPresent(int timeout);

	/**
	 * waits for present of the alert and accept it
	 * 
	 * @param timeout
	 */
	public void waitForAlertAndAcceptIt(int timeout);

	/**
	 * waits for present of the alert and dismiss it
	 * 
	 * @param timeout
	 */
	public void waitForAlertAndDismissIt(int timeout);

	/**
	 * waits for present of the alert and get text of alert
	 * 
	 * @param timeout
	 */
	public String getAlertText(int timeout);

	/**
	 * Set the text of the alert.
	 * 
	 * @param text
	 * @param timeout
	 */
	public void setAlertText(String text, int timeout);

}
