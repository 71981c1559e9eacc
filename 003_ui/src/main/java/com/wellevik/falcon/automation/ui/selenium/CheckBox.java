/*
 * Checks, unchecks and inspects checkboxes in a Selenium page, finding them by id, by CSS selector
 * or by a name group plus value attribute. Each click method first reads the box's current state
 * through the matching is-selected method and clicks only when that state differs from the
 * requested one. Element lookups for clicking and reading go through the injected finder, while
 * the presence check queries the driver directly, so both setters must be called before use.
 */
package com.wellevik.falcon.automation.ui.selenium;

import com.wellevik.falcon.automation.ui.seleniuminterfaces.ICheckBox;
import com.wellevik.falcon.automation.ui.seleniuminterfaces.IFind;
import com.wellevik.falcon.automation.util.enums.LocatorType;
import com.wellevik.falcon.automation.util.logging.LogManager;

import java.util.List;

import org.openqa.selenium.By;
import org.openqa.selenium.NoSuchElementException;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.slf4j.Logger;
import org.testng.Reporter;

public class CheckBox implements ICheckBox {

	/**
	 * Supplies every element lookup for the click and is-selected methods; if it is unset, those
	 * calls fail with a NullPointerException.
	 */
	IFind finder;
	/**
	 * Used only by the presence check, which looks up elements through WebDriver without the
	 * finder.
	 */
	WebDriver driver;
	
	private static final Logger logger = LogManager.getInstance().getLogger(CheckBox.class);
	public void setFinder(IFind findObj) {

		this.finder = findObj;
	}
	public void setDriver(WebDriver driver) {
		this.driver = driver;
	}

	@Override
	public boolean clickCheckBoxById(LocatorType locator, String elementId, SelectType selectType) {

		// Stays false unless a click actually happens, so false means the box was already in the
		// requested state, was not found, or selectType matched neither CHECK nor UNCHECK (a null
		// selectType included).
		boolean isClickedById = false;
		try {
			if (SelectType.CHECK.equals(selectType)) {

				if (!isCheckBoxSelectedById(locator, elementId)) {
					finder.findElementById(elementId).click();
					isClickedById = true;
				}
			} else if (SelectType.UNCHECK.equals(selectType)) {

				if ((isCheckBoxSelectedById(locator, elementId))) {
					finder.findElementById(elementId).click();
					isClickedById = true;
				}
			}
		} catch (NullPointerException nullPointerException) {
			// Reached when the finder returns null for the id; the method then returns false
			// instead of throwing.
			logger.debug("No checkbox found by id {} to click", elementId);
		}
			return isClickedById;

		}

	@Override
	public boolean clickCheckBoxByValue(LocatorType locator, String elementName, String elementValue, SelectType selectType) {

		// Unlike the id and CSS variants there is no catch here, so a failure from the finder or a
		// click propagates to the caller.
		boolean isClickedByValue=false;
		if(SelectType.CHECK.equals(selectType)){
			if (!isCheckBoxSelectedByValue(locator, elementName, elementValue)) {
				
				// Clicking the matched box toggles it, so the same call serves both CHECK and
				// UNCHECK once the state test has passed.
				isClickedByValue = selectCheckBoxByValue(locator, elementName, elementValue);
			}
		} else if (SelectType.UNCHECK.equals(selectType)) {
			
			if ((isCheckBoxSelectedByValue(locator, elementName, elementValue))) {
				
				isClickedByValue = selectCheckBoxByValue(locator, elementName, elementValue);
			}
		}
		return isClickedByValue;

	}

	@Override
	public boolean clickCheckBoxByCssSelector(LocatorType locator, String elementCssSelector, SelectType selectType) {
		 
		boolean isClickedByCssSelector = false;
		try {
			if (SelectType.CHECK.equals(selectType)) {if (!isCheckBoxSelectedByCssSelector(locator, elementCssSelector)) {
					finder.findElementByCssSelector(elementCssSelector).click();
					isClickedByCssSelector = true;
				}
			} else if (SelectType.UNCHECK.equals(selectType)) {
				if ((isCheckBoxSelectedByCssSelector(locator, elementCssSelector))) {
					finder.findElementByCssSelector(elementCssSelector).click();
					isClickedByCssSelector = true;
				}
			}
		} catch (NullPointerException nullPointerException) {
			logger.debug("No checkbox found by cssSelector {} to click", elementCssSelector);
		}
			return isClickedByCssSelector;

		}
	
	@Override
	public boolean isCheckBoxSelectedById(LocatorType locator, String elementId) {

		boolean isSelectedById = false;
		try {
			// When the catch applies, the box reads as unchecked. CHECK will then try to click it,
			// and returns false when the finder gives null because no element matches.
			isSelectedById = finder.findElementById(elementId).isSelected();
		}catch (NoSuchElementException | NullPointerException exception) {
			Reporter.log("No such element found by id" + exception.getMessage());
			logger.debug("Element not found by id {}", exception.getMessage());
		}
		return isSelectedById;

	}

public boolean selectCheckBoxByValue(LocatorType locator, String elementName, String value) {
				
		boolean isSelected = false;
		// All elements sharing the name form the group; an empty list skips the loop and the
		// method returns false.
		List<WebElement> list = finder.findElementsByName(elementName);
		int iSize = list.size();
		// clicks the first checkbox of the group whose value attribute matches
		for (int i = 0; i < iSize; i++) {
			String sValue = list.get(i).getAttribute("value");

			// The match ignores case and skips elements with no value attribute: for values "yes"
			// and "NO", a request for "no" matches the second and clicks it.
			if (sValue != null && sValue.equalsIgnoreCase(value)) {

				list.get(i).click();
				isSelected = true;
				break;
			}
		}
		return isSelected;
	}

	@Override
	public boolean isCheckBoxSelectedByValue(LocatorType locator, String elementName, String value) {

		boolean isSelectedByValue = false;
		List<WebElement> list = finder.findElementsByName(elementName);
		int iSize = list.size();
		for (int i = 0; i < iSize; i++) {
			String sValue = list.get(i).getAttribute("value");

			// Only the first element whose value matches is read; later elements with the same
			// value are ignored, and no match reports unchecked.
			if (sValue != null && sValue.equalsIgnoreCase(value)) {
				isSelectedByValue = list.get(i).isSelected();
				return isSelectedByValue;
			}
		}
		return isSelectedByValue;
	}

	@Override
	public boolean isCheckBoxSelectedByCssSelector(LocatorType locator, String elementCssSelector) {

		boolean isSelectedByCssSelector = false;
		try {
		isSelectedByCssSelector = finder.findElementByCssSelector(elementCssSelector).isSelected();
		}catch (NoSuchElementException | NullPointerException exception) {
			Reporter.log("No such element found by cssSelector "+ exception.getMessage());
			logger.debug("Element not found by cssSelector {} ", exception.getMessage());
	}
		return isSelectedByCssSelector;

	}
@Override
public boolean isCheckBoxIsPresent(LocatorType locator, String locatorvalue) {
	
		try {
			// Only the lookup's success matters; the found element is discarded, and a missing
			// element throws NoSuchElementException, caught below.
			switch (locator) {
			case ID:
				driver.findElement(By.id(locatorvalue));
				break;
			case NAME:
				driver.findElement(By.name(locatorvalue));
				break;
			case XPATH:
				driver.findElement(By.xpath(locatorvalue));
				break;
			case CLASSNAME:
				driver.findElement(By.className(locatorvalue));
				break;
			case CSSSELECTOR:
				driver.findElement(By.cssSelector(locatorvalue));
				break;
			case TAGNAME:
				driver.findElement(By.tagName(locatorvalue));
				break;
			case LINKTEXT:
				driver.findElement(By.linkText(locatorvalue));
				break;
			case PARTIALLINKTEXT:
				driver.findElement(By.partialLinkText(locatorvalue));
				break;
			default:
				break;
			}
			return true;
		} catch (IllegalArgumentException exception) {
			Reporter.log("Locator type doesn't exist" + exception.getMessage());
			return false;
		} catch (NoSuchElementException nosuchelement) {
			Reporter.log("No such element found" + nosuchelement.getMessage());
			return false;
		} catch (Exception exception) {
			Reporter.log("No such element found" + exception.getMessage());
			return false;
		}
	}

}
