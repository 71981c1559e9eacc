package com.wellevik.falcon.automation.ui.selenium;

import com.wellevik.falcon.automation.ui.seleniuminterfaces.IDistributionManager;
import com.wellevik.falcon.automation.util.enums.BrowserType;
import com.wellevik.falcon.automation.util.reporter.ReportLogServiceImpl;

import java.net.MalformedURLException;
import java.net.URL;

import org.openqa.selenium.Platform;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.remote.DesiredCapabilities;
import org.openqa.selenium.remote.RemoteWebDriver;

/**
 * To invoke the script in Sauce Labs grid
 * uses RemoteDriver and DesiredCapabilities
 * 
 */
public class RunModeSauceLabs implements IDistributionManager {

    WebDriver driver = null;
    private String hubURL;
    private String[] sauceLabCredentials;
    DesiredCapabilities capability = null;
    ReportLogServiceImpl logService = new ReportLogServiceImpl(RunModeSauceLabs.class);

    /**
     * 
     * @param os
     *            Operating system
     * @param osVersion
     *            Version of the operating system
     * @param browser
     *            Type of browser
     * @param browserVersion
     *            Version of the browser
     */
    public RunModeSauceLabs(String os, String osVersion, String browser, String browserVersion) {

        // setCapabilities must run first because it fills capability, which the driver below
        // needs. Credentials must be read before generateHubURL, which indexes
        // sauceLabCredentials.
        setCapabilities(os, osVersion, browser, browserVersion);
        // Throws NullPointerException when the SauceLabCredentials system property is absent, so
        // construction fails before any connection is attempted.
        sauceLabCredentials = getCredentials();
        hubURL = generateHubURL();
        try {
            // RemoteWebDriver opens the remote session here, so a constructed instance already
            // holds a live driver.
            driver = new RemoteWebDriver(new URL(hubURL), capability);
        } catch (MalformedURLException e) {
            logService.debug("URL is not well formed " + e.getMessage());
            // Rethrown unchecked, with the hub URL in the message, so callers need no
            // checked-exception handling.
            throw new IllegalArgumentException("URL is not well formed " + hubURL + e.getMessage());
        }
    }

    /**
     * To prepare the hub URL to get connected with Sauce Labs grid
     * 
     * @return hubURL
     */
    private String generateHubURL() {
        // The property is split on "/": "user/key" gives ["user", "key"]. A value without "/" has
        // no index 1 and throws ArrayIndexOutOfBoundsException. Parts after a second "/" are
        // dropped.
        String username = sauceLabCredentials[0];
        String accessKey = sauceLabCredentials[1];
        return "http://" + username + ":" + accessKey + "@ondemand.saucelabs.com:80/wd/hub";
    }

    /**
     * It is used to create DesiredCapabilities which will be used for creating
     * RemoteWebDriver.
     * 
     * @param os
     *            Operating system
     * @param osVersion
     *            Version of the operating system
     * @param browser
     *            Type of browser
     * @param browserVersion
     *            Version of the browser
     */

    public void setCapabilities(String os, String osVersion, String browser, String browserVersion) {

        // Must precede the capability.setCapability calls below, because capability is only
        // created inside setBrowserCapability.
        setBrowserCapability(browser);
        // "Win" is mapped so Platform.valueOf can resolve it. Any other os must name a Platform
        // constant, in any case, or valueOf throws IllegalArgumentException.
        if (os.equalsIgnoreCase("Win")) {
            os = "WINDOWS";
        }
        capability.setCapability("version", browserVersion);

        switch (Platform.valueOf(os.toUpperCase())) {
        case WINDOWS:
            // Keeps the caller's spelling. "Win" + "10" gives "WINDOWS 10", while "windows" + "10"
            // gives "windows 10".
            capability.setCapability("platform", os + " " + osVersion);
            break;
        case MAC:
            // For example, osVersion "10.13" gives "OS X 10.13".
            capability.setCapability("platform", "OS X " + osVersion);
            break;
        case LINUX:
            // osVersion is ignored for Linux.
            capability.setCapability("platform", os);
            break;
        // Other Platform constants are only logged, and the platform capability stays unset.
        default:
            logService.error("Platform " + os + " is not available");
            break;
        }
    }

    /**
     * Method to set browser DesiredCapability
     * 
     * @param browser
     *            Type of browser
     */
    private void setBrowserCapability(String browser) {

        // The name is upper-cased before lookup, so "chrome" matches CHROME. An unknown name
        // throws IllegalArgumentException.
        switch (BrowserType.valueOf(browser.toUpperCase())) {

        case FIREFOX:
            capability = DesiredCapabilities.firefox();
            break;
        case CHROME:
            capability = DesiredCapabilities.chrome();
            break;
        case IE:
            capability = DesiredCapabilities.internetExplorer();
            break;
        case SAFARI:
            capability = DesiredCapabilities.safari();
            break;
        default:
            logService.error("Requested browser " + browser + " is not available");

            break;
        }
    }

    /*
     * getDriver() - This method is overridden from IDistributionManager
     * interface that gets the WebDriver.
     * 
     * @param no - arguments.
     * 
     * @returns driver - return WebDriver
     */
    @Override
    public WebDriver getDriver() {
        return driver;
    }

    /*
     * getCredentials() - Method to get the credentials of Sauce Labs
     * 
     * @param no - arguments
     * 
     * @returns credentials
     */
    private String[] getCredentials() {
        String credentials = System.getProperty("SauceLabCredentials");
        if (credentials != null) {
            return credentials.split("/");
        } else {
            throw new NullPointerException("Please provide valid credentials as system property SauceLabCredentials");
        }
    }
}
