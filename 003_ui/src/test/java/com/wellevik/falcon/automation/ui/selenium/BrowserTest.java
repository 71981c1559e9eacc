/*
 * Exercises Browser against the page that UiPage serves: reading the page, cookies, refresh and
 * window size, the profile check, the PhantomJS driver property, the local run mode chosen by the
 * environment property, and closing and quitting. Tests that change the static
 * Browser.isBrowserOpen flag restore it in finally. closesAWindowThenQuits has priority 1, so
 * TestNG runs it after the default-priority tests, because it quits the browser they share.
 */
package com.wellevik.falcon.automation.ui.selenium;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;
import static org.testng.Assert.expectThrows;

import com.wellevik.falcon.automation.util.enums.BrowserType;
import com.wellevik.falcon.automation.util.enums.LocatorType;

import org.openqa.selenium.Cookie;
import org.openqa.selenium.WebDriverException;
import org.testng.annotations.Test;

public class BrowserTest extends UiPage {

	@Test
	public void readsAndControlsTheOpenPage() {
		assertEquals(browser.getCurrentPageTitle(), "UI Page");
		assertEquals(browser.getCurrentURL(), url);
		assertTrue(browser.getLoadedPageSource().contains("id=\"saveBtn\""));
		browser.getDriver().manage().addCookie(new Cookie("a", "1"));
		browser.getDriver().manage().addCookie(new Cookie("b", "2"));
		// Removing cookie a leaves only b, which gives the count of one that follows.
		assertTrue(browser.clearCookieByName("a"));
		assertEquals(browser.getDriver().manage().getCookies().size(), 1);
		assertTrue(browser.clearAllCookies());
		assertTrue(browser.getDriver().manage().getCookies().isEmpty());
		browser.getClick().performClick(LocatorType.ID, "saveBtn");
		assertTrue(log().contains("click:saveBtn"));
		assertTrue(browser.refreshBrowser());
		// The refresh reloads the page, so the refreshed page's log no longer holds the click
		// logged above.
		assertEquals(log(), "");
		assertTrue(browser.maximizeWindow());
	}

	@Test
	public void aMissingPageFailsTheTest() {
		expectThrows(AssertionError.class, () -> browser.openPage(url + "missing", BrowserType.CHROME));
	}

	@Test
	public void onlyFirefoxTakesAProfile() {
		// The flag is cleared so that openPage on a new Browser does not treat a browser as
		// already open. The finally sets it back for the tests that share the open browser.
		Browser.isBrowserOpen = false;
		try {
			expectThrows(IllegalArgumentException.class, () -> new Browser().openPage(url, BrowserType.CHROME, "default"));
		} finally {
			Browser.isBrowserOpen = true;
		}
	}

	@Test
	public void headlessDriverTakesThePhantomJsBinaryUnderLib() {
		// With the property cleared, setDriver fills in the PhantomJS path under user.dir before
		// it throws, so the path is still set when the assertion below reads it.
		System.clearProperty("phantomjs.binary.path");
		expectThrows(IllegalStateException.class, () -> new DriverManager().setDriver(BrowserType.HEADLESS));
		assertEquals(System.getProperty("phantomjs.binary.path"), System.getProperty("user.dir") + "/lib/linux/phantomjs");
	}

	@Test
	public void openURLStartsTheLocalRunMode() {
		Browser local = new Browser();
		// This property is what selects the local run mode. It is cleared in finally so that later
		// tests see no environment setting, and the query string gives this page its own title.
		System.setProperty("environment", "local");
		try {
			assertTrue(local.openURL(url + "?local", "linux", "", "chrome", ""));
			assertEquals(local.getCurrentPageTitle(), "UI Page local");
		} finally {
			System.clearProperty("environment");
			local.quitBrowser();
		}
	}

	@Test(priority = 1)
	public void closesAWindowThenQuits() {
		String main = browser.getDriver().getWindowHandle();
		browser.getClick().performClick(LocatorType.ID, "winLink");
		// The link opens a second window, and the wait returns true once two handles exist, within
		// 10 seconds.
		assertTrue(browser.getWait().getDriverWait(10).until(d -> d.getWindowHandles().size() == 2));
		browser.getDriver().switchTo().window(main);
		assertTrue(browser.closeBrowser());
		// closeBrowser closes only the current window, so one handle is left.
		assertEquals(browser.getDriver().getWindowHandles().size(), 1);
		assertTrue(browser.quitBrowser());
		// a later openPage must start a new browser
		assertFalse(Browser.isBrowserOpen);
		// After quitBrowser the driver's session is gone, so even reading the title throws.
		expectThrows(WebDriverException.class, () -> browser.getCurrentPageTitle());
	}
}
