/*
 * Wraps a WebDriver to manage browser windows, frames and alert popups, and reports each outcome
 * through the shared reporter. setDriver must be called before use, because every method,
 * including those of the inner FrameHandler and PopupHandler, reads the enclosing instance's
 * driver field at call time. Many methods catch exceptions, log them and return false or null. The
 * title-based window methods, getWindowIndex and the plain handle getters let driver exceptions
 * propagate. Several lookups switch the driver into each window they inspect, so the current
 * window after a call is often not the one before it.
 */
package com.wellevik.falcon.automation.ui.selenium;

import com.wellevik.falcon.automation.ui.seleniuminterfaces.WindowHandler;
import com.wellevik.falcon.automation.util.reporter.ReportLogService;
import com.wellevik.falcon.automation.util.reporter.ReportLogServiceImpl;

import java.util.Set;

import org.openqa.selenium.Alert;
import org.openqa.selenium.NoAlertPresentException;
import org.openqa.selenium.NoSuchFrameException;
import org.openqa.selenium.NoSuchWindowException;
import org.openqa.selenium.StaleElementReferenceException;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;

public class WindowHandlerImpl implements WindowHandler {

	/**
	 * Until this is called, driver is null: methods that call it directly throw
	 * NullPointerException, while those wrapped in a catch-all log and return false or null.
	 */
	public void setDriver(final WebDriver driver) {
		this.driver = driver;
	}

	WebDriver driver;
	/**
	 * Shared with the inner frame and popup handlers, so all their messages go to the same log.
	 */
	ReportLogService reporter = new ReportLogServiceImpl(WindowHandlerImpl.class);

	/**
	 * Returns a handler for switching between frames.
	 */
	@Override
	public WindowHandler.FrameHandler handleFrame() {
		// A fresh inner instance each call; it has no state of its own and uses this object's
		// driver, so a later setDriver also affects handlers created earlier.
		return new FrameHandler();
	}

	/**
	 * Returns a handler for popup alerts.
	 */
	@Override
	public WindowHandler.PopUpHandler handlePopup() {
		return new PopupHandler();
	}

	/**
	 * Closes the window with the given name or handle
	 */
	@Override
	public boolean closeWindow(String windowNameOrHandle) {
		boolean status = false;
		try {

			// After close the driver still targets the closed window, so callers must switch to a
			// remaining handle before issuing further commands.
			driver.switchTo().window(windowNameOrHandle).close();
			status = true;

		} catch (NoSuchWindowException e) {
			reporter.debug("Unable to find Window with such windowHandle" + e.getStackTrace());
		} catch (Exception e) {
			reporter.debug("Unable to find Window with such windowHandle" + e.getStackTrace());
		}
		return status;
	}

	/**
	 * Returns current window handle which is a unique identifier
	 */
	@Override
	public String getWindowHandle() {

		return driver.getWindowHandle();
	}

	/**
	 * Returns a unique handle identifying all current windows
	 */
	@Override
	public Set<String> getWindowHandles() {

		return driver.getWindowHandles();
	}

	/**
	 * Returns the title of the window
	 */
	@Override
	public String getWindowTitle(String windowNameOrHandle) {
		String title = null;
		try {
			// The switch is not undone, so the driver stays on the queried window after the title
			// is read.
			title = driver.switchTo().window(windowNameOrHandle).getTitle();
		} catch (NoSuchWindowException e) {
			reporter.debug("Unable to find Window with such windowHandle" + e.getStackTrace());
		} catch (Exception e) {
			reporter.debug("Unable to find Window with such windowHandle" + e.getStackTrace());
		}
		return title;
	}

	/**
	 * set the driver on the specified window
	 * 
	 * @param windowNameOrHandle
	 *            : Window name or handle String provided for available windows
	 */
	@Override
	public boolean switchToWindow(String windowNameOrHandle) {

		boolean status = false;
		try {
			this.driver.switchTo().window(windowNameOrHandle);
			status = true;
		} catch (NoSuchWindowException e) {

			reporter.debug("Unable to find Window with such windowHandle" + e.getStackTrace());
		} catch (Exception e) {
			reporter.debug("Unable to find Window with such windowHandle" + e.getStackTrace());
		}

		return status;

	}

	/**
	 * Closes all windows except the given one and switches to it
	 */
	@Override
	public boolean closeAllOtherWindows(String openWindowHandle) {

		// Read outside the try, so a failure fetching handles propagates instead of returning
		// false.
		Set<String> allWindowHandles = driver.getWindowHandles();
		Boolean status = false;
		try {
			for (String currentWindowHandle : allWindowHandles) {
				if (!currentWindowHandle.equals(openWindowHandle)) {
					driver.switchTo().window(currentWindowHandle);
					driver.close();
				}
			}
			// Success means exactly one window remains after the loop. Example: windows A, B, C
			// with B kept: A and C are closed, the driver switches to B, the count is 1, and the
			// result is true. If the kept handle is not open, the switch fails and the catch
			// returns false.
			driver.switchTo().window(openWindowHandle);
			if (driver.getWindowHandles().size() == 1) {
				status = true;
			} else
				status = false;
		} catch (NoSuchWindowException e) {
			reporter.debug("Unable to locate Window with such handle");
		} catch (Exception e) {
			reporter.debug("Unable to locate Window with such handle");
		}
		return status;

	}

	/**
	 * Gets the window handle of the current window
	 * 
	 * @return window handle String of the current window
	 */
	public String getMainWindowHandle() {

		// Returns whichever window is current now, not necessarily the first one opened.
		return driver.getWindowHandle();

	}

	/**
	 * Waits till a new window opens and then switches to that new window till the
	 * given time seconds.
	 * 
	 * @param noOfSecsToWait
	 *            : time in seconds for which method will wait for new window to be
	 *            open.
	 * @return boolean value: true if new window opens and control successfully
	 *         switches to it, false otherwise.
	 * @throws InterruptedException
	 *             if the thread is waiting, sleeping, or otherwise occupied, and
	 *             the thread is interrupted
	 */
	@Override
	public boolean waitForNewWindowAndSwitchToIt(int noOfSecsToWait) throws InterruptedException {

		boolean status = false;
		// Captured before polling; any other handle seen later counts as the new window.
		String currentHandle = driver.getWindowHandle();
		String newWindowHandle = null;
		Set<String> allWindowHandles = driver.getWindowHandles();
		try {

			// Polls about once per second, up to noOfSecsToWait times. Example: with 5 and a
			// window appearing after 2.5 s, checks at 0, 1 and 2 s fail and the check at about 3 s
			// switches. Zero or a negative value skips polling and returns false.
			for (int i = 0; i < noOfSecsToWait; i++) {
				allWindowHandles = driver.getWindowHandles();
				if (allWindowHandles.size() > 1) {
					// If several other windows exist, the last one in the set's iteration order is
					// chosen.
					for (String handle : allWindowHandles) {
						if (!handle.equals(currentHandle)) {
							newWindowHandle = handle;
						}

					}
					driver.switchTo().window(newWindowHandle);
					status = true;
					return status;

				} else {
					// An interruption here propagates through the throws clause, as does any
					// exception other than NoSuchWindowException.
					Thread.sleep(1000);
				}

			}

		} catch (NoSuchWindowException noSuchWindowException) {
			reporter.debug("NoSuchWindowException occured {} " + noSuchWindowException.getMessage());
		}
		return status;
	}

	/**
	 * Frame switching operations
	 */
	public class FrameHandler implements WindowHandler.FrameHandler {
		@Override
		public boolean switchToDefaultFrame() {
			boolean status = false;
			try {
				// Returns to the top-level document however deeply frames were nested.
				driver.switchTo().defaultContent();
				reporter.info("Navigated back to webpage from frame");
				status = true;
			} catch (Exception e) {
				reporter.debug("unable to navigate back to main webpage from frame " + e.getStackTrace());
			}

			return status;
		}

		@Override
		public boolean switchToFrame(int frameIndex) {
			boolean status = false;
			try {
				// Selenium treats the index as zero-based among frames of the current browsing
				// context.
				driver.switchTo().frame(frameIndex);
				reporter.info("Navigated to frame with id " + frameIndex);
				status = true;
			} catch (NoSuchFrameException noSuchFrameException) {
				reporter.info(
						"Unable to locate frame with id " + frameIndex + noSuchFrameException.getStackTrace());
			} catch (Exception exception) {
				reporter.info(
						"Unable to navigate to frame with id " + frameIndex + exception.getStackTrace());
			}

			return status;
		}

		@Override
		public boolean switchToFrame(String frameName) {
			boolean status = false;
			try {
				// Selenium matches this string against a frame's name or id.
				driver.switchTo().frame(frameName);
				reporter.info("Navigated to frame with name " + frameName);
				status = true;
			} catch (NoSuchFrameException noSuchFrameException) {
				reporter.info(
						"Unable to locate frame with id " + frameName + noSuchFrameException.getStackTrace());
			} catch (Exception exception) {
				reporter.info(
						"Unable to navigate to frame with id " + frameName + exception.getStackTrace());
			}

			return status;
		}

		@Override
		public boolean switchToFrame(String parentFrame, String childFrame) {
			boolean status = false;
			try {
				// The parent is entered first and the child is searched inside it. If the child is
				// missing, the driver remains inside the parent frame.
				driver.switchTo().frame(parentFrame).switchTo().frame(childFrame);
				reporter.info("Navigated to innerframe with id " + childFrame + "which is present on frame with id"
						+ parentFrame);
				status = true;
			} catch (NoSuchFrameException noSuchFrameException) {
				reporter.debug("Unable to locate frame with id " + parentFrame + " or " + childFrame
						+ noSuchFrameException.getStackTrace());
			} catch (Exception exception) {
				reporter.debug("Unable to navigate to innerframe with id " + childFrame
						+ "which is present on frame with id" + parentFrame + exception.getStackTrace());
			}

			return status;
		}

		@Override
		public boolean switchToFrame(WebElement frameElement) {

			boolean status = false;
			try {
				// A hidden frame is not entered and gives false; a detached element makes
				// isDisplayed throw a stale reference exception, which is caught below.
				if (frameElement.isDisplayed()) {
					driver.switchTo().frame(frameElement);
					reporter.info("Navigated to frame with element " + frameElement);
					status = true;
				} else {
					reporter.debug("Unable to navigate to frame with element " + frameElement);
				}
			} catch (NoSuchFrameException e) {
				reporter.debug("Unable to locate frame with element " + frameElement + e.getStackTrace());
			} catch (StaleElementReferenceException e) {
				reporter.debug(
						"Element with " + frameElement + "is not attached to the page document " + e.getStackTrace());
			} catch (Exception e) {
				reporter.debug("Unable to navigate to frame with element " + frameElement + e.getStackTrace());
			}

			return status;
		}
	}

	/**
	 * Popup alert operations
	 */
	public class PopupHandler implements WindowHandler.PopUpHandler {
		@Override
		public boolean dismissPopup() {
			boolean status = false;
			try {
				// If no alert is open, switching throws NoAlertPresentException and the method
				// returns false.
				Alert alert = driver.switchTo().alert();
				alert.dismiss();
				status = true;
			} catch (NoAlertPresentException e) {
				reporter.debug("Unable to locate Popup to switch " + e.getStackTrace());
			} catch (Exception e) {
				reporter.debug("Unable to locate Popup to switch " + e.getStackTrace());
			}
			return status;
		}

		@Override
		public boolean confirmPopup() {
			boolean status = false;
			try {
				Alert alert = driver.switchTo().alert();
				// Accepting is the OK action, in contrast to dismiss above.
				alert.accept();
				status = true;
			} catch (NoAlertPresentException e) {
				reporter.debug("Unable to locate Popup to switch " + e.getStackTrace());
			} catch (Exception e) {
				reporter.debug("Unable to locate Popup to switch " + e.getStackTrace());
			}
			return status;
		}

		@Override
		public String getTextFromPopup() {
			// Stays null when no alert is present or reading fails, so callers cannot tell those
			// cases apart.
			String text = null;
			try {
				Alert alert = driver.switchTo().alert();
				text = alert.getText();

			} catch (NoAlertPresentException e) {
				reporter.debug("Unable to locate Popup to switch " + e.getStackTrace());

			} catch (Exception e) {
				reporter.debug("Unable to locate Popup to switch " + e.getStackTrace());

			}
			return text;
		}

	}

	@Override
	public boolean isWindowHandlePresent(String windowNameOrHandle) {
		boolean status = false;
		try {
			// Compares exact strings against handles only, so a window name matches only if it
			// equals a handle.
			for (String handle : driver.getWindowHandles()) {

				if (handle.equals(windowNameOrHandle)) {
					status = true;
					break;
				}

			}
		} catch (NoSuchWindowException e) {
			reporter.debug("Unable to find Window with such windowHandle" + e.getStackTrace());
		} catch (Exception e) {
			reporter.debug("Unable to find Window with such windowHandle" + e.getStackTrace());
		}
		return status;
	}

	@Override
	public boolean isWindowTitlePresent(String windowTitle) {

		boolean flag = false;

		try {

			for (String windowHandle : driver.getWindowHandles()) {

				// Each window is entered to read its title; the driver ends on the first match, or
				// on the last window iterated if none matches.
				if (driver.switchTo().window(windowHandle).getTitle().equals(windowTitle)) {

					flag = true;
					break;
				}
			}

		} catch (NoSuchWindowException e) {
			reporter.debug("Unable to find Window with such window Title" + e.getStackTrace());

		} catch (Exception e) {
			reporter.debug("Unable to find Window with such window Title" + e.getStackTrace());
		}

		return flag;
	}

	/**
	 * switches window by window title and returns boolean value.
	 */

	@Override
	public boolean switchToWindowByTitle(String windowTitle) {

		// The presence check already switches through windows; the scan is then repeated, and the
		// first exact match in iteration order wins when titles repeat. No exceptions are caught
		// here.
		if (isWindowTitlePresent(windowTitle)) {

			for (String windowHandle : driver.getWindowHandles()) {

				if (driver.switchTo().window(windowHandle).getTitle().equals(windowTitle)) {

					driver.switchTo().window(windowHandle);
					return true;

				}
			}

		}
		return false;
	}

	/**
	 * closes window handle by title and returns boolean value.
	 */
	@Override
	public boolean closeWindowHandleByTitle(String windowTitle) {

		// Only the first window with an exactly equal title is closed, and the driver is left
		// targeting it afterwards.
		Set<String> allWindowHandles = driver.getWindowHandles();

		for (String windowHandle : allWindowHandles) {

			if (driver.switchTo().window(windowHandle).getTitle().equals(windowTitle)) {

				driver.switchTo().window(windowHandle);
				driver.close();
				return true;

			}
		}

		return false;
	}

	/**
	 * Switches to the window whose title matches ignoring case and returns the
	 * handle that was current before switching.
	 */
	@Override
	public String switchToWindowByTitle1(String windowTitle) {

		// Matching ignores case. The return value is the handle current before the search, not a
		// success flag. With no match, the driver stays on the last window iterated, so callers
		// can switch back using the returned handle.
		Set<String> handles = driver.getWindowHandles();
		String currentHandle = driver.getWindowHandle();
		for (String handle : handles) {
			driver.switchTo().window(handle);
			if (windowTitle.equalsIgnoreCase(driver.getTitle())) {
				break;
			}
		}
		return currentHandle;
	}

	/**
	 * returns the currently opened window index
	 */
	@Override
	public int getWindowIndex() {
		// The index is the current handle's position in the set's iteration order. Example:
		// handles A, B, C with B current gives 1. If the current handle is absent, the result
		// equals the number of handles.
		int index = 0;
		String currentHandle = driver.getWindowHandle();

		for (String handle : driver.getWindowHandles()) {
			if (currentHandle.equals(handle)) {
				break;
			}
			++index;
		}
		return index;
	}

}
