package com.wellevik.falcon.automation.utils.threadsTestNG;

import org.openqa.selenium.HasCapabilities;
import org.openqa.selenium.WebDriver;

/**
 * This class keeps the driver of each thread and its DriverInfo.
 */
public class ThreadPool {

	private static final ThreadLocal<WebDriver> webDriver = new ThreadLocal<>();

	private static final ThreadLocal<DriverInfo> driverInfo = new ThreadLocal<>();

	private ThreadPool() {
	}

	/**
	 * Keeps the driver for this thread; the device type is the platformName of its capabilities
	 * ("ios" or "android"), none for a desktop browser.
	 *
	 * @param driver
	 */
	public static void setWebDriver(WebDriver driver) {
		webDriver.set(driver);
		String deviceType = null;
		if (driver instanceof HasCapabilities) {
			Object platformName = ((HasCapabilities) driver).getCapabilities().getCapability("platformName");
			if (platformName != null && ("ios".equalsIgnoreCase(platformName.toString())
					|| "android".equalsIgnoreCase(platformName.toString()))) {
				deviceType = platformName.toString().toLowerCase();
			}
		}
		driverInfo.set(new DriverInfo(deviceType));
	}

	public static WebDriver getWebDriver() {
		return webDriver.get();
	}

	public static DriverInfo getDriverInfo() {
		return driverInfo.get();
	}
}
