/*
 * Starts a browser driver on the local machine. Each constructor maps the browser name onto a
 * BrowserType constant. For Chrome, Firefox, IE and Edge it first points the matching Selenium
 * system property at a driver executable in the lib folder under the working directory, then
 * creates the driver. The second constructor also passes caller-supplied capabilities to Firefox,
 * Chrome and IE. The driver is kept in a field that getDriver returns. The driver paths are set
 * with System.setProperty, so they stay in force for the whole JVM afterwards.
 */
package com.wellevik.falcon.automation.ui.selenium;

import com.wellevik.falcon.automation.ui.seleniuminterfaces.IDistributionManager;
import com.wellevik.falcon.automation.util.enums.BrowserType;
import com.wellevik.falcon.automation.util.reporter.ReportLogServiceImpl;

import java.io.File;

import org.openqa.selenium.WebDriver;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.chrome.ChromeOptions;
import org.openqa.selenium.edge.EdgeDriver;
import org.openqa.selenium.firefox.FirefoxDriver;
import org.openqa.selenium.firefox.FirefoxOptions;
import org.openqa.selenium.ie.InternetExplorerDriver;
import org.openqa.selenium.ie.InternetExplorerOptions;
import org.openqa.selenium.remote.DesiredCapabilities;
import org.openqa.selenium.safari.SafariDriver;

/**
 * This class implements methods to get the driver instance of all the major
 * browsers.
 * 
 * 
 */
public class RunModeLocal extends DriverManager implements IDistributionManager {
	/**
	 * Stays null when the switch reaches its default branch, and getDriver then returns null.
	 */
	WebDriver driver = null;

	ReportLogServiceImpl logService = new ReportLogServiceImpl(RunModeLocal.class);

	/**
	 * This constructor will initialize the webdriver instance
	 * 
	 */
	public RunModeLocal(String browserName) {
		// For a working directory of /work/proj on Linux this gives /work/proj/lib/, and each case
		// appends its executable name to it.
		String currentdir = System.getProperty("user.dir") + File.separator + "lib" + File.separator;

		try {
			// valueOf needs an exact constant name after upper-casing, so "chrome" selects CHROME.
			// An unknown name throws IllegalArgumentException, which this try does not catch. A
			// null browserName fails in toUpperCase and is handled below.
			switch (BrowserType.valueOf(browserName.toUpperCase())) {
			case FIREFOX:
				driver = setFirefoxDriver();
				break;

			case CHROME:
				driver = setChromeDriver();
				break;

			case IE:
				// ignore protected mode and zoom settings and start with a clean session
				DesiredCapabilities ieCapabilities = new DesiredCapabilities();
				// IE and Edge use only the Windows executable names, ending in .exe, whatever the
				// host OS.
				System.setProperty("webdriver.ie.driver", new StringBuilder(currentdir).append("IEDriverServer.exe").toString());
				ieCapabilities.setCapability("ignoreProtectedModeSettings", true);
				ieCapabilities.setCapability("ignoreZoomSetting", true);
				ieCapabilities.setCapability("ie.ensureCleanSession", true);
				InternetExplorerOptions options = new InternetExplorerOptions(ieCapabilities);
				driver = new InternetExplorerDriver(options);
				break;

			case EDGE:
				System.setProperty("webdriver.edge.driver", new StringBuilder(currentdir).append("MicrosoftWebDriver.exe").toString());
				driver = new EdgeDriver();

				break;
			case SAFARI:
				driver = new SafariDriver();
				break;
			case HEADLESS:
				driver = setHeadlessDriverCapabilities();
				break;
			default:
				logService.error(new StringBuilder("Requested browser ").append(browserName).append(" is not available")
						.toString());
				break;
			}
		} catch (NullPointerException npe) {
			// The exception is logged and then rethrown, so the caller still sees the failure and
			// gets no instance.
			logService.error(new StringBuilder("BrowserType is null ").append(npe.getMessage()).toString());
			throw npe;
		}
	}

	/**
	 * This constructor will initialize the webdriver instance
	 * 
	 */

	public RunModeLocal(String browserName, DesiredCapabilities desiredCap) {
		String currentdir = System.getProperty("user.dir") + File.separator + "lib" + File.separator;

		try {
			// Same mapping as the first constructor, but desiredCap reaches only the Firefox,
			// Chrome and IE branches. Edge, Safari and Headless start exactly as they do without
			// capabilities.
			switch (BrowserType.valueOf(browserName.toUpperCase())) {
			case FIREFOX:
				driver = setFirefoxDriver(desiredCap);
				break;

			case CHROME:
				driver = setChromeDriver(desiredCap);
				break;

			case IE:
				// ignore protected mode and zoom settings on top of the given capabilities
				System.setProperty("webdriver.ie.driver", new StringBuilder(currentdir).append("IEDriverServer.exe").toString());
				// These flags are written into the caller's desiredCap object, so they stay set on
				// it afterwards. Unlike the first constructor, no clean-session flag is added.
				desiredCap.setCapability("ignoreProtectedModeSettings", true);
				desiredCap.setCapability("ignoreZoomSetting", true);
				InternetExplorerOptions options = new InternetExplorerOptions(desiredCap);
				driver = new InternetExplorerDriver(options);
				break;

			case EDGE:
				System.setProperty("webdriver.edge.driver", new StringBuilder(currentdir).append("MicrosoftWebDriver.exe").toString());
				driver = new EdgeDriver();
				break;

			case SAFARI:
				driver = new SafariDriver();
				break;

			case HEADLESS:
				driver = setHeadlessDriverCapabilities();
				break;

			default:
				logService.error(new StringBuilder("Requested browser ").append(browserName).append(" is not available")
						.toString());
				break;
			}
		} catch (NullPointerException npe) {
			logService.error(new StringBuilder("BrowserType is null ").append(npe.getMessage()).toString());
			throw npe;
		}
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
	 * This method will set the firefox driver
	 * 
	 */
	@SuppressWarnings("deprecation")
	private WebDriver setFirefoxDriver() {
		String currentdir = System.getProperty("user.dir") + File.separator + "lib" + File.separator;
		String osName = System.getProperty("os.name");
		// os.name is lowercased before the check, so "Linux" or "Mac OS X" picks the
		// extension-less geckodriver. Anything else, such as "Windows 10", picks geckodriver.exe.
		if (osName.toLowerCase().contains("linux")) {
			System.setProperty("webdriver.gecko.driver", new StringBuilder(currentdir).append("geckodriver").toString());
		} else if (osName.toLowerCase().contains("mac")) {
			System.setProperty("webdriver.gecko.driver", new StringBuilder(currentdir).append("geckodriver").toString());
		} else {
			System.setProperty("webdriver.gecko.driver", new StringBuilder(currentdir).append("geckodriver.exe").toString());
		}
		return new FirefoxDriver();
	}

	/**
	 * This method will set the firefox driver
	 * 
	 */
	@SuppressWarnings("deprecation")
	private WebDriver setFirefoxDriver(DesiredCapabilities desiredCap) {
		String currentdir = System.getProperty("user.dir") + File.separator + "lib" + File.separator;
		String osName = System.getProperty("os.name");
		if (osName.toLowerCase().contains("linux")) {
			System.setProperty("webdriver.gecko.driver", new StringBuilder(currentdir).append("geckodriver").toString());
		} else if (osName.toLowerCase().contains("mac")) {
			System.setProperty("webdriver.gecko.driver", new StringBuilder(currentdir).append("geckodriver").toString());
		} else {
			System.setProperty("webdriver.gecko.driver", new StringBuilder(currentdir).append("geckodriver.exe").toString());
		}
		// The caller's capabilities are wrapped in FirefoxOptions, so they go with the new
		// session.
		FirefoxOptions options = new FirefoxOptions(desiredCap);
		return new FirefoxDriver(options);
	}

	/**
	 * This method will set the chrome driver
	 * 
	 */
	private WebDriver setChromeDriver() {
		String currentdir = System.getProperty("user.dir") + File.separator + "lib" + File.separator;
		String osName = System.getProperty("os.name");
		if (osName.toLowerCase().contains("linux")) {
			System.setProperty("webdriver.chrome.driver", new StringBuilder(currentdir).append("chromedriver").toString());
		} else if (osName.toLowerCase().contains("mac")) {
			System.setProperty("webdriver.chrome.driver", new StringBuilder(currentdir).append("chromedriver").toString());
		} else {
			System.setProperty("webdriver.chrome.driver", new StringBuilder(currentdir).append("chromedriver.exe").toString());
		}
		return new ChromeDriver();
	}

	/**
	 * This method will set the chrome driver
	 * 
	 */
	private WebDriver setChromeDriver(DesiredCapabilities desiredCapability) {
		String currentdir = System.getProperty("user.dir") + File.separator + "lib" + File.separator;
		String osName = System.getProperty("os.name");
		if (osName.toLowerCase().contains("linux")) {
			// Same OS rule as for Firefox: Linux and Mac hosts use the bare chromedriver name, and
			// all others use chromedriver.exe.
			System.setProperty("webdriver.chrome.driver", new StringBuilder(currentdir).append("chromedriver").toString());
		} else if (osName.toLowerCase().contains("mac")) {
			System.setProperty("webdriver.chrome.driver", new StringBuilder(currentdir).append("chromedriver").toString());
		} else {
			System.setProperty("webdriver.chrome.driver", new StringBuilder(currentdir).append("chromedriver.exe").toString());
		}
		ChromeOptions options = new ChromeOptions();
		options.merge(desiredCapability);
		return new ChromeDriver(options);
	}
}
