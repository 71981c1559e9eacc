/*
 * Drives HTML select elements found by a LocatorType and a locator value. Each action first probes
 * for the element with isdropDownPresent, which calls driver.findElement directly. It then fetches
 * the element again through the IFind finder in getElement and wraps it in Selenium's Select. Both
 * the driver and the finder must be set through the setters before any call, since the probe uses
 * one and the fetch uses the other. When the dropdown is absent, actions do nothing and queries
 * return their defaults: 0, "", false, an empty list, or true for
 * verifyOptionNotPresentByVisibleText.
 */
package com.wellevik.falcon.automation.ui.selenium;

import com.wellevik.falcon.automation.ui.seleniuminterfaces.IDropDown;
import com.wellevik.falcon.automation.ui.seleniuminterfaces.IFind;
import com.wellevik.falcon.automation.util.enums.LocatorType;
import com.wellevik.falcon.automation.util.logging.LogManager;

import java.util.ArrayList;
import java.util.List;

import org.openqa.selenium.By;
import org.openqa.selenium.NoSuchElementException;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.Select;
import org.slf4j.Logger;
import org.testng.Reporter;

public class DropDown implements IDropDown {

	/**
	 * Used only by the two presence probes; every element used for selection is fetched through
	 * finder instead.
	 */
	WebDriver driver;
	IFind finder;
	Logger logger = LogManager.getInstance().getLogger(DropDown.class);

	// Set Webdriver.
	public void setDriver(WebDriver driver) {
		this.driver = driver;
	}

	// Set Finder.
	public void setFinder(IFind findObj) {
		finder = findObj;
	}

	// Check Dropdown is present
	@Override
	public boolean isdropDownPresent(LocatorType locator, String locatorvalue) {

		try {

			// The found element is thrown away, and only whether findElement throws decides the
			// result; a LocatorType constant with no case falls to default and counts as present
			// without any lookup.
			switch (locator) {
			case CLASSNAME:
				driver.findElement(By.className(locatorvalue));
				break;
			case CSSSELECTOR:
				driver.findElement(By.cssSelector(locatorvalue));
				break;
			case ID:
				driver.findElement(By.id(locatorvalue));
				break;
			case LINKTEXT:
				driver.findElement(By.linkText(locatorvalue));
				break;
			case NAME:
				driver.findElement(By.name(locatorvalue));
				break;
			case PARTIALLINKTEXT:
				driver.findElement(By.partialLinkText(locatorvalue));
				break;
			case TAGNAME:
				driver.findElement(By.tagName(locatorvalue));
				break;
			case XPATH:
				driver.findElement(By.xpath(locatorvalue));
				break;

			default:
				break;
			}
			return true;
		} catch (IllegalArgumentException exception) {
			Reporter.log("Locator type doesn't exist" + exception.getMessage());
			logger.debug("Locator type doesn't exist {} ", exception.getMessage());
			return false;
		} catch (NoSuchElementException nosuchelement) {
			Reporter.log("No such element found " + nosuchelement.getMessage());
			logger.debug("Element not found by provided Locator {}", nosuchelement.getMessage());
			return false;
		} catch (Exception exception) {
			Reporter.log("No such element found " + exception.getMessage());
			return false;
		}

	}

	// Check Dropdown Not Present
	@Override
	public boolean isdropDownNotPresent(LocatorType locator, String locatorvalue) {

		try {

			// Mirrors isdropDownPresent with the result inverted: a found element gives false, and
			// any exception, including one from a null locator, gives true.
			switch (locator) {
			case CLASSNAME:
				driver.findElement(By.className(locatorvalue));
				break;
			case CSSSELECTOR:
				driver.findElement(By.cssSelector(locatorvalue));
				break;
			case ID:
				driver.findElement(By.id(locatorvalue));
				break;
			case LINKTEXT:
				driver.findElement(By.linkText(locatorvalue));
				break;
			case NAME:
				driver.findElement(By.name(locatorvalue));
				break;
			case PARTIALLINKTEXT:
				driver.findElement(By.partialLinkText(locatorvalue));
				break;
			case TAGNAME:
				driver.findElement(By.tagName(locatorvalue));
				break;
			case XPATH:
				driver.findElement(By.xpath(locatorvalue));
				break;

			default:
				break;
			}
			return false;
		} catch (IllegalArgumentException exception) {
			Reporter.log("Locator type doesn't exist" + exception.getMessage());
			logger.debug("Locator type doesn't exist {} ", exception.getMessage());
			return true;
		} catch (NoSuchElementException nosuchelement) {
			Reporter.log("No such element found" + nosuchelement.getMessage());
			logger.debug("Element not found by provided Locator {}", nosuchelement.getMessage());
			return true;
		} catch (Exception exception) {
			return true;
		}

	}

	// Select option by Index
	@Override
	public void selectByIndex(LocatorType locator, String locatorValue, int index) {
		// If the element is present but is not a select, the Select constructor throws
		// UnexpectedTagNameException; an index with no option makes selectByIndex throw
		// NoSuchElementException.
		if (isdropDownPresent(locator, locatorValue)) {
			WebElement element = getElement(locator, locatorValue);
			Select dropdown = new Select(element);
			dropdown.selectByIndex(index);
		}
	}

	// select option by Value
	@Override
	public void selectByValue(LocatorType locator, String locatorValue, String value) {
		if (isdropDownPresent(locator, locatorValue)) {
			WebElement element = getElement(locator, locatorValue);
			Select dropdown = new Select(element);
			// Select.selectByValue throws NoSuchElementException when no option carries that value
			// attribute.
			dropdown.selectByValue(value);
		}
	}

	// Select Option by VisibleText
	@Override
	public void selectByVisibleText(LocatorType locator, String locatorValue, String value) {
		if (isdropDownPresent(locator, locatorValue)) {
			WebElement element = getElement(locator, locatorValue);
			Select dropdown = new Select(element);
			// Select.selectByVisibleText throws NoSuchElementException when no option shows
			// exactly that text.
			dropdown.selectByVisibleText(value);
		}
	}

	// Get total no of options present in dropdown
	@Override
	public int getNumberOfTotalOPtion(LocatorType locator, String locatorValue) {
		int optionCount = 0;
		if (isdropDownPresent(locator, locatorValue)) {
			WebElement element = getElement(locator, locatorValue);
			Select dropdown = new Select(element);
			List<WebElement> options = dropdown.getOptions();
			// Counts every option element in the select, whether or not it is selected, so a
			// missing dropdown and an empty one both give 0.
			optionCount = options.size();
		}
		return optionCount;
	}

	// Get text of the first selected option
	@Override
	public String getSelectedOption(LocatorType locator, String locatorValue) {

		String selectedOption = "";
		if (isdropDownPresent(locator, locatorValue)) {
			WebElement element = getElement(locator, locatorValue);
			Select dropdown = new Select(element);
			// getFirstSelectedOption throws NoSuchElementException when no option is selected, so
			// the empty-string default only covers a missing dropdown.
			selectedOption = dropdown.getFirstSelectedOption().getText();
		}
		return selectedOption;
	}

	// Verify multiple options by text are present in drop down
	@Override
	public boolean verifyOptionsPresent(LocatorType locator, String locatorValue, String[] options) {
		// Counts one match per requested text, so ["A"] against two "A" options gives 1 and true.
		// An empty array gives true even when the dropdown is missing.
		int optioncount = 0;
		if (isdropDownPresent(locator, locatorValue)) {
			WebElement element = getElement(locator, locatorValue);
			Select dropdown = new Select(element);
			for (String option : options) {

				// The option list is read again for each requested text, which costs one extra
				// browser round trip per entry in options.
				List<WebElement> dropoptions = dropdown.getOptions();
				for (WebElement dropoption : dropoptions) {
					if (dropoption.getText().equals(option)) {
						optioncount++;
						break;
					}
				}

			}
		}
		if (optioncount == options.length) {
			return true;
		} else {
			return false;
		}
	}

	// Verify option by value is present in drop down
	@Override
	public boolean verifyOptionPresentByValue(LocatorType locator, String locatorValue, String optionValue) {
		boolean optionPresent = false;
		if (isdropDownPresent(locator, locatorValue)) {
			WebElement element = getElement(locator, locatorValue);
			Select dropdown = new Select(element);
			List<WebElement> options = dropdown.getOptions();
			for (WebElement option : options) {
				// Compares the option's value attribute exactly and case-sensitively; the first
				// match ends the scan.
				if (option.getAttribute("value").equals(optionValue)) {
					optionPresent = true;
					break;
				}

			}

		}
		return optionPresent;
	}

	// Verify option by Text is present in drop down
	@Override
	public boolean verifyOptionPresentByVisibleText(LocatorType locator, String locatorValue, String optionValue) {
		boolean optionPresent = false;
		if (isdropDownPresent(locator, locatorValue)) {
			WebElement element = getElement(locator, locatorValue);
			Select dropdown = new Select(element);
			List<WebElement> options = dropdown.getOptions();
			for (WebElement option : options) {
				// Exact, case-sensitive comparison with the rendered option text, so "Red" does
				// not match " red".
				if (option.getText().equals(optionValue)) {
					optionPresent = true;
					break;
				}

			}

		}
		return optionPresent;
	}

	// verify option by Text is not present in drop down
	@Override
	public boolean verifyOptionNotPresentByVisibleText(LocatorType locator, String locatorValue, String optionValue) {
		// Starts true, so a missing dropdown also reports the text as absent; the first option
		// with that text flips the result to false.
		boolean optionPresent = true;
		if (isdropDownPresent(locator, locatorValue)) {
			WebElement element = getElement(locator, locatorValue);
			Select dropdown = new Select(element);
			List<WebElement> options = dropdown.getOptions();
			for (WebElement option : options) {
				if (option.getText().equals(optionValue)) {
					optionPresent = false;
					break;
				}

			}

		}
		return optionPresent;
	}

	// Get Element by Locator
	public WebElement getElement(LocatorType locator, String locatorValue) {
		// Returns null when the finder throws or when the locator has no case; exceptions,
		// including one from a null locator, are logged and reported but never rethrown.
		WebElement element = null;
		try {
			switch (locator) {
			case CLASSNAME:
				element = finder.findElementByClassName(locatorValue);
				break;
			case CSSSELECTOR:
				element = finder.findElementByCssSelector(locatorValue);
				break;

			case ID:
				element = finder.findElementById(locatorValue);
				break;
			case LINKTEXT:
				element = finder.findElementByLinkText(locatorValue);
				break;

			case NAME:
				element = finder.findElementByName(locatorValue);
				break;
			case PARTIALLINKTEXT:
				element = finder.findElementByPartialLinkText(locatorValue);
				break;
			case TAGNAME:
				element = finder.findElementByTagName(locatorValue);
				break;
			case XPATH:
				element = finder.findElementByXpath(locatorValue);
				break;
			default:
				break;
			}
		} catch (IllegalArgumentException exception) {
			Reporter.log("Locator type doesn't exist" + exception.getMessage());
			logger.debug("Locator type doesn't exist {} ", exception.getMessage());
		} catch (Exception exception) {
			Reporter.log("NO such element found" + exception.getMessage());
			logger.debug("Locator type doesn't exist {} ", exception.getMessage());
		}
		return element;
	}

	// Verify if options is selected by value
	@Override
	public boolean verifyOptionSelectedByValue(LocatorType locator, String locatorValue, String optionValue) {
		boolean optionSelected = false;
		if (isdropDownPresent(locator, locatorValue)) {
			WebElement element = getElement(locator, locatorValue);
			Select dropdown = new Select(element);
			WebElement option = dropdown.getFirstSelectedOption();
			// Only the first selected option is compared, so in a multi-select with values "a" and
			// "b" selected, asking for "b" gives false.
			if (option.getAttribute("value").equals(optionValue)) {
				optionSelected = true;
			}
		}
		return optionSelected;
	}

	// Verify if options is selected by text
	@Override
	public boolean verifyOptionSelectedByVisibleText(LocatorType locator, String locatorValue, String optionValue) {
		boolean optionSelected = false;
		if (isdropDownPresent(locator, locatorValue)) {
			WebElement element = getElement(locator, locatorValue);
			Select dropdown = new Select(element);
			WebElement option = dropdown.getFirstSelectedOption();
			// As with the value check, only the first selected option's text is compared.
			if (option.getText().equals(optionValue)) {
				optionSelected = true;
			}
		}
		return optionSelected;
	}

	// Verify options is selected by Index
	@Override
	public boolean verifyOptionSelectedByIndex(LocatorType locator, String locatorValue, int index) {
		boolean optionSelected = false;
		if (isdropDownPresent(locator, locatorValue)) {
			WebElement element = getElement(locator, locatorValue);
			Select dropdown = new Select(element);
			List<WebElement> options = dropdown.getOptions();
			// Positions are matched by element, so with options ["X","Y","X"] and the third
			// selected, only index 2 returns true.
			for (int i = 0; i < options.size(); i++) {
				if (options.get(i).equals(dropdown.getFirstSelectedOption())) {
					// A negative or too-large index never equals any i, so it gives false rather
					// than throwing.
					if (i == index) {
						optionSelected = true;
					}
				}
			}
		}
		return optionSelected;
	}

	// Get List of All Dropdown options
	@Override
	public List<String> getAllOPtions(LocatorType locator, String locatorValue) {
		List<String> allOptions = new ArrayList<String>();
		if (isdropDownPresent(locator, locatorValue)) {
			WebElement element = getElement(locator, locatorValue);
			Select dropdown = new Select(element);
			List<WebElement> options = dropdown.getOptions();
			for (WebElement option : options) {
				// Texts are added in the order the options appear in the page, and duplicates are
				// kept.
				allOptions.add(option.getText());
			}
			return allOptions;

		} else {
			return allOptions;
		}

	}

}
