package com.wellevik.falcon.automation.ui.selenium;

import com.wellevik.falcon.automation.ui.seleniuminterfaces.IDistributionManager;

import org.openqa.selenium.remote.DesiredCapabilities;

/**
 * This class gives the run mode (local, grid, browserstack or saucelabs) named by the
 * environment setting.
 */
public class RunModeFactory {

	/**
	 * @return the run mode for the environment, matched ignoring case
	 */
	public IDistributionManager getRunMode(String environment, String os, String osVersion, String browser,
			String browserVersion) {
		return getRunMode(environment, os, osVersion, browser, browserVersion, null);
	}

	/**
	 * @return the run mode for the environment, matched ignoring case; the capabilities are
	 *         handed to the local and grid run modes
	 */
	public IDistributionManager getRunMode(String environment, String os, String osVersion, String browser,
			String browserVersion, DesiredCapabilities capabilities) {
		switch (environment.toLowerCase()) {
		case "local":
			return capabilities == null ? new RunModeLocal(browser) : new RunModeLocal(browser, capabilities);
		case "grid":
			return capabilities == null ? new RunModeGrid(os, osVersion, browser, browserVersion)
					: new RunModeGrid(os, osVersion, browser, browserVersion, capabilities);
		case "browserstack":
			return new RunModeBrowserStack("false", os, osVersion, browser, browserVersion);
		case "saucelabs":
			return new RunModeSauceLabs(os, osVersion, browser, browserVersion);
		default:
			throw new IllegalArgumentException("Unknown environment " + environment);
		}
	}
}
