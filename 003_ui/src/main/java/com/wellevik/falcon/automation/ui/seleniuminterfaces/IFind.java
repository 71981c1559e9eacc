package com.wellevik.falcon.automation.ui.seleniuminterfaces;

import java.util.List;
import java.util.function.Function;

import org.openqa.selenium.By;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;

/**
 * Description: This interface contains the common functions that are used to
 * find web elements.
 * 
 * 
 */
public interface IFind {

	/* find web element by xpath using driver */
	public WebElement findElementByXpath(String path);

	/* find web element by id using driver */
	public WebElement findElementById(String idName);

	/* find web element by name using driver */
	public WebElement findElementByName(String name);

	/* find web element by css selector using driver */
	public WebElement findElementByCssSelector(String selector);

	/* find web element by link text using driver */
	public WebElement findElementByLinkText(String linkText);

	/* find web element by partial link text using driver */
	public WebElement findElementByPartialLinkText(String partialLinkText);

	/* find web element by class name using driver */
	public WebElement findElementByClassName(String className);

	/* find web element by tag name using driver */
	public WebElement findElementByTagName(String tagName);

	/* find web element by xpath using driver and store in list */
	public List<WebElement> findElementsByXpath(String path);

	/* find web element by id using driver and store in list */
	public List<WebElement> findElementsById(String idName);

	/* find web element by name using driver and store in list */
	public List<WebElement> findElementsByName(String name);

	/* find web element by cssSelector using driver and store in list */
	public List<WebElement> findElementsByCssSelector(String selector);

	/* find web element by linkText using driver and store in list */
	public List<WebElement> findElementsByLinkText(String linkText);

	/* find web element by partialLinkText using driver and store in list */
	public List<WebElement> findElementsByPartialLinkText(String partialLinkText);

	/* find web element by className using driver and store in list */
	public List<WebElement> findElementsByClassName(String className);

	/* find web element by tagName using driver and store in list */
	public List<WebElement> findElementsByTagName(String tagName);

	/**
	 * find web elements by the given locator using driver and store in list
	 * 
	 * @param by
	 * @return
	 */
	public List<WebElement> findElementsBy(By by);

	/**
	 * Function that finds the element located by the given locator
	 * 
	 * @param by
	 */
	public Function<WebDriver, WebElement> presenceOfElementLocated(By by);

	/**
	 * Function that finds the elements located by the given locator
	 * 
	 * @param by
	 * @return
	 */
	public Function<WebDriver, List<WebElement>> presenceOfElementsLocated(By by);

	/**
	 * wait for the element if not present
	 * 
	 * @param timeout
	 * @param by
	 * 
	 * @return
	 */
	public WebElement waitAndGetElement(long timeout, By by);

	/**
	 * Function return the list of present the elements found
	 * 
	 * @param timeout
	 * @param by
	 * @return
	 */
	public List<WebElement> waitAndGetElements(long timeout, By by);

	/**
	 * getBY for mobile element
	 * 
	 * @param identifier
	 * @return By
	 */
	public By getByForMobileElement(String identifier);

}
