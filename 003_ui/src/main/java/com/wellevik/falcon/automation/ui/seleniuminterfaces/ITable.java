/*
 * Declares table queries on an element found by a locator type and value: row and column counts,
 * one cell by row and column index, and a whole row or column as strings.
 */
package com.wellevik.falcon.automation.ui.seleniuminterfaces;

import com.wellevik.falcon.automation.util.enums.LocatorType;

import java.util.List;

public interface ITable {

	public int rowCount(final LocatorType locatorType, final String locatorValue);

	public int columnCount(final LocatorType locatorType, final String locatorValue);

	public String dataFromTableCell(final LocatorType locatorType, final String locatorValue, final int rowIndex,
			final int columnIndex);

	public List<String> dataFromRow(final LocatorType locatorType, final String locatorValue, final int rowIndex);

	public List<String> dataFromColumnByIndex(final LocatorType locatorType, final String locatorValue,
			final int columnIndex); 

	/**
	 * Returns the whole table as a list typed only as Object, so callers must cast each entry.
	 */
	public List<Object> dataFromTable(final LocatorType locatorType, final String locatorValue);

}
