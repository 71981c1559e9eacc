/*
 * Wraps Selenium timeouts and waits behind boolean or exception-throwing methods for a driver
 * stored on the instance. setDriverForWait must be called first, because every other method reads
 * the driver field at call time. The locator-based waits map a LocatorType and a string to a By,
 * then block on an ExpectedConditions check: presence means in the DOM, visibility means
 * displayed, clickable means visible and enabled. Failures are written to both the TestNG report
 * and the debug log. After that, the By-based helpers turn any failure into false, while the
 * LocatorType waits rethrow it.
 */
package com.wellevik.falcon.automation.ui.selenium;

import com.wellevik.falcon.automation.ui.seleniuminterfaces.IWaitElement;
import com.wellevik.falcon.automation.util.enums.LocatorType;
import com.wellevik.falcon.automation.util.logging.LogManager;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.openqa.selenium.By;
import org.openqa.selenium.NoSuchElementException;
import org.openqa.selenium.TimeoutException;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.FluentWait;
import org.openqa.selenium.support.ui.Wait;
import org.openqa.selenium.support.ui.WebDriverWait;
import org.slf4j.Logger;
import org.testng.Reporter;

/**
 * @category This class is used for creating the Selenium supported Wait-explicit
 *           and Implicit APIs.
 * 
 */
public class WaitElement implements IWaitElement {

	/**
	 * Shared by every method; stays null until setDriverForWait runs, and a null driver shows up
	 * as a NullPointerException in the methods below.
	 */
	WebDriver driver;
	Logger logger = LogManager.getInstance().getLogger(WaitElement.class);

	/**
	 * Blocks the calling thread for the given milliseconds and returns true only if the sleep
	 * finishes; an interrupt is reported and logged, then turns into false.
	 */
	@Deprecated
	@Override
	public boolean HardPause(long milliSeconds) {
		boolean hardPause = false;
		try {
			Thread.sleep(milliSeconds);
			hardPause = true;
		} catch (InterruptedException interruptedException) {
			Reporter.log(
					new StringBuilder("InterruptedException occured ").append(interruptedException.getMessage()).toString());
			logger.debug("InterruptedException occured {}", interruptedException.getMessage());

		}
		return hardPause;

	}

	/**
	 * Sets the session-wide implicit wait in whole seconds, which then applies to every later
	 * element lookup made through this driver, including those made inside the explicit waits
	 * below; returns false when the driver has not been set.
	 */
	@Override
	public boolean implicitWait(long seconds) {
		boolean isImplicitWaitSet = false;
		try {
			driver.manage().timeouts().implicitlyWait(seconds, TimeUnit.SECONDS);
			isImplicitWaitSet = true;
		} catch (NullPointerException nullPointerException) {
			Reporter.log(new StringBuilder("Unable to find the driver ").append(nullPointerException.getMessage()).toString());
			logger.debug("Unable to find the driver {}", nullPointerException.getMessage());
		}
		return isImplicitWaitSet;
	}

	/**
	 * Sets how long the driver lets a page load run before failing, in seconds; a null driver or a
	 * TimeoutException while setting it is reported and gives false instead of propagating.
	 */
	@Override
	public boolean pageLoadTimeout(long seconds) {
		boolean pageTimeout = false;
		try {
			driver.manage().timeouts().pageLoadTimeout(seconds, TimeUnit.SECONDS);
			pageTimeout = true;
		} catch (NullPointerException nullPointerException) {
			Reporter.log(new StringBuilder("Unable to find the driver ").append(nullPointerException.getMessage()).toString());
			logger.debug("Unable to find the driver {}", nullPointerException.getMessage());
		} catch (TimeoutException timeoutException) {
			Reporter.log(new StringBuilder("TimeoutException occured ").append(timeoutException.getMessage()).toString());
			logger.debug("TimeoutException occured {}", timeoutException.getMessage());
		}
		return pageTimeout;
	}

	/**
	 * Same sleep-and-report behaviour as HardPause, returning true when the full delay elapsed and
	 * false on interrupt.
	 */
	public boolean safeWait(long milliSeconds) {
		boolean hardPause = false;
		try {
			Thread.sleep(milliSeconds);
			hardPause = true;
		} catch (InterruptedException interruptedException) {
			Reporter.log(
					new StringBuilder("InterruptedException occured ").append(interruptedException.getMessage()).toString());
			logger.debug("InterruptedException occured {}", interruptedException.getMessage());

		}
		return hardPause;

	}

	/**
	 * Replaces the driver for all later calls; waits already built by getDriverWait keep the
	 * driver they were constructed with.
	 */
	public void setDriverForWait(WebDriver driver) {
		this.driver = driver;
	}

	/**
	 * Sets the asynchronous script timeout in seconds; errors are caught and turned into false,
	 * following the pattern of pageLoadTimeout.
	 */
	@Override
	public boolean setScriptTimeout(long seconds) {
		boolean scriptTimeout = false;
		try {
			driver.manage().timeouts().setScriptTimeout(seconds, TimeUnit.SECONDS);
			scriptTimeout = true;
		} catch (NullPointerException nullPointerException) {
			Reporter.log(new StringBuilder("Unable to find the driver ").append(nullPointerException.getMessage()).toString());
			logger.debug("Unable to find the driver {}", nullPointerException.getMessage());
		} catch (TimeoutException timeoutException) {
			Reporter.log(new StringBuilder("TimeoutException occured ").append(timeoutException.getMessage()).toString());
			logger.debug("TimeoutException occured {}", timeoutException.getMessage());
		}
		return scriptTimeout;
	}

	/**
	 * Waits up to a fixed 10 seconds for the located element to be visible and returns true on
	 * success; every caught failure is rethrown rather than returned as false, so callers never
	 * actually receive false.
	 */
	@Override
	public boolean waitFor(LocatorType locator, String value) {
		WebDriverWait wait = new WebDriverWait(driver, 10);
		try {
			// A null locator makes this switch throw NullPointerException, which is caught below
			// and reported as a missing driver; a LocatorType constant with no case here skips
			// waiting and returns true.
			switch (locator) {
			case CLASSNAME:
				wait.until(ExpectedConditions.visibilityOfElementLocated(By.className(value)));
				break;
			case CSSSELECTOR:
				wait.until(ExpectedConditions.visibilityOfElementLocated(By.cssSelector(value)));
				break;
			case ID:
				wait.until(ExpectedConditions.visibilityOfElementLocated(By.id(value)));
				break;
			case LINKTEXT:
				wait.until(ExpectedConditions.visibilityOfElementLocated(By.linkText(value)));
				break;
			case NAME:
				wait.until(ExpectedConditions.visibilityOfElementLocated(By.name(value)));
				break;
			case PARTIALLINKTEXT:
				wait.until(ExpectedConditions.visibilityOfElementLocated(By.partialLinkText(value)));
				break;
			case TAGNAME:
				wait.until(ExpectedConditions.visibilityOfElementLocated(By.tagName(value)));
				break;
			case XPATH:
				wait.until(ExpectedConditions.visibilityOfElementLocated(By.xpath(value)));
				break;
			}
			return true;

		} catch (NoSuchElementException noSuchElementException) {

			Reporter.log(new StringBuilder("NoSuchElementException occured ").append(noSuchElementException.getMessage()).toString());
			logger.debug("NoSuchElementException occured {}", noSuchElementException.getMessage());
			throw new NoSuchElementException(noSuchElementException.getMessage());

		} catch (TimeoutException timeoutException) {

			Reporter.log(new StringBuilder("TimeoutException occured ").append(timeoutException.getMessage()).toString());
			logger.debug("TimeoutException occured {}", timeoutException.getMessage());
			// The rethrown exception has no message or cause, so the reason for the timeout
			// survives only in the report and log lines above.
			throw new TimeoutException();

		} catch (NullPointerException nullPointerException) {

			Reporter.log(new StringBuilder("Unable to find the driver ").append(nullPointerException.getMessage()).toString());
			logger.debug("Unable to find the driver {}", nullPointerException.getMessage());
			throw new NullPointerException();
		}

	}

	/**
	 * Blocks until an element matching the locator exists in the DOM, whether or not it is
	 * displayed, polling with WebDriverWait's default interval up to timeOutInSeconds. It returns
	 * normally on success, or throws a message-less TimeoutException or NullPointerException after
	 * reporting.
	 */
	@Override
	public void waitForElementPresence(LocatorType locator, String value, long timeOutInSeconds) {
		WebDriverWait wait = new WebDriverWait(driver, timeOutInSeconds);
		try {
			switch (locator) {
			case CLASSNAME:
				wait.until(ExpectedConditions.presenceOfElementLocated(By.className(value)));
				break;
			case CSSSELECTOR:
				wait.until(ExpectedConditions.presenceOfElementLocated(By.cssSelector(value)));
				break;
			case ID:
				wait.until(ExpectedConditions.presenceOfElementLocated(By.id(value)));
				break;
			case LINKTEXT:
				wait.until(ExpectedConditions.presenceOfElementLocated(By.linkText(value)));
				break;
			case NAME:
				wait.until(ExpectedConditions.presenceOfElementLocated(By.name(value)));
				break;
			case PARTIALLINKTEXT:
				wait.until(ExpectedConditions.presenceOfElementLocated(By.partialLinkText(value)));
				break;
			case TAGNAME:
				wait.until(ExpectedConditions.presenceOfElementLocated(By.tagName(value)));
				break;
			case XPATH:
				wait.until(ExpectedConditions.presenceOfElementLocated(By.xpath(value)));
				break;
			}
		} catch (TimeoutException timeoutException) {
			Reporter.log(new StringBuilder("TimeoutException occured ").append(timeoutException.getMessage()).toString());
			logger.debug("TimeoutException occured {}", timeoutException.getMessage());
			throw new TimeoutException();
		} catch (NullPointerException nullPointerException) {
			Reporter.log(new StringBuilder("Unable to find the driver ").append(nullPointerException.getMessage()).toString());
			logger.debug("Unable to find the driver {}", nullPointerException.getMessage());
			throw new NullPointerException();
		}
	}

	/**
	 * Builds a FluentWait that checks for presence every pollingInSeconds and gives up after
	 * timeOutInSeconds. For example, a timeout of 30 with polling of 5 evaluates the condition at
	 * about 0, 5, 10 and so on up to 30 seconds, around seven checks.
	 */
	@Override
	public void waitForElementPresence(LocatorType locator, String value, long timeOutInSeconds,
			long pollingInSeconds) {
		// The ignoring clause keeps polling through NoSuchElementException instead of failing on
		// the first missing lookup; Wait and FluentWait are raw types here, so until accepts the
		// condition without generic checking.
		Wait wait = new FluentWait(driver).withTimeout(Duration.ofSeconds(timeOutInSeconds))
				.pollingEvery(Duration.ofSeconds(pollingInSeconds)).ignoring(NoSuchElementException.class);
		try {
			switch (locator) {
			case CLASSNAME:
				wait.until(ExpectedConditions.presenceOfElementLocated(By.className(value)));
				break;
			case CSSSELECTOR:
				wait.until(ExpectedConditions.presenceOfElementLocated(By.cssSelector(value)));
				break;
			case ID:
				wait.until(ExpectedConditions.presenceOfElementLocated(By.id(value)));
				break;
			case LINKTEXT:
				wait.until(ExpectedConditions.presenceOfElementLocated(By.linkText(value)));
				break;
			case NAME:
				wait.until(ExpectedConditions.presenceOfElementLocated(By.name(value)));
				break;
			case PARTIALLINKTEXT:
				wait.until(ExpectedConditions.presenceOfElementLocated(By.partialLinkText(value)));
				break;
			case TAGNAME:
				wait.until(ExpectedConditions.presenceOfElementLocated(By.tagName(value)));
				break;
			case XPATH:
				wait.until(ExpectedConditions.presenceOfElementLocated(By.xpath(value)));
				break;
			}
		}
		catch (NullPointerException nullPointerException) {
			Reporter.log(new StringBuilder("Unable to find the driver ").append(nullPointerException.getMessage()).toString());
			logger.debug("Unable to find the driver {}", nullPointerException.getMessage());
			throw new NullPointerException();
		}
		catch (NoSuchElementException noSuchElementException) {
			Reporter.log(new StringBuilder("NoSuchElementException occured ").append(noSuchElementException.getMessage()).toString());
			logger.debug("NoSuchElementException occured {}", noSuchElementException.getMessage());
			throw new NoSuchElementException(noSuchElementException.getMessage());
		} catch (TimeoutException timeoutException) {
			Reporter.log(new StringBuilder("TimeoutException occured ").append(timeoutException.getMessage()).toString());
			logger.debug("TimeoutException occured {}", timeoutException.getMessage());
			throw new TimeoutException();
		}
	}

	/**
	 * Waits up to timeOutInSeconds for the element to be both visible and enabled, using
	 * WebDriverWait's default polling; on timeout or missing driver it reports the failure and
	 * rethrows a new exception without its message.
	 */
	@Override
	public void waitForElementToBeClickable(LocatorType locator, String value, long timeOutInSeconds) {
		WebDriverWait wait = new WebDriverWait(driver, timeOutInSeconds);
		try {
			switch (locator) {
			case CLASSNAME:
				wait.until(ExpectedConditions.elementToBeClickable(By.className(value)));
				break;
			case CSSSELECTOR:
				wait.until(ExpectedConditions.elementToBeClickable(By.cssSelector(value)));
				break;
			case ID:
				wait.until(ExpectedConditions.elementToBeClickable(By.id(value)));
				break;
			case LINKTEXT:
				wait.until(ExpectedConditions.elementToBeClickable(By.linkText(value)));
				break;
			case NAME:
				wait.until(ExpectedConditions.elementToBeClickable(By.name(value)));
				break;
			case PARTIALLINKTEXT:
				wait.until(ExpectedConditions.elementToBeClickable(By.partialLinkText(value)));
				break;
			case TAGNAME:
				wait.until(ExpectedConditions.elementToBeClickable(By.tagName(value)));
				break;
			case XPATH:
				wait.until(ExpectedConditions.elementToBeClickable(By.xpath(value)));
				break;
			}
		} catch (TimeoutException timeoutException) {
			Reporter.log(new StringBuilder("TimeoutException occured ").append(timeoutException.getMessage()).toString());
			logger.debug("TimeoutException occured {}", timeoutException.getMessage());
			throw new TimeoutException();
		} catch (NullPointerException nullPointerException) {
			Reporter.log(new StringBuilder("Unable to find the driver ").append(nullPointerException.getMessage()).toString());
			logger.debug("Unable to find the driver {}", nullPointerException.getMessage());
			throw new NullPointerException();
		}

	}

	/**
	 * Polling version of the clickable wait: the condition is re-evaluated every pollingInSeconds
	 * until it holds or timeOutInSeconds passes, and lookup misses between checks are ignored.
	 */
	@Override
	public void waitForElementToBeClickable(LocatorType locator, String value, long timeOutInSeconds,
			long pollingInSeconds) {
		// Constructed on each call, so the timeout and polling values apply only to this one wait
		// and never change the driver's implicit wait.
		Wait wait = new FluentWait(driver).withTimeout(Duration.ofSeconds(timeOutInSeconds))
				.pollingEvery(Duration.ofSeconds(pollingInSeconds)).ignoring(NoSuchElementException.class);
		try {
			switch (locator) {
			case CLASSNAME:
				wait.until(ExpectedConditions.elementToBeClickable(By.className(value)));
				break;
			case CSSSELECTOR:
				wait.until(ExpectedConditions.elementToBeClickable(By.cssSelector(value)));
				break;
			case ID:
				wait.until(ExpectedConditions.elementToBeClickable(By.id(value)));
				break;
			case LINKTEXT:
				wait.until(ExpectedConditions.elementToBeClickable(By.linkText(value)));
				break;
			case NAME:
				wait.until(ExpectedConditions.elementToBeClickable(By.name(value)));
				break;
			case PARTIALLINKTEXT:
				wait.until(ExpectedConditions.elementToBeClickable(By.partialLinkText(value)));
				break;
			case TAGNAME:
				wait.until(ExpectedConditions.elementToBeClickable(By.tagName(value)));
				break;
			case XPATH:
				wait.until(ExpectedConditions.elementToBeClickable(By.xpath(value)));
				break;
			}
		}
		catch (NullPointerException nullPointerException) {
			Reporter.log(new StringBuilder("Unable to find the driver ").append(nullPointerException.getMessage()).toString());
			logger.debug("Unable to find the driver {}", nullPointerException.getMessage());
			throw new NullPointerException();
		}
		catch (NoSuchElementException noSuchElementException) {
			Reporter.log(new StringBuilder("NoSuchElementException occured ").append(noSuchElementException.getMessage()).toString());
			logger.debug("NoSuchElementException occured {}", noSuchElementException.getMessage());
			throw new NoSuchElementException(noSuchElementException.getMessage());
		} catch (TimeoutException timeoutException) {
			Reporter.log(new StringBuilder("TimeoutException occured ").append(timeoutException.getMessage()).toString());
			logger.debug("TimeoutException occured {}", timeoutException.getMessage());
			throw new TimeoutException();
		}
	}

	/**
	 * Waits up to timeOutInSeconds for the located element to be displayed. It is the same check
	 * as waitFor, but the timeout comes from the caller and nothing is returned on success.
	 */
	@Override
	public void waitForElementVisibility(LocatorType locator, String value, long timeOutInSeconds) {
		WebDriverWait wait = new WebDriverWait(driver, timeOutInSeconds);
		try {
			switch (locator) {
			case CLASSNAME:
				wait.until(ExpectedConditions.visibilityOfElementLocated(By.className(value)));
				break;
			case CSSSELECTOR:
				wait.until(ExpectedConditions.visibilityOfElementLocated(By.cssSelector(value)));
				break;
			case ID:
				wait.until(ExpectedConditions.visibilityOfElementLocated(By.id(value)));
				break;
			case LINKTEXT:
				wait.until(ExpectedConditions.visibilityOfElementLocated(By.linkText(value)));
				break;
			case NAME:
				wait.until(ExpectedConditions.visibilityOfElementLocated(By.name(value)));
				break;
			case PARTIALLINKTEXT:
				wait.until(ExpectedConditions.visibilityOfElementLocated(By.partialLinkText(value)));
				break;
			case TAGNAME:
				wait.until(ExpectedConditions.visibilityOfElementLocated(By.tagName(value)));
				break;
			case XPATH:
				wait.until(ExpectedConditions.visibilityOfElementLocated(By.xpath(value)));
				break;
			}
		} catch (TimeoutException timeoutException) {
			Reporter.log(new StringBuilder("TimeoutException occured ").append(timeoutException.getMessage()).toString());
			logger.debug("TimeoutException occured {}", timeoutException.getMessage());
			throw new TimeoutException();
		} catch (NullPointerException nullPointerException) {
			Reporter.log(new StringBuilder("Unable to find the driver ").append(nullPointerException.getMessage()).toString());
			logger.debug("Unable to find the driver {}", nullPointerException.getMessage());
			throw new NullPointerException();
		}

	}

	/**
	 * Visibility wait with a caller-chosen poll interval; a slower interval such as 5 seconds
	 * within a 10-second timeout gives only about three checks, so a briefly visible element can
	 * be missed.
	 */
	@Override
	public void waitForElementVisibility(LocatorType locator, String value, long timeOutInSeconds,
			long pollingInSeconds) {
		// Not-found lookups are ignored between polls, so a missing element keeps the loop running
		// until the timeout instead of ending it.
		Wait wait = new FluentWait(driver).withTimeout(Duration.ofSeconds(timeOutInSeconds))
				.pollingEvery(Duration.ofSeconds(pollingInSeconds)).ignoring(NoSuchElementException.class);
		try {
			switch (locator) {
			case CLASSNAME:
				wait.until(ExpectedConditions.visibilityOfElementLocated(By.className(value)));
				break;
			case CSSSELECTOR:
				wait.until(ExpectedConditions.visibilityOfElementLocated(By.cssSelector(value)));
				break;
			case ID:
				wait.until(ExpectedConditions.visibilityOfElementLocated(By.id(value)));
				break;
			case LINKTEXT:
				wait.until(ExpectedConditions.visibilityOfElementLocated(By.linkText(value)));
				break;
			case NAME:
				wait.until(ExpectedConditions.visibilityOfElementLocated(By.name(value)));
				break;
			case PARTIALLINKTEXT:
				wait.until(ExpectedConditions.visibilityOfElementLocated(By.partialLinkText(value)));
				break;
			case TAGNAME:
				wait.until(ExpectedConditions.visibilityOfElementLocated(By.tagName(value)));
				break;
			case XPATH:
				wait.until(ExpectedConditions.visibilityOfElementLocated(By.xpath(value)));
				break;
			}
		}
		catch (NullPointerException nullPointerException) {
			Reporter.log(new StringBuilder("Unable to find the driver ").append(nullPointerException.getMessage()).toString());
			logger.debug("Unable to find the driver {}", nullPointerException.getMessage());
			throw new NullPointerException();
		}
		catch (NoSuchElementException noSuchElementException) {
			Reporter.log(new StringBuilder("NoSuchElementException occured ").append(noSuchElementException.getMessage()).toString());
			logger.debug("NoSuchElementException occured {}", noSuchElementException.getMessage());
			throw new NoSuchElementException(noSuchElementException.getMessage());
		} catch (TimeoutException timeoutException) {
			Reporter.log(new StringBuilder("TimeoutException occured ").append(timeoutException.getMessage()).toString());
			logger.debug("TimeoutException occured {}", timeoutException.getMessage());
			throw new TimeoutException();
		}
	}

	/**
	 * Returns a fresh WebDriverWait bound to the driver currently stored, letting callers supply
	 * their own ExpectedConditions with the same timeout handling.
	 */
	public WebDriverWait getDriverWait(long timeOutInSeconds) {

		return new WebDriverWait(driver, timeOutInSeconds);

	}

	/*
	 * To wait for the visibility of all the elements, it uses webDriver wait; any
	 * failure is reported as false
	 */
	public boolean waitForAllVisible(By by, long timeOutInSeconds) {
		// Unlike the LocatorType waits, this helper accepts a ready-made By and requires every
		// matching element to be visible before returning true.
		WebDriverWait wait = new WebDriverWait(driver, timeOutInSeconds);
		try {
			wait.until(ExpectedConditions.visibilityOfAllElementsLocatedBy(by));
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Returns true once the first element matched by the By is displayed within timeOutInSeconds,
	 * and false on any failure, including timeout, without reporting it.
	 */
	public boolean waitForVisible(By by, long timeOutInSeconds) {
		WebDriverWait wait = new WebDriverWait(driver, timeOutInSeconds);
		try {
			wait.until(ExpectedConditions.visibilityOfElementLocated(by));
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Returns true once no element matches the By or the match is hidden within timeOutInSeconds,
	 * so a locator that never matched succeeds at once; a still-visible element gives false after
	 * the timeout.
	 */
	public boolean waitForInvisibility(By by, long timeOutInSeconds) {
		WebDriverWait wait = new WebDriverWait(driver, timeOutInSeconds);
		try {
			wait.until(ExpectedConditions.invisibilityOfElementLocated(by));
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
