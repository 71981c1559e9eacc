/*
 * Drives the element helpers of Browser on the served page and reloads it before every test, so
 * checked boxes, field values and the event log start fresh. Each case checks the boolean or value
 * that a helper returns, where false, null or an empty result marks a missing element. It also
 * checks what the page itself reports through JavaScript, such as a field's value, a checkbox
 * state or the log text passed to assertLogged.
 */
package com.wellevik.falcon.automation.ui.selenium;

import static com.wellevik.falcon.automation.util.enums.LocatorType.CLASSNAME;
import static com.wellevik.falcon.automation.util.enums.LocatorType.CSSSELECTOR;
import static com.wellevik.falcon.automation.util.enums.LocatorType.ID;
import static com.wellevik.falcon.automation.util.enums.LocatorType.LINKTEXT;
import static com.wellevik.falcon.automation.util.enums.LocatorType.NAME;
import static com.wellevik.falcon.automation.util.enums.LocatorType.PARTIALLINKTEXT;
import static com.wellevik.falcon.automation.util.enums.LocatorType.TAGNAME;
import static com.wellevik.falcon.automation.util.enums.LocatorType.XPATH;
import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertNull;
import static org.testng.Assert.assertTrue;
import static org.testng.Assert.expectThrows;

import com.wellevik.falcon.automation.ui.seleniuminterfaces.ICheckBox.SelectType;
import com.wellevik.falcon.automation.ui.seleniuminterfaces.IKeys.KeyType;
import com.wellevik.falcon.automation.util.enums.LocatorType;

import java.util.Arrays;

import org.openqa.selenium.By;
import org.openqa.selenium.NoSuchElementException;
import org.testng.annotations.BeforeMethod;
import org.testng.annotations.Test;

/** Find, Click, TextField, Key, CheckBox, DropDown and SelectDropDown on the served page. */
public class ElementsTest extends UiPage {

	@BeforeMethod
	public void freshPage() {
		// Without the reload, values and log entries from an earlier test would leak into this
		// one.
		reload();
	}

	/**
	 * Joins the text of every selected option with commas, the default for join, so a multi-select
	 * with One and Two chosen gives "One,Two". The id reaches the script as arguments[0].
	 */
	String selected(String id) {
		return (String) js("return Array.from(document.getElementById(arguments[0]).selectedOptions).map(o => o.text).join()", id);
	}

	@Test
	public void findGivesNullForAMissingElement() {
		Find find = browser.getFindFromBrowser();
		// A missing element gives null here rather than an exception. The name fruit matches the
		// two fruit checkboxes.
		assertNull(find.findElementByXpath("//nothing"));
		assertEquals(find.findElementsByName("fruit").size(), 2);
		// waitAndGetElement waits up to 5 seconds for box before returning it.
		assertEquals(find.waitAndGetElement(5, By.id("box")).getText(), "Box");
	}

	@Test
	public void performClickFindsByEveryLocatorType() {
		// Each row holds a locator type, a locator and the id that the click must log. CLASSNAME
		// and NAME "save" both reach saveBtn, and TAGNAME img reaches logo.
		Object[][] cases = { { CLASSNAME, "save", "saveBtn" }, { CSSSELECTOR, "#box", "box" }, { ID, "logo", "logo" },
				{ LINKTEXT, "Details link", "lnk" }, { NAME, "save", "saveBtn" }, { PARTIALLINKTEXT, "Details", "lnk" },
				{ TAGNAME, "img", "logo" }, { XPATH, "//div[@id='box']", "box" } };
		Click click = browser.getClick();
		for (Object[] c : cases) {
			// The log is emptied before each case so that assertLogged sees only that case's
			// click.
			js("document.getElementById('log').textContent = ''");
			assertTrue(click.performClick((LocatorType) c[0], (String) c[1]));
			assertLogged("click:" + c[2]);
		}
		// An unknown id makes performClick return false instead of throwing.
		assertFalse(click.performClick(ID, "nothing"));
	}

	@Test
	public void clicksButtonsImagesDoubleAndRight() {
		Click click = browser.getClick();
		assertTrue(click.clickButtonByName(NAME, "save"));
		assertTrue(click.clickImageByXpath(XPATH, "//img[@id='logo']"));
		assertTrue(click.doubleClickOnElementByXpath(XPATH, "//div[@id='box']"));
		assertTrue(click.doubleClickOnImageById(ID, "logo"));
		assertTrue(click.rightClickOnElementByXpath(XPATH, "//div[@id='box']"));
		assertTrue(click.performDoubleClick(NAME, "save"));
		assertTrue(click.performRightClick(CSSSELECTOR, "#logo"));
		// The log keeps one event per call above, in call order and separated by spaces, as
		// type:id.
		assertLogged("click:saveBtn click:logo dblclick:box dblclick:logo contextmenu:box dblclick:saveBtn contextmenu:logo");
		assertFalse(click.clickButtonByName(NAME, "nothing"));
		assertFalse(click.clickImageByXpath(XPATH, "//nothing"));
		assertFalse(click.doubleClickOnElementByXpath(XPATH, "//nothing"));
		assertFalse(click.doubleClickOnImageById(ID, "nothing"));
		assertFalse(click.rightClickOnElementByXpath(XPATH, "//nothing"));
	}

	@Test
	public void waitAndClickWaitsUntilClickable() {
		Click click = browser.getClick();
		// laterBtn brings up the later element, and waitandclick then waits up to 10 seconds for
		// it to become clickable.
		click.performClick(ID, "laterBtn");
		assertTrue(click.waitandclick(ID, "later", 10));
		// This overload takes only an XPath string.
		assertTrue(click.waitAndClick("//div[@id='box']"));
		click.clickOn(browser.getFindFromBrowser().findElementByName("save"));
		assertLogged("click:later click:box click:saveBtn");
		// With no element and a 1-second wait, the result is false.
		assertFalse(click.waitandclick(ID, "nothing", 1));
	}

	@Test
	public void textFieldsEnterSetMaskReadAndClear() {
		TextField text = browser.getTextField();
		assertTrue(text.enterTextField(ID, "user", "ab"));
		// enterTextField appends, so "ab" followed by "cd" gives "abcd", while setText below
		// replaces the value.
		assertTrue(text.enterTextField(NAME, "user", "cd"));
		assertEquals(value("user"), "abcd");
		assertTrue(text.setText(XPATH, "//input[@id='user']", "xy"));
		assertEquals(value("user"), "xy");
		assertTrue(text.setMaskedText(XPATH, "//input[@id='pass']", "secret"));
		// setMaskedText also replaces, so "secret" followed by "s3" leaves "s3".
		assertTrue(text.setMaskedText(NAME, "pass", "s3"));
		assertEquals(value("pass"), "s3");
		assertEquals(text.readTextById(ID, "box"), "Box");
		// //td[2] is the second cell of the first row matched, r0c1.
		assertEquals(text.readTextByXPath(XPATH, "//td[2]"), "r0c1");
		// For a missing element, getTextBy gives an empty string after its 1-second wait.
		assertEquals(text.getTextBy(By.id("nothing"), 1), "");
		text.clearText(By.id("user"), 5);
		assertEquals(value("user"), "");
		// timeOutInSeconds is the wait TextField uses in its own lookups. Setting it to 1 keeps
		// the failing call below short.
		text.timeOutInSeconds = 1;
		assertFalse(text.enterTextField(ID, "nothing", "x"));
	}

	@Test
	public void pressKeySendsTheKeyToTheElement() {
		browser.getTextField().enterTextField(ID, "user", "abc");
		// Backspace drops the last character, turning "abc" into "ab". Enter leaves the value
		// unchanged and shows only in the log.
		assertTrue(browser.getKey().pressKey(ID, "user", KeyType.BACK_SPACE));
		assertTrue(browser.getKey().pressKey(XPATH, "//input[@id='user']", KeyType.ENTER));
		assertEquals(value("user"), "ab");
		assertLogged("key:Backspace:user key:Enter:user");
		assertFalse(browser.getKey().pressKey(ID, "nothing", KeyType.ENTER));
	}

	@Test
	public void checkBoxesEndInTheRequestedState() {
		CheckBox box = browser.getCheckBox();
		assertTrue(box.clickCheckBoxById(ID, "c1", SelectType.CHECK));
		// The result is true only when the box changed state: a second CHECK on c1 gives false,
		// although the box is still checked.
		assertFalse(box.clickCheckBoxById(ID, "c1", SelectType.CHECK));
		assertTrue(box.isCheckBoxSelectedById(ID, "c1"));
		assertTrue(box.clickCheckBoxById(ID, "c1", SelectType.UNCHECK));
		assertFalse((Boolean) js("return document.getElementById('c1').checked"));
		// The value match ignores case, so both "PEAR" and "pear" find the checkbox whose value is
		// pear.
		assertTrue(box.clickCheckBoxByValue(NAME, "fruit", "PEAR", SelectType.CHECK));
		assertTrue(box.isCheckBoxSelectedByValue(NAME, "fruit", "pear"));
		// No fruit checkbox has the value plum, so the result is false.
		assertFalse(box.selectCheckBoxByValue(NAME, "fruit", "plum"));
		assertTrue(box.clickCheckBoxByCssSelector(CSSSELECTOR, ".pear", SelectType.UNCHECK));
		assertFalse(box.isCheckBoxSelectedByCssSelector(CSSSELECTOR, ".pear"));
		assertTrue(box.isCheckBoxIsPresent(ID, "c1"));
		assertFalse(box.isCheckBoxIsPresent(ID, "nothing"));
		assertFalse(box.clickCheckBoxById(ID, "nothing", SelectType.CHECK));
		assertFalse(box.clickCheckBoxByCssSelector(CSSSELECTOR, "#nothing", SelectType.CHECK));
	}

	@Test
	public void dropDownSelectsAndReportsOptions() {
		DropDown drop = browser.getDropdown();
		// Index 1 is the second of the options Alpha, Beta and Gamma, which is Beta.
		drop.selectByIndex(ID, "sel", 1);
		assertEquals(drop.getSelectedOption(ID, "sel"), "Beta");
		// The value g picks Gamma, which sits at index 2.
		drop.selectByValue(NAME, "sel", "g");
		assertTrue(drop.verifyOptionSelectedByIndex(ID, "sel", 2));
		assertTrue(drop.verifyOptionSelectedByVisibleText(ID, "sel", "Gamma"));
		drop.selectByVisibleText(XPATH, "//select[@id='sel']", "Alpha");
		assertTrue(drop.verifyOptionSelectedByValue(CSSSELECTOR, "#sel", "a"));
		assertEquals(selected("sel"), "Alpha");
		// The dropdown has three options, and getAllOPtions returns their texts in document order.
		assertEquals(drop.getNumberOfTotalOPtion(ID, "sel"), 3);
		assertEquals(drop.getAllOPtions(ID, "sel"), Arrays.asList("Alpha", "Beta", "Gamma"));
		assertTrue(drop.verifyOptionsPresent(ID, "sel", new String[] { "Alpha", "Gamma" }));
		assertFalse(drop.verifyOptionsPresent(ID, "sel", new String[] { "Alpha", "Zeta" }));
		assertTrue(drop.verifyOptionPresentByValue(ID, "sel", "b"));
		assertTrue(drop.verifyOptionPresentByVisibleText(ID, "sel", "Beta"));
		assertTrue(drop.verifyOptionNotPresentByVisibleText(ID, "sel", "Zeta"));
		assertFalse(drop.verifyOptionNotPresentByVisibleText(ID, "sel", "Beta"));
		// For a missing dropdown, DropDown returns true here and an empty list below, rather than
		// throwing.
		assertTrue(drop.isdropDownNotPresent(ID, "nothing"));
		assertTrue(drop.getAllOPtions(ID, "nothing").isEmpty());
	}

	@Test
	public void selectDropDownSelectsDeselectsAndRejectsUnknownOptions() {
		// A SelectDropDown built directly has no finder of its own, so setFinder must come before
		// any select call.
		SelectDropDown select = new SelectDropDown();
		select.setFinder(browser.getFindFromBrowser());
		assertTrue(select.selectByIndex(ID, "sel", 2));
		assertEquals(selected("sel"), "Gamma");
		assertTrue(select.selectByValue(NAME, "sel", "a"));
		assertEquals(selected("sel"), "Alpha");
		assertTrue(select.selectByVisibleText(CSSSELECTOR, "#multi", "One"));
		assertTrue(select.selectByVisibleText(ID, "multi", "Two"));
		// multi takes several selections, so after One is deselected only Two stays selected.
		assertTrue(select.deselectByVisibleText(XPATH, "//select[@id='multi']", "One"));
		assertEquals(selected("multi"), "Two");
		// An index past the three options throws IllegalArgumentException. A missing select throws
		// NoSuchElementException, unlike DropDown's empty list.
		expectThrows(IllegalArgumentException.class, () -> select.selectByIndex(ID, "sel", 9));
		expectThrows(NoSuchElementException.class, () -> select.selectByValue(ID, "nothing", "a"));
	}
}
