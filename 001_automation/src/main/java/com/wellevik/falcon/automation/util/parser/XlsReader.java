package com.wellevik.falcon.automation.util.parser;

import com.wellevik.falcon.automation.util.logging.LogManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.CellReference;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.FormulaError;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.slf4j.Logger;
import org.testng.Reporter;

/**
 * In this class we have the methods which are used to perform the operations
 * which are needed in the excel file like adding data into an Excel, reading
 * data from an Excel file, getting the address of the cell etc...
 * 
 *
 */
public class XlsReader {

	/**
	 * Each call overwrites the sheet, row, cell and stream fields, so they only ever hold the
	 * state of the last operation.
	 */
	private Workbook workBook = null;
	private Sheet sheet = null;
	private FileInputStream fileInputStream = null;
	private FileOutputStream fileOutput = null;
	private String fileExtensionName;
	private Row row = null;
	private Cell cell = null;
	private CellStyle cellStyle = null;
	public String path = null;
	/**
	 * convertDataIntoString writes this field, and the caller reads it right after the call.
	 */
	private String cellValue;
	static Logger logger = LogManager.getInstance().getLogger(XlsReader.class);

	/**
	 * Used to add a background color to a cell
	 * 
	 * @param sheetName
	 *            name of the sheet in excel
	 * @param rowIndex
	 *            number of row
	 * @param colIndex
	 *            number of column
	 * @return true if the color was applied and the file was saved
	 */
	public boolean addColorToCell(String sheetName, int rowIndex, int colIndex) {
		boolean isColorAdd = false;
		try {
			// getSheetIndex returns -1 for an unknown name. The next call then throws
			// IllegalArgumentException, which the generic catch turns into a false result.
			int index = workBook.getSheetIndex(sheetName);
			checkSheetExistsAtIndex(index, sheetName);
			sheet = workBook.getSheetAt(index);
			cellStyle = workBook.createCellStyle();
			cellStyle.setFillPattern(FillPatternType.FINE_DOTS);
			cellStyle.setFillBackgroundColor(IndexedColors.BLUE.getIndex());
			// An undefined row or cell ends in the NullPointerException branch, and the method
			// returns false.
			row = sheet.getRow(rowIndex);
			cell = row.getCell(colIndex);
			cell.setCellStyle(cellStyle);
			// The whole workbook is written back over the file at path, so every earlier in-memory
			// change is saved too.
			fileOutput = new FileOutputStream(getPath());
			workBook.write(fileOutput);
			isColorAdd = true;
		} catch (NullPointerException nullPointerException) {
			logger.debug("Sheet doesn't exist with name: {}", sheetName);
			Reporter.log("Sheet doesn't exist with name: " + sheetName);
		} catch (FileNotFoundException fileNotFoundException) {
			logger.debug("File doesn't exist in the given path {}:, {}", getPath(), fileNotFoundException.getMessage());
			Reporter.log(
					"File doesn't exist in the given path: " + getPath() + " " + fileNotFoundException.getMessage());
		} catch (IOException ioException) {
			logger.debug("File operation can not be done: {}", ioException.getMessage());
			Reporter.log("File operation can not be done: " + ioException.getMessage());
		} catch (Exception exception) {
			logger.debug("Unexpected error occured {}", exception.getMessage());
			Reporter.log("Unexpected error occured " + exception.getMessage());
		} finally {
			IOUtils.closeQuietly(fileOutput);
		}
		return isColorAdd;
	}

	/**
	 * Used to add a new sheet in excel
	 * 
	 * @param sheetName
	 *            name of the sheet
	 * @return boolean value to indicate whether the sheet is added or no by passing
	 *         sheet name
	 */
	public boolean addSheet(String sheetName) {
		boolean isSheetAdd = false;
		try {
			// POI rejects a duplicate or invalid sheet name with IllegalArgumentException. The
			// catch below logs it, and the method returns false.
			workBook.createSheet(sheetName);
			fileOutput = new FileOutputStream(getPath());
			workBook.write(fileOutput);
			isSheetAdd = true;
		} catch (Exception exception) {
			logger.debug("Unexpected error occured {}", exception.getMessage());
			Reporter.log("Unexpected error occured " + exception.getMessage());
		} finally {
			IOUtils.closeQuietly(fileOutput);
		}
		return isSheetAdd;
	}

	/**
	 * this method converts the column index to column name
	 * 
	 * @param columnIndex
	 *            index of the column
	 * @return column name of the column index
	 */
	public String columnIndexToString(int columnIndex) {
		// The index is zero-based: 0 gives "A", 25 gives "Z", and 26 gives "AA".
		return CellReference.convertNumToColString(columnIndex);
	}

	/**
	 * Column string to index.
	 *
	 * this method converts the column name to the index of the column
	 * 
	 * @param columnString
	 *            name of the column
	 * @return integer value of the column string
	 */
	public int columnStringToIndex(String columnString) {
		// This is the reverse of columnIndexToString: "A" gives 0 and "AA" gives 26.
		return CellReference.convertColStringToIndex(columnString);
	}

	/**
	 * this method converts the excel cell data into string
	 * 
	 * @param cell
	 *            cell type of an excel cell
	 */
	private void convertDataIntoString(Cell cell) {
		// The result goes into the cellValue field instead of being returned. Callers read that
		// field right after this call. Numeric cells become Double text, for example 5 gives
		// "5.0". A formula cell is read by the type of its cached result, and an error cell gives
		// the text Excel shows, for example "#DIV/0!". A null cell throws NullPointerException,
		// and the callers catch it.
		CellType cellType = cell.getCellType();
		if (CellType.FORMULA == cellType) {
			cellType = cell.getCachedFormulaResultType();
		}
		switch (cellType) {
		case STRING:
			cellValue = cell.getStringCellValue();
			break;
		case NUMERIC:
			cellValue = String.valueOf(cell.getNumericCellValue());
			break;
		case FORMULA:
			cellValue = String.valueOf(cell.getNumericCellValue());
			break;
		case BLANK:
			cellValue = "";
			break;
		case BOOLEAN:
			cellValue = String.valueOf(cell.getBooleanCellValue());
			break;
		case ERROR:
			cellValue = FormulaError.forInt(cell.getErrorCellValue()).getString();
			break;
		default:
			Reporter.log("Invalid data type");
			break;
		}
	}

	/**
	 * Get the contents of the specific cell.
	 * 
	 * This method will return the cell content (data) of the specific cell number
	 * in the mentioned sheet.
	 * 
	 * @param cellNumber
	 *            Cell number of the cell; Example: A1, B1, etc.
	 * @param sheetName
	 *            Sheet name.
	 * @return Return the contents (data) of the cell, or null if the sheet, row
	 *         or cell is not found.
	 */
	public String getCellContent(String cellNumber, String sheetName) {
		// A null or empty argument throws. A missing sheet, row or cell returns null. Any other
		// cell is read as convertDataIntoString reads it, so a number 5 gives "5.0".
		if (cellNumber != null && sheetName != null && !cellNumber.isEmpty() && !sheetName.isEmpty()) {
			Sheet sheet = workBook.getSheet(sheetName);
			if (sheet != null) {
				// The reference is zero-based, so "B3" gives row 2 and column 1.
				CellReference cellReference = new CellReference(cellNumber);

				Row row = sheet.getRow(cellReference.getRow());
				if (row != null) {
					Cell cell = row.getCell(cellReference.getCol());
					if (cell != null) {
						convertDataIntoString(cell);
						return cellValue;
					}
				}
			}
		} else {
			String err = "The arguments (cellNumber & sheetName) are required: they must not be null";
			Reporter.log(err);
			logger.debug(err);
			throw new IllegalArgumentException(err);
		}
		return null;
	}

	/**
	 * To get the data of a particular cell using rowIndex and columnIndex
	 * 
	 * @param sheetName
	 *            name of the sheet in an excel
	 * @param columnIndex
	 *            number of the column in an excel row
	 * @param rowIndex
	 *            number of the row
	 * @return string value of the particular cell
	 */
	public String getCellDataByColumnIndex(String sheetName, int columnIndex, int rowIndex) {
		// On any failure this returns a message string instead of cell data. readCellData also
		// returns messages for a missing row or cell. So the result is never null, and a caller
		// cannot tell it apart from cell text by type.
		try {
			int index = workBook.getSheetIndex(sheetName);
			checkSheetExistsAtIndex(index, sheetName);
			sheet = workBook.getSheetAt(index);
			return readCellData(rowIndex, columnIndex);
		} catch (Exception exception) {
			logger.debug("Unexpected error occured {}", exception.getMessage());
			Reporter.log("Unexpected error occured " + exception.getMessage());
		}
		return "row " + rowIndex + " or column " + columnIndex + " does not exist  in xls";
	}

	/**
	 * To get the data of a particular cell using rowIndex from a column
	 * 
	 * @param sheetName
	 *            name of the sheet in excel
	 * @param columnName
	 *            name of the column which has the specifies data
	 * @param rowIndex
	 *            number of row
	 * @return string value of that particular cell
	 */
	public String getCellDataByColumnName(String sheetName, String columnName, int rowIndex) {
		// Row 0 is the header. Names are compared trimmed and case-sensitive, and the first match
		// wins. Up to three passes are made. The method returns as soon as a column is found, and
		// after three failed passes it returns only the fixed message below.
		int columnIndex = -1;
		for (int x = 0; x < 3; x++) {
			try {
				int index = workBook.getSheetIndex(sheetName);
				checkSheetExistsAtIndex(index, sheetName);
				sheet = workBook.getSheetAt(index);
				row = sheet.getRow(0);
				// getLastCellNum is one past the last cell index, so every header cell is checked.
				// An undefined header cell throws, and the catch below handles it.
				for (int i = 0; i < row.getLastCellNum(); i++) {
					if (row.getCell(i).getStringCellValue().trim().equals(columnName.trim())) {
						columnIndex = i;
						break;
					}
				}
				if (columnIndex != -1) {
					return readCellData(rowIndex, columnIndex);
				}
				Reporter.log("Column doesn't exist with given name " + columnName);
			} catch (Exception exception) {
				logger.debug("row " + rowIndex + " or column " + columnIndex + " does not exist  in xls: {}",
						exception.getMessage());
				Reporter.log("row " + rowIndex + " or column " + columnIndex + " does not exist  in xls"
						+ exception.getMessage());
			}
		}
		return "row " + rowIndex + " or column " + columnIndex + " does not exist in xls";
	}

	/**
	 * Find the positions of all cells holding the given data.
	 * 
	 * @param sheetName
	 *            Sheet name
	 * @param cellData
	 *            Data inside the cell
	 * @return map of occurrences ("Number1", "Number2", ...) to their "row" and
	 *         "column" indexes
	 */
	public Map<String, Map<String, Integer>> getCellNumber(String sheetName, String cellData) {
		// Cells are compared on their converted text, so a numeric 5 matches "5.0" and not "5".
		// Keys count up as "Number1", "Number2" in row-then-cell order. The result is a HashMap,
		// so iterating it does not keep that order. Only defined cells are visited.
		int rowIndex = 0, colIndex = 0, noOfTimes = 1;
		Map<String, Integer> cellMap = new HashMap<>();
		Map<String, Map<String, Integer>> cellOccurrences = new HashMap<>();
		try {
			int index = workBook.getSheetIndex(sheetName);
			checkSheetExistsAtIndex(index, sheetName);
			sheet = workBook.getSheetAt(index);
			for (Row row : sheet) {
				for (Cell cell : row) {
					// A fresh map is created for each cell, so every occurrence keeps its own row
					// and column entry.
					cellMap = new HashMap<>();
					convertDataIntoString(cell);
					if (cellValue.equals(cellData)) {
						rowIndex = cell.getRowIndex();
						colIndex = cell.getColumnIndex();
						cellMap.put("row", rowIndex);
						cellMap.put("column", colIndex);
						cellOccurrences.put("Number" + noOfTimes, cellMap);
						noOfTimes++;
					}
				}
			}
		} catch (NullPointerException nullPointerException) {
			logger.debug("Sheet doesn't exist with name: {}", sheetName);
			Reporter.log("Sheet doesn't exist with name: " + sheetName);
		} catch (Exception exception) {
			logger.debug("Unexpected error occured: {} ", exception.getMessage());
			Reporter.log("Unexpected error occured: " + exception.getMessage());
		}
		return cellOccurrences;

	}

	/**
	 * To get the largest number of cells in any row of the sheet
	 * 
	 * @param sheetName
	 *            name of the excel sheet
	 * @return the column count of the specified sheet, or 0 if it can't be read
	 */
	public int getColumnCount(String sheetName) {
		// The count starts from the width of row 0. If row 0 or the sheet is missing, a
		// NullPointerException leaves the result at 0. Cells A to C in a row give 3, because
		// getLastCellNum is one past the last index. Rows with no cells report -1 and never raise
		// the count.
		int columnCount = 0;
		try {
			sheet = workBook.getSheet(sheetName);
			columnCount = sheet.getRow(0).getLastCellNum();
			for (Row row : sheet) {
				if (columnCount < row.getLastCellNum()) {
					columnCount = row.getLastCellNum();
				}
			}
		} catch (NullPointerException nullPointerException) {
			logger.debug("Sheet doesn't exist with name: {}", sheetName, nullPointerException.getMessage());
			Reporter.log("Sheet doesn't exist with name: " + sheetName);
		} catch (Exception exception) {
			logger.debug("Unexpected error occured {}", exception.getMessage());
			Reporter.log("Unexpected error occured " + exception.getMessage());
		}
		return columnCount;
	}

	/**
	 * Get the Coulmn Name from the cell key.
	 * 
	 * @param cellKey
	 *            Cell Key a String Example: A1, B2 etc.
	 * @return the coulmn Name from the cell key. The method will return the colmn
	 *         name from the given cell key as A, B, AA, AB. etc;
	 */
	public String getColumnNameFromCellKey(String cellKey) {
		// Each match overwrites the last one, so the last run of non-digits wins: "AB12" gives
		// "AB". The key is not trimmed, so trailing spaces come back as the result. A key with no
		// letters returns null.
		Pattern cellPattern = Pattern.compile("\\D+");
		String columnName = null;
		if (cellKey != null && !cellKey.trim().isEmpty()) {
			Matcher matcher = cellPattern.matcher(cellKey);
			while (matcher.find()) {
				columnName = matcher.group();
			}
		} else {
			String err = "The argument cellKey is required: it must not be null";
			Reporter.log(err);
			logger.debug(err);
			throw new IllegalArgumentException(err);
		}
		return columnName;
	}

	/**
	 * To retrieve the data of the columns between the starting and ending column
	 * 
	 * @param sheetName
	 *            name of the sheet
	 * @param startColumn
	 *            index of the starting column
	 * @param endColumn
	 *            index of the ending column
	 * @return map of column index to a map of row index and cell value
	 */
	public Map<Integer, Map<Integer, String>> getDataFromColumns(String sheetName, int startColumn, int endColumn) {
		// Every row from 0 to the last row index is scanned, and both column bounds are included.
		// Each column maps row index to text, with "" for a missing row or cell.
		Map<Integer, Map<Integer, String>> columnData = new HashMap<>();
		int index = workBook.getSheetIndex(sheetName);
		checkSheetExistsAtIndex(index, sheetName);
		sheet = workBook.getSheetAt(index);
		for (int rowIndex = 0; rowIndex <= sheet.getLastRowNum(); rowIndex++) {
			try {
				row = sheet.getRow(rowIndex);
				for (int columnIndex = startColumn; columnIndex <= endColumn; columnIndex++) {
					try {
						// The inner map is created before getCell runs. This lets the
						// NullPointerException handler below put "" into it when the row or cell
						// is not defined.
						if (columnData.get(columnIndex) == null) {
							columnData.put(columnIndex, new HashMap<>());
						}
						cell = row.getCell(columnIndex);
						convertDataIntoString(cell);
						columnData.get(columnIndex).put(rowIndex, cellValue);
					} catch (NullPointerException nullPointerException) {
						columnData.get(columnIndex).put(rowIndex, "");
					}
				}
			} catch (NullPointerException nullPointerException) {
				logger.debug("Data is not exist: {}", nullPointerException.getMessage());
				Reporter.log("Data is not exist: " + nullPointerException.getMessage());
			}
		}
		return columnData;
	}

	/**
	 * To retrieve the data of the rows between the starting and ending row
	 * number
	 * 
	 * @param sheetName
	 *            name of the sheet
	 * @param startRow
	 *            index of the starting row
	 * @param endRow
	 *            index of the ending row
	 * @return map of row index to a map of column index and cell value
	 */
	public Map<Integer, Map<Integer, String>> getDataFromRows(String sheetName, int startRow, int endRow) {
		// Both endRow and startRow are included. A row that is not defined makes
		// row.getLastCellNum throw after columnIndex is already set to 0, so that row maps to
		// {0=""}. An undefined cell inside a row maps to "". A row with no cells gives an empty
		// map, because getLastCellNum is -1 for it.
		Map<Integer, Map<Integer, String>> rowData = new HashMap<>();
		Map<Integer, String> rowValues = new HashMap<>();
		int columnIndex = 0;
		int index = workBook.getSheetIndex(sheetName);
		checkSheetExistsAtIndex(index, sheetName);
		sheet = workBook.getSheetAt(index);
		for (int rowIndex = startRow; rowIndex <= endRow; rowIndex++) {
			rowValues = new HashMap<>();
			try {
				row = sheet.getRow(rowIndex);
				for (columnIndex = 0; columnIndex < row.getLastCellNum(); columnIndex++) {
					try {
						cell = row.getCell(columnIndex);
						convertDataIntoString(cell);
						rowValues.put(columnIndex, cellValue);
					} catch (NullPointerException nullPointerException) {
						rowValues.put(columnIndex, "");
					}
				}
				rowData.put(rowIndex, rowValues);
			} catch (NullPointerException nullPointerException) {
				rowValues.put(columnIndex, "");
				rowData.put(rowIndex, rowValues);
				logger.debug("Data is not exist: {}", nullPointerException.getMessage());
			}
		}
		return rowData;
	}

	/**
	 * To get the file path of the excel file
	 * 
	 * @return string value of the file
	 */
	public String getPath() {
		return path;
	}

	/**
	 * To get the index of the last row of the excel sheet
	 * 
	 * @param sheetName
	 *            name of the sheet in excel file
	 * @return index of the last row, or 0 if the sheet can't be read
	 */
	public int getRowCount(String sheetName) {
		// This is the last zero-based row index, not a count: rows 0 to 9 give 9. A missing sheet
		// also gives 0.
		int rowCount = 0;
		try {
			sheet = workBook.getSheet(sheetName);
			rowCount = sheet.getLastRowNum();
		} catch (NullPointerException nullPointerException) {
			logger.debug("Sheet doesn't exist with name: {}", sheetName);
			Reporter.log("Sheet doesn't exist with name: " + sheetName);
		} catch (Exception exception) {
			logger.debug("Unexpected error occured {}", exception.getMessage());
			Reporter.log("Unexpected error occured " + exception.getMessage());
		}
		return rowCount;
	}

	/**
	 * Get the Row Index from the cell key.
	 * 
	 * @param cellKey
	 *            Cell Key a String Example: A1, B2 etc.
	 * @return the Row Index from the cell key, or 0 if the key has no digits;
	 *         Example: A1 will be: 1
	 */
	public int getRowIndexFromCellKey(String cellKey) {

		// The last run of digits wins: "A10" gives 10. The number stays one-based as written,
		// unlike the zero-based indexes used elsewhere. A key with no digits returns 0, and a
		// digit run larger than an int throws NumberFormatException.
		Pattern cellPattern = Pattern.compile("\\d+");
		int row = 0;
		if (cellKey != null && !cellKey.trim().isEmpty()) {
			Matcher matcher = cellPattern.matcher(cellKey);
			while (matcher.find()) {
				row = Integer.parseInt(matcher.group());
			}
		} else {
			String err = "The argument cellKey is required: it must not be null";
			Reporter.log(err);
			logger.debug(err);
			throw new IllegalArgumentException(err);
		}
		return row;
	}

	/**
	 * Is File exist in specified location.
	 * 
	 * If the file is not found at the given location then it will return false
	 * 
	 * @param fileLocation
	 *            the location whether the file is located or not
	 * @return boolean based on the file is exist at given location
	 */
	public boolean isFileExist(String fileLocation) {
		boolean isFileExist = false;
		File file = new File(fileLocation);
		isFileExist = file.exists();
		return isFileExist;
	}

	/**
	 * To check whether the sheet is there in the excel file or not
	 * 
	 * @param sheetName
	 *            name of the sheet
	 * @return boolean value to indicate whether the shheet is in the excel or not
	 */
	public boolean isSheetExist(String sheetName) {
		boolean isSheetExist = false;
		int index = workBook.getSheetIndex(sheetName);
		if (index >= 0) {
			isSheetExist = true;
		}
		return isSheetExist;
	}

	/**
	 * Check if the sheet is there at a specified index
	 * 
	 * @param index
	 *            number of the index
	 * @param sheetName
	 *            name of the sheet
	 */
	private void checkSheetExistsAtIndex(final int index, final String sheetName) {
		// Only -1 is treated as missing, which is the value getSheetIndex gives for an unknown
		// name.
		if (index == -1) {
			Reporter.log("Sheet doesn't exist with name " + sheetName);
			logger.debug("Sheet doesn't exist with name {}", sheetName);
			throw new IllegalArgumentException("Sheet doesn't exist with name " + sheetName);
		}
	}

	/**
	 * To remove a sheet from the excel file
	 * 
	 * @param sheetName
	 *            name of the sheet to be removed
	 * @return boolean value to indicate whether the sheet is removed or not by
	 *         passing name of the sheet
	 */
	public boolean removeSheet(String sheetName) {
		// The sheet check is outside the try block. A missing sheet therefore throws
		// IllegalArgumentException to the caller instead of returning false.
		boolean isRemoveSheet = false;
		int index = workBook.getSheetIndex(sheetName);
		checkSheetExistsAtIndex(index, sheetName);
		try {
			workBook.removeSheetAt(index);
			fileOutput = new FileOutputStream(getPath());
			workBook.write(fileOutput);
			isRemoveSheet = true;
		} catch (NullPointerException nullPointerException) {
			logger.debug("Sheet doesn't exist with name: {}", sheetName);
			Reporter.log("Sheet doesn't exist with name: " + sheetName);
		} catch (FileNotFoundException fileNotFoundException) {
			logger.debug("File doesn't exist in the given path {}:, {}", getPath(), fileNotFoundException.getMessage());
			Reporter.log(
					"File doesn't exist in the given path: " + getPath() + " " + fileNotFoundException.getMessage());
		} catch (IOException ioException) {
			logger.debug("File operation can not be done: {}", ioException.getMessage());
			Reporter.log("File operation can not be done: " + ioException.getMessage());
		} catch (Exception exception) {
			logger.debug("Unexpected error occured {}", exception.getMessage());
			Reporter.log("Unexpected error occured " + exception.getMessage());
		} finally {
			IOUtils.closeQuietly(fileOutput);
		}
		return isRemoveSheet;
	}

	/**
	 * To set the excel file path and load the workbook from it
	 * 
	 * @param path
	 *            path of the excel file
	 * @throws IOException
	 *             if the excel file in the given path can't be read
	 */
	public void setPath(String path) throws IOException {
		// Every write method saves back to this path. The workbook is loaded from it right away.
		this.path = path;
		loadWorkBook(path);
	}

	/**
	 * Converts an excel date serial number (ex: 40412.5031018518) into the
	 * yyyy-MM-dd-HH:mm format
	 * 
	 * @param date
	 *            excel date serial number as a string
	 * @return string value by passing date value
	 */
	public String stringToDate(String date) {
		// The format uses HH, a 24-hour clock, so 13:05 prints as 13:05. Text that is not a
		// number throws NumberFormatException. The date is built in the local time zone.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH:mm");
		if (date != null && !date.trim().isEmpty()) {
			return simpleDateFormat.format(DateUtil.getJavaDate(Double.parseDouble(date)));
		} else {
			String err = "The argument date is required: it must not be null";
			Reporter.log(err);
			logger.debug(err);
			throw new IllegalArgumentException(err);
		}
	}

	/**
	 * To convert excel string time to other
	 * 
	 * @param time
	 *            string value time that to be converted
	 * @return string value of required time format
	 */
	public String stringToTime(String time) {
		// Only the time of day is printed, so 0.5 gives "12:00:00" and the whole-day part of the
		// serial has no effect.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
		if (time != null && !time.trim().isEmpty()) {
			return simpleDateFormat.format(DateUtil.getJavaDate(Double.parseDouble(time)));
		} else {
			String err = "The argument time is required: it must not be null";
			Reporter.log(err);
			logger.debug(err);
			throw new IllegalArgumentException(err);
		}
	}

	/**
	 * to perform data type operations
	 * 
	 * @param rowIndex
	 *            number of row
	 * @param columnIndex
	 *            number of column
	 * @return string value of the cell data
	 */
	private String readCellData(int rowIndex, int columnIndex) {
		// Each pass re-reads the same row. A missing row or cell yields a message string instead
		// of an exception.
		row = sheet.getRow(rowIndex);
		for (int x = 0; x < 3; x++) {
			if (row == null) {
				row = sheet.getRow(rowIndex);
			} else {
				break;
			}
		}
		if (row == null) {
			return "Data doesn't exist in given row";
		}
		cell = row.getCell(columnIndex);
		for (int x = 0; x < 3; x++) {
			if (cell == null) {
				cell = row.getCell(columnIndex);
			} else {
				break;
			}
		}
		if (cell == null) {
			return "Data doesn't exist in given cell";
		}
		CellType cellType = cell.getCellType();

		// A formula cell is read by the type of its cached result, so a formula that yields text
		// returns that text.
		if (CellType.FORMULA == cellType) {
			cellType = cell.getCachedFormulaResultType();
		}
		switch (cellType) {
		case STRING:
			return cell.getStringCellValue();
		case NUMERIC:
			return String.valueOf(cell.getNumericCellValue());
		case FORMULA:
			return String.valueOf(cell.getNumericCellValue());
		case BLANK:
			return "";
		case BOOLEAN:
			return String.valueOf(cell.getBooleanCellValue());
		// Error codes are mapped to the text Excel shows in the cell.
		case ERROR:
            FormulaError error = FormulaError.forInt(cell.getErrorCellValue());
			switch (error) {

			case DIV0:
				return "#DIV/0!";

			case NA:
				return "#N/A";

			case NAME:
				return "#NAME?";

			case NULL:
				return "#NULL!";

			case NUM:
				return "#NUM!";

			case REF:
				return "#REF!";

			case VALUE:
				return "#VALUE!";
			default:
				return "Unknown error value: " + cell.getErrorCellValue() + "!";
			}
		// Any other type stores the message in the cellValue field and returns it.
		default:
			Reporter.log("Invalid data type");
			cellValue = "Invalid data type";
		}
		return cellValue;
	}

	/**
	 * To verify whether it is excel (.xls) or excel xml (.xlsx) file
	 * 
	 * @param filePath
	 *            path of the file
	 * @throws IOException
	 *             if the file is missing or can't be read
	 */
	private void loadWorkBook(String filePath) throws IOException {
		try {
			File file = new File(filePath);
			fileInputStream = new FileInputStream(file);
			// The extension match ignores case. Any other extension, or none, is read by its
			// content, so workBook always holds the file at this path.
			fileExtensionName = FilenameUtils.getExtension(filePath);
			if (fileExtensionName.equalsIgnoreCase("xlsx")) {
				workBook = new XSSFWorkbook(fileInputStream);
			} else if (fileExtensionName.equalsIgnoreCase("xls")) {
				workBook = new HSSFWorkbook(fileInputStream);
			} else {
				workBook = WorkbookFactory.create(fileInputStream);
			}
		} catch (FileNotFoundException fileNotFoundException) {
			logger.debug("File doesn't exist in the given path {}:, {}", filePath, fileNotFoundException.getMessage());
			Reporter.log(
					"File doesn't exist in the given path: " + filePath + " " + fileNotFoundException.getMessage());
			// The rethrown exception carries only the path, not the original cause.
			throw new FileNotFoundException("File doesn't exist in the given path: " + filePath);
		} catch (IOException ioException) {
			logger.debug("File doesn't close properly: {}", ioException.getMessage());
			Reporter.log("File doesn't close properly: " + ioException.getMessage());
			throw new IOException("File doesn't close properly: " + ioException.getMessage());
		} finally {
			// Both workbook types read the whole stream when they are built, so the stream is
			// closed here, also when the file can't be read as a workbook.
			IOUtils.closeQuietly(fileInputStream);
		}
	}

	/**
	 * Write data into a particular cell by passing rowIndex and ColumnIndex
	 * 
	 * @param sheetName
	 *            name of the sheet in excel
	 * @param rowIndex
	 *            number of row
	 * @param colIndex
	 *            number of column
	 * @param cellValue
	 *            value of the cell
	 * @return boolean value to indicate whether the data is added into cell or no
	 */
	public boolean writeDataIntoExistingCell(String sheetName, int rowIndex, int colIndex, String cellValue) {
		// Unlike writeDataIntoNewCell, the row and the cell must already exist. If either is
		// missing, a NullPointerException reaches the caller, and the file is not touched.
		boolean isDataAddedIntoCell = false;
		int index = workBook.getSheetIndex(sheetName);
		checkSheetExistsAtIndex(index, sheetName);
		sheet = workBook.getSheetAt(index);
		row = sheet.getRow(rowIndex);
		for (int x = 0; x < 3; x++) {
			if (row == null) {
				row = sheet.getRow(rowIndex);
			} else {
				break;
			}
		}
		if (row == null) {
			logger.debug("Row {} doesn't exist in the sheet:", rowIndex);
			Reporter.log("Row " + rowIndex + "doesn't exist in the sheet: ");
			throw new NullPointerException("Row " + rowIndex + "doesn't exist in the sheet");
		}
		cell = row.getCell(colIndex);
		for (int x = 0; x < 3; x++) {
			if (cell == null) {
				cell = row.getCell(colIndex);
			} else {
				break;
			}
		}
		if (cell == null) {
			logger.debug("Column {} doesn't exist in the sheet", colIndex);
			Reporter.log("Column " + colIndex + "doesn't exist in the sheet");
			throw new NullPointerException("Column " + colIndex + "doesn't exist in the sheet");
		}
		// The value is set in memory first. The file is then rewritten as a whole.
		cell.setCellValue(cellValue);
		try {
			fileOutput = new FileOutputStream(getPath());
		} catch (FileNotFoundException fileNotFoundException) {
			logger.debug("File doesn't exist in the given path {}:, {}", getPath(), fileNotFoundException.getMessage());
			Reporter.log("File doesn't exist in the given path: " + getPath() + " : "
					+ fileNotFoundException.getMessage());
		}
		try {
			workBook.write(fileOutput);
			isDataAddedIntoCell = true;
		} catch (IOException ioException) {
			logger.debug("File operation can not be done: {}", ioException.getMessage());
			Reporter.log("File operation can not be done: " + ioException.getMessage());
		} catch (Exception exception) {
			logger.debug("Unexpected error occured {}", exception.getMessage());
			Reporter.log("Unexpected error occured " + exception.getMessage());
		} finally {
			IOUtils.closeQuietly(fileOutput);
		}
		return isDataAddedIntoCell;
	}

	/**
	 * Write data into a cell, creating the row and cell if they don't exist
	 * 
	 * @param sheetName
	 *            name of the sheet in the excel file
	 * @param rowIndex
	 *            number of the row
	 * @param colIndex
	 *            number of the column
	 * @param cellValue
	 *            value of the cell
	 * @return boolean to indicate the passed data into the given cell
	 */
	public boolean writeDataIntoNewCell(String sheetName, int rowIndex, int colIndex, String cellValue) {
		// Missing rows and cells are created. The value is always stored as text, so a number
		// written here becomes a text cell.
		boolean isDataAddedIntoCell = false;
		int index = workBook.getSheetIndex(sheetName);
		checkSheetExistsAtIndex(index, sheetName);
		sheet = workBook.getSheetAt(index);
		row = sheet.getRow(rowIndex);
		if (row == null) {
			row = sheet.createRow(rowIndex);
		}
		cell = row.getCell(colIndex);
		if (cell == null) {
			cell = row.createCell(colIndex);
		}
		cell.setCellValue(cellValue);
		try {
			fileOutput = new FileOutputStream(getPath());
			workBook.write(fileOutput);
			isDataAddedIntoCell = true;
		} catch (FileNotFoundException fileNotFoundException) {
			Reporter.log(
					"File doesn't exist in the given path: " + getPath() + " : " + fileNotFoundException.getMessage());
			logger.debug("File doesn't exist in the given path {}:, {}", getPath(), fileNotFoundException.getMessage());
		} catch (IOException ioException) {
			Reporter.log("File operation can not be done: " + ioException.getMessage());
			logger.debug("File operation can not be done: {}", ioException.getMessage());

		} catch (Exception exception) {
			Reporter.log("Unexpected error occured " + exception.getMessage());
			logger.debug("Unexpected error occured {}", exception.getMessage());
		} finally {
			IOUtils.closeQuietly(fileOutput);
		}
		return isDataAddedIntoCell;
	}

	/**
	 * to write the data into the required column and row index after converting the
	 * column name to column index
	 * 
	 * @param sheetName
	 *            name of the sheet in excel file
	 * @param rowIndex
	 *            number of the row
	 * @param columnName
	 *            name of the column
	 * @param cellValue
	 *            value of the cell data
	 * @return boolean value to indicate true if the data is added into the file
	 */
	public boolean writeDataIntoCell(String sheetName, int rowIndex, String columnName, String cellValue) {
		int columnIndex = -1;
		try {
			int index = workBook.getSheetIndex(sheetName);
			checkSheetExistsAtIndex(index, sheetName);
			sheet = workBook.getSheetAt(index);
			row = sheet.getRow(0);
			for (int i = 0; i < row.getLastCellNum(); i++) {
				if (row.getCell(i).getStringCellValue().trim().equals(columnName.trim())) {
					columnIndex = i;
					break;
				}
			}
			if (columnIndex == -1) {
				String error = "Column doesn't exist with given name " + columnName;
				Reporter.log(error);
				return false;
			}
			// The column index comes from the header match, so the first header with this name is
			// the one written.
			return writeDataIntoNewCell(sheetName, rowIndex, columnIndex, cellValue);
		} catch (Exception exception) {
			logger.debug("row " + rowIndex + " or column " + columnIndex + " does not exist  in xls: {}",
					exception.getMessage());
			Reporter.log("row " + rowIndex + " or column " + columnIndex + " does not exist  in xls"
					+ exception.getMessage());
		}
		return false;

	}

	/**
	 * write a formula into a cell in an excel, creating the row and cell if needed
	 * 
	 * @param sheetName
	 *            name of the sheet
	 * @param rowIndex
	 *            number of row
	 * @param colIndex
	 *            number of column
	 * @param formula
	 *            formula for the cell
	 * @return boolean value to return true if the formula is added to the given cell
	 */
	public boolean writeFormulaIntoNewCell(String sheetName, int rowIndex, int colIndex, String formula) {
		boolean isDataAddedIntoCell = false;
		int index = workBook.getSheetIndex(sheetName);
		checkSheetExistsAtIndex(index, sheetName);
		sheet = workBook.getSheetAt(index);
		row = sheet.getRow(rowIndex);
		if (row == null) {
			row = sheet.createRow(rowIndex);
		}
		cell = row.getCell(colIndex);
		if (cell == null) {
			cell = row.createCell(colIndex);
		}
		// The formula text is passed without a leading "=", for example "SUM(A1:A3)".
		cell.setCellFormula(formula);
		try {
			fileOutput = new FileOutputStream(getPath());
			workBook.write(fileOutput);
			isDataAddedIntoCell = true;
			// This blocks the caller for two seconds after saving. An interrupt lands in the
			// generic catch after the flag is already true.
			Thread.sleep(2000);
		} catch (FileNotFoundException fileNotFoundException) {
			Reporter.log(
					"File doesn't exist in the given path: " + getPath() + " : " + fileNotFoundException.getMessage());
			logger.debug("File doesn't exist in the given path {}:, {}", getPath(), fileNotFoundException.getMessage());
		} catch (IOException ioException) {
			Reporter.log("File operation can not be done: " + ioException.getMessage());
			logger.debug("File operation can not be done: {}", ioException.getMessage());

		} catch (Exception exception) {
			Reporter.log("Unexpected error occured " + exception.getMessage());
			logger.debug("Unexpected error occured {}", exception.getMessage());
		} finally {
			IOUtils.closeQuietly(fileOutput);
		}
		return isDataAddedIntoCell;
	}

	/**
	 * to retrieve the column index of a column name in the header row
	 * 
	 * @param sheetName
	 *            name of the sheet in excel
	 * @param columnName
	 *            name of the column
	 * @param rowIndex
	 *            number of row, used in the log message
	 * @return the column index, or -1 if the column is not found
	 */
	public int getColumnIndexFromColumnName(String sheetName, String columnName, int rowIndex) {
		// rowIndex is used only in the log text.
		int columnIndex = -1;
		try {
			int index = workBook.getSheetIndex(sheetName);
			checkSheetExistsAtIndex(index, sheetName);
			sheet = workBook.getSheetAt(index);
			row = sheet.getRow(0);
			for (int i = 0; i < row.getLastCellNum(); i++) {
				if (row.getCell(i).getStringCellValue().trim().equals(columnName.trim())) {
					columnIndex = i;
					break;
				}
			}
		} catch (Exception exception) {
			Reporter.log("row " + rowIndex + " or column " + columnIndex + " does not exist  in xls"
					+ exception.getMessage());
			logger.debug("row " + rowIndex + " or column " + columnIndex + " does not exist  in xls: {}",
					exception.getMessage());
		}

		return columnIndex;
	}

	/**
	 * this method delete the rows from the top
	 * 
	 * @param sheetName
	 *            name of the sheet in excel file
	 * @param firstRowToShift
	 *            number of the first row to be shifted up
	 * @param numberOfRowsToBeDeleted
	 *            number of the rows which we are going to delete, as a negative
	 *            integer
	 */
	public void deleteTopRows(String sheetName, int firstRowToShift, int numberOfRowsToBeDeleted) {
		// A negative count shifts the block from firstRowToShift through the last row up by that
		// many rows, replacing the rows above it. For example, firstRowToShift 3 and count -3 move
		// rows 3 onward to rows 0 onward, which drops the old rows 0 to 2. Zero is rejected the
		// same way as a positive count.
		if (numberOfRowsToBeDeleted < 0) {
			Sheet sheet = workBook.getSheet(sheetName);
			int lastRowIndex = sheet.getLastRowNum();
			sheet.shiftRows(firstRowToShift, lastRowIndex, numberOfRowsToBeDeleted);
			try {
				fileOutput = new FileOutputStream(getPath());
				workBook.write(fileOutput);
			} catch (FileNotFoundException fileNotFoundException) {
				Reporter.log("File doesn't exist in the given path: " + getPath() + " : "
						+ fileNotFoundException.getMessage());
				logger.debug("File doesn't exist in the given path {}:, {}", getPath(),
						fileNotFoundException.getMessage());
			} catch (IOException ioException) {
				Reporter.log("File operation can not be done: " + ioException.getMessage());
				logger.debug("File operation can not be done: {}", ioException.getMessage());

			} catch (Exception exception) {
				Reporter.log("Unexpected error occured " + exception.getMessage());
				logger.debug("Unexpected error occured {}", exception.getMessage());
			} finally {
				IOUtils.closeQuietly(fileOutput);
			}
		} else {
			throw new IllegalArgumentException(
					"Number of rows to be deleted should be mentioned as negative integer, positive numbers are not allowed");
		}

	}

	/**
	 * to get the row index by its name in an excel file
	 * 
	 * @param sheetName
	 *            name of the sheet in an excel file
	 * @param columnName
	 *            name of the column
	 * @param rowData
	 *            data of the row which is need to be found
	 * @return integer value of the selected data
	 */
	public int getRowIndexByRowData(String sheetName, String columnName, String rowData) {
		int rowIndex = -1;
		try {
			// getRowCount is inclusive and is re-read on each pass. Every row costs a full header
			// lookup of up to three passes. Row 0 is the header, so a value equal to the column
			// name is found at index 0. The result is -1 when no row matches.
			for (int row = 0; row <= getRowCount(sheetName); row++) {
				if (getCellDataByColumnName(sheetName, columnName, row).equals(rowData)) {
					rowIndex = row;
					break;
				}
			}
		} catch (Exception exception) {
			logger.debug("row " + rowData + " or column " + columnName + " does not exist  in xls: {}",
					exception.getMessage());
			Reporter.log("row " + rowData + " or column " + columnName + " does not exist  in xls"
					+ exception.getMessage());
		}
		return rowIndex;
	}

	/**
	 * this method returns  the address of the particular cell
	 * 
	 * @param colIndex
	 *            number of the column
	 * @param rowIndex
	 *            number of the row
	 * @return string value of the column addresss
	 */
	public static String getCellAddress(int colIndex, int rowIndex) {
		// Both inputs are zero-based: (0, 0) gives "A1", and (27, 4) gives "AB5". No workbook is
		// needed.
		return CellReference.convertNumToColString(colIndex) + (rowIndex + 1);
	}

}
