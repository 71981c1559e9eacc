/*
 * Selects or deselects options in an HTML select list that is first located through an injected
 * IFind finder, using a LocatorType and a locator string. Every public operation follows the same
 * path: a switch maps the locator type to the matching finder lookup, the found element is wrapped
 * in a Selenium Select kept in a shared field, and the option operation runs on that wrapper.
 * setFinder must be called before any operation. Failures are written to the TestNG report and the
 * debug log, then either turned into a false result or rethrown as a different exception type.
 */
package com.wellevik.falcon.automation.ui.selenium;

import com.wellevik.falcon.automation.ui.seleniuminterfaces.IFind;
import com.wellevik.falcon.automation.ui.seleniuminterfaces.ISelectDropDown;
import com.wellevik.falcon.automation.util.enums.LocatorType;
import com.wellevik.falcon.automation.util.logging.LogManager;

import org.openqa.selenium.NoSuchElementException;
import org.openqa.selenium.support.ui.Select;
import org.slf4j.Logger;
import org.testng.Reporter;

public class SelectDropDown implements ISelectDropDown{
	/**
	 * Holds the wrapper built by the most recent call; each operation overwrites it, so concurrent
	 * calls on one instance would replace each other's wrapper.
	 */
	Select selectElement;
	/**
	 * Lookup strategy supplied through setFinder; while it is null every operation ends in the
	 * NullPointerException branch and throws NoSuchElementException.
	 */
	IFind finder;
	Logger logger = LogManager.getInstance().getLogger(SelectDropDown.class);

     /**
      * Replaces the finder used by all later operations without touching the wrapper already held
      * in selectElement.
      */
     public void setFinder(IFind findObj) {
	finder = findObj;
     }

    /**
     * Method for select dropdown value using select_by_index.
     * 
     * @param locator
     *            locator type using locator enums
     * @param locatorValue
     *            string locator value of the locator
     * @param index
     *            index of the option which is to be selected
     */
     @Override
     public boolean selectByIndex(LocatorType locator, String locatorValue, int index) {
	boolean isValueSelected = false;
	// Example: selectByIndex(LocatorType.ID, "country", 2) looks up the element with id "country",
	// wraps it and picks its third option, since Selenium counts options from zero, then returns
	// true.
	try {
		// A null locator makes the switch itself throw NullPointerException, which lands in the
		// last catch below.
		switch (locator) {
		case ID:
			selectElement = new Select(finder.findElementById(locatorValue));
			break;
		case NAME:
			selectElement = new Select(finder.findElementByName(locatorValue));
			break;
		case XPATH:
			selectElement = new Select(finder.findElementByXpath(locatorValue));
			break;
		case CSSSELECTOR:
			selectElement = new Select(finder.findElementByCssSelector(locatorValue));
			break;
		case LINKTEXT:
			selectElement = new Select(finder.findElementByLinkText(locatorValue));
			break;
		case CLASSNAME:
			selectElement = new Select(finder.findElementByClassName(locatorValue));
			break;
		case TAGNAME:
			selectElement = new Select(finder.findElementByTagName(locatorValue));
			break;
		case PARTIALLINKTEXT:
			selectElement = new Select(finder.findElementByPartialLinkText(locatorValue));
		// PARTIALLINKTEXT reaches here after assigning, and default only breaks; a locator type
		// with no case leaves selectElement as set by the previous call, or null on the first
		// call.
		default:
			break;
		}
		// Select throws NoSuchElementException when no option has this index, and the second catch
		// converts it.
		selectElement.selectByIndex(index);
		isValueSelected = true;

	} 
	catch (IllegalArgumentException exception) {
		// An IllegalArgumentException is only logged, so the method returns false instead of
		// throwing.
		Reporter.log("Locator type doesn't exist" + exception.getMessage());
		logger.debug("Locator type doesn't exist  {}", exception.getMessage());
	}
        catch (NoSuchElementException exception) {
		// Reached both when the finder cannot locate the element and when the option is missing;
		// the new message names the index in either case.
		Reporter.log("Locator type doesn't exist" + exception.getMessage());
		logger.debug("Locator type doesn't exist  {}", exception.getMessage());
		// An exception thrown inside a catch is not handled by the sibling
		// IllegalArgumentException catch above, so this one reaches the caller.
		throw new IllegalArgumentException("No such index is present");
	} 
	catch (NullPointerException exception) {
		Reporter.log("Locator type doesn't exist" + exception.getMessage());
		logger.debug("Locator type doesn't exist  {}", exception.getMessage());
		// A NullPointerException from an unset finder, a null locator or a null selectElement is
		// reported as NoSuchElementException.
		throw new NoSuchElementException("Locator type dosen't exist");
	}
	// True only when the Select call completed without throwing.
	return isValueSelected;
    }

    /**
     * method for select dropdown value using select_by_value.
     * 
     * @param locator
     *            locator type using locator enums
     * @param locatorValue
     *            string locator value of the locator
     * @param value
     *            data value which is to be selected
     */
   @Override
   public	boolean selectByValue(LocatorType locator, String locatorValue, String value) {
	// Same lookup and error mapping as selectByIndex; here the option is matched by its value
	// attribute.
	boolean isValueSelected = false;

	try {
		switch (locator) {
		case ID:
			selectElement = new Select(finder.findElementById(locatorValue));
			break;
		case NAME:
			selectElement = new Select(finder.findElementByName(locatorValue));
			break;
		case XPATH:
			selectElement = new Select(finder.findElementByXpath(locatorValue));
			break;
		case CSSSELECTOR:
			selectElement = new Select(finder.findElementByCssSelector(locatorValue));
			break;
		case LINKTEXT:
			selectElement = new Select(finder.findElementByLinkText(locatorValue));
			break;
		case CLASSNAME:
			selectElement = new Select(finder.findElementByClassName(locatorValue));
			break;
		case TAGNAME:
			selectElement = new Select(finder.findElementByTagName(locatorValue));
			break;
		case PARTIALLINKTEXT:
			selectElement = new Select(finder.findElementByPartialLinkText(locatorValue));
		default:
			break;
		}
		// Select picks every option whose value attribute equals value exactly; if none matches it
		// throws NoSuchElementException, rethrown below as IllegalArgumentException.
		selectElement.selectByValue(value);
		isValueSelected = true;

	}
        catch (IllegalArgumentException exception) {
		Reporter.log("Locator type doesn't exist" + exception.getMessage());
		logger.debug("Locator type doesn't exist  {}", exception.getMessage());
	}
        catch (NoSuchElementException exception) {
		Reporter.log("Locator type doesn't exist" + exception.getMessage());
		logger.debug("Locator type doesn't exist  {}", exception.getMessage());
		throw new IllegalArgumentException("No such value is present");
	}
	catch (NullPointerException exception) {
		Reporter.log("Locator type doesn't exist" + exception.getMessage());
		logger.debug("Locator type doesn't exist  {}", exception.getMessage());
		// NoSuchElementException from here means a null finder, locator or wrapper, while a
		// missing element or option reaches the caller as IllegalArgumentException.
		throw new NoSuchElementException("Locator type dosen't exist");
	}
	return isValueSelected;
    }

    /**
     * Method for deselect dropdown value using deselect_by_visible_text.
     * 
     * @param locator
     *            locator type using locator enums
     * @param locatorValue
     *            string locator value of the locator
     * @param value
     *            visible text of the option which is to be deselected
     */
    @Override
    public boolean deselectByVisibleText(LocatorType locator, String locatorValue, String value) {
	// Reverse of selectByVisibleText with the same lookup and error mapping.
	boolean isValueDeselected = false;

	try {
		switch (locator) {
		case ID:
			selectElement = new Select(finder.findElementById(locatorValue));
			break;
		case NAME:
			selectElement = new Select(finder.findElementByName(locatorValue));
			break;
		case XPATH:
			selectElement = new Select(finder.findElementByXpath(locatorValue));
			break;
		case CSSSELECTOR:
			selectElement = new Select(finder.findElementByCssSelector(locatorValue));
			break;
		case LINKTEXT:
			selectElement = new Select(finder.findElementByLinkText(locatorValue));
			break;
		case CLASSNAME:
			selectElement = new Select(finder.findElementByClassName(locatorValue));
			break;
		case TAGNAME:
			selectElement = new Select(finder.findElementByTagName(locatorValue));
			break;
		case PARTIALLINKTEXT:
			selectElement = new Select(finder.findElementByPartialLinkText(locatorValue));
		default:
			break;
		}
		// Select clears every option whose visible text equals value; it allows deselecting only
		// on lists that accept multiple selections, and the UnsupportedOperationException it
		// raises otherwise is not among the types caught here.
		selectElement.deselectByVisibleText(value);
		isValueDeselected = true;

	}
        catch (IllegalArgumentException exception) {
		Reporter.log("Locator type doesn't exist" + exception.getMessage());
		logger.debug("Locator type doesn't exist  {}", exception.getMessage());
	}
        catch (NoSuchElementException exception) {
		Reporter.log("Locator type doesn't exist" + exception.getMessage());
		logger.debug("Locator type doesn't exist  {}", exception.getMessage());
		throw new IllegalArgumentException("No such value is present");
	} 
	catch (NullPointerException exception) {
		Reporter.log("Locator type doesn't exist" + exception.getMessage());
		logger.debug("Locator type doesn't exist  {}", exception.getMessage());
		throw new NoSuchElementException("Locator type dosen't exist");
	}
		// True when the deselect call returned normally, false only after an
		// IllegalArgumentException was caught.
		return isValueDeselected;
}

    /**
     * method for select dropdown value using select_by_visible_text.
     * 
     * @param locator
     *            locator type using locator enums
     * @param locatorValue
     *            string locator value of the locator
     * @param value
     *            visible text of the option which is to be selected
     */
     @Override
     public boolean selectByVisibleText(LocatorType locator, String locatorValue, String value) {
	// Mirrors selectByValue but matches the option's displayed text.
	boolean isValueSelected = false;

	try {
		switch (locator) {
		case ID:
			selectElement = new Select(finder.findElementById(locatorValue));
			break;
		case NAME:
			selectElement = new Select(finder.findElementByName(locatorValue));
			break;
		case XPATH:
			selectElement = new Select(finder.findElementByXpath(locatorValue));
			break;
		case CSSSELECTOR:
			selectElement = new Select(finder.findElementByCssSelector(locatorValue));
			break;
		case LINKTEXT:
			selectElement = new Select(finder.findElementByLinkText(locatorValue));
			break;
		case CLASSNAME:
			selectElement = new Select(finder.findElementByClassName(locatorValue));
			break;
		case TAGNAME:
			selectElement = new Select(finder.findElementByTagName(locatorValue));
			break;
		case PARTIALLINKTEXT:
			selectElement = new Select(finder.findElementByPartialLinkText(locatorValue));
		default:
			break;
		}
		// Example: for a list showing "Norway" and "Sweden", value "Sweden" selects the second
		// option; a text with no match throws NoSuchElementException, which the catch turns into
		// IllegalArgumentException("No such value is present").
		selectElement.selectByVisibleText(value);
		isValueSelected = true;

	}
        catch (IllegalArgumentException exception) {
		Reporter.log("Locator type doesn't exist" + exception.getMessage());
		logger.debug("Locator type doesn't exist  {}", exception.getMessage());
	} 
	catch (NoSuchElementException exception) {
		Reporter.log("Locator type doesn't exist" + exception.getMessage());
		logger.debug("Locator type doesn't exist  {}", exception.getMessage());
		throw new IllegalArgumentException("No such value is present");
	} 
	catch (NullPointerException exception) {
		Reporter.log("Locator type doesn't exist" + exception.getMessage());
		logger.debug("Locator type doesn't exist  {}", exception.getMessage());
		throw new NoSuchElementException("Locator type dosen't exist");
	}
	return isValueSelected;
    }
   
}
