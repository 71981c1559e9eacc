package com.wellevik.falcon.automation.ui.selenium;

import com.wellevik.falcon.automation.ui.seleniuminterfaces.IMouseMove;
import com.wellevik.falcon.automation.util.logging.LogManager;

import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.interactions.Actions;
import org.slf4j.Logger;

/**
 * @purpose parsing actual web element for mousemove class.
 * 
 *          This Class Contains methods to move the mouse cursor to target by
 *          performing action on web element
 */
public class MouseMove implements IMouseMove {
	/**
	 * Must be set through setDriverForMouseMove; every action below builds its Actions from this
	 * driver.
	 */
	WebDriver driver;
	Logger logger = LogManager.getInstance().getLogger(MouseMove.class);

	/**
	 * @param element
	 * @return boolean
	 * @Purpose performing mouse move action on element
	 */

	@Override
	public boolean mouseHover(WebElement element) {
		boolean isMoveElement = false;
		try {
			Actions builder = new Actions(driver);
			builder.moveToElement(element).build().perform();
			isMoveElement = true;
		} catch (NullPointerException nullException) {
			logger.debug("Browser is not available " + nullException.getMessage());
		} catch (Exception e) {
			logger.debug("Unexpected error occurs " + e.getMessage());
		}
		return isMoveElement;
	}

	/**
	 * @param sourceElement
	 * @param targetElement
	 * @return boolean
	 * @Purpose perform drag and drop with source and target
	 */

	@Override
	public boolean dragAndDrop(WebElement sourceElement, WebElement targetElement) {
		boolean isDragAndDropped = false;
		try {
			Actions builder = new Actions(driver);
			// Order matters: press on the source, move onto the target, then release over it;
			// releasing before the move would drop the element where it started.
			builder.clickAndHold(sourceElement).moveToElement(targetElement).release(targetElement).build().perform();
			isDragAndDropped = true;
		} catch (NullPointerException nullException) {
			logger.debug("Browser is not available " + nullException.getMessage());
		} catch (Exception e) {
			logger.debug("Unexpected error occurs " + e.getMessage());
		}
		return isDragAndDropped;
	}

	/**
	 * @param sourceElement
	 * @param xOffset
	 * @param yOffset
	 * @return boolean
	 * @Purpose drag and drop element with offset
	 */

	@Override
	public boolean dragAndDropBy(WebElement sourceElement, int xOffset, int yOffset) {
		boolean isDragAndDropped = false;
		try {
			Actions builder = new Actions(driver);
			// Offsets are in pixels, measured from the source element's current position.
			builder.dragAndDropBy(sourceElement, xOffset, yOffset).build().perform();
			isDragAndDropped = true;
		} catch (NullPointerException nullException) {
			logger.debug("Browser is not available " + nullException.getMessage());
		} catch (Exception e) {
			logger.debug("Unexpected error occurs " + e.getMessage());
		}
		return isDragAndDropped;

	}

	/**
	 * @param element
	 * @return boolean
	 * @Purpose perform ClickAndHold on web element
	 */

	@Override
	public boolean clickAndHold(WebElement element) {
		boolean isClickAndHold = false;
		try {
			Actions builder = new Actions(driver);
			builder.clickAndHold(element).build().perform();
			isClickAndHold = true;
		} catch (NullPointerException nullException) {
			logger.debug("Browser is not available " + nullException.getMessage());
		} catch (Exception e) {
			logger.debug("Unexpected error occurs " + e.getMessage());
		}
		return isClickAndHold;

	}

	/**
	 * @param element
	 * @return boolean
	 * @Purpose perform mouse release on web element
	 */

	@Override
	public boolean releaseElement(WebElement element) {
		boolean isReleased = false;
		try {
			Actions builder = new Actions(driver);
			builder.release(element).build().perform();
			isReleased = true;
		} catch (NullPointerException nullException) {
			logger.debug("Browser is not available " + nullException.getMessage());
		} catch (Exception e) {
			logger.debug("Unexpected error occurs " + e.getMessage());
		}
		return isReleased;

	}

	/**
	 * @param driver
	 * @Purpose To setdriver for mousemove class
	 */
	public void setDriverForMouseMove(WebDriver driver) {
		this.driver = driver;
	}

	/**
	 * @param element
	 * @return boolean
	 * @Purpose move to web element and click on it
	 */

	@Override
	public boolean mouseClick(WebElement element) {
		boolean isMouseClicked = false;
		try {
			Actions builder = new Actions(driver);
			// click() with no argument clicks wherever the pointer is, which moveToElement has
			// just put on the element; perform() builds the chain itself.
			builder.moveToElement(element).click().perform();
			isMouseClicked = true;
		} catch (NullPointerException nullException) {
			logger.debug("Browser is not available " + nullException.getMessage());
		} catch (Exception e) {
			logger.debug("Unexpected error occurs " + e.getMessage());
		}
		return isMouseClicked;
	}
}
