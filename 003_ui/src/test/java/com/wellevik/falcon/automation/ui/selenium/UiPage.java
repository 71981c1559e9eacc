package com.wellevik.falcon.automation.ui.selenium;

import static org.testng.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.wellevik.falcon.automation.util.enums.BrowserType;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import org.apache.commons.io.IOUtils;
import org.openqa.selenium.JavascriptExecutor;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;

/** Serves ui-page.html on 127.0.0.1 (any other path is 404) and opens one Chrome on it for the class. */
public abstract class UiPage {
	HttpServer server;
	String url;
	Browser browser;

	@BeforeClass
	public void openPage() throws Exception {
		byte[] page;
		try (InputStream in = UiPage.class.getResourceAsStream("/ui-page.html")) {
			page = IOUtils.toByteArray(in);
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			boolean found = exchange.getRequestURI().getPath().equals("/");
			exchange.getResponseHeaders().add("Content-Type", "text/html");
			exchange.sendResponseHeaders(found ? 200 : 404, found ? page.length : -1);
			try (OutputStream out = exchange.getResponseBody()) {
				if (found) {
					out.write(page);
				}
			}
		});
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		// the flag is static: a browser quit by an earlier class must not be reused
		Browser.isBrowserOpen = false;
		browser = new Browser();
		assertTrue(browser.openPage(url, BrowserType.CHROME));
		browser.getWait().implicitWait(1);
	}

	@AfterClass(alwaysRun = true)
	public void quit() {
		if (browser != null) {
			browser.quitBrowser();
		}
		server.stop(0);
	}

	/** What the page recorded since the last reload. */
	String log() {
		return browser.getDriver().findElement(org.openqa.selenium.By.id("log")).getText();
	}

	/** Asserts the page recorded each of the space-separated events. */
	void assertLogged(String events) {
		String log = " " + log() + " ";
		for (String event : events.split(" ")) {
			assertTrue(log.contains(" " + event + " "), event + " not in" + log);
		}
	}

	Object js(String script, Object... args) {
		return ((JavascriptExecutor) browser.getDriver()).executeScript(script, args);
	}

	String value(String id) {
		return browser.getDriver().findElement(org.openqa.selenium.By.id(id)).getAttribute("value");
	}

	void reload() {
		browser.getDriver().get(url);
	}
}
