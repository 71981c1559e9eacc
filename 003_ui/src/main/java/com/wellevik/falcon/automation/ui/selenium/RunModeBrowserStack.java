package com.wellevik.falcon.automation.ui.selenium;

import com.wellevik.falcon.automation.ui.seleniuminterfaces.IDistributionManager;
import com.wellevik.falcon.automation.util.parser.PropertyParser;
import com.wellevik.falcon.automation.util.reporter.ReportLogServiceImpl;

import java.net.MalformedURLException;
import java.net.URL;

import org.openqa.selenium.WebDriver;
import org.openqa.selenium.remote.DesiredCapabilities;
import org.openqa.selenium.remote.RemoteWebDriver;

/**
 * RunModeBrowserStack is used to get the remote driver instance on BrowserStack.
 * 
 *
 */
public class RunModeBrowserStack implements IDistributionManager {
	WebDriver driver = null;
	private String hubURL;
	private String[] browserStackCredentials;
	DesiredCapabilities capability = new DesiredCapabilities();
	ReportLogServiceImpl logService = new ReportLogServiceImpl(RunModeBrowserStack.class);

	/**
	 * This constructor will initialize the remote webdriver instance
	 * 
	 */
	public RunModeBrowserStack(String localFlag, String osName, String osVersion, String browserName,
			String browserVersion) {
		// Capabilities must be complete before the RemoteWebDriver is built, since it receives
		// them only at construction.
		setCapabilities(localFlag, osName, osVersion, browserName, browserVersion);
		browserStackCredentials = getCredentials();

		// Credentials must be read first because generateHubURL indexes into the array.
		hubURL = generateHubURL();
		try {
			this.driver = new RemoteWebDriver(new URL(hubURL), capability);
		} catch (MalformedURLException e) {
			// the hub URL carries the credentials, so it is left out of the messages
			logService.debug(new StringBuilder("URL is not well formed ").append(e.getMessage()).toString());
			throw new IllegalArgumentException(new StringBuilder("URL is not well formed ").append(e.getMessage())
					.toString());
		}
	}

	/**
	 * generateHubURL is used to get the concatenated address.
	 * 
	 */
	private String generateHubURL() {
		// Credentials arrive as "user/key" and split into [user, key]. Without a '/' the array has
		// one element and index 1 throws ArrayIndexOutOfBoundsException.
		String username = browserStackCredentials[0];
		String automateKey = browserStackCredentials[1];
		String url = new StringBuilder("http://").append(username).append(":").append(automateKey)
				.append("@hub.browserstack.com/wd/hub").toString();
		return url;

	}

	/**
	 * setCapabilities is used to set the capabilities of browser details
	 * 
	 */
	public void setCapabilities(String localFlag, String osName, String osVersion, String browserName,
			String browserVersion) {
		// set the remote browser details
		capability.setCapability("browserstack.local", localFlag);
		// The browser name is sent upper-cased, so "chrome" becomes "CHROME".
		capability.setCapability("browser", browserName.toUpperCase());
		capability.setCapability("browser_version", browserVersion);
		capability.setCapability("browserstack.debug", true);
		capability.setCapability("project", System.getProperty("productName"));
		capability.setCapability("build", System.getProperty("buildNumber"));
		// Resolution is sent only when the property is set, while project and build are always
		// passed, even as null.
		if (null != System.getProperty("resolution")) {
			capability.setCapability("resolution", System.getProperty("resolution"));
		}
		// OS names match in any case, but only WIN and MAC set "os". Any other name leaves it
		// unset while os_version is still sent.
		if (osName.equalsIgnoreCase("WIN")) {
			capability.setCapability("os", "WINDOWS");
		} else if (osName.equalsIgnoreCase("MAC")) {
			capability.setCapability("os", "OS X");
		}
		// set the remote operating system version
		capability.setCapability("os_version", osVersion);
	}

	/**
	 * getDriver is used to get the webdriver instance
	 * 
	 */
	@Override
	public WebDriver getDriver() {

		return driver;
	}

	/**
	 * getCredentials is used to read the BrowserStack credentials as username/key
	 * 
	 */

	private String[] getCredentials() {
		String credentials = PropertyParser.readEnvOrConfigProperty("BrowserStackCredentials");

		if (credentials != null) {
			// A key containing '/' is split further, and only the first two parts are used.
			return credentials.split("/");
		} else {
			// A missing property fails the constructor before any driver is created.
			throw new NullPointerException(
					"Please provide valid credentials as system property BrowserStackCredentials");
		}

	}

}
