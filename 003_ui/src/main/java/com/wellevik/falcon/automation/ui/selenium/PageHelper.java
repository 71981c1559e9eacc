package com.wellevik.falcon.automation.ui.selenium;

import com.wellevik.falcon.automation.ui.seleniuminterfaces.IFind;
import com.wellevik.falcon.automation.util.logging.LogManager;

import java.util.ArrayList;
import java.util.List;

import org.openqa.selenium.By;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.slf4j.Logger;
import org.testng.Reporter;

/**
 * @Purpose To intract with basic selenium webdriver API
 */

public class PageHelper {
	WebDriver driver;
	/**
	 * Must be set through setFinder before either list method; its driver decides which page is
	 * read.
	 */
	IFind iFind;
	WebElement element = null;
	private static final Logger logger = LogManager.getInstance().getLogger(PageHelper.class);
	

	/**
	 * @param driver
	 * @Purpose To setdriver for pagehelper class
	 */
	public void setDriverForPageHelper(WebDriver driver) {
		try {
			this.driver = driver;
		} catch (NullPointerException nullPointerException) {
			Reporter.log("Unable to find the driver " + nullPointerException.getMessage());
			logger.error("Unable to find the driver {}", nullPointerException.getMessage());
		}
	}

	public void setFinder(IFind iFind) {
		this.iFind = iFind;
	}

	/**
	 * @param by
	 * @param attributeName
	 * @return List of String
	 * @Purpose To get particular attribute values of all the elements
	 */
	public List<String> getElementsAttributeList(By by, String attributeName) {
		List<String> elementsAttributeList = new ArrayList<String>();
		List<WebElement> elementsList = iFind.findElementsBy(by);
		try {
			for (int iElement = 0; iElement < elementsList.size(); iElement++) {
				// An element without the attribute adds a null entry, so the list still has one
				// entry per element.
				elementsAttributeList.add(elementsList.get(iElement).getAttribute(attributeName));
			}
		} catch (NullPointerException nullPointerException) {
			Reporter.log("NullPointerException occured as " + nullPointerException.getMessage());
			logger.error("NullPointerException occured as " + nullPointerException.getMessage());
		}
		return elementsAttributeList;
	}

	/**
	 * @param by
	 * @return List of string
	 * @Purpose To get text values of all the elements
	 */
	public List<String> getElementsTextList(By by) {
		List<String> elementsTextList = new ArrayList<String>();
		List<WebElement> elementsList = iFind.findElementsBy(by);
		for (int iElement = 0; iElement < elementsList.size(); iElement++) {
			elementsTextList.add(elementsList.get(iElement).getText());
		}
		return elementsTextList;
	}

}
