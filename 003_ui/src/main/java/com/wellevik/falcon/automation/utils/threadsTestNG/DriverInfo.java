package com.wellevik.falcon.automation.utils.threadsTestNG;

/**
 * This class holds what is known of the driver of a thread.
 */
public class DriverInfo {

	private final String deviceType;

	public DriverInfo(String deviceType) {
		this.deviceType = deviceType;
	}

	/**
	 * @return "ios", "android" or null for a desktop browser
	 */
	public String getDeviceType() {
		return deviceType;
	}
}
