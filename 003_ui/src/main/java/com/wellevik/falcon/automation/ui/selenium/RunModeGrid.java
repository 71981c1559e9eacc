/*
 * Builds a RemoteWebDriver session on a Selenium grid hub. Each constructor fills the capabilities
 * from the OS and browser arguments, reads the grid address from the "gridIP" env or config
 * property, builds the hub URL from it and opens the remote driver, which getDriver returns. The
 * order matters because generateHubURL reads the gridIP field set just before it. A missing gridIP
 * throws a NullPointerException, which the MalformedURLException handler does not catch.
 */
package com.wellevik.falcon.automation.ui.selenium;

import com.wellevik.falcon.automation.ui.seleniuminterfaces.IDistributionManager;
import com.wellevik.falcon.automation.util.parser.PropertyParser;
import com.wellevik.falcon.automation.util.reporter.ReportLogServiceImpl;

import java.net.MalformedURLException;
import java.net.URL;

import org.openqa.selenium.Platform;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.remote.DesiredCapabilities;
import org.openqa.selenium.remote.RemoteWebDriver;

/**
 * RunModeGrid is used to get the remote driver instance
 * 
 *
 */
public class RunModeGrid implements IDistributionManager {
	WebDriver driver;
	private String hubURL;
	String gridIP = null;
	/**
	 * The second constructor replaces this with the caller's object, so setCapabilities then
	 * writes into the caller's own capabilities.
	 */
	DesiredCapabilities capability = new DesiredCapabilities();
	ReportLogServiceImpl logService = new ReportLogServiceImpl(RunModeGrid.class);

	/**
	 * This method will get the remote webdriver instance
	 * 
	 */
	public RunModeGrid(String osName, String osVersion, String browserName, String browserVersion) {
		try {
			setCapabilities(osName, osVersion, browserName, browserVersion);
			gridIP = getGridIP();
			hubURL = generateHubURL();
			this.driver = new RemoteWebDriver(new URL(hubURL), capability);
		} catch (MalformedURLException e) {
			// hubURL is already set when the URL constructor fails, so the message shows the exact
			// address that was rejected.
			logService.debug(new StringBuilder("URL is not well formed ").append(hubURL).append(e.getMessage())
					.toString());
			throw new IllegalArgumentException(new StringBuilder("URL is not well formed ").append(hubURL)
					.append(e.getMessage()).toString());
		}
	}

	/**
	 * This method will get the remote webdriver instance
	 * 
	 */
	public RunModeGrid(String osName, String osVersion, String browserName, String browserVersion,
			DesiredCapabilities cap) {
		try {
			this.capability = cap;
			setCapabilities(osName, osVersion, browserName, browserVersion);
			gridIP = getGridIP();
			hubURL = generateHubURL();
			this.driver = new RemoteWebDriver(new URL(hubURL), capability);
		} catch (MalformedURLException e) {
			logService.debug(new StringBuilder("URL is not well formed ").append(hubURL).append(e.getMessage())
					.toString());
			throw new IllegalArgumentException(new StringBuilder("URL is not well formed ").append(hubURL)
					.append(e.getMessage()).toString());
		}
	}

	/**
	 * This method will generate Hub URL
	 * 
	 */
	private String generateHubURL() {
		return new StringBuilder("http://").append(gridIP).append("/wd/hub").toString();
	}

	/**
	 * This method will get the webdriver instance
	 * 
	 */
	@Override
	public WebDriver getDriver() {
		return driver;
	}

	/**
	 * This method will get the ip address of grid
	 * 
	 */

	private String getGridIP() {

		// Stores into the field as well as returning it, so the constructors' assignment repeats
		// the same value.
		gridIP = PropertyParser.readEnvOrConfigProperty("gridIP");
		if (gridIP != null) {
			return gridIP;
		} else {
			throw new NullPointerException("Please provide valid IP Address of grid");
		}
	}

	/**
	 * This method will set the remote webdriver capabilities
	 * 
	 */
	public void setCapabilities(String osName, String osVersion, String browserName, String browserVersion) {
		// The browser name is lowercased before matching, so "IE" and "ie" both become "internet
		// explorer" with protected-mode and zoom checks switched off. Any other name is passed on
		// lowercased, so "Chrome" becomes "chrome".
		if (browserName.toLowerCase().equals("ie")) {
			capability.setBrowserName("internet explorer");
			capability.setCapability("ignoreProtectedModeSettings", true);
			capability.setCapability("ignoreZoomSetting", true);
		} else if (browserName.toLowerCase().equals("edge")) {
			capability.setBrowserName("MicrosoftEdge");
		} else {
			capability.setBrowserName(browserName.toLowerCase());
		}
		// osName is matched case-sensitively, and a value other than WIN, MAC or LINUX leaves the
		// platform unset. For WIN, only "8" and "8.1" get a specific platform; any other version
		// falls back to WINDOWS.
		if (osName.equals("WIN")) {
			System.out.println("Grid Windows");
			if (osVersion.equals("8")) {
				capability.setPlatform(Platform.WIN8);
			} else if (osVersion.equals("8.1")) {
				capability.setPlatform(Platform.WIN8_1);
			} else {
				capability.setPlatform(Platform.WINDOWS);
			}
		} else if (osName.equals("MAC")) {
			capability.setPlatform(Platform.MAC);
		} else if (osName.equals("LINUX")) {
			capability.setPlatform(Platform.LINUX);
		}

	}

}
