package com.wellevik.falcon.automation.ui.seleniuminterfaces;

import org.openqa.selenium.WebElement;

/**
 * Description: This interface contains the common functions that are used to
 * perform mouse move operation.
 * 
 * 
 */

public interface IMouseMove {

	/**
	 * Mouse move to the given element.
	 * 
	 * @param webElement
	 * @return
	 */
	public boolean mouseHover(WebElement webElement);

	/**
	 * Drag and drop the elements.
	 * 
	 * @param sourceWebElement
	 * @param targetWebElement
	 * @return true or false
	 */
	public boolean dragAndDrop(WebElement sourceWebElement, WebElement targetWebElement);

	/**
	 * Drag and drop elements by given offset.
	 * 
	 * @param sourceWebElement
	 * @param x
	 * @param y
	 * @return
	 */
	public boolean dragAndDropBy(WebElement sourceWebElement, int x, int y);

	/**
	 * Click and hold the elements.
	 * 
	 * @param targetWebElement
	 * @return
	 */
	public boolean clickAndHold(WebElement targetWebElement);

	/**
	 * Release the elements.
	 * 
	 * @param targetWebElement
	 * @return
	 */
	public boolean releaseElement(WebElement targetWebElement);

	/**
	 * Mouse click on elements.
	 * 
	 * @param targetWebElement
	 * @return
	 */
	public boolean mouseClick(WebElement targetWebElement);

}
