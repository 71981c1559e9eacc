/*
 * TextField types into, clears and reads text from page elements found through an IFind finder,
 * which must be set with setFinder before any method runs; setDriver is also needed for the XPATH
 * branch of enterTextField, which reads the page source. enterTextField and setText turn a
 * LocatorType and value into a Selenium By, wait up to timeOutInSeconds for the element, send keys
 * and return false instead of throwing on failure. For XPATH, enterTextField first counts matches
 * in the page source when the SmartFix setting is "true" and, unless exactly one matches, uses a
 * locator returned by the SmartFix manager. The getText methods return an empty string on any
 * exception.
 */
package com.wellevik.falcon.automation.ui.selenium;

import com.wellevik.falcon.automation.ui.seleniuminterfaces.IFind;
import com.wellevik.falcon.automation.ui.seleniuminterfaces.ITextField;
import com.wellevik.falcon.automation.util.enums.LocatorType;
import com.wellevik.falcon.automation.util.logging.LogManager;
import com.wellevik.locatorbuilder.utils.LocatorVerification;
import com.wellevik.smartfix.helper.SmartFixPageHelper;
import com.wellevik.smartfix.manager.FalconSmartFixManager;

import org.openqa.selenium.By;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.slf4j.Logger;
import org.testng.Reporter;
import org.w3c.dom.Document;

/**
 * IWebDriver implementation of TextField Interface Contains All the methods for TextField
 */
public class TextField implements ITextField {
	WebDriver driver;
	IFind finder;
	/**
	 * Wait used by enterTextField and setText; getTextBy, getTextOfMobileElement and clearText
	 * take their own timeout instead.
	 */
	public int timeOutInSeconds = 20;
	Logger logger = LogManager.getInstance().getLogger(TextField.class);

	public void setFinder(IFind findObj) {
		finder = findObj;
	}

	public void setDriver(WebDriver driver) {
		this.driver = driver;
	}

	@Override
	public boolean enterTextField(LocatorType locator, String locatorValue, CharSequence... textToEnter) {

		// Starts true and is set false only in the catch blocks, so the result is false exactly
		// when building the locator, waiting or typing throws.
		boolean isTextEntered = true;

		By by = null;

		try {
			// find element by different locator type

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
		    		 
		    		 // Read on every call; null means the configuration key is absent, and only a
		    		 // case-insensitive "true" turns the check on, while any other value prints a
		    		 // notice and keeps the locator as given.
		    		 String isSmartFixEnabled = SmartFixPageHelper.getIsSmartFixEnabled();
		    		 
		    		 if ( isSmartFixEnabled != null ) {
		    			 System.out.println("isSmartFixEnabled:"+isSmartFixEnabled);
		    			 
		    			 if ( isSmartFixEnabled.equalsIgnoreCase("true") )  {
		    				 
		    				 LocatorVerification locatorVerification = new LocatorVerification();
		    				 
		    				 String currentScreenPageSource = this.driver.getPageSource();
		    				 
		    				 Document document=SmartFixPageHelper.getXMLPageSourceDocument(currentScreenPageSource);
		    				 
		    				 // The count is compared with 1, so both zero matches and two or more
		    				 // matches trigger rectification; for example an XPath matching two
		    				 // inputs is replaced.
		    				 int count= locatorVerification.verifyLocator(document,locatorValue);
		    				 
				    			if(count!=1)
				    			{
				    				System.out.println("calling smartfix manager to fix locator...");
				    				 
				    				FalconSmartFixManager falconSmartFixManager = new FalconSmartFixManager();
				    				 
				    				// The manager gets the same page source plus the current
				    				// locator key and active page file path from
				    				// SmartFixPageHelper, and whatever string it returns becomes
				    				// the XPath built below.
				    				locatorValue=falconSmartFixManager.rectifyLocator(currentScreenPageSource,SmartFixPageHelper.getLocatorKey(),locatorValue,SmartFixPageHelper.getActivePageFilePath());
				    				
				    			}
		    				  
		    			 } else {
		    				 System.out.println("Smart Fix is Disabled: Please enable smart fix from configuration property file.");
		    			 }
		    			 
		    		 } else {
		    			 System.out.println("Smart Fix could not run as configuration missing: Please add smart fix configuration key to config file.");
		    		 }
		    		
		    	

				by = By.xpath(locatorValue);

				break;

			}

			// Keys are sent without clearing first, so the text is added to any existing value;
			// setText clears before typing.
			this.finder.waitAndGetElement(this.timeOutInSeconds, by).sendKeys(textToEnter);

		} catch (IllegalArgumentException exception) {

			isTextEntered = false;
			// IllegalArgumentException is caught before the general Exception because it is a
			// subclass; both paths report to the TestNG log and the debug logger.
			Reporter.log("Locator type doesn't exist" + exception.getMessage());

			// if locator type doesn't exist
			this.logger.debug("Locator type doesn't exist {} ", exception.getMessage());

		} catch (Exception exception) {

			isTextEntered = false;

			// Any other failure lands here, including a wait timeout and a null locator type,
			// since switching on a null enum throws NullPointerException inside the try.
			Reporter.log("Unknown exception found by " + locator + " " + exception.getMessage());

			// unknown exception
			this.logger.debug("Unknown exception found by " + locator + " " + exception.getMessage());

		}

		return isTextEntered;

	}

	public boolean setText(LocatorType locator, String locatorValue, CharSequence... textToEnter) {

		boolean isTextEntered = true;

		By by = null;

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

				by = By.xpath(locatorValue);

				break;

			}

			// Same locator mapping as enterTextField, but an XPATH value is used as given with no
			// SmartFix check.
			WebElement element = this.finder.waitAndGetElement(this.timeOutInSeconds, by);

			// Clearing before sending keys leaves the field holding only the new text.
			element.clear();

			element.sendKeys(textToEnter);

		} catch (IllegalArgumentException exception) {

			isTextEntered = false;
			Reporter.log("Locator type doesn't exist" + exception.getMessage());

			// if locator type doesn't exist
			this.logger.debug("Locator type doesn't exist {} ", exception.getMessage());

		} catch (Exception exception) {

			isTextEntered = false;

			Reporter.log("Unknown exception found by " + locator + " " + exception.getMessage());

			// unknown exception
			this.logger.debug("Unknown exception found by " + locator + " " + exception.getMessage());

		}

		return isTextEntered;

	}

	@Override
	public String readTextById(LocatorType locator, String locatorValue) {
		// No exception is caught here, so a failure in the finder lookup reaches the caller,
		// unlike getTextBy.
		return this.finder.findElementById(locatorValue).getText();
	}

	@Override
	public String readTextByXPath(LocatorType locator, String locatorValue) {
		return this.finder.findElementByXpath(locatorValue).getText();
	}

	/**
	 * 
	 * Pass by object and return text from wait and getElement function
	 */
	public String getTextBy(By by, long timeOutInSeconds) {

		try {

			// Any exception, including a timeout, yields "", so callers cannot tell a missing
			// element from an element with empty text.
			return this.finder.waitAndGetElement(timeOutInSeconds, by).getText();

		} catch (Exception e) {

			return "";

		}

	}

	/**
	 * 
	 * pass locator as string , changes to getByForMobileElement and return
	 * text using waitAndGetElement
	 * 
	 */
	public String getTextOfMobileElement(String locator, long timeOutInSeconds) {

		try {

			// The finder converts the string into a By; a failure in that conversion also returns
			// "".
			By by = this.finder.getByForMobileElement(locator);
			return this.finder.waitAndGetElement(timeOutInSeconds, by).getText();

		} catch (Exception e) {

			return "";

		}

	}

	/**
	 * To clear the text fied using the parameter locator
	 */
	public void clearText(By by, long timeOutInSeconds) {
		try {

			// A failure is only logged at debug level and nothing is returned, so the caller
			// cannot detect it.
			this.finder.waitAndGetElement(timeOutInSeconds, by).clear();

		} catch (Exception e) {

			this.logger.debug("Exception on clearing the text element");

		}

	}

	@Override
	public boolean setMaskedText(LocatorType locator, String locatorValue, CharSequence... textToEnter) {
		boolean isTextEntered;
		// Only IllegalArgumentException is caught; any other exception from the finder reaches the
		// caller, unlike in enterTextField and setText.
		try {

			switch (locator) {

			case XPATH:

				// The element is looked up twice, once to clear and once to type; XPATH uses an
				// XPath lookup and every other locator type treats the value as a name.
				this.finder.findElementByXpath(locatorValue).clear();

				this.finder.findElementByXpath(locatorValue).sendKeys(textToEnter);

				break;

			default:

				this.finder.findElementByName(locatorValue).clear();
				this.finder.findElementByName(locatorValue).sendKeys(textToEnter);

			}
			isTextEntered = true;

		} catch (IllegalArgumentException exception) {

			isTextEntered = false;

			// if locator type doesn't exist

			Reporter.log("Locator type doesn't exist" + exception.getMessage());

			this.logger.debug("Locator type doesn't exist {} ", exception.getMessage());
		}

		return isTextEntered;
	}

}
