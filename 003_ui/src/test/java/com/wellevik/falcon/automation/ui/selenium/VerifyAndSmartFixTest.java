/*
 * Checks, on the page UiPage serves, that Verify returns true on matches and false on mismatches
 * while ErrorUtil records one failure per mismatch. It also checks that Click and TextField reach
 * the intended element through a broken XPath when smartfix.enabled is "true", and fail on the
 * XPath as given when it is "false" or unset. Each test starts from a freshly loaded page. The
 * smartfix.enabled property is cleared after every test, so one test's setting cannot carry into
 * the next.
 */
package com.wellevik.falcon.automation.ui.selenium;

import static com.wellevik.falcon.automation.util.enums.LocatorType.ID;
import static com.wellevik.falcon.automation.util.enums.LocatorType.NAME;
import static com.wellevik.falcon.automation.util.enums.LocatorType.PARTIALLINKTEXT;
import static com.wellevik.falcon.automation.util.enums.LocatorType.XPATH;
import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

import com.wellevik.falcon.automation.util.error.ErrorUtil;

import org.testng.annotations.AfterMethod;
import org.testng.annotations.BeforeMethod;
import org.testng.annotations.Test;

/** Verify on the served page, and the smart-fix path of Click and TextField (settings: smartfix.* system properties). */
public class VerifyAndSmartFixTest extends UiPage {
	/**
	 * No element of the page matches both predicates, as the smart-fix-off test proves, so only
	 * the rectified XPath can reach the button that logs click:saveBtn.
	 */
	static final String BROKEN_BUTTON = "//button[@id='saveButton'][@name='save']";
	/**
	 * The quoted value 'user' is the id of the input that value("user") reads, so the rectifier
	 * can still tie this XPath to that input.
	 */
	static final String BROKEN_INPUT = "//input[@id='username'][@name='user']";

	@BeforeMethod
	public void freshPage() {
		// The log and the input values live in the page, so reloading empties them, and the log
		// and value assertions see only this test's actions.
		reload();
	}

	@AfterMethod(alwaysRun = true)
	public void smartFixUnset() {
		// A setting left over here would switch the smart-fix path on or off for whichever test
		// runs next.
		System.clearProperty("smartfix.enabled");
	}

	@Test
	public void verifyReturnsFalseAndRecordsEachMismatch() {
		Verify verify = new Verify();
		verify.setFind(browser.getFindFromBrowser());
		assertTrue(verify.verifyIsDisplayed(ID, "saveBtn", true, "save shown"));
		assertTrue(verify.verifyIsEnabled(ID, "saveBtn", true, "save enabled"));
		assertTrue(verify.verifyIsSelected(ID, "c1", false, "apple clear"));
		assertTrue(verify.verifyPageTitle(browser.getCurrentPageTitle(), "UI Page", "title"));
		assertTrue(verify.verifyPageUrl(browser.getCurrentURL(), url, "url"));
		assertTrue(verify.verifyText(XPATH, "//td[1]", "r0c0", "cell"));
		assertTrue(verify.verifyText(PARTIALLINKTEXT, "Next", "Next page", "partial link"));
		// The count of six below holds only if no failure was recorded before, so the list is
		// checked empty first.
		assertTrue(ErrorUtil.getVerificationFailures().isEmpty());
		assertFalse(verify.verifyIsDisplayed(ID, "hidden", true, "hidden shown"));
		assertFalse(verify.verifyIsEnabled(ID, "off", true, "off enabled"));
		assertFalse(verify.verifyIsSelected(NAME, "fruit", true, "apple selected"));
		assertFalse(verify.verifyPageTitle(browser.getCurrentPageTitle(), "Other", "title"));
		assertFalse(verify.verifyPageUrl(browser.getCurrentURL(), url + "x", "url"));
		assertFalse(verify.verifyText(ID, "box", "Crate", "box text"));
		// One recorded failure for each of the six false results above.
		assertEquals(ErrorUtil.getVerificationFailures().size(), 6);
		// A null locator type also gives false; the failure count is not checked after this call.
		assertFalse(verify.verifyIsDisplayed(null, "box", true, "no locator type"));
	}

	@Test
	public void smartFixActsOnTheIntendedElement() {
		System.setProperty("smartfix.enabled", "true");
		// With smart fix on, both calls must succeed through broken XPaths; the log and the field
		// value then show that they hit the right elements.
		assertTrue(browser.getClick().performClick(XPATH, BROKEN_BUTTON));
		assertTrue(browser.getTextField().enterTextField(XPATH, BROKEN_INPUT, "fixed"));
		assertLogged("click:saveBtn");
		assertEquals(value("user"), "fixed");
	}

	@Test
	public void withSmartFixOffOrUnsetTheXPathIsUsedAsGiven() {
		TextField text = browser.getTextField();
		// With a one-second wait, each of the failing enterTextField calls in the loop gives up
		// quickly.
		text.timeOutInSeconds = 1;
		// Covers an explicit "false" and an absent property; both must leave the broken XPath
		// unchanged.
		for (String enabled : new String[] { "false", null }) {
			if (enabled != null) {
				System.setProperty("smartfix.enabled", enabled);
			} else {
				System.clearProperty("smartfix.enabled");
			}
			assertFalse(browser.getClick().performClick(XPATH, BROKEN_BUTTON));
			assertFalse(text.enterTextField(XPATH, BROKEN_INPUT, "x"));
		}
		// None of the four failing calls may have clicked or typed anything.
		assertEquals(log(), "");
		assertEquals(value("user"), "");
	}
}
