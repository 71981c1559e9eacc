/*
 * Runs Browser's mobile helpers against an AppiumDeviceStub server that the class starts once and
 * closes even after failures. Each test opens an Appium, Android or iOS driver on the server and
 * wraps it in a Browser through resetDriver. It then compares what the server's recorded session
 * saw (gestures, context, cookies, page loads, active app and commands) with expected values.
 * Every driver quits in finally so that no session outlives its test.
 */
package com.wellevik.falcon.automation.ui.selenium;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;
import static org.testng.Assert.fail;

import com.wellevik.stubs.AppiumDeviceStub;

import io.appium.java_client.AppiumDriver;
import io.appium.java_client.MobileElement;
import io.appium.java_client.android.AndroidDriver;
import io.appium.java_client.ios.IOSDriver;

import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.openqa.selenium.By;
import org.openqa.selenium.Cookie;
import org.openqa.selenium.remote.DesiredCapabilities;
import org.testng.Reporter;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

/** Mobile helpers of Browser on the Appium device stand-in. */
public class MobileTest {
	AppiumDeviceStub stub;

	@BeforeClass
	public void start() throws Exception {
		stub = new AppiumDeviceStub();
	}

	@AfterClass(alwaysRun = true)
	public void stop() {
		// alwaysRun makes sure the server is closed even when a test or the setup fails.
		stub.close();
	}

	/**
	 * Builds the smallest capability set used here: the platform under test and a device name.
	 */
	DesiredCapabilities caps(String platform) {
		DesiredCapabilities caps = new DesiredCapabilities();
		caps.setCapability("platformName", platform);
		caps.setCapability("deviceName", "stand-in");
		return caps;
	}

	Browser browser(AppiumDriver<MobileElement> driver) {
		Browser browser = new Browser();
		// resetDriver makes the Browser use the given driver instead of opening its own.
		browser.resetDriver(driver);
		return browser;
	}

	/**
	 * Formats a gesture as "x1,y1>x2,y2" with each coordinate truncated to int, the form in which
	 * the session records gestures. For w=1000 and h=2000, g(w*.95, h/2, w*.05, h/2) gives
	 * "950,1000>50,1000".
	 */
	static String g(double x1, double y1, double x2, double y2) {
		return (int) x1 + "," + (int) y1 + ">" + (int) x2 + "," + (int) y2;
	}

	@Test
	public void swipeGesturesFollowTheWindowSize() throws Exception {
		AndroidDriver<MobileElement> driver = new AndroidDriver<>(new URL(stub.url()), caps("Android"));
		try {
			Swipe swipe = browser(driver).getSwipe();
			AppiumDeviceStub.Device d = stub.lastSession();
			int w = d.width(), h = d.height();
			MobileElement item = driver.findElement(By.xpath("//*[@text='Item 2']"));
			int cx = item.getCenter().x, cy = item.getCenter().y;
			swipe.swipeLeft();
			swipe.swipeRight();
			swipe.swipeRight(0.1, 0.9);
			swipe.swipeRight(0.1);
			swipe.scrollUpVertical();
			swipe.scrollDownVertical();
			swipe.swipeUpToTop(null);
			swipe.scrollDown();
			swipe.scrollUp();
			swipe.SwipeElement("left", item);
			swipe.SwipeElement("right", item);
			swipe.SwipeElement("up", item);
			swipe.SwipeElement("down", item);
			// The expected list has one entry per call above, in the same order. Horizontal swipes
			// run at half height between 5% and 95% of the width, or from the given fractions.
			// Vertical scrolls run between 35% and 65% of the height. swipeUpToTop, scrollDown and
			// scrollUp start at the centre and end 50 or 100 pixels from an edge. Element swipes
			// start at the item's centre and end at 5% or 95% of the width or at the top or bottom
			// edge.
			String right = g(w * .05, h / 2, w * .95, h / 2);
			List<String> want = Arrays.asList(g(w * .95, h / 2, w * .05, h / 2), right, g(w * .1, h / 2, w * .9, h / 2),
					g(w * .1, h / 2, w * .95, h / 2),
					g(w / 2, h * .35, w / 2, h * .65), g(w / 2, h * .65, w / 2, h * .35), g(w / 2, h / 2, w / 2, h - 50),
					g(w / 2, h / 2, w / 2, h - 100), g(w / 2, h / 2, w / 2, 100), g(cx, cy, w * .05, cy),
					g(cx, cy, w * .95, cy), g(cx, cy, cx, 0), g(cx, cy, cx, h));
			assertEquals(d.gestures(), want);
		} finally {
			driver.quit();
		}
	}

	@Test
	public void switchesToWebAndBackToApp() throws Exception {
		AppiumDriver<MobileElement> driver = new AppiumDriver<>(new URL(stub.url()), caps("iOS"));
		try {
			Browser browser = browser(driver);
			AppiumDeviceStub.Device d = stub.lastSession();
			// A cookie is left in the web view before returning to the app, so that
			// switchContextToWeb starts from the native context.
			driver.context("WEBVIEW_chrome");
			driver.manage().addCookie(new Cookie("visit", "1"));
			driver.context("NATIVE_APP");
			browser.switchContextToWeb();
			assertEquals(d.context(), "WEBVIEW_chrome");
			// After the switch the web view has no cookies and the session has recorded a second
			// page load.
			assertTrue(d.cookies().isEmpty());
			assertEquals(d.loads(), 2);
			browser.switchContextToApp("com.example.app");
			assertEquals(d.context(), "NATIVE_APP");
			assertEquals(d.activeApp(), "com.example.app");
		} finally {
			driver.quit();
		}
		// With no web views left, switchContextToWeb stays in NATIVE_APP and writes its message to
		// the TestNG Reporter output.
		stub.setWebViews();
		driver = new AppiumDriver<>(new URL(stub.url()), caps("Android"));
		try {
			browser(driver).switchContextToWeb();
			assertEquals(stub.lastSession().context(), "NATIVE_APP");
			assertTrue(Reporter.getOutput().contains("No Web context available to switch"));
			browser(driver).switchContextToApp("com.example.maps");
			assertEquals(stub.lastSession().context(), "NATIVE_APP");
			assertEquals(stub.lastSession().activeApp(), "com.example.maps");
		} finally {
			// Restores the web view so that later tests find one again.
			stub.setWebViews("WEBVIEW_chrome");
			driver.quit();
		}
	}

	@Test
	public void keepsTheSessionActiveUntilStopped() throws Exception {
		AppiumDriver<MobileElement> driver = new AppiumDriver<>(new URL(stub.url()), caps("Android"));
		// A daemon timer does not keep the JVM alive if the test fails before cancelling it.
		Timer timer = new Timer(true);
		try {
			Browser browser = browser(driver);
			browser.keepMobileSessionActive(timer);
			// Waits 31 seconds so the session has time to receive a keep-alive request, which
			// shows up as GET /source.
			Thread.sleep(31000);
			browser.stopKeepingMobileSessionActive(timer);
			assertTrue(stub.lastSession().commands().contains("GET /source"));
			// Timer.schedule on a cancelled timer throws IllegalStateException, which the catch
			// treats as a pass. Reaching fail means the timer still accepts tasks.
			timer.schedule(new TimerTask() {
				public void run() {
				}
			}, 1);
			fail("the timer still takes tasks");
		} catch (IllegalStateException cancelled) {
		} finally {
			driver.quit();
		}
	}

	@Test
	public void scrollsToTextAndFindsByDeviceType() throws Exception {
		IOSDriver<MobileElement> ios = new IOSDriver<>(new URL(stub.url()), caps("iOS"));
		try {
			Browser browser = browser(ios);
			// On iOS, both a predicate string and an XPath string become locators. Before
			// scrolling, neither finds Item 25, so the sum is 0. After scrollTo, each finds it
			// once, so the sum is 2.
			By predicate = browser.getFindFromBrowser().getByForMobileElement("value == 'Item 25'");
			By xpath = browser.getFindFromBrowser().getByForMobileElement("//*[@value='Item 25']");
			assertEquals(ios.findElements(predicate).size() + ios.findElements(xpath).size(), 0);
			browser.getPageScroll().scrollTo("Item 25");
			assertEquals(ios.findElements(predicate).size() + ios.findElements(xpath).size(), 2);
		} finally {
			ios.quit();
		}
		AndroidDriver<MobileElement> android = new AndroidDriver<>(new URL(stub.url()), caps("Android"));
		try {
			Browser browser = browser(android);
			By xpath = browser.getFindFromBrowser().getByForMobileElement("//*[@text='Item 25']");
			// On Android, any string, a predicate included, becomes By.xpath.
			assertEquals(browser.getFindFromBrowser().getByForMobileElement("text == 'x'"), By.xpath("text == 'x'"));
			assertEquals(android.findElements(xpath).size(), 0);
			browser.getPageScroll().scrollTo("Item 25");
			assertEquals(android.findElements(xpath).size(), 1);
		} finally {
			android.quit();
		}
	}
}
