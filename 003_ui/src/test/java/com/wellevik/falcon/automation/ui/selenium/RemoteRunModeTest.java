/*
 * Opens a page through Browser.openURL under the grid, browserstack and saucelabs environment
 * settings, against three servers started once per class. A JDK HttpServer serves one fixed page,
 * a Selenium Grid runs in-process on a free port, and CloudHub records the capabilities of each
 * session request. Settings travel as system properties: gridIP lasts for the whole class and the
 * rest are cleared after every test. The capabilities tests expect openURL to fail for Internet
 * Explorer or Edge and then inspect what was sent.
 */
package com.wellevik.falcon.automation.ui.selenium;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNull;
import static org.testng.Assert.assertTrue;
import static org.testng.Assert.expectThrows;

import com.sun.net.httpserver.HttpServer;
import com.wellevik.stubs.CloudHub;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.MissingResourceException;

import org.json.JSONObject;
import org.openqa.grid.selenium.GridLauncherV3;
import org.openqa.grid.shared.Stoppable;
import org.openqa.selenium.Platform;
import org.openqa.selenium.WebDriverException;
import org.openqa.selenium.remote.DesiredCapabilities;
import org.testng.annotations.AfterClass;
import org.testng.annotations.AfterMethod;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

/** Browser.openURL on a Selenium Grid (served selenium-server) and on the BrowserStack / Sauce Labs hub stand-in. */
public class RemoteRunModeTest {

	/**
	 * These are the system properties the tests set; all of them except gridIP are cleared after
	 * each method.
	 */
	private static final String[] SETTINGS = { "environment", "gridIP", "BrowserStackCredentials", "SauceLabCredentials", "productName",
			"resolution" };
	private HttpServer page;
	private String url;
	private Stoppable grid;
	private CloudHub hub;

	@BeforeClass
	public void start() throws Exception {
		// Port 0 lets the OS choose a free port, which is read back through getAddress when the
		// URL is built.
		page = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		page.createContext("/", exchange -> {
			byte[] body = "<html><head><title>Remote page</title></head><body>hi</body></html>".getBytes(StandardCharsets.UTF_8);
			// The declared length must match the byte count of the UTF-8 body.
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		page.start();
		url = "http://127.0.0.1:" + page.getAddress().getPort() + "/page.html";
		// The chromedriver path is resolved against the working directory and shared with both the
		// grid and the hub.
		String chromedriver = new File("lib/chromedriver").getAbsolutePath();
		System.setProperty("webdriver.chrome.driver", chromedriver);
		int gridPort;
		// Binding port 0 finds a free port. The try releases the socket before the grid binds that
		// port.
		try (ServerSocket socket = new ServerSocket(0)) {
			gridPort = socket.getLocalPort();
		}
		grid = new GridLauncherV3().launch(new String[] { "-host", "127.0.0.1", "-port", String.valueOf(gridPort) });
		System.setProperty("gridIP", "127.0.0.1:" + gridPort);
		// The hub accepts the account alice with key k3y, given in the credential properties as
		// "alice/k3y".
		hub = new CloudHub(80, "alice", "k3y", chromedriver);
	}

	@AfterClass(alwaysRun = true)
	public void stop() {
		// hub and grid stay null if start failed before creating them.
		if (hub != null) {
			hub.close();
		}
		if (grid != null) {
			grid.stop();
		}
		page.stop(0);
		System.clearProperty("gridIP");
	}

	@AfterMethod(alwaysRun = true)
	public void clearSettings() {
		for (String key : SETTINGS) {
			// gridIP is set once in start and must survive from one test to the next.
			if (!key.equals("gridIP")) {
				System.clearProperty(key);
			}
		}
	}

	private void openAndReadTitle(String environment, String os, String osVersion) {
		System.setProperty("environment", environment);
		Browser browser = new Browser();
		try {
			assertTrue(browser.openURL(url, os, osVersion, "chrome", "latest"));
			assertEquals(browser.getCurrentPageTitle(), "Remote page");
		} finally {
			// The quit in finally ends the remote session even when an assertion fails.
			browser.quitBrowser();
		}
	}

	@Test
	public void gridLoadsThePage() {
		openAndReadTitle("grid", "LINUX", "");
	}

	@Test
	public void browserStackLoadsThePage() {
		System.setProperty("BrowserStackCredentials", "alice/k3y");
		openAndReadTitle("browserstack", "WIN", "10");
		// BrowserStack receives the browser name upper-cased, "chrome" becoming "CHROME", while
		// Sauce Labs below receives "chrome" as given.
		assertEquals(last().getString("browser"), "CHROME");
	}

	@Test
	public void sauceLabsLoadsThePage() {
		System.setProperty("SauceLabCredentials", "alice/k3y");
		openAndReadTitle("saucelabs", "linux", "");
		assertEquals(last().getString("browserName"), "chrome");
	}

	@Test
	public void cloudCredentialsAreRequired() {
		// The request count is taken first so the final check can show that none of the three
		// failures added a recorded request. The wrong key is refused, and missing credentials
		// fail before any request is sent.
		int before = hub.received().size();
		System.setProperty("environment", "browserstack");
		System.setProperty("BrowserStackCredentials", "alice/wrong");
		expectThrows(WebDriverException.class, () -> new Browser().openURL(url, "WIN", "10", "chrome", "latest"));
		System.clearProperty("BrowserStackCredentials");
		expectThrows(MissingResourceException.class, () -> new Browser().openURL(url, "WIN", "10", "chrome", "latest"));
		System.setProperty("environment", "saucelabs");
		expectThrows(NullPointerException.class, () -> new Browser().openURL(url, "linux", "", "chrome", "latest"));
		assertEquals(hub.received().size(), before);
	}

	@Test
	public void browserStackCapabilities() {
		System.setProperty("environment", "browserstack");
		System.setProperty("BrowserStackCredentials", "alice/k3y");
		System.setProperty("productName", "shop");
		System.setProperty("resolution", "1024x768");
		// Each row maps an os argument to the os capability sent: WIN gives WINDOWS, mac gives OS
		// X, and LINUX sends no os at all.
		String[][] cases = { { "WIN", "WINDOWS" }, { "mac", "OS X" }, { "LINUX", null } };
		for (String[] c : cases) {
			// Internet Explorer does not start on the hub, so openURL throws, but the capabilities
			// are still recorded.
			expectThrows(WebDriverException.class, () -> new Browser().openURL(url, c[0], "8.1", "ie", "11"));
			JSONObject caps = last();
			assertEquals(caps.optString("os", null), c[1]);
			assertEquals(caps.getString("os_version"), "8.1");
			assertEquals(caps.getString("browser"), "IE");
			assertEquals(caps.getString("browser_version"), "11");
			// RunModeFactory always passes "false" as the first argument for browserstack, and it
			// arrives here as browserstack.local.
			assertEquals(caps.getString("browserstack.local"), "false");
			assertTrue(caps.getBoolean("browserstack.debug"));
			// The productName property is sent as project and resolution as resolution, so their
			// concatenation is "shop1024x768".
			assertEquals(caps.getString("project") + caps.getString("resolution"), "shop1024x768");
		}
	}

	@Test
	public void sauceLabsCapabilities() {
		System.setProperty("environment", "saucelabs");
		System.setProperty("SauceLabCredentials", "alice/k3y");
		// Selenium's DesiredCapabilities turns a platform string it knows into its Platform name: "WINDOWS 10" -> WIN10
		String[][] cases = { { "Win", "10", "WIN10" }, { "mac", "10.15", "OS X 10.15" }, { "Linux", "18", "LINUX" },
				{ "android", "9", "WINDOWS" } }; // android: left at the IE default
		for (String[] c : cases) {
			expectThrows(WebDriverException.class, () -> new Browser().openURL(url, c[0], c[1], "ie", "11"));
			JSONObject caps = last();
			assertEquals(caps.getString("platform"), c[2]);
			// ie is sent as "internet explorer", and the browser version as version.
			assertEquals(caps.getString("browserName"), "internet explorer");
			assertEquals(caps.getString("version"), "11");
		}
	}

	@Test
	public void gridCapabilities() {
		System.setProperty("environment", "grid");
		// Each row holds os, os version, browser and the expected Platform. The browser name is
		// matched ignoring case, so ie and IE, or Edge and edge, behave alike.
		Object[][] cases = { { "WIN", "8", "ie", Platform.WIN8 }, { "WIN", "8.1", "IE", Platform.WIN8_1 },
				{ "WIN", "10", "ie", Platform.WINDOWS }, { "MAC", "10.13", "Edge", Platform.MAC },
				{ "LINUX", "", "edge", Platform.LINUX } };
		for (Object[] c : cases) {
			DesiredCapabilities caps = new DesiredCapabilities();
			// The test passes its own capabilities object, which the grid run mode fills in, and
			// reads it after openURL fails.
			expectThrows(WebDriverException.class,
					() -> new Browser().openURL(url, (String) c[0], (String) c[1], (String) c[2], "11", caps));
			assertEquals(caps.getPlatform(), c[3]);
			boolean ie = ((String) c[2]).equalsIgnoreCase("ie");
			assertEquals(caps.getBrowserName(), ie ? "internet explorer" : "MicrosoftEdge");
			// Only Internet Explorer sets ignoreProtectedModeSettings.
			assertEquals(caps.is("ignoreProtectedModeSettings"), ie);
		}
		DesiredCapabilities caps = new DesiredCapabilities();
		// A lower-case "win" sets no platform, unlike "WIN" above.
		expectThrows(WebDriverException.class, () -> new Browser().openURL(url, "win", "8", "ie", "11", caps));
		assertNull(caps.getPlatform());
	}

	private JSONObject last() {
		// Returns the capabilities of the request the hub received most recently.
		return hub.received().get(hub.received().size() - 1);
	}
}
