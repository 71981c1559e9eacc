package com.wellevik.falcon.automation.ui.selenium;

import com.wellevik.falcon.automation.ui.seleniuminterfaces.IFind;
import com.wellevik.falcon.automation.ui.seleniuminterfaces.IKeys;
import com.wellevik.falcon.automation.util.enums.LocatorType;
import com.wellevik.falcon.automation.util.logging.LogManager;

import org.slf4j.Logger;

/**
 * @purpose parsing actual web element for key class.
 * 
 *          This Class Contains methods passing keyType and performing action on
 *          web element
 */
public class Key implements IKeys {
	/**
	 * Must be set through setFinder before pressKey; the finder's driver decides which page is
	 * searched.
	 */
	private IFind finder;
	Logger logger = LogManager.getInstance().getLogger(Key.class);

	public void setFinder(IFind findObj) {
		this.finder = findObj;
	}

	/**
	 * @param locatorType
	 * @param locatorValue
	 * @param keyEventType
	 * @return boolean
	 * @Purpose performing key events on elements
	 */
	@Override
	public boolean pressKey(LocatorType locatorType, String locatorValue, KeyType keyEventType) {
		boolean isKeyPressed = false;
		try {
			// The finder returns null when no element matches; sendKeys on it then fails and
			// false is returned.
			switch (locatorType) {
			case CLASSNAME:
				finder.findElementByClassName(locatorValue).sendKeys(keyEventType.getValue());
				isKeyPressed = true;
				break;
			case CSSSELECTOR:
				finder.findElementByCssSelector(locatorValue).sendKeys(keyEventType.getValue());
				isKeyPressed = true;
				break;
			case ID:
				finder.findElementById(locatorValue).sendKeys(keyEventType.getValue());
				isKeyPressed = true;
				break;
			case LINKTEXT:
				finder.findElementByLinkText(locatorValue).sendKeys(keyEventType.getValue());
				isKeyPressed = true;
				break;
			case NAME:
				finder.findElementByName(locatorValue).sendKeys(keyEventType.getValue());
				isKeyPressed = true;
				break;
			case PARTIALLINKTEXT:
				finder.findElementByPartialLinkText(locatorValue).sendKeys(keyEventType.getValue());
				isKeyPressed = true;
				break;
			case TAGNAME:
				finder.findElementByTagName(locatorValue).sendKeys(keyEventType.getValue());
				isKeyPressed = true;
				break;
			case XPATH:
				finder.findElementByXpath(locatorValue).sendKeys(keyEventType.getValue());
				isKeyPressed = true;
				break;
			default:
				break;
			}
		} catch (NullPointerException nullPointerException) {
			logger.debug("No element found by {} {} to press the key", locatorType, locatorValue);
		}
		return isKeyPressed;
	}
}
