/*
 * Creates and holds one Selenium WebDriver for the browser type requested, and returns it through
 * getDriver. setDriver chooses a browser. For Firefox, Chrome and IE it first points the matching
 * driver-executable system property at a binary under the working directory's lib folder, then
 * builds the driver. Headless mode builds PhantomJS capabilities, sets phantomjs.binary.path
 * through the per-OS helper picked from os.name, and then stores the driver. getDriver returns
 * null until a setDriver call stores a driver, and each later successful call replaces it; the
 * system properties it sets are JVM-wide.
 */
package com.wellevik.falcon.automation.ui.selenium;

import com.wellevik.falcon.automation.ui.seleniuminterfaces.IDriverManager;
import com.wellevik.falcon.automation.util.enums.BrowserType;
import com.wellevik.falcon.automation.util.reporter.ReportLogServiceImpl;
import com.beust.jcommander.internal.Lists;

import java.io.File;
import java.util.List;

import org.openqa.selenium.WebDriver;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.firefox.FirefoxDriver;
import org.openqa.selenium.firefox.FirefoxOptions;
import org.openqa.selenium.firefox.FirefoxProfile;
import org.openqa.selenium.firefox.internal.ProfilesIni;
import org.openqa.selenium.ie.InternetExplorerDriver;
import org.openqa.selenium.phantomjs.PhantomJSDriver;
import org.openqa.selenium.remote.DesiredCapabilities;
import org.openqa.selenium.safari.SafariDriver;

public class DriverManager implements IDriverManager {
	/**
	 * os.name with spaces turned into underscores so it can be matched against OSType constant
	 * names, for example "Mac OS X" becomes "Mac_OS_X".
	 */
	private static String OSName = System.getProperty("os.name").replaceAll(" ", "_");
	private static String OSVersion = System.getProperty("os.version");
	private static String OSArch = System.getProperty("os.arch");
	public static File file = null;
	/**
	 * Shared by both setDriver variants and the headless builder, and stays null until one of them
	 * stores a driver.
	 */
	WebDriver driver = null;
	String fileSeparator = File.separator;
	/**
	 * PhantomJS binary locations for each OS, all under lib in the directory the JVM was started
	 * from (user.dir).
	 */
	String windowsPath = System.getProperty("user.dir") + fileSeparator + "lib" + fileSeparator + "windows"
			+ fileSeparator + "phantomjs.exe";
	String macPath = System.getProperty("user.dir") + fileSeparator + "lib" + fileSeparator + "mac" + fileSeparator + "phantomjs";
	String linuxPath = System.getProperty("user.dir") + fileSeparator + "lib" + fileSeparator + "linux" + fileSeparator + "phantomjs";
	ReportLogServiceImpl logService = new ReportLogServiceImpl(DriverManager.class);
	
	/**
	 * Constant names must match the normalised os.name spelling exactly, because the headless
	 * builder looks them up with valueOf.
	 */
	public enum OSType {
		Windows_7, Mac_OS_X, Linux
	}
	
	/**
	 * Get driver already set in setDriver method
	 * 
	 * @return default WebDriver
	 */
	@Override
	public WebDriver getDriver() {
		try {
			return driver;
		} catch (NullPointerException nullPointerException) {
			logService.debug("Driver is null " + nullPointerException.getMessage());
			return driver;
		}
	}

	protected void linCaps() {
		
		// The binary path is set on any architecture and kernel version.
		if (OSArch.equals("i386") & OSVersion.equals("3.13.0-48-generic")) {
			logService.info("This is 32 bit Ubuntu machine");
		} 
		System.setProperty("phantomjs.binary.path", linuxPath);
	}
	
	protected void macCaps() {
		// Only the log line depends on the architecture and version check; the PhantomJS path is
		// set on every call.
		if (OSArch.equals("x86_64") & OSVersion.equals("10.10.1")) {
			logService.info("This is Mac");
		}
		System.setProperty("phantomjs.binary.path", macPath);
	}

	private WebDriver setFirefoxDriver() {
		
		// Points webdriver.gecko.driver at lib/geckodriver on Linux or Mac and at
		// lib/geckodriver.exe otherwise, so os.name "Windows 10" takes the .exe branch; the
		// property has to be set before the FirefoxDriver is constructed.
		String currentdir=System.getProperty("user.dir") + File.separator+ "lib"+ File.separator;
		String os = System.getProperty("os.name");
		// The match is on the lowercased name, so "Mac OS X" is caught by "mac" and "Linux" by
		// "linux".
		if (os.toLowerCase().contains("linux")) {
			System.setProperty("webdriver.gecko.driver", currentdir+"geckodriver");
		} 
		else if(os.toLowerCase().contains("mac")){
			System.setProperty("webdriver.gecko.driver", currentdir+"geckodriver");
		}else{
			System.setProperty("webdriver.gecko.driver", currentdir+"geckodriver.exe");
		}
		return new FirefoxDriver();
	}
	
	private WebDriver setChromeDriver(){
		// Same OS dispatch as the Firefox helper, but for webdriver.chrome.driver and the
		// chromedriver binary.
		String currentdir=System.getProperty("user.dir") + File.separator+ "lib"+ File.separator;
		String os = System.getProperty("os.name");
		if (os.toLowerCase().contains("linux")) {
			System.setProperty("webdriver.chrome.driver", currentdir+"chromedriver");
		} 
		else if(os.toLowerCase().contains("mac")){
			System.setProperty("webdriver.chrome.driver", currentdir+"chromedriver");
		}else{
			System.setProperty("webdriver.chrome.driver", currentdir+"chromedriver.exe");
		} 
		return new ChromeDriver();
	}
	
	
	/**
	 * Set the default WebDriver for most of the browsers (FIREFOX, CHROME, IE, SAFARI, HEADLESS)
	 * @param browserType (Enum class for Browser)
	 */
	@Override
	public void setDriver(BrowserType browserType) {
		String currentdir = System.getProperty("user.dir");
		try {
			// A null browserType makes the switch throw NullPointerException, which is logged and
			// rethrown; a constant with no case only logs and leaves any earlier driver in place.
			switch (browserType) {
			case FIREFOX:
				driver =setFirefoxDriver();
				break;
			case CHROME:
				driver =setChromeDriver();
				break;
			case IE:
				System.setProperty("webdriver.ie.driver",currentdir+"/lib/IEDriverServer.exe");
				driver = new InternetExplorerDriver();
				break;
			case SAFARI:
				driver = new SafariDriver();
				break;
			case HEADLESS:
				// The headless builder assigns the driver field itself, so its return value is not
				// needed here.
				setHeadlessDriverCapabilities();
				break;
			default:
				logService.error("Requested browser " + browserType + " is not available");
				break;
			}
		} catch (NullPointerException nullPointerException) {
			logService.error("BrowserType is null " + nullPointerException.getMessage());
			throw nullPointerException;
		}
	}
	
	
	/**
	 * Set the driver with a browser profile; at present it is supporting FIREFOX browser only
	 * 
	 * @param browserType but at present it is supporting for FIREFOX browser only
	 * @param profileName- Name of the profile looked up through ProfilesIni
	 */
	@Override
	public void setDriver(BrowserType browserType, String profileName) {
		try {
			// Only FIREFOX takes a profile; every other type is logged and rejected with
			// IllegalArgumentException, leaving the current driver unchanged.
			switch (browserType) {
			case FIREFOX:
				ProfilesIni profile = new ProfilesIni();
				FirefoxOptions firefoxOptions = new FirefoxOptions();
				// The profile is looked up by name among the local Firefox profiles and passed to
				// the driver through FirefoxOptions.
				FirefoxProfile firefoxProfile = profile.getProfile(profileName);
				firefoxOptions.setProfile(firefoxProfile);
				driver = new FirefoxDriver(firefoxOptions);
				break;
			default:
				logService.error("Adding profile to requested browser " + browserType + " is not available");
				throw new IllegalArgumentException("Other than FIREFOX browser doesn't have profile feature");
			}
		} catch (NullPointerException nullPointerException) {
			logService.error("BrowserType is null " + nullPointerException.getMessage());
			throw nullPointerException;
		}
	}

	/**
	 * Set PhantomJS properties on the supported OS and create the headless driver
	 * 
	 * @return the PhantomJS driver
	 */
	protected WebDriver setHeadlessDriverCapabilities() {
		List<String> cliArgs = Lists.newArrayList();
		cliArgs.add("--ssl-protocol=any");
		cliArgs.add("--ignore-ssl-errors=yes");
		cliArgs.add("--web-security=false");
		DesiredCapabilities desiredCaps = DesiredCapabilities.phantomjs();
		desiredCaps.setJavascriptEnabled(true);
		// The CLI arguments must go in as a String array under phantomjs.cli.args to reach the
		// PhantomJS process.
		desiredCaps.setCapability("phantomjs.cli.args", cliArgs.toArray(new String[0]));
		desiredCaps.setCapability("takeScreenshot", true);
		// valueOf throws IllegalArgumentException for any normalised OS name that is not exactly
		// one of the three constants, for example "Windows_10".
		switch (OSType.valueOf(OSName)) {
		case Windows_7:
			winCaps();
			break;
		case Mac_OS_X:
			macCaps();
			break;
		case Linux:
			linCaps();
			break;
		default:
			logService.error("Headless browser is not supported to this OS: " + OSName);
			throw new IllegalArgumentException("Headless browser is not supported to this OS: " + OSName);
		}
		// Built only after the OS helper has set phantomjs.binary.path, which tells the driver
		// where the PhantomJS executable lives.
		driver = new PhantomJSDriver(desiredCaps);
		return driver;
	}
	
	protected void winCaps() {
		// The version check only logs; the Windows PhantomJS path is set whatever the architecture
		// or version.
		if (OSArch.equals("amd64") & OSVersion.equals("6.1")) {
			logService.info("This is Windows 7");
		} 
		System.setProperty("phantomjs.binary.path", windowsPath);
	}

}
