/*
 * Builds small workbooks through POI in both .xls and .xlsx formats and drives XlsReader over
 * them. The calls cover reads by index, by header name and by A1 address, sheet and cell edits
 * written to disk, and the address and date helpers. Each write is checked by a fresh XlsReader on
 * the same path or by POI reopening the file, so the results come from the saved file.
 */
package com.wellevik.falcon.automation.util.parser;

import static org.testng.Assert.*;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.testng.annotations.DataProvider;
import org.testng.annotations.Test;

public class XlsReaderTest {

	/** Sheet "data": header id,name,qty then rows (1,ann,5) (2,bob,7) (3,cy,9); qty is numeric. */
	private static String makeBook(String ext) throws Exception {
		// HSSF writes the binary .xls format and XSSF the .xlsx format, so the extension used for
		// the file name must match the choice made here.
		Workbook book = "xls".equals(ext) ? new HSSFWorkbook() : new XSSFWorkbook();
		Sheet sheet = book.createSheet("data");
		Object[][] rows = { { "id", "name", "qty" }, { "1", "ann", 5 }, { "2", "bob", 7 }, { "3", "cy", 9 } };
		for (int r = 0; r < rows.length; r++) {
			Row row = sheet.createRow(r);
			for (int c = 0; c < 3; c++) {
				if (rows[r][c] instanceof String) {
					row.createCell(c).setCellValue((String) rows[r][c]);
				} else {
					// Quantities are stored as numeric cells, so the reader returns them as double
					// text such as "5.0".
					row.createCell(c).setCellValue((Integer) rows[r][c]);
				}
			}
		}
		File file = new File(Files.createTempDirectory("xls").toFile(), "book." + ext);
		try (FileOutputStream out = new FileOutputStream(file)) {
			book.write(out);
		}
		return file.getPath();
	}

	@DataProvider
	public Object[][] formats() {
		// readAndWriteWorkbook runs once per format.
		return new Object[][] { { "xlsx" }, { "xls" } };
	}

	@Test(dataProvider = "formats")
	public void readAndWriteWorkbook(String ext) throws Exception {
		String path = makeBook(ext);
		XlsReader xls = new XlsReader();
		xls.setPath(path);
		// Reads take the column index before the row index: column 1 at row index 2 is the name in
		// the second data row.
		assertEquals(xls.getCellDataByColumnIndex("data", 1, 2), "bob");
		assertEquals(xls.getCellDataByColumnName("data", "qty", 1), "5.0");
		// "B4" means column 1 and the 1-based row 4, which is row index 3, the last data row.
		assertEquals(xls.getCellContent("B4", "data"), "cy");
		// The count of 3 equals the last row index and leaves the header row out.
		assertEquals(xls.getRowCount("data"), 3);
		assertEquals(xls.getColumnCount("data"), 3);
		// Row indexes come back 0-based, with -1 when no row matches.
		assertEquals(xls.getRowIndexByRowData("data", "name", "bob"), 2);
		assertEquals(xls.getRowIndexByRowData("data", "name", "zed"), -1);

		assertTrue(xls.addSheet("extra"));
		// Adding an existing sheet name returns false; removing a sheet that is gone throws.
		assertFalse(xls.addSheet("extra"));
		assertTrue(xls.addSheet("gone"));
		assertTrue(xls.removeSheet("gone"));
		assertThrows(IllegalArgumentException.class, () -> xls.removeSheet("gone"));
		// Writes take the row before the column: row 5, column 4, which later reads back as column
		// 4, row 5.
		assertTrue(xls.writeDataIntoNewCell("data", 5, 4, "new"));
		assertTrue(xls.writeDataIntoExistingCell("data", 1, 1, "amy"));
		// Writing an existing cell in a row that does not exist throws NullPointerException
		// instead of creating the row.
		assertThrows(NullPointerException.class, () -> xls.writeDataIntoExistingCell("data", 9, 0, "x"));
		// The column is found by its header text; an unknown header returns false.
		assertTrue(xls.writeDataIntoCell("data", 2, "qty", "8"));
		assertFalse(xls.writeDataIntoCell("data", 2, "nope", "8"));
		assertTrue(xls.writeFormulaIntoNewCell("data", 4, 2, "SUM(C2:C3)"));
		assertTrue(xls.addColorToCell("data", 1, 1));
		// Colouring a cell in a row that does not exist returns false.
		assertFalse(xls.addColorToCell("data", 8, 1));

		// Read back from disk with a fresh reader and with POI itself.
		XlsReader again = new XlsReader();
		again.setPath(path);
		assertTrue(again.isSheetExist("extra"));
		assertFalse(again.isSheetExist("gone"));
		assertEquals(again.getCellDataByColumnIndex("data", 1, 1), "amy");
		assertEquals(again.getCellDataByColumnIndex("data", 4, 5), "new");
		assertEquals(again.getCellDataByColumnName("data", "qty", 2), "8");
		// The column count rises from 3 to 5 after the write at column index 4.
		assertEquals(again.getColumnCount("data"), 5);
		try (Workbook book = WorkbookFactory.create(new FileInputStream(path))) {
			Sheet sheet = book.getSheet("data");
			assertEquals(sheet.getRow(4).getCell(2).getCellFormula(), "SUM(C2:C3)");
			Cell colored = sheet.getRow(1).getCell(1);
			assertEquals(colored.getCellStyle().getFillPattern(), FillPatternType.FINE_DOTS);
			if ("xlsx".equals(ext)) { // HSSF keeps a background colour only with a foreground colour set
				assertEquals(colored.getCellStyle().getFillBackgroundColor(), IndexedColors.BLUE.getIndex());
			}
		}

		// Shifts rows from index 2 up by two, dropping the header and first data row. The row at
		// index 2 becomes row 0, and the cell written at row 5, column 4 moves to row 3.
		again.deleteTopRows("data", 2, -2);
		// A shift of zero rows is rejected with IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> again.deleteTopRows("data", 2, 0));
		XlsReader shifted = new XlsReader();
		shifted.setPath(path);
		assertEquals(shifted.getCellDataByColumnIndex("data", 1, 0), "bob");
		assertEquals(shifted.getCellDataByColumnIndex("data", 4, 3), "new");
	}

	@Test
	public void loadsEachNewPathAndReadsNumbersAndFormulaText() throws Exception {
		XlsReader xls = new XlsReader();
		// A second setPath on the same reader must load the new workbook, and the upper-case .XLSX
		// extension must still be recognised.
		xls.setPath(makeBook("xlsx"));
		Workbook book = new XSSFWorkbook();
		Row row = book.createSheet("calc").createRow(0);
		row.createCell(0).setCellValue(5);
		row.createCell(1).setCellFormula("\"x\"&A1");
		// Evaluated before saving so the formula cell carries a cached result, which the reader is
		// expected to return as "x5".
		book.getCreationHelper().createFormulaEvaluator().evaluateAll();
		File upper = new File(Files.createTempDirectory("xls").toFile(), "BOOK.XLSX");
		try (FileOutputStream out = new FileOutputStream(upper)) {
			book.write(out);
		}
		xls.setPath(upper.getPath());
		assertTrue(xls.isSheetExist("calc"));
		assertEquals(xls.getCellContent("A1", "calc"), "5.0");
		assertEquals(xls.getDataFromRows("calc", 0, 0).get(0).get(1), "x5");
		// getCellNumber finds cells holding the given text and keys the first hit as Number1; the
		// hit here is in column 1.
		assertEquals(xls.getCellNumber("calc", "x5").get("Number1").get("column"), Integer.valueOf(1));
	}

	@Test
	public void addressesDatesAndTimes() {
		XlsReader xls = new XlsReader();
		// Column 27 is AB because A to Z cover 0 to 25 and AA is 26; row index 4 becomes the
		// 1-based 5.
		assertEquals(XlsReader.getCellAddress(27, 4), "AB5");
		assertEquals(xls.columnIndexToString(26), "AA");
		assertEquals(xls.columnStringToIndex("AB"), 27);
		assertEquals(xls.getColumnNameFromCellKey("AB12"), "AB");
		// The row part of a key is returned as written, 10, with no shift to 0-based; a blank key
		// throws.
		assertEquals(xls.getRowIndexFromCellKey("A10"), 10);
		assertThrows(IllegalArgumentException.class, () -> xls.getRowIndexFromCellKey(" "));
		// Inputs are spreadsheet day serials whose fraction is the time of day: 0.75 of 24 hours
		// gives 18:00:00, and the date form keeps only hours and minutes.
		assertEquals(xls.stringToDate("40412.5031018518"), "2010-08-22-12:04");
		assertEquals(xls.stringToTime("40412.75"), "18:00:00");
		assertThrows(IllegalArgumentException.class, () -> xls.stringToDate(""));
		// Empty or null serials throw IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> xls.stringToTime(null));
	}
}
