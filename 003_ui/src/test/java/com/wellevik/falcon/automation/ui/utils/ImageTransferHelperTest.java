/*
 * Takes two real Chrome screenshots of a one-line local page into a temp folder. It then checks
 * that ImageTransferHelper copies each one, byte for byte, into a ReportServer whose files land
 * under a temp root, and that deleting a release removes only that level. The target path is built
 * from the productName and releaseName system properties followed by the two arguments of
 * transferScreenshots. The properties and both temp folders are removed after the class.
 */
package com.wellevik.falcon.automation.ui.utils;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.wellevik.falcon.automation.ui.selenium.Browser;
import com.wellevik.falcon.automation.util.enums.BrowserType;
import com.wellevik.stubs.ReportServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.apache.commons.io.FileUtils;
import org.openqa.selenium.OutputType;
import org.openqa.selenium.TakesScreenshot;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

/** Screenshots taken by the Browser go to the report server stand-in (report-server.example:8081) and are deleted there. */
public class ImageTransferHelperTest {

	/**
	 * Two names, so the upload is shown to handle more than one image; each name is used both in
	 * the local folder and under the server root.
	 */
	private static final String[] SHOTS = { "home.png", "reloaded.png" };
	private HttpServer page;
	private ReportServer server;
	private File root;
	private File shots;

	@BeforeClass
	public void start() throws Exception {
		page = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		page.createContext("/", exchange -> {
			// Every path gets the same small HTML page, so the browser always has something to
			// render.
			byte[] body = "<html><head><title>Shot</title></head><body><h1>Screenshot me</h1></body></html>"
					.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		page.start();
		root = Files.createTempDirectory("report-server").toFile();
		shots = Files.createTempDirectory("shots").toFile();
		// Port 8081 is fixed; uploaded files are read back from root in the assertions below.
		server = new ReportServer(8081, root);
		// These two values form the first path levels, shop/r1, that the assertions expect.
		System.setProperty("productName", "shop");
		System.setProperty("releaseName", "r1");
	}

	@AfterClass(alwaysRun = true)
	public void stop() {
		server.close();
		page.stop(0);
		System.clearProperty("productName");
		System.clearProperty("releaseName");
		FileUtils.deleteQuietly(root);
		FileUtils.deleteQuietly(shots);
	}

	@Test
	public void transferScreenshotsUploadsEachImage() throws Exception {
		// The open flag is static, so it is reset before this Browser is created.
		Browser.isBrowserOpen = false;
		Browser browser = new Browser();
		try {
			assertTrue(browser.openPage("http://127.0.0.1:" + page.getAddress().getPort() + "/", BrowserType.CHROME));
			for (String name : SHOTS) {
				FileUtils.copyFile(((TakesScreenshot) browser.getDriver()).getScreenshotAs(OutputType.FILE), new File(shots, name));
				// A refresh between shots makes each image come from a separate page load.
				browser.refreshBrowser();
			}
		} finally {
			// Chrome is quit even when opening or a screenshot fails; the transfer runs only after
			// the browser is gone.
			browser.quitBrowser();
		}
		// "s1" and "smoke" become the third and fourth levels of the target path, e.g.
		// shop/r1/s1/smoke/home.png.
		new ImageTransferHelper().transferScreenshots(shots, "s1", "smoke");
		for (String name : SHOTS) {
			assertEquals(Files.readAllBytes(new File(root, "shop/r1/s1/smoke/" + name).toPath()),
					Files.readAllBytes(new File(shots, name).toPath()));
		}
	}

	/**
	 * This test depends on the upload, so shop/r1 exists before the delete runs. The assertions
	 * show that the release folder goes while the product folder stays.
	 */
	@Test(dependsOnMethods = "transferScreenshotsUploadsEachImage")
	public void deleteImageSnapshotRemovesTheRelease() throws Exception {
		new ImageTransferHelper().deleteImageSnapshot("shop", "r1");
		assertFalse(new File(root, "shop/r1").exists());
		assertTrue(new File(root, "shop").isDirectory());
	}

	@Test
	public void nullFolderOnlyLogs() throws Exception {
		// A null folder must not throw, and nothing may be written under s2.
		new ImageTransferHelper().transferScreenshots(null, "s2", "smoke");
		assertFalse(new File(root, "shop/r1/s2").exists());
	}
}
