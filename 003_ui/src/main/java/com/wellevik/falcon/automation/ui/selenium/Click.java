/*
 * Clicks, double-clicks and right-clicks page elements through a Selenium WebDriver, locating each
 * element through an injected IFind. Callers must supply the finder with setFinder and the driver
 * with setDriverForActionClick before any click. Most methods catch lookup failures and report
 * them as a false return, logging to both the TestNG report and the logger. For XPath locators,
 * performClick and waitandclick can first check the locator against the current page source and
 * swap in a corrected locator from SmartFix. waitandclick waits for the element to be present and
 * then clickable, and clickOn retries the click until it stops throwing.
 */
package com.wellevik.falcon.automation.ui.selenium;

import com.wellevik.falcon.automation.ui.seleniuminterfaces.IClick;
import com.wellevik.falcon.automation.ui.seleniuminterfaces.IFind;
import com.wellevik.falcon.automation.util.enums.LocatorType;
import com.wellevik.falcon.automation.util.logging.LogManager;
import com.wellevik.locatorbuilder.utils.LocatorVerification;
import com.wellevik.smartfix.helper.SmartFixPageHelper;
import com.wellevik.smartfix.manager.FalconSmartFixManager;

import java.time.Duration;
import java.util.function.Function;

import org.openqa.selenium.By;
import org.openqa.selenium.NoSuchElementException;
import org.openqa.selenium.TimeoutException;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebDriverException;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.interactions.Actions;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.FluentWait;
import org.openqa.selenium.support.ui.WebDriverWait;
import org.slf4j.Logger;
import org.testng.Reporter;
import org.w3c.dom.Document;

public class Click implements IClick {

	/**
	 * Set by setFinder; while it is null, every lookup throws NullPointerException, which the
	 * catching methods turn into false.
	 */
	IFind finder;
	/**
	 * Overwritten by rightClickOnElementByXpath and waitandclick on each call, so it holds only
	 * the most recent element either of them located.
	 */
	WebElement element;
	/**
	 * Set by setDriverForActionClick; used to build Actions chains, create WebDriverWait instances
	 * and read the page source for SmartFix.
	 */
	WebDriver driver;
	Logger logger = LogManager.getInstance().getLogger(Click.class);

	@Override
	public boolean clickButtonByName(LocatorType locator, String button) {

		boolean isButtonClickedByName = false;
		try {
			// The locator argument is ignored; the lookup is always by name.
			finder.findElementByName(button).click();
			isButtonClickedByName = true;

		} catch (NoSuchElementException | NullPointerException exception) {
			Reporter.log("No such element found by Id " + exception.getMessage());
			logger.debug("Element not found by Id {} ", exception.getMessage());
		}
		return isButtonClickedByName;
	}

	@Override
	public boolean clickImageByXpath(LocatorType locator, String image) {

		boolean isImageClickedByXpath = false;
		try {
			finder.findElementByXpath(image).click();
			isImageClickedByXpath = true;

		} catch (NoSuchElementException | NullPointerException exception) {
			Reporter.log("No such element found " + exception.getMessage());
			logger.debug("Element not found {} ", exception.getMessage());
		}
		return isImageClickedByXpath;
	}

	@Override
	public boolean doubleClickOnElementByXpath(LocatorType locator, String value) {

		boolean isDoubleClickOnElementByXpath = false;
		Actions action = new Actions(driver);
		try {
			WebElement element = finder.findElementByXpath(value);
			action.doubleClick(element).perform();
			isDoubleClickOnElementByXpath = true;

		} catch (NoSuchElementException | NullPointerException exception) {
			Reporter.log("No such element found " + exception.getMessage());
			logger.debug("Element not found {} ", exception.getMessage());
		}
		return isDoubleClickOnElementByXpath;
	}

	@Override
	public boolean doubleClickOnImageById(LocatorType locator, String image) {

		boolean isDoubleClickOnImageById = false;
		Actions action = new Actions(driver);
		try {
			WebElement element = finder.findElementById(image);
			action.doubleClick(element).perform();
			isDoubleClickOnImageById = true;

		} catch (NoSuchElementException | NullPointerException exception) {
			Reporter.log("No such element found " + exception.getMessage());
			logger.debug("Element not found {} ", exception.getMessage());
		}
		return isDoubleClickOnImageById;
	}

	@Override
	public boolean performClick(LocatorType locator, String locatorValue) {

		// Starts true, so a LocatorType constant with no case below returns true without clicking
		// anything.
		boolean isClicked = true;

		try {
			// Switching on a null locator throws NullPointerException, which the second catch
			// turns into false.
			switch (locator) {

			case CLASSNAME:
				finder.findElementByClassName(locatorValue).click();
				break;

			case CSSSELECTOR:
				finder.findElementByCssSelector(locatorValue).click();
				break;

			case ID:
				finder.findElementById(locatorValue).click();
				break;

			case LINKTEXT:
				finder.findElementByLinkText(locatorValue).click();
				break;

			case NAME:
				finder.findElementByName(locatorValue).click();
				break;

			case PARTIALLINKTEXT:
				finder.findElementByPartialLinkText(locatorValue).click();
				break;

			case TAGNAME:
				finder.findElementByTagName(locatorValue).click();
				break;

			case XPATH:
				// SmartFix runs only when the configuration value is non-null and equals "true"
				// ignoring case; otherwise the original XPath is clicked unchanged.
				System.out.println("Checking whether locator is present in the xml document...");
				String isSmartFixEnabled = SmartFixPageHelper.getIsSmartFixEnabled();
				
				if(isSmartFixEnabled!=null) {
				
				System.out.println("isSmartFixEnabled:"+isSmartFixEnabled);
				if(isSmartFixEnabled.equalsIgnoreCase("true")) {
				LocatorVerification locatorVerification = new LocatorVerification();
				String currentScreenPageSource = driver.getPageSource();
				Document document = SmartFixPageHelper.getXMLPageSourceDocument(currentScreenPageSource);
				
				// Counts the nodes in the parsed page source that the XPath matches.
				int count=locatorVerification.verifyLocator(document, locatorValue);
				
				// locator does not match exactly one node, let SmartFix rewrite it
				if(count!=1) {
					System.out.println("calling smartfix manager to fix locator...");
					FalconSmartFixManager falconSmartFixManager = new FalconSmartFixManager();
					String locatorKey=SmartFixPageHelper.getLocatorKey();
					String activePage=SmartFixPageHelper.getActivePageFilePath();
					// For a count of 0 or of 2 or more, the rectified locator replaces
					// locatorValue, so the click below uses it; for a count of exactly 1 the
					// original value is kept.
					locatorValue=falconSmartFixManager.rectifyLocator(currentScreenPageSource, locatorKey, locatorValue, activePage);
					
				}
				}else {
					System.out.println("Smart Fix is Disabled: Please enable smart fix from configuration property file.");
				}
				
				}else {
					System.out.println("Smart Fix could not run as configuration missing: Please add smart fix configuration key to config file.");
				}

				finder.findElementByXpath(locatorValue).click();
				break;

			}
		} catch (IllegalArgumentException illegalArgumentException) {

			isClicked = false;
			Reporter.log("Locator type doesn't exist" + illegalArgumentException.getCause());
			logger.debug("Locator type doesn't exist {} ", illegalArgumentException.getMessage());

		} catch (NullPointerException nullPointerException) {

			isClicked = false;
			Reporter.log("Locator type doesn't exist " + nullPointerException.getCause());
			logger.debug("Locator type doesn't exist {} ", nullPointerException.getMessage());
		}
		return isClicked;
	}

	@Override
	public boolean rightClickOnElementByXpath(LocatorType locator, String locatorValue) {

		boolean isRightClickByXpath = false;
		Actions action = new Actions(driver);
		// Cleared first so that a failed lookup does not leave the previous call's element in the
		// field.
		element = null;

		try {
			element = finder.findElementByXpath(locatorValue);
			action.contextClick(element).perform();
			isRightClickByXpath = true;

		} catch (NoSuchElementException | NullPointerException exception) {
			Reporter.log("No such element found " + exception.getMessage());
			logger.debug("Element not found {} ", exception.getMessage());
		}
		return isRightClickByXpath;
	}

	/**
	 * Must be called before any Actions-based method or waitandclick, because they use this driver
	 * directly.
	 */
	public void setDriverForActionClick(WebDriver driver) {
		this.driver = driver;
	}

	public void setFinder(IFind findObj) {
		finder = findObj;
	}

	@Override
	public boolean performDoubleClick(LocatorType locator, String locatorValue) {

		// The defaults and catches work as in performClick: an unmatched constant returns true,
		// and only IllegalArgumentException and NullPointerException become false.
		boolean isDoubleClicked = true;
		Actions action = new Actions(driver);

		try {
			switch (locator) {

			case CLASSNAME:
				action.doubleClick(finder.findElementByClassName(locatorValue)).perform();
				break;

			case CSSSELECTOR:
				action.doubleClick(finder.findElementByCssSelector(locatorValue)).perform();
				break;

			case ID:
				action.doubleClick(finder.findElementById(locatorValue)).perform();
				break;

			case LINKTEXT:
				action.doubleClick(finder.findElementByLinkText(locatorValue)).perform();
				break;

			case NAME:
				action.doubleClick(finder.findElementByName(locatorValue)).perform();
				break;

			case PARTIALLINKTEXT:
				action.doubleClick(finder.findElementByPartialLinkText(locatorValue)).perform();
				break;

			case TAGNAME:
				action.doubleClick(finder.findElementByTagName(locatorValue)).perform();
				break;

			case XPATH:
				action.doubleClick(finder.findElementByXpath(locatorValue)).perform();
				break;

			}
		} catch (IllegalArgumentException illegalArgumentException) {

			isDoubleClicked = false;
			Reporter.log("Locator type doesn't exist" + illegalArgumentException.getMessage());
			logger.debug("Locator type doesn't exist {} ", illegalArgumentException.getMessage());

		} catch (NullPointerException nullPointerException) {

			isDoubleClicked = false;
			Reporter.log("Locator type doesn't exist " + nullPointerException.getMessage());
			logger.debug("Locator type doesn't exist {} ", nullPointerException.getMessage());
		}
		return isDoubleClicked;
	}

	@Override
	public boolean performRightClick(LocatorType locator, String locatorValue) {

		// Same contract as performDoubleClick, but with a context click instead of a double click.
		boolean isRightClicked = true;
		Actions action = new Actions(driver);

		try {
			switch (locator) {

			case CLASSNAME:
				action.contextClick(finder.findElementByClassName(locatorValue)).perform();
				break;

			case CSSSELECTOR:
				action.contextClick(finder.findElementByCssSelector(locatorValue)).perform();
				break;

			case ID:
				action.contextClick(finder.findElementById(locatorValue)).perform();
				break;

			case LINKTEXT:
				action.contextClick(finder.findElementByLinkText(locatorValue)).perform();
				break;

			case NAME:
				action.contextClick(finder.findElementByName(locatorValue)).perform();
				break;

			case PARTIALLINKTEXT:
				action.contextClick(finder.findElementByPartialLinkText(locatorValue)).perform();
				break;

			case TAGNAME:
				action.contextClick(finder.findElementByTagName(locatorValue)).perform();
				break;

			case XPATH:
				action.contextClick(finder.findElementByXpath(locatorValue)).perform();
				break;

			}

		} catch (IllegalArgumentException illegalArgumentException) {

			isRightClicked = false;
			Reporter.log("Locator type doesn't exist" + illegalArgumentException.getMessage());
			logger.debug("Locator type doesn't exist {} ", illegalArgumentException.getMessage());

		} catch (NullPointerException nullPointerException) {

			isRightClicked = false;
			Reporter.log("Locator type doesn't exist " + nullPointerException.getMessage());
			logger.debug("Locator type doesn't exist {} ", nullPointerException.getMessage());
		}
		return isRightClicked;
	}

	/**
	 * Shortcut that treats the value as an XPath and waits up to 20 seconds.
	 */
	public boolean waitAndClick (String locatorValue)
	{
		return waitandclick(LocatorType.XPATH, locatorValue, 20L);
	}
	public boolean waitAndClick (String locatorValue, long timeOutInSeconds)
	{
		return waitandclick(LocatorType.XPATH, locatorValue, timeOutInSeconds );
	}

	@Override
	public boolean waitandclick(LocatorType locator, String locatorValue, long timeOutInSeconds) {
		
		// This timeout limits the presence wait and the clickable wait separately, so the whole
		// call can take about twice as long before the fallback click even starts.
		WebDriverWait wait = new WebDriverWait(driver, timeOutInSeconds);
		boolean isClicked = true;
		
		// By the end of the switch this holds the By for the chosen strategy; XPATH and any
		// constant without its own case go through finder.getByForMobileElement.
		By by = null;
		element = null;
		try {
			switch (locator) {

			case CLASSNAME:
				by = By.className(locatorValue);
				break;

			case CSSSELECTOR:
				by = By.cssSelector(locatorValue);
				break;

			case ID:
				by = By.id(locatorValue);
				break;

			case LINKTEXT:
				by = By.linkText(locatorValue);
				break;

			case NAME:
				by = By.name(locatorValue);
				break;

			case PARTIALLINKTEXT:
				by = By.partialLinkText(locatorValue);
				break;

			case TAGNAME:
				by = By.tagName(locatorValue);
				break;

			case XPATH:


				System.out.println("Checking whether locator is present in the xml document...");
				String isSmartFixEnabled = SmartFixPageHelper.getIsSmartFixEnabled();
				
				if(isSmartFixEnabled!=null) {
				
				System.out.println("isSmartFixEnabled:"+isSmartFixEnabled);
				if(isSmartFixEnabled.equalsIgnoreCase("true")) {
				LocatorVerification locatorVerification = new LocatorVerification();
				String currentScreenPageSource = driver.getPageSource();
				Document document = SmartFixPageHelper.getXMLPageSourceDocument(currentScreenPageSource);
				int count=locatorVerification.verifyLocator(document, locatorValue);
				
				// locator does not match exactly one node, let SmartFix rewrite it
				if(count!=1) {
					System.out.println("calling smartfix manager to fix locator...");
					FalconSmartFixManager falconSmartFixManager = new FalconSmartFixManager();
					String locatorKey=SmartFixPageHelper.getLocatorKey();
					String activePage=SmartFixPageHelper.getActivePageFilePath();
					locatorValue=falconSmartFixManager.rectifyLocator(currentScreenPageSource, locatorKey, locatorValue, activePage);
					
				}
				}else {
					System.out.println("Smart Fix is Disabled: Please enable smart fix from config property file.");
				}
				}else {
					System.out.println("Smart Fix could not run as configuration missing: Please add smart fix configuration key to config file.");
				}
				
				by = finder.getByForMobileElement(locatorValue);
				break;
			default:
				by = finder.getByForMobileElement(locatorValue);
				break;		
			}
			// A TimeoutException here, when the element never appears, is a WebDriverException and
			// is caught below, returning false.
			element=wait.until(finder.presenceOfElementLocated(by));

			// fall back to the present element when it never becomes clickable
			try {
				// Example: with a 20-second timeout and an element that is present but always
				// covered, this wait times out after about 20 seconds. The fallback then retries
				// the click on the present element for up to 20 more seconds.
				clickOn(wait.until(ExpectedConditions.elementToBeClickable(by)));
			}catch(TimeoutException e) {
				// If the retries in clickOn also expire, its TimeoutException reaches the outer
				// WebDriverException catch.
				clickOn(element);
			}
			

		} catch (IllegalArgumentException illegalArgumentException) {

			isClicked = false;
			Reporter.log("Locator type doesn't exist" + illegalArgumentException.getCause());
			logger.debug("Locator type doesn't exist {} ", illegalArgumentException.getMessage());

		} catch (NullPointerException nullPointerException) {

			isClicked = false;
			Reporter.log("Locator type doesn't exist " + nullPointerException.getCause());
			logger.debug("Locator type doesn't exist {} ", nullPointerException.getMessage());

		}catch (NoSuchElementException noSuchElementException) {

			isClicked = false;
			Reporter.log("No such element found by " + locator+" "+noSuchElementException.getMessage());
			logger.debug("Element not found by " +locator+" "+noSuchElementException.getMessage());
		}
		catch (WebDriverException webDriverException) {

			isClicked = false;
			Reporter.log("No such element found by " + locator +" " +webDriverException.getMessage());
			logger.debug("Element not found by "+locator+" " +webDriverException.getMessage());
		}
		catch (Exception exception) {

			isClicked = false;
			Reporter.log("Unknown exception found by "+locator+" "+exception.getMessage());
			logger.debug("Unknown exception found by "+locator+" "+exception.getMessage());
		}

		return isClicked;
	}
	
	/**
	 * Retries element.click() every 500 ms until one call returns without a WebDriverException.
	 * For example, with seconds = 5 that allows roughly ten attempts. When the time runs out,
	 * FluentWait throws TimeoutException to the caller.
	 */
	public void clickOn(WebElement element, long seconds) {
		
		FluentWait <WebElement> fluentWait = new FluentWait(element)
				.pollingEvery(Duration.ofMillis(500))
				.ignoring(WebDriverException.class)
				.withTimeout(Duration.ofSeconds(seconds));
		
		fluentWait.until(new Function<WebElement, Boolean>() {
			
	            public Boolean apply(WebElement element) {
	            	element.click();
	                // Returning true on the first call that does not throw ends the wait, so the
	                // element is clicked at most once successfully.
	                return true;
	            }
			});
		
	}
	
	/**
	 * Same retry loop as the overload above, with a fixed 20-second limit regardless of any
	 * timeout the caller used.
	 */
	public void clickOn(WebElement element) {
			
		FluentWait <WebElement> fluentWait = new FluentWait(element)
				.pollingEvery(Duration.ofMillis(500))
				.ignoring(WebDriverException.class)
				.withTimeout(Duration.ofSeconds(20));
		
		// Exceptions raised by click() are swallowed and retried only if they are
		// WebDriverExceptions; any other runtime exception ends the wait at once.
		fluentWait.until(new Function<WebElement, Boolean>() {
			
	            public Boolean apply(WebElement element) {
	            	element.click();
	                return true;
	            }
			});
		
	}

}
