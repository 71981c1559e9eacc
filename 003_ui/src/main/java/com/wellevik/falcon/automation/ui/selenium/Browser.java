package com.wellevik.falcon.automation.ui.selenium;

import com.wellevik.falcon.automation.ui.seleniuminterfaces.IBrowser;
import com.wellevik.falcon.automation.ui.seleniuminterfaces.IDistributionManager;
import com.wellevik.falcon.automation.ui.seleniuminterfaces.IDriverManager;
import com.wellevik.falcon.automation.ui.seleniuminterfaces.WindowHandler;
import com.wellevik.falcon.automation.utils.threadsTestNG.ThreadPool;
import com.wellevik.falcon.automation.util.enums.BrowserType;
import com.wellevik.falcon.automation.util.logging.LogManager;
import com.wellevik.falcon.automation.util.parser.PropertyParser;
import com.wellevik.falcon.automation.util.reporter.ReportLogService;
import com.wellevik.falcon.automation.util.reporter.ReportLogServiceImpl;

import io.appium.java_client.AppiumDriver;
import io.appium.java_client.MobileElement;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import javax.net.ssl.SSLProtocolException;

import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebDriverException;
import org.openqa.selenium.remote.DesiredCapabilities;
import org.openqa.selenium.support.ui.WebDriverWait;
import org.slf4j.Logger;
import org.testng.Assert;

/**
 * The Browser class of the UI test having possibilities of getting page
 * title,url, clearing, deleting the cookies,quit, close, open, maximize
 */
public class Browser implements IBrowser {
	WebDriver driver;
	AppiumDriver<MobileElement> mDriver;
	Find find = new Find();
	WaitElement wait = new WaitElement();
	Click click = new Click();
	MouseMove mouseMove = new MouseMove();
	Navigate navigate = new Navigate();
	TextField textField = new TextField();
	Key key = new Key();
	CheckBox checkBox = new CheckBox();
	Scroll scroll = new Scroll();
	WebTable webTable = new WebTable();
	Alerts alerts = new Alerts();
	DropDown dropDown = new DropDown();
	PresenceChecker checker = new PresenceChecker();

	WindowHandlerImpl windowHandler = new WindowHandlerImpl();
	IDriverManager driverManager = new DriverManager();
	PageHelper pageHelper = new PageHelper();
	Swipe swipe = new Swipe();

	/**
	 * Static, so the flag is shared by every Browser in the JVM. Once any instance opens a page,
	 * openPage on another instance reuses the manager's driver instead of creating one.
	 */
	public static boolean isBrowserOpen = false;

	private static final Logger logger = LogManager.getInstance().getLogger(
			Browser.class);
	private static final ReportLogService report = new ReportLogServiceImpl(
			Browser.class);

	/**
	 * method to clear all cookies
	 * @return true if the cookies were cleared, otherwise false
	 * */
	@Override
	public boolean clearAllCookies() {
		boolean deleteCookies = false;

		try {
			// A null driver is reported as false instead of throwing. Exceptions from a live
			// driver still propagate.
			this.driver.manage().deleteAllCookies();
			deleteCookies = true;
		} catch (NullPointerException nullPointerException) {
			logger.debug("Browser is not available to clear cookies "
					+ nullPointerException.getMessage());
		}
		return deleteCookies;
	}

	/**
	 * method to clear the cookie with specific name
	 * @return true if the cookie was cleared, otherwise false
	 * */
	@Override
	public boolean clearCookieByName(String cookieName) {
		boolean clearCookies = false;

		try {
			this.driver.manage().deleteCookieNamed(cookieName);
			clearCookies = true;
		} catch (NullPointerException nullPointerException) {
			logger.debug("Browser is not available to clear cookie by name "
					+ nullPointerException.getMessage());
		}
		return clearCookies;
	}

	/**
	 * method to close the current browser
	 * @return true or false message
	 * */
	@Override
	public boolean closeBrowser() {

		boolean isBrowserClosed = false;

		try {
			this.driver.close();
			isBrowserClosed = true;
		} catch (NullPointerException nullPointerException) {
			logger.debug("Browser is not available to close the browser "
					+ nullPointerException.getMessage());
		}
		getCheckBox();
		return isBrowserClosed;
	}
	
	/**
	 * returns the checkbox helper wired to the finder
	 * @return CheckBox
	 * */
	public CheckBox getCheckBox() {
		checkBox.setFinder(getFindFromBrowser());
		return checkBox;
	}

	/**
	 * returns the presence checker wired to the finder
	 * @return PresenceChecker
	 * */
	public PresenceChecker getPresenceChecker() {
		checker.setFinder(getFindFromBrowser());
		return checker;
	}
	
	/**
	 * returns the swipe object wired to the finder
	 * @return Swipe
	 * */
	public Swipe getSwipe(){
		swipe.setFinder(getFindFromBrowser());
		return swipe;
		
	}

	/**
	 * returns the click using UI element
	 * @return Click
	 * */
	public Click getClick() {
		// The finder is set on every call, so the helper always uses this browser's Find, even
		// after the driver changes. getMouse, getNavigate, getPageScroll and getWait return their
		// helpers without this step.
		click.setFinder(getFindFromBrowser());
		return click;
	}

	/**
	 * returns the current page title
	 * @return pageTitle
	 * */
	@Override
	public String getCurrentPageTitle() {
		String pageTitle = null;

		try {
			pageTitle = driver.getTitle();
		} catch (NullPointerException nullPointerException) {
			logger.debug("Browser is not available to close the browser "
					+ nullPointerException.getMessage());
		}
		return pageTitle;
	}

	/**
	 * returns the url which is present on a web page
	 * @return url
	 * */
	@Override
	public String getCurrentURL() {

		String currentURL = null;

		try {
			currentURL = driver.getCurrentUrl();
		} catch (NullPointerException nullPointerException) {
			logger.debug("Browser is not available to close the browser "
					+ nullPointerException.getMessage());
		}

		return currentURL;

	}

	/**
	 * returns the driver instance
	 * @return driver
	 * */
	public WebDriver getDriver() {
		return driver;
	}

	/**
	 * returns the mobile driver
	 * @return mobile driver
	 * */
	public AppiumDriver<MobileElement> getMobileDriver() {
		return mDriver;
	}

	/**
	 * returns the finder of this browser
	 * @return finder object
	 * */
	public Find getFindFromBrowser() {
		return find;
	}

	/**
	 * @return key object
	 * */
	public Key getKey() {
		key.setFinder(getFindFromBrowser());
		return key;
	}

	/**
	 * @return source of the loaded page
	 * */
	@Override
	public String getLoadedPageSource() {
		String pageSource = null;

		try {
			pageSource = driver.getPageSource();
		} catch (NullPointerException nullPointerException) {
			logger.debug("Browser is not available to close the browser "
					+ nullPointerException.getMessage());
		}
		return pageSource;
	}

	/**
	 * returns the Mouse movement
	 * @return mouse movement
	 * */
	public MouseMove getMouse() {
		return mouseMove;
	}

	/**
	 * returns the Navigate
	 * @return Navigate
	 * */
	public Navigate getNavigate() {
		return navigate;
	}

	/**
	 * returns the Scroll
	 * @return scrollHandling
	 * */
	public Scroll getPageScroll() {
		return scroll;
	}

	/**
	 * returns the PageHelper
	 * @return PageHelper
	 * */
	public PageHelper getPageHelper() {
		pageHelper.setFinder(this.getFindFromBrowser());
		return pageHelper;
	}

	/**
	 * returns the WebTable
	 * @return WebTable
	 * */
	public WebTable getTable() {
		webTable.setFinder(find);
		return webTable;
	}

	/**
	 * returns the text field helper wired to the finder
	 * @return TextField
	 * */
	public TextField getTextField() {
		textField.setFinder(getFindFromBrowser());
		return textField;
	}

	/**
	 * returns the Waits for the element
	 * @return wait
	 * */
	public WaitElement getWait() {
		return wait;
	}

	/**
	 * returns a driver wait with the given timeout
	 * @return WebDriverWait
	 * */
	public WebDriverWait getDriverWait(long timeOutInSeconds) {
		// The timeout is in seconds and is passed through unchanged to the wait helper.
		return wait.getDriverWait(timeOutInSeconds);
	}

	/**
	 * returns the Open page window handlers
	 * @return windowHandlerImpl
	 * */
	public WindowHandler getWindowHandler() {
		return windowHandler;
	}

	/**
	 * maximizes the browser window
	 * @return true/false based on maximization
	 * */
	@Override
	public boolean maximizeWindow() {
		boolean isWindowMaximized = false;

		try {
			driver.manage().window().maximize();
			isWindowMaximized = true;
		} catch (NullPointerException nullPointerException) {
			logger.debug("Browser is not available to close the browser "
					+ nullPointerException.getMessage());
		}
		return isWindowMaximized;
	}

	/**
	 * opens the web page with default profile
	 * @return boolean
	 * */
	@Override
	public boolean openPage(String url, BrowserType browserType) {
		try {
			if (!isBrowserOpen) {
				driverManager.setDriver(browserType);
			}
			openPageCommons(url);
			// A URL check that returns false clears the flag, so the next openPage asks the driver
			// manager for a new driver. Assert.fail throws an AssertionError, which the
			// NullPointerException handler does not catch.
			isBrowserOpen = validateURL(url);
		} catch (NullPointerException nullPointerException) {
			logger.debug("Browser is not available to close the browser "
					+ nullPointerException.getMessage());

		}
		return isBrowserOpen;
	}

	/**
	 * opens the web page with specific profile
	 * @return boolean 
	 * */
	@Override
	public boolean openPage(String url, BrowserType browserType,
			String profileName) {
		try {
			if (!isBrowserOpen) {
				driverManager.setDriver(browserType, profileName);
			}
			openPageCommons(url);
			isBrowserOpen = validateURL(url);
		} catch (NullPointerException nullPointerException) {
			logger.debug("Browser is not available to close the browser "
					+ nullPointerException.getMessage());
		}
		return isBrowserOpen;
	}

	/**
	 * takes the driver from the driver manager, wires it into the UI classes and
	 * checks that the url contains http
	 * */
	public void openPageCommons(String url) {

		// The field must be set before the helpers are wired, because ThreadPool receives this
		// field while the other helpers read the manager's driver directly.
		driver = driverManager.getDriver();
		setupDriverForRequiredClasses();
		wait.implicitWait(10);
		if (!url.contains("http")) {
			throw new WebDriverException(
					"Please provide the URL with proper hyperlink (http/https)");
		}

	}

	public void resetDriver(AppiumDriver<MobileElement> mobileDriver) {
		// Both fields point at the same session, so the web helpers and the mobile-only methods
		// act on one driver.
		driver = mobileDriver;
		mDriver = mobileDriver;
		setupDriverForRequiredClassesForParallel();
	}

	/**
	 * opens the web page for the given platform and browser
	 * @return boolean
	 * */
	public boolean openURL(String url, String os, String osVersion,
			String browser, String browserVersion) {
		RunModeFactory factory = new RunModeFactory();
		String environment = PropertyParser
				.readEnvOrConfigProperty("environment");
		// The value comes from an environment or config property. When it is missing, the call
		// throws instead of returning false, and the message ends in "null".
		if (environment != null) {
			IDistributionManager distributionManager = factory.getRunMode(environment,
					os, osVersion, browser, browserVersion);
			// Unlike openPage, this path never reads or sets isBrowserOpen and applies no implicit
			// wait.
			driver = distributionManager.getDriver();
			setupDriverForRequiredClassesForParallel();
			return validateURL(url);
		} else {
			logger.info("Environment variable (local/grid/browserstack) is not available "
					+ environment);
			logger.debug("Environment variable (local/grid/browserstack) is not available "
					+ environment);
			throw new IllegalArgumentException(
					"Environment variable (local/grid/browserstack) is not available "
							+ environment);
		}
	}

	/**
	 * opens the web page for the given capabilities
	 * @return boolean
	 * */
	public boolean openURL(String url, String os, String osVersion,
			String browser, String browserVersion,
			DesiredCapabilities capabilities) {
		RunModeFactory factory = new RunModeFactory();
		String environment = PropertyParser
				.readEnvOrConfigProperty("environment");
		if (environment != null) {
			IDistributionManager distributionManager = factory.getRunMode(environment,
					os, osVersion, browser, browserVersion, capabilities);
			driver = distributionManager.getDriver();
			setupDriverForRequiredClassesForParallel();
			return validateURL(url);
		} else {
			logger.info("Environment variable (local/grid/browserstack) is not available "
					+ environment);
			logger.debug("Environment variable (local/grid/browserstack) is not available "
					+ environment);
			throw new IllegalArgumentException(
					"Environment variable (local/grid/browserstack) is not available "
							+ environment);
		}
	}

	/**
	 * Quits the entire browser session
	 * @return boolean
	 * */
	@Override
	public boolean quitBrowser() {
		boolean isBrowserClosed = false;
		try {
			driver.quit();
			isBrowserOpen = false;
			isBrowserClosed = true;
		} catch (NullPointerException nullPointerException) {
			logger.debug("Browser is not available to close the browser "
					+ nullPointerException.getMessage());
		}
		return isBrowserClosed;
	}

	/**
	 * refresh the browser
	 * @return boolean
	 * */
	@Override
	public boolean refreshBrowser() {
		boolean isBrowserRefreshed = false;
		try {
			driver.navigate().refresh();
			isBrowserRefreshed = true;
		} catch (NullPointerException nullPointerException) {
			logger.debug("Browser is not available to close the browser "
					+ nullPointerException.getMessage());
		}
		return isBrowserRefreshed;
	}

	/**
	 * sets the driver manager's driver on the UI classes
	 * */
	private void setupDriverForRequiredClasses() {
		// Each helper gets the manager's current driver, which matches the field only because
		// openPageCommons assigned it just before.
		find.setDriverForFind(driverManager.getDriver());
		wait.setDriverForWait(driverManager.getDriver());
		click.setDriverForActionClick(driverManager.getDriver());
		ThreadPool.setWebDriver(driver);
		mouseMove.setDriverForMouseMove(driverManager.getDriver());
		navigate.setDriverForNavigate(driverManager.getDriver());
		scroll.setDriverForScroll(driverManager.getDriver());
		webTable.setDriverForWebTable(driverManager.getDriver());
		windowHandler.setDriver(driverManager.getDriver());
		pageHelper.setDriverForPageHelper(driverManager.getDriver());
		checkBox.setDriver(driverManager.getDriver());
		alerts.setDriverForAlert(driverManager.getDriver());
		dropDown.setDriver(driverManager.getDriver());
		checker.setDriver(driverManager.getDriver());
		swipe.setDriver(driverManager.getDriver());
		textField.setDriver(driverManager.getDriver());

	}

	/**
	 * sets this browser's current driver on the UI classes
	 * */
	private void setupDriverForRequiredClassesForParallel() {
		// Used when the driver did not come from driverManager, so every helper reads this
		// instance's field instead.
		find.setDriverForFind(getDriver());
		wait.setDriverForWait(getDriver());
		click.setDriverForActionClick(getDriver());
		ThreadPool.setWebDriver(driver);
		mouseMove.setDriverForMouseMove(getDriver());
		navigate.setDriverForNavigate(getDriver());
		scroll.setDriverForScroll(getDriver());
		webTable.setDriverForWebTable(getDriver());
		windowHandler.setDriver(getDriver());
		pageHelper.setDriverForPageHelper(getDriver());
		checkBox.setDriver(getDriver());
		alerts.setDriverForAlert(getDriver());
		dropDown.setDriver(getDriver());
		checker.setDriver(getDriver());
		swipe.setDriver(getDriver());
		textField.setDriver(getDriver());

	}
	/**
	 * verify URL and load it in the driver
	 * @param url
	 * @return URL Status
	 * */
	private boolean validateURL(String url) {
		boolean validURL = false;
		try {
			// This is a separate GET outside the browser, made before driver.get. Only 404 fails
			// the test; any other status, for example 500, still loads the page.
			URL siteURL = new URL(url);
			HttpURLConnection connection = (HttpURLConnection) siteURL
					.openConnection();
			connection.setRequestMethod("GET");
			connection.connect();

			int code = connection.getResponseCode();
			connection.disconnect();
			if (code == 404) {
				// Assert.fail throws, so the page is never loaded and validURL stays false.
				Assert.fail(url + " 404 Page Not Found");
			}
			driver.get(url);
			// Set only after driver.get returns, so true means the browser was asked to load the
			// page.
			validURL = true;
		} catch (UnknownHostException unknownhostexception) {
			logger.debug("Invalid URL "
					+ unknownhostexception.getMessage());
			Assert.fail("Invalid URL "
					+ unknownhostexception.getMessage());
		} catch (SSLProtocolException sslprotocolexception) {
			logger.debug("Invalid URL "
					+ sslprotocolexception.getMessage());
			Assert.fail("Invalid URL "
					+ sslprotocolexception.getMessage());
		} catch (IOException ioexception) {
			logger.debug("Unexpected error, please check with URL "
					+ ioexception.getMessage());
			Assert.fail("Unexpected error, please check with URL "
					+ ioexception.getMessage());
		}
		return validURL;
	}
	/**
	 * returns the alert helper wired to the finder
	 * @return return the object Alert
	 * */
public Alerts getAlert() {
		alerts.setFinder(getFindFromBrowser());
		return alerts;
	}
/**
 * returns the dropdown helper wired to the finder
 * @return returns the dropdown
 * */
public DropDown getDropdown() {
	dropDown.setFinder(getFindFromBrowser());
	return dropDown;
}

public void switchContextToWeb() {
	Set<String> contexts = mDriver.getContextHandles();
	String viewContext = "";
	for (String context : contexts) {
		report.info(context);
		// The first context that is a WEBVIEW and names chrome or safari wins. The empty string
		// below means no such context was found.
		if (context.contains("WEBVIEW") && (context.contains("chrome") || context.contains("safari"))) {
			viewContext = context;
			break;
		}
	}
	if (viewContext.length() > 0) {
		mDriver.context(viewContext);
		mDriver.manage().deleteAllCookies();
		// refreshBrowser acts on the driver field, which is the mobile session only after
		// resetDriver.
		refreshBrowser();
	} else {
		report.error("No Web context available to switch");
	}
}
/**
 * switches to the native app context and activates the given app
 * 
 * @param bundleId - id of the app to activate
 * 
 * */
public void switchContextToApp(String bundleId) {
	String appContext = "NATIVE_APP";
	mDriver.context(appContext);
	mDriver.activateApp(bundleId);
}

/**
 * keeps the Mobile session active
 * 
 * @param timer - Timer session
 * */
public void keepMobileSessionActive(Timer timer) {
	MobileSessionActiveTask mTask = new MobileSessionActiveTask(timer);
	// 30 * 1000L = 30000 ms. The first ping runs 30 s after scheduling and then every 30 s. A
	// Timer that was already cancelled throws IllegalStateException here.
	timer.scheduleAtFixedRate(mTask, 30 * 1000L, 30 * 1000L);
}

/**
 * stop mobile session
 * @param timer - Timer session
 * */
public void stopKeepingMobileSessionActive(Timer timer) {
	if (timer != null) {
		report.info("Stopping Mobile Session Active Task");
		// A cancelled Timer cannot take new tasks, so restarting the pings needs a new Timer.
		// purge then drops the cancelled tasks from its queue.
		timer.cancel();
		timer.purge();
	}
}

/**
 * Inner class, so each run reads the enclosing Browser's current mDriver. Runs are skipped while
 * it is null.
 */
class MobileSessionActiveTask extends TimerTask {
	Timer timer = null;

	public MobileSessionActiveTask(Timer timer) {
		this.timer = timer;
	}

	@Override
	public void run() {
		try {
			report.info("Running Mobile Session Active Task");
			// This getPageSource keeps the session active and does not change
			// context
			if (mDriver != null) {
				mDriver.getPageSource();
			}
		} catch (Exception e) {
			report.info(e.getLocalizedMessage());
		}
	}
}

}
