/*
 * Exercises the page-level helpers of Browser on the served page and reloads it before every test.
 * The helpers cover mouse actions, scrolling, table reads, alerts and popups, windows and frames,
 * navigation, waits, presence checks and attribute lists. Most cases pair a helper's boolean or
 * value with a reading taken from the page itself, such as window.scrollY, the title, the URL or
 * the event log.
 */
package com.wellevik.falcon.automation.ui.selenium;

import static com.wellevik.falcon.automation.util.enums.LocatorType.CSSSELECTOR;
import static com.wellevik.falcon.automation.util.enums.LocatorType.ID;
import static com.wellevik.falcon.automation.util.enums.LocatorType.NAME;
import static com.wellevik.falcon.automation.util.enums.LocatorType.TAGNAME;
import static com.wellevik.falcon.automation.util.enums.LocatorType.XPATH;
import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertNull;
import static org.testng.Assert.assertTrue;
import static org.testng.Assert.expectThrows;

import com.wellevik.falcon.automation.ui.seleniuminterfaces.WindowHandler;

import java.util.Arrays;

import org.openqa.selenium.By;
import org.openqa.selenium.TimeoutException;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.testng.annotations.BeforeMethod;
import org.testng.annotations.Test;

/** MouseMove, Scroll, WebTable, Alerts, WindowHandler, Navigate, WaitElement, PresenceChecker, PageHelper. */
public class PageTest extends UiPage {

	@BeforeMethod
	public void freshPage() {
		reload();
	}

	WebElement find(String id) {
		return browser.getFindFromBrowser().findElementById(id);
	}

	/**
	 * The driver returns window.scrollY as some Number subtype, so it is read through Number and
	 * not cast to one boxed type.
	 */
	int scrollY() {
		return ((Number) js("return window.scrollY")).intValue();
	}

	@Test
	public void mouseHoversDragsHoldsReleasesAndClicks() {
		MouseMove mouse = browser.getMouse();
		assertTrue(mouse.mouseHover(find("box")));
		assertTrue(mouse.dragAndDrop(find("logo"), find("box")));
		assertTrue(mouse.clickAndHold(find("box")));
		assertTrue(mouse.releaseElement(find("logo")));
		assertTrue(mouse.dragAndDropBy(find("saveBtn"), 5, 40));
		assertTrue(mouse.mouseClick(find("lnk")));
		// A drag logs mousedown on its source and mouseup on its target, and hover logs mouseover.
		// dragAndDropBy adds only mousedown:saveBtn.
		assertLogged("mouseover:box mousedown:logo mouseup:box mousedown:box mouseup:logo mousedown:saveBtn click:lnk");
	}

	@Test
	public void scrollMovesThePageByTheGivenRangeAndToElements() {
		Scroll scroll = browser.getPageScroll();
		assertTrue(scroll.down(500));
		assertTrue(scroll.down(500));
		// Scroll distances add up: 500 plus 500 gives 1000, and going up by 300 then gives 700.
		assertEquals(scrollY(), 1000);
		assertTrue(scroll.up(300));
		assertEquals(scrollY(), 700);
		assertTrue(scroll.toView(ID, "bottom"));
		// toView brings #bottom, far down the page, into view. scrollIntoView(true, box) then
		// aligns box to the top, near the start of the page.
		assertTrue(scrollY() > 2000);
		assertTrue(scroll.scrollIntoView(true, find("box")));
		assertTrue(scrollY() < 200);
	}

	@Test
	public void webTableReadsRowsColumnsAndCells() {
		WebTable table = browser.getTable();
		// The table has three rows and two columns. Row and column indexes start at 0, so cell (1,
		// 1) is r1c1.
		assertEquals(table.rowCount(ID, "tbl"), 3);
		assertEquals(table.columnCount(XPATH, "//table"), 2);
		assertEquals(table.dataFromTableCell(ID, "tbl", 1, 1), "r1c1");
		assertEquals(table.dataFromRow(CSSSELECTOR, "#tbl", 2), Arrays.asList("r2c0", "r2c1"));
		assertEquals(table.dataFromColumnByIndex(TAGNAME, "table", 0), Arrays.asList("r0c0", "r1c0", "r2c0"));
		// dataFromTable reads row by row and adds a "\n" entry after each row's cells.
		assertEquals(table.dataFromTable(ID, "tbl"), Arrays.asList("r0c0", "r0c1", "\n", "r1c0", "r1c1", "\n", "r2c0", "r2c1", "\n"));
		// Rows run from 0 to 2, so row 3 gives null. A missing table gives a row count of 0 rather
		// than an exception.
		assertNull(table.dataFromTableCell(ID, "tbl", 3, 0));
		assertEquals(table.rowCount(ID, "nothing"), 0);
	}

	@Test
	public void alertsAreReadAcceptedDismissedAndAnswered() {
		Alerts alerts = browser.getAlert();
		Click click = browser.getClick();
		click.performClick(ID, "alertBtn");
		// Each alert call waits up to 5 seconds for the alert to appear.
		assertTrue(alerts.verifyAlertPresent(5));
		assertEquals(alerts.getAlertText(5), "Hello alert");
		click.performClick(ID, "confirmBtn");
		// Dismissing the confirm logs confirm=false and accepting it logs confirm=true. The prompt
		// logs prompt=Bob, so setAlertText leaves the prompt closed with the typed text.
		alerts.waitForAlertAndDismissIt(5);
		click.performClick(ID, "confirmBtn");
		alerts.waitForAlertAndAcceptIt(5);
		click.performClick(ID, "promptBtn");
		alerts.setAlertText("Bob", 5);
		assertLogged("confirm=false confirm=true prompt=Bob");
		// All three dialogs were handled, so none is present after the 1-second check.
		assertTrue(alerts.verifyAlertNotPresent(1));
	}

	@Test
	public void windowsAreFoundByHandleAndTitleAndClosed() throws InterruptedException {
		WindowHandler windows = browser.getWindowHandler();
		String main = windows.getWindowHandle();
		browser.getClick().performClick(ID, "winLink");
		// Waits up to 10 seconds for the second window and switches to it, so getWindowHandle then
		// gives the new handle.
		assertTrue(windows.waitForNewWindowAndSwitchToIt(10));
		String second = windows.getWindowHandle();
		assertEquals(browser.getCurrentPageTitle(), "UI Page w=2");
		assertEquals(windows.getWindowHandles().size(), 2);
		assertTrue(windows.isWindowHandlePresent(main));
		assertEquals(windows.getWindowTitle(main), "UI Page");
		assertTrue(windows.switchToWindowByTitle("UI Page w=2"));
		assertEquals(browser.getCurrentURL(), url + "?w=2");
		// Matches "ui page" ignoring case and returns the handle of second, while the title check
		// shows that the main window is current afterwards.
		assertEquals(windows.switchToWindowByTitle1("ui page"), second);
		assertEquals(browser.getCurrentPageTitle(), "UI Page");
		// Closes the second window by its title. The switch back to main then succeeds, and second
		// can no longer be found or switched to.
		assertTrue(windows.closeWindowHandleByTitle("UI Page w=2"));
		assertTrue(windows.switchToWindow(main));
		assertFalse(windows.isWindowHandlePresent(second));
		assertFalse(windows.switchToWindow(second));
		// After the current new window is closed, closeAllOtherWindows closes whatever remains
		// besides main and leaves main current.
		browser.getClick().performClick(ID, "winLink");
		browser.getClick().performClick(ID, "winLink");
		assertTrue(windows.waitForNewWindowAndSwitchToIt(10));
		assertTrue(windows.closeWindow(windows.getWindowHandle()));
		assertTrue(windows.closeAllOtherWindows(main));
		assertEquals(browser.getCurrentPageTitle(), "UI Page");
	}

	@Test
	public void framesAreEnteredByNameIndexElementAndNesting() {
		WindowHandler.FrameHandler frames = browser.getWindowHandler().handleFrame();
		TextField text = browser.getTextField();
		// Frames are entered by name, by index 0, by a name path and by element, each time
		// returning to the default content first. An unknown frame name gives false.
		assertTrue(frames.switchToFrame("frm"));
		assertEquals(text.readTextById(ID, "inner"), "Inside");
		assertTrue(frames.switchToDefaultFrame());
		assertTrue(frames.switchToFrame(0));
		assertEquals(text.readTextById(ID, "inner"), "Inside");
		assertTrue(frames.switchToDefaultFrame());
		// The names form a path: frm first, then child inside it.
		assertTrue(frames.switchToFrame("frm", "child"));
		assertEquals(text.readTextById(ID, "deep"), "Deep");
		frames.switchToDefaultFrame();
		assertTrue(frames.switchToFrame(find("frm")));
		assertEquals(text.readTextById(ID, "inner"), "Inside");
		frames.switchToDefaultFrame();
		assertFalse(frames.switchToFrame("nothing"));
	}

	@Test
	public void popupsAreReadConfirmedAndDismissed() {
		WindowHandler.PopUpHandler popups = browser.getWindowHandler().handlePopup();
		// With no popup open, confirmPopup returns false.
		assertFalse(popups.confirmPopup());
		browser.getClick().performClick(ID, "alertBtn");
		assertEquals(popups.getTextFromPopup(), "Hello alert");
		assertTrue(popups.confirmPopup());
		browser.getClick().performClick(ID, "confirmBtn");
		// Only the confirm dialog writes to the log, so dismissing it leaves confirm=false as the
		// sole entry.
		assertTrue(popups.dismissPopup());
		assertLogged("confirm=false");
	}

	@Test
	public void navigateGoesBackForwardAndRefreshes() {
		browser.getClick().performClick(ID, "nav");
		// The click loads page 2, and the wait for its title ensures back() starts from that page.
		browser.getDriverWait(10).until(ExpectedConditions.titleIs("UI Page p=2"));
		Navigate navigate = browser.getNavigate();
		assertTrue(navigate.back());
		assertEquals(browser.getCurrentPageTitle(), "UI Page");
		assertTrue(navigate.forward());
		assertEquals(browser.getCurrentPageTitle(), "UI Page p=2");
		browser.getClick().performClick(ID, "saveBtn");
		// The refresh reloads the page, so the click logged just before it is gone.
		assertTrue(navigate.refresh());
		assertEquals(log(), "");
	}

	@Test
	public void waitsForVisibilityPresenceAndClickability() {
		WaitElement wait = browser.getWait();
		browser.getClick().performClick(ID, "laterBtn");
		wait.waitForElementVisibility(ID, "later", 10);
		assertTrue(find("later").isDisplayed());
		assertTrue(wait.waitFor(XPATH, "//p[@id='later']"));
		wait.waitForElementToBeClickable(CSSSELECTOR, "#later", 5, 1);
		wait.waitForElementPresence(NAME, "save", 5);
		assertTrue(wait.waitForAllVisible(By.name("fruit"), 5));
		// The hidden element counts as invisible within 1 second. waitForVisible reports this as
		// false, while waitForElementVisibility throws a TimeoutException.
		assertTrue(wait.waitForInvisibility(By.id("hidden"), 1));
		assertFalse(wait.waitForVisible(By.id("hidden"), 1));
		expectThrows(TimeoutException.class, () -> wait.waitForElementVisibility(ID, "hidden", 1));
	}

	@Test
	public void presenceCheckerTellsPresentFromMissing() {
		PresenceChecker checker = browser.getPresenceChecker();
		assertTrue(checker.checkForPresenceOfElement(By.id("saveBtn"), 2));
		// The String overload takes an XPath.
		assertTrue(checker.checkForPresenceOfElement("//button[@name='save']", 2));
		assertTrue(checker.checkForPresenceOfElements(By.name("fruit"), 2));
		assertFalse(checker.checkForPresenceOfElement(By.id("nothing"), 1));
		assertFalse(checker.checkForPresenceOfElements(By.name("nothing"), 1));
	}

	@Test
	public void pageHelperListsAttributesAndTexts() {
		PageHelper helper = browser.getPageHelper();
		// Attribute values and texts come back in document order.
		assertEquals(helper.getElementsAttributeList(By.name("fruit"), "value"), Arrays.asList("apple", "pear"));
		assertEquals(helper.getElementsTextList(By.cssSelector("#sel option")), Arrays.asList("Alpha", "Beta", "Gamma"));
	}
}
