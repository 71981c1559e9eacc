package com.wellevik.falcon.automation.ui.selenium;

import com.wellevik.falcon.automation.ui.seleniuminterfaces.IAlerts;
import com.wellevik.falcon.automation.ui.seleniuminterfaces.IFind;
import com.wellevik.falcon.automation.util.logging.LogManager;

import org.openqa.selenium.Alert;
import org.openqa.selenium.NoAlertPresentException;
import org.openqa.selenium.TimeoutException;
import org.openqa.selenium.UnhandledAlertException;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.WebDriverWait;
import org.slf4j.Logger;
import org.testng.Reporter;

/**
 * The Alerts class of the UI test having possibilities of getting the text of
 * an alert, setting the text to an alert, accepting and dismissing an alert
 */
public class Alerts implements IAlerts {
	IFind finder;
	WebElement element;
	WebDriver driver;
	Logger logger = LogManager.getInstance().getLogger(Find.class);

	/**
	 * Stored only; no method in this class reads the finder.
	 */
	public void setFinder(IFind findObj) {
		this.finder = findObj;
	}

	/** Sets the current driver to the alert class of UI Elements */
	public void setDriverForAlert(WebDriver driver) {
		this.driver = driver;
	}

	/**
	 * Condition to check whether alert is present or not
	 * 
	 * @param timeOutInSeconds
	 * @return true or false based on availibility of alert on screen
	 */
	public boolean isAlertPresent(int timeOutInSeconds) {

		boolean isAlertPresent = false;
		try {
			/**
			 * Waits up to the given timeout for the alert to be present; if the alert is
			 * available it returns true
			 */
			new WebDriverWait(driver, timeOutInSeconds).until(ExpectedConditions.alertIsPresent());
			// Reached only when the wait ends without an exception. A timeout, a missing alert and
			// a bad argument all leave the result false.
			isAlertPresent = true;
		} catch (NoAlertPresentException noAlertPresentException) {
			Reporter.log("Alert doesn't exist" + noAlertPresentException.getMessage());
			logger.debug("Alert doesn't exist  {}",noAlertPresentException.getMessage());
		} catch (TimeoutException timeoutException) {
			Reporter.log("TimeoutException occured " + timeoutException.getMessage());
			logger.debug("TimeoutException occured ", timeoutException.getMessage());
		} catch (IllegalArgumentException illegalArgumentException) {
			Reporter.log("IllegalArgumentException " + illegalArgumentException.getMessage());
			logger.debug("IllegalArgumentException" + illegalArgumentException.getMessage());
		} catch (UnhandledAlertException unhandledAlertException) {
			// An alert that blocks the wait's own polling still means an alert is open, so this
			// case counts as present.
			isAlertPresent = true;	
		}
		return isAlertPresent;
	}

	/**
	 * verify alert present or not
	 * 
	 * @param timeOutInSeconds
	 * @return true or false based on availibility of alert on screen
	 */
	@Override
	public boolean verifyAlertPresent(int timeOutInSeconds) {
		boolean alertBoxPresent = false;
		try {
			if (isAlertPresent(timeOutInSeconds)) {
				alertBoxPresent = true;
			}
		} catch (NullPointerException nullPointerException) {
			Reporter.log("NullPointerException occured " + nullPointerException.getMessage());
			logger.debug("NullPointerException occured " + nullPointerException.getMessage());
		} catch (IllegalArgumentException illegalArgumentException) {
			Reporter.log("IllegalArgumentException " + illegalArgumentException.getMessage());
			logger.debug("IllegalArgumentException" + illegalArgumentException.getMessage());
		} catch (TimeoutException timeoutException) {
			Reporter.log("TimeoutException occured " + timeoutException.getMessage());
			logger.debug("TimeoutException occured ", timeoutException.getMessage());
		} catch (NoAlertPresentException noAlertPresentException) {
			alertBoxPresent = true;
		}
		return alertBoxPresent;
	}

	/**
	 * verify alert not present
	 * 
	 * @param timeOutInSeconds
	 * @return true or false based on availability of alert on screen
	 */
	@Override
	public boolean verifyAlertNotPresent(int timeOutInSeconds) {
		boolean alertBoxNotPresent = false;
		try {
			if (!isAlertPresent(timeOutInSeconds)) {
				alertBoxNotPresent = true;
			}
		} catch (NullPointerException nullPointerException) {
			Reporter.log("NullPointerException occured " + nullPointerException.getMessage());
			logger.debug("NullPointerException occured " + nullPointerException.getMessage());
		} catch (IllegalArgumentException illegalArgumentException) {
			Reporter.log("IllegalArgumentException " + illegalArgumentException.getMessage());
			logger.debug("IllegalArgumentException" + illegalArgumentException.getMessage());
		} catch (TimeoutException timeoutException) {
			Reporter.log("TimeoutException occured " + timeoutException.getMessage());
			logger.debug("TimeoutException occured ",timeoutException.getMessage());
		} catch (NoAlertPresentException noAlertPresentException) {
			alertBoxNotPresent = true;
		}
		// Runs after the result is already fixed. Any alert that shows up within the timeout is
		// accepted and its text dropped. When none shows up, the full timeout is waited a second
		// time.
		getAlertText(timeOutInSeconds);
		return alertBoxNotPresent;
	}

	/**
	 * Returns the currently present alert text and accepts the alert
	 * 
	 * @param timeOutInSeconds
	 * @return Alert text
	 */
	@Override
	public String getAlertText(int timeOutInSeconds) {
		// Stays null when no alert appears within the timeout or one of the caught exceptions
		// occurs, so callers must handle null.
		String text = null;
		Alert alert = null;
		
		try {
			if (isAlertPresent(timeOutInSeconds)) {
				// The switch happens only after the wait has seen an alert. If the alert closes in
				// between, NoAlertPresentException is caught below and text stays null.
				alert = this.driver.switchTo().alert();
				text = alert.getText();
				// Accepting closes the alert, so the text must be read first. A second call will
				// not see the same alert.
				alert.accept();
			}

		} catch (NoAlertPresentException noAlertPresentException) {
			Reporter.log("Alert doesn't exist " + noAlertPresentException.getMessage());
			logger.debug("Alert doesn't exist " ,noAlertPresentException.getMessage());
		} catch (TimeoutException timeoutException) {
			Reporter.log("TimeoutException occured " + timeoutException.getMessage());
			logger.debug("TimeoutException occured ",timeoutException.getMessage());
		} catch (IllegalArgumentException illegalArgumentException) {
			Reporter.log("IllegalArgumentException " + illegalArgumentException.getMessage());
			logger.debug("IllegalArgumentException" + illegalArgumentException.getMessage());
		}
		return text;
	}

	/**
	 * Waits an alert to be present on a window and then accept it
	 * @param timeOutInSeconds
	 */
	@Override
	public void waitForAlertAndAcceptIt(int timeOutInSeconds) {
		try {
			// Nothing happens when no alert appears within the timeout, and the call returns
			// without error either way.
			if (isAlertPresent(timeOutInSeconds)) {
				Alert alert = this.driver.switchTo().alert();
				alert.accept();
			}
		} catch (NoAlertPresentException noAlertPresentException) {
			Reporter.log("Alert doesn't exist " + noAlertPresentException.getMessage());
			logger.debug("Alert doesn't exist " ,noAlertPresentException.getMessage());
		} catch (TimeoutException timeoutException) {
			Reporter.log("TimeoutException occured " + timeoutException.getMessage());
			logger.debug("TimeoutException occured ", timeoutException.getMessage());
		} catch (IllegalArgumentException illegalArgumentException) {
			Reporter.log("IllegalArgumentException " + illegalArgumentException.getMessage());
			logger.debug("IllegalArgumentException" + illegalArgumentException.getMessage());
		}

	}

	
	/**
	 * Waits an alert to be present on a window and then dismiss it
	 * 
	 * @param timeOutInSeconds
	 */
	@Override
	public void waitForAlertAndDismissIt(int timeOutInSeconds) {
		
		try {
			if (isAlertPresent(timeOutInSeconds)) {
				Alert alert = this.driver.switchTo().alert();
				// Dismiss is the cancel choice, where the method above accepts.
				alert.dismiss();
			}
		} catch (NoAlertPresentException noAlertPresentException) {
			Reporter.log("Alert doesn't exist " + noAlertPresentException.getMessage());
			logger.debug("Alert doesn't exist " ,noAlertPresentException.getMessage());
		} catch (TimeoutException timeoutException) {
			Reporter.log("TimeoutException occured " + timeoutException.getMessage());
			logger.debug("TimeoutException occured ", timeoutException.getMessage());
		} catch (IllegalArgumentException illegalArgumentException) {
			Reporter.log("IllegalArgumentException " + illegalArgumentException.getMessage());
			logger.debug("IllegalArgumentException" + illegalArgumentException.getMessage());
		}

	}

	/**
	 * enters the text information to alert
	 * 
	 * @param text value which has to be entered
	 * @param timeOutInSeconds 
	 */
	@Override
	public void setAlertText(String text, int timeOutInSeconds) {

		try {
			
			if (isAlertPresent(timeOutInSeconds)) {
				Alert alert = this.driver.switchTo().alert();
				// The keys must be sent before accept, because accepting closes the prompt and the
				// input with it.
				alert.sendKeys(text);
				alert.accept();
			}
		} catch (NoAlertPresentException noAlertPresentException) {
			Reporter.log("Alert doesn't exist " + noAlertPresentException.getMessage());
			logger.debug("Alert doesn't exist " ,noAlertPresentException.getMessage());
		} catch (TimeoutException timeoutException) {
			Reporter.log("TimeoutException occured " + timeoutException.getMessage());
			logger.debug("TimeoutException occured ",timeoutException.getMessage());
		} catch (IllegalArgumentException illegalArgumentException) {
			Reporter.log("IllegalArgumentException " + illegalArgumentException.getMessage());
			logger.debug("IllegalArgumentException" + illegalArgumentException.getMessage());
		}
	}
}
