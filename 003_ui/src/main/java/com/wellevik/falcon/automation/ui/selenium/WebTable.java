package com.wellevik.falcon.automation.ui.selenium;

import com.wellevik.falcon.automation.ui.seleniuminterfaces.IFind;
import com.wellevik.falcon.automation.ui.seleniuminterfaces.ITable;
import com.wellevik.falcon.automation.util.enums.LocatorType;
import com.wellevik.falcon.automation.util.logging.LogManager;

import java.util.ArrayList;
import java.util.List;

import org.openqa.selenium.By;
import org.openqa.selenium.NoSuchElementException;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.slf4j.Logger;
import org.testng.Reporter;

/**
 * Reads a table found through the finder given to setFinder, using its "tr" rows and "td" cells.
 * Each public method catches lookup errors and returns 0, null or a partly filled list instead of
 * throwing. The fields tableElement, row and column are reset at the start of every call and
 * shared by all calls on one instance.
 */
public class WebTable implements ITable {

	IFind finder;

	WebElement webElement;

	WebElement tableElement;

	WebElement row;

	WebElement column;

	WebDriver driver;

	Logger logger = LogManager.getInstance().getLogger(WebTable.class);

	/**
	 * setting the default finder method
	 * 
	 * @param findObj
	 */
	public void setFinder(IFind findObj) {
		finder = findObj;
	}

	/**
	 * setting the driver to the web table
	 * 
	 * @param driver
	 */
	public void setDriverForWebTable(WebDriver driver) {
		this.driver = driver;
	}

	/**
	 * Counts the number of rows of the given table
	 * 
	 * @param locator
	 *            locator type used to find the table
	 * @param element
	 *            locator value of the table
	 * @return number of rows in a table
	 */
	@Override
	public int rowCount(LocatorType locator, String element) {

		// 0 is also returned when the table cannot be found, so it cannot be told apart from a
		// table with no rows.
		int rowSize = 0;
		tableElement = null;

		try {
			this.tableElement = tableElementFinder(locator, element);
			// A "tr" search covers all descendants, so rows of nested tables and header rows are
			// counted too.
			rowSize = tableElement.findElements(By.tagName("tr")).size();
		} catch (NoSuchElementException noSuchElementException) {
			Reporter.log("Unable to locate table element " + noSuchElementException.getStackTrace());
			logger.debug("Unable to locate table element {}" + noSuchElementException.getStackTrace());
		} catch (Exception exception) {
			Reporter.log("Unexpected error occured " + exception.getStackTrace());
			logger.debug("Unexpected error occured {}" + exception.getStackTrace());
		}

		return rowSize;
	}

	/**
	 * Count the number of columns in the first row of the given table
	 * 
	 * @param locator
	 *            locator type used to find the table
	 * @param element
	 *            locator value of the table
	 * @return number of column in a table
	 */
	@Override
	public int columnCount(LocatorType locator, String element) {

		int colSize = 0;
		tableElement = null;

		try {
			tableElement = tableElementFinder(locator, element);
			// Only "td" cells of the first "tr" are counted, so a first row made only of "th"
			// cells gives 0.
			colSize = tableElement.findElement(By.tagName("tr")).findElements(By.tagName("td")).size();
		} catch (NoSuchElementException noSuchElementException) {
			Reporter.log("Unable to locate table element " + noSuchElementException.getStackTrace());
			logger.debug("Unable to locate table element {}" + noSuchElementException.getStackTrace());
		} catch (Exception exception) {
			Reporter.log("Unexpected error occured " + exception.getStackTrace());
			logger.debug("Unexpected error occured {}" + exception.getStackTrace());
		}

		return colSize;
	}

	/**
	 * Returns the data from the cell of the table located at row,column ex: Get
	 * the data at row number 10 and column 5, should return the text present at
	 * the given cell
	 * 
	 * @param locator
	 *            locator type used to find the table
	 * @param element
	 *            locator value of the table
	 * @param rowIndex
	 *            row number of the cell
	 * @param colIndex
	 *            column number of the cell
	 * @return text data present in the cell
	 */
	@Override
	public String dataFromTableCell(LocatorType locator, String element, int rowIndex, int colIndex) {

		String cellData = null;
		tableElement = null;
		row = null;
		column = null;

		try {
			tableElement = tableElementFinder(locator, element);
			// rowIndex and colIndex are zero-based list positions. With 4 rows, rowIndex 4 throws
			// IndexOutOfBoundsException, which the generic catch turns into a null result.
			row = tableElement.findElements(By.tagName("tr")).get(rowIndex);
			column = row.findElements(By.tagName("td")).get(colIndex);
			cellData = column.getText();
		} catch (NoSuchElementException exception) {
			Reporter.log("Unable to locate table element " + exception.getStackTrace());
			logger.debug("Unable to locate table element {}" + exception.getStackTrace());
		} catch (Exception exception) {
			Reporter.log("Unexpected error occured " + exception.getStackTrace());
			logger.debug("Unexpected error occured {}" + exception.getStackTrace());
		}

		return cellData;

	}

	/**
	 * Lists the data from the row of the table
	 * 
	 * @param locator
	 *            locator type used to find the table
	 * @param element
	 *            locator value of the table
	 * @param index
	 *            row number in the table
	 * @return list or array list of data from a specified row in a table
	 */
	@Override
	public List<String> dataFromRow(LocatorType locator, String element, int index) {

		List<String> rowData = new ArrayList<String>();
		tableElement = null;
		row = null;
		WebElement column;

		try {
			tableElement = tableElementFinder(locator, element);
			// index is zero-based. A row without "td" cells gives an empty list.
			row = tableElement.findElements(By.tagName("tr")).get(index);
			List<WebElement> columnsList = row.findElements(By.tagName("td"));

			for (int columnIndex = 0; columnIndex < columnsList.size(); columnIndex++) {
				column = columnsList.get(columnIndex);
				rowData.add(column.getText());
			}

		} catch (NoSuchElementException noSuchElementException) {
			Reporter.log("Unable to locate table element " + noSuchElementException.getStackTrace());
			logger.debug("Unable to locate table element {}" + noSuchElementException.getStackTrace());
		} catch (Exception exception) {
			Reporter.log("Unexpected error occured " + exception.getStackTrace());
			logger.debug("Unexpected error occured {}" + exception.getStackTrace());
		}

		return rowData;
	}

	/**
	 * Lists the data from the column of the table
	 * 
	 * @param locator
	 *            locator type used to find the table
	 * @param element
	 *            locator value of the table
	 * @param index
	 *            column number in the table
	 * @return list or array list of data from specified column in a table
	 */
	@Override
	public List<String> dataFromColumnByIndex(LocatorType locator, String element, int index) {

		List<String> columnData = new ArrayList<String>();
		tableElement = null;
		row = null;
		WebElement column;

		try {
			tableElement = tableElementFinder(locator, element);
			List<WebElement> rowList = tableElement.findElements(By.tagName("tr"));

			// index is a zero-based cell position in every row. The first row with fewer cells
			// throws and ends the loop, so only the values gathered before it are returned. A
			// leading "th"-only row gives an empty list.
			for (int rowIndex = 0; rowIndex < rowList.size(); rowIndex++) {
				row = tableElement.findElements(By.tagName("tr")).get(rowIndex);
				column = row.findElements(By.tagName("td")).get(index);
				columnData.add(column.getText());
			}

		} catch (NoSuchElementException exception) {
			Reporter.log("Unable to locate table element " + exception.getStackTrace());
			logger.debug("Unable to locate table element {}" + exception.getStackTrace());
		} catch (Exception exception) {
			Reporter.log("Unexpected error occured " + exception.getStackTrace());
			logger.debug("Unexpected error occured {}" + exception.getStackTrace());
		}

		return columnData;
	}

	/**
	 * Returns the text of every cell in the table, row by row, with a "\n"
	 * entry after each row
	 * 
	 * @param locator
	 *            locator type used to find the table
	 * @param element
	 *            locator value of the table
	 * @return list of cell data from the whole table
	 */
	@Override
	public List<Object> dataFromTable(LocatorType locator, String element) {
		// On failure, whatever was added before the error is returned.
		List<Object> tableData = new ArrayList<Object>();
		tableElement = null;

		try {
			tableElement = tableElementFinder(locator, element);			
			List<WebElement> rows = tableElement.findElements(By.tagName("tr"));

			for (int rowIndex = 0; rowIndex < rows.size(); rowIndex++) {
				List<WebElement> columns = rows.get(rowIndex).findElements(By.tagName("td"));
				for (int columnIndex = 0; columnIndex < columns.size(); columnIndex++) {
					tableData.add(columns.get(columnIndex).getText());
				}
				// A "\n" entry closes each row, even a row with no "td" cells. For a 2x2 table the
				// result is [a, b, "\n", c, d, "\n"], with size 6.
				tableData.add("\n");
			}
		} catch (NoSuchElementException noSuchElementException) {
			Reporter.log("Unable to locate table element " + noSuchElementException.getStackTrace());
			logger.debug("Unable to locate table element {}" + noSuchElementException.getStackTrace());
		} catch (Exception exception) {
			Reporter.log("Unexpected error occured " + exception.getStackTrace());
			logger.debug("Unexpected error occured {}" + exception.getStackTrace());
		}

		return tableData;
	}

	/**
	 * Resolves the locator type to one element through the finder, so setFinder must be called
	 * first. It returns null when the locator type has no case below or the lookup fails. A caller
	 * then fails on tableElement, and its own generic catch handles that. A null locator makes the
	 * switch throw NullPointerException, which is caught here.
	 */
	private WebElement tableElementFinder(LocatorType locator, String element) {

		webElement = null;
		try {
			switch (locator) {

			case CLASSNAME:
				webElement = finder.findElementByClassName(element);
				break;
			case CSSSELECTOR:
				webElement = finder.findElementByCssSelector(element);
				break;
			case ID:
				webElement = finder.findElementById(element);
				break;
			case NAME:
				webElement = finder.findElementByName(element);
				break;
			case TAGNAME:
				webElement = finder.findElementByTagName(element);
				break;
			case XPATH:
				webElement = finder.findElementByXpath(element);
				break;
			// Locator types not listed here leave the result null.
			default:
				break;

			}
		} catch (IllegalArgumentException illegalArgumentException) {
			Reporter.log("Locator type doesn't exist" + illegalArgumentException.getMessage());
			logger.debug("Locator type doesn't exist  {}", illegalArgumentException.getMessage());

		} catch (NullPointerException nullPointerException) {
			Reporter.log("Driver is null " + nullPointerException.getMessage());
			logger.debug("Driver is null {}", nullPointerException.getMessage());
		} catch (Exception exception) {
			Reporter.log("Unexpected error occured " + exception.getStackTrace());
			logger.debug("Unexpected error occured {}" + exception.getStackTrace());
		}

		return webElement;

	}

}
