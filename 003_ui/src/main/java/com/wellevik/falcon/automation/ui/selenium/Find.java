/*
 * Looks up web and mobile elements through a WebDriver that must first be set with
 * setDriverForFind, since every lookup and wait uses that field. Single-element lookups catch
 * NoSuchElementException, report it to TestNG Reporter and the logger, and return null instead of
 * throwing. The list lookups return whatever findElements gives. The wait methods wrap lookups in
 * Function conditions that WebDriverWait polls until they yield a non-null value or the timeout
 * passes. getByForMobileElement picks a locator strategy from the device type held in ThreadPool's
 * DriverInfo.
 */
package com.wellevik.falcon.automation.ui.selenium;

import com.wellevik.falcon.automation.ui.seleniuminterfaces.IFind;
import com.wellevik.falcon.automation.util.logging.LogManager;
import com.wellevik.falcon.automation.utils.threadsTestNG.DriverInfo;
import com.wellevik.falcon.automation.utils.threadsTestNG.ThreadPool;

import io.appium.java_client.MobileBy;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import org.openqa.selenium.By;
import org.openqa.selenium.NoSuchElementException;
import org.openqa.selenium.TimeoutException;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.WebDriverWait;
import org.slf4j.Logger;
import org.testng.Reporter;

/**
 * @purpose parsing locator value for finder
 * 
 *          This Class contain methods to find the elements on web
 * 
 */
public class Find implements IFind {
	/**
	 * Stays null until setDriverForFind is called; a lookup made before then throws
	 * NullPointerException, which only findElementByXpath catches (in its general Exception
	 * branch).
	 */
	WebDriver driver;
	/**
	 * Shared by all eight single-element lookups on this instance and overwritten by each call, so
	 * its value belongs only to the most recent lookup.
	 */
	WebElement element = null;
	Logger logger = LogManager.getInstance().getLogger(Find.class);

	@Override
	public WebElement findElementByClassName(String classNameLocator) {
		// Reset first so that a failed lookup returns null rather than the match left over from an
		// earlier call.
		element = null;
		try {
			element = driver.findElement(By.className(classNameLocator));
		} catch (NoSuchElementException e) {
			Reporter.log("No such element found by class name " + e.getMessage());
			logger.debug("Element not found by class name " + e.getMessage());
		}
		return element;
	}

	@Override
	public WebElement findElementByCssSelector(String cssSelectorLocator) {
		element = null;
		try {
			element = driver.findElement(By.cssSelector(cssSelectorLocator));
		} catch (NoSuchElementException e) {
			Reporter.log("No such element found by css selector" + e.getMessage());
			logger.debug("Element not found by css selector" + e.getMessage());
		}
		return element;
	}

	@Override
	public WebElement findElementById(String idLocator) {
		element = null;
		try {
			element = driver.findElement(By.id(idLocator));
		} catch (NoSuchElementException e) {
			Reporter.log("No such element found by Id " + e.getMessage());
			logger.debug("Element not found by Id " + e.getMessage());
		}
		return element;
	}

	@Override
	public WebElement findElementByLinkText(String linkTextLocator) {
		element = null;
		try {
			element = driver.findElement(By.linkText(linkTextLocator));
		} catch (NoSuchElementException e) {
			Reporter.log("No such element found by link text " + e.getMessage());
			logger.debug("Element not found with link text " + e.getMessage());
		}
		return element;
	}

	@Override
	public WebElement findElementByName(String nameLocator) {
		element = null;
		try {
			element = driver.findElement(By.name(nameLocator));
		} catch (NoSuchElementException e) {
			Reporter.log("No such element found by Name " + e.getMessage());
			logger.debug("Element not found by Name " + e.getMessage());
		}
		return element;
	}

	@Override
	public WebElement findElementByPartialLinkText(String partialLinkTextLocator) {
		element = null;
		try {
			element = driver.findElement(By.partialLinkText(partialLinkTextLocator));
		} catch (NoSuchElementException e) {
			Reporter.log("No such element found by partial link text " + e.getMessage());
			logger.debug("Element not found by partial link text " + e.getMessage());
		}
		return element;
	}

	@Override
	public WebElement findElementByTagName(String tagNameLocator) {
		element = null;
		try {
			element = driver.findElement(By.tagName(tagNameLocator));
		} catch (NoSuchElementException e) {
			Reporter.log("No such element found by tag name " + e.getMessage());
			logger.debug("Element not found by tag name " + e.getMessage());
		}
		return element;
	}

	@Override
	public WebElement findElementByXpath(String xpathLocator) {
		element = null;
		try {
			// Unlike the other single-element lookups, this one also catches timeouts and any
			// other exception, so every failure here returns null.
			element = driver.findElement(By.xpath(xpathLocator));
		} catch (NoSuchElementException noSuchElementException) {
			Reporter.log("No such element found with xpath " + xpathLocator);
			logger.debug("Element not found with xpath " + xpathLocator);
		} catch (TimeoutException timeoutException) {
			Reporter.log("Timeout Exception found for xpath " + xpathLocator + " " + timeoutException.getMessage());

		} catch (Exception exception) {
			Reporter.log("Unknown Exception for xpath " + xpathLocator + " " + exception.getMessage());
			logger.debug("Unknown Exception for xpath " + xpathLocator, exception);

		}
		return element;
	}

	@Override
	@Deprecated
	public List<WebElement> findElementsByClassName(String classNameLocator) {
		// Remains null only if findElements throws; when nothing matches, Selenium's findElements
		// returns an empty list instead.
		List<WebElement> list = null;
		try {
			list = driver.findElements(By.className(classNameLocator));
		} catch (NoSuchElementException e) {
			Reporter.log("No such element found by class name " + e.getMessage());
			logger.debug("Element not found by class name " + e.getMessage());
		}
		return list;
	}

	@Override
	@Deprecated
	public List<WebElement> findElementsByCssSelector(String cssSelectorLocator) {
		List<WebElement> list = null;
		try {
			list = driver.findElements(By.cssSelector(cssSelectorLocator));
		} catch (NoSuchElementException e) {
			Reporter.log("No such element found by css selector" + e.getMessage());
			logger.debug("Element not found by css selector" + e.getMessage());
		}
		return list;
	}

	@Override
	@Deprecated
	public List<WebElement> findElementsById(String idLocator) {
		List<WebElement> list = null;
		try {
			list = driver.findElements(By.id(idLocator));
		} catch (NoSuchElementException e) {
			Reporter.log("No such element found by Id " + e.getMessage());
			logger.debug("Element not found by Id " + e.getMessage());
		}
		return list;
	}

	@Override
	@Deprecated
	public List<WebElement> findElementsByLinkText(String linkTextLocator) {
		List<WebElement> list = null;
		try {
			list = driver.findElements(By.linkText(linkTextLocator));
		} catch (NoSuchElementException e) {
			Reporter.log("No such element found by link text " + e.getMessage());
			logger.debug("Element not found with link text " + e.getMessage());
		}
		return list;
	}

	@Override
	@Deprecated
	public List<WebElement> findElementsByName(String nameLocator) {
		List<WebElement> list = null;
		try {
			list = driver.findElements(By.name(nameLocator));
		} catch (NoSuchElementException e) {
			Reporter.log("No such element found by Name " + e.getMessage());
			logger.debug("Element not found by Name " + e.getMessage());
		}
		return list;
	}

	@Override
	@Deprecated
	public List<WebElement> findElementsByPartialLinkText(String partialLinkTextLocator) {
		List<WebElement> list = null;
		try {
			list = driver.findElements(By.partialLinkText(partialLinkTextLocator));
		} catch (NoSuchElementException e) {
			Reporter.log("No such element found by partial link text " + e.getMessage());
			logger.debug("Element not found by partial link text " + e.getMessage());
		}
		return list;
	}

	@Override
	@Deprecated
	public List<WebElement> findElementsByTagName(String tagNameLocator) {
		List<WebElement> list = null;
		try {
			list = driver.findElements(By.tagName(tagNameLocator));
		} catch (NoSuchElementException e) {
			Reporter.log("No such element found by tag name " + e.getMessage());
			logger.debug("Element not found by tag name " + e.getMessage());
		}
		return list;
	}

	@Override
	@Deprecated
	public List<WebElement> findElementsByXpath(String xpathLocator) {
		List<WebElement> list = null;
		try {
			list = driver.findElements(By.xpath(xpathLocator));
		} catch (NoSuchElementException e) {
			Reporter.log("No such element found with xpath " + e.getMessage());
			logger.debug("Element not found with xpath " + e.getMessage());
		}
		return list;
	}

	/**
	 * @param driver
	 * @Purpose To setdriver for find class
	 *
	 */
	public void setDriverForFind(WebDriver driver) {
		try {
			this.driver = driver;
		} catch (NullPointerException nullPointerException) {
			Reporter.log("Unable to find the driver " + nullPointerException.getMessage());
			logger.debug("Unable to find the driver {}", nullPointerException.getMessage());
		}
	}

	@Override
	public List<WebElement> findElementsBy(By locator) {
		// Starts as an empty list so a caught exception still returns a non-null list that callers
		// can iterate without a null check.
		List<WebElement> elementsList = new ArrayList<WebElement>();
		try {
			elementsList = driver.findElements(locator);
		} catch (NoSuchElementException noSuchElementException) {
			Reporter.log("NoSuchElementException occured as " + noSuchElementException.getMessage());
			logger.error("NoSuchElementException occured as " + noSuchElementException.getMessage());
		}
		return elementsList;
	}

	@Override
	public Function<WebDriver, WebElement> presenceOfElementLocated(final By locator) {

		// Used as a WebDriverWait condition; the anonymous class captures locator, which is why
		// the parameter is final.
		return new Function<WebDriver, WebElement>() {
			@Override
			public WebElement apply(WebDriver driver) {
				// Throws NoSuchElementException while the element is absent; WebDriverWait ignores
				// NotFoundException by default and calls this again until it returns an element or
				// the wait times out.
				return driver.findElement(locator);
			}
		};
	}

	/**
	 * until accepts any non-null result, so an empty list is given as null and the wait goes on
	 * until something matches.
	 */
	@Override
	public Function<WebDriver, List<WebElement>> presenceOfElementsLocated(final By locator) {

		return new Function<WebDriver, List<WebElement>>() {
			@Override
			public List<WebElement> apply(WebDriver driver) {
				List<WebElement> elements = driver.findElements(locator);
				return elements.isEmpty() ? null : elements;
			}
		};
	}

	@Override
	public WebElement waitAndGetElement(long timeOutInSeconds, By by) {
		// Uses WebDriverWait's default polling of about 500 ms, so a timeout of 10 gives roughly
		// 20 attempts before a TimeoutException reaches the caller.
		WebDriverWait wait = new WebDriverWait(driver, timeOutInSeconds);
		// Returns the first matching element or throws TimeoutException; it never returns null,
		// unlike findElementByXpath.
		return wait.until(presenceOfElementLocated(by));
	}

	@Override
	public List<WebElement> waitAndGetElements(long timeOutInSeconds, By by) {
		WebDriverWait wait = new WebDriverWait(driver, timeOutInSeconds);
		// Returns a non-empty list or throws TimeoutException, because the condition turns an
		// empty result into null and the wait keeps polling.
		return wait.until(presenceOfElementsLocated(by));
	}
	
	@Override
	public By getByForMobileElement(String locator) {
		String deviceType = null;
		// May return null; deviceType then stays null and the locator is treated as XPath.
		DriverInfo driverInfo = ThreadPool.getDriverInfo();
		if (driverInfo != null) {
			deviceType = driverInfo.getDeviceType();
		}
		if (deviceType != null) {
			// The match is case-sensitive, so a device type of "iOS" or "IOS" falls through to
			// XPath.
			if (deviceType.equals("ios")) {
				// For example, "//XCUIElementTypeButton" contains "//" and becomes By.xpath, while
				// "name == 'Done'" does not and becomes an iOS NSPredicate locator. A predicate
				// whose text happens to contain "//" would also be treated as XPath.
				if (locator.contains("//")) {
					return By.xpath(locator);
				} else
					return MobileBy.iOSNsPredicateString(locator);
			} else
				return By.xpath(locator);
		} else
			return By.xpath(locator);

	}	

}
