package com.wellevik.falcon.automation.ui.seleniuminterfaces;

import java.util.Set;

import org.openqa.selenium.WebElement;

/**
 * This interfaces contains the methods for window handling
 * 
 *
 */
public interface WindowHandler {

	/**
	 * Handles all the method related to frame
	 * 
	 * @return the instance of FrameHandler class
	 */
	public FrameHandler handleFrame();

	/**
	 * Handles all the method related to popups
	 * 
	 * @return the method of PopUpHandler class
	 */
	public PopUpHandler handlePopup();

	/**
	 * To close the window from window handle
	 * 
	 * @param windowHandle
	 * @return boolean
	 */
	public boolean closeWindow(String windowHandle);

	/**
	 * To get the window handle
	 * 
	 * @return window handle as String
	 */
	public String getWindowHandle();

	/**
	 * To get all the window handles
	 * 
	 * @return windowhandles as Set
	 */
	public Set<String> getWindowHandles();

	/**
	 * To get window title from window handle
	 * 
	 * @param windowHandle
	 * @return Window title as String
	 */
	public String getWindowTitle(String windowHandle);

	/**
	 * To switch to window
	 * 
	 * @param windowHandle of next window
	 * @return boolean
	 */
	public boolean switchToWindow(String windowHandle);

	/*
	 * To close all other windows except current window using window handle
	 * 
	 * @param openWindowHandle handle of current window
	 * 
	 * @return boolean
	 */
	public boolean closeAllOtherWindows(String openWindowHandle);

	/**
	 * To check whether new window is present and switch to it
	 * 
	 * @param noOfSecsToWait maximum wait time
	 * @return boolean
	 * @throws InterruptedException
	 */
	public boolean waitForNewWindowAndSwitchToIt(int noOfSecsToWait) throws InterruptedException;

	/**
	 * To get the window index
	 * 
	 * @return windowhandles size as integer
	 */
	public int getWindowIndex();

	/**
	 * To check whether the window handle is present or not
	 * 
	 * @param windowHandle
	 * @return boolean
	 */
	public boolean isWindowHandlePresent(String windowHandle);

	/**
	 * To check whether the window title is present or not
	 * 
	 * @param windowTitle
	 * @return boolean
	 */
	public boolean isWindowTitlePresent(String windowTitle);

	/**
	 * To switch to window based on window title
	 * 
	 * @param windowTitle
	 * @return boolean
	 */
	public boolean switchToWindowByTitle(String windowTitle);

	/**
	 * To close window handle based on window title
	 * 
	 * @param windowTitle
	 * @return boolean
	 */
	public boolean closeWindowHandleByTitle(String windowTitle);

	/**
	 * Switch to window based on window title
	 * 
	 * @param windowTitle
	 * @return windowHandle as String
	 */
	public String switchToWindowByTitle1(String windowTitle);

	/**
	 * Interface for Frame Handling
	 *
	 */
	public interface FrameHandler {

		/**
		 * To switch to default frame
		 * 
		 * @return boolean
		 */
		public boolean switchToDefaultFrame();

		/**
		 * To switch to frame based on frame index
		 * 
		 * @param frameIndex
		 * @return boolean
		 */
		public boolean switchToFrame(int frameIndex);

		/**
		 * To switch to frame based on frame name or frameId
		 * 
		 * @param frameNameOrId frame name or frame id
		 * @return boolean
		 */
		public boolean switchToFrame(String frameNameOrId);

		/**
		 * To switch to frame based on frame Element
		 * 
		 * @param frameElement
		 * @return boolean
		 */
		public boolean switchToFrame(WebElement frameElement);

		/**
		 * To switch to a child frame of a parent frame, each by name or id
		 * 
		 * @param parentFrame
		 * @param childFrame
		 * @return boolean
		 */
		public boolean switchToFrame(String parentFrame, String childFrame);

	}

	/***
	 * Interface for Popup Handling
	 *
	 */
	public interface PopUpHandler {

		/**
		 * To dismiss popup
		 * 
		 * @return boolean
		 */
		public boolean dismissPopup();

		/**
		 * To confirm or accept popup
		 * 
		 * @return boolean
		 */
		public boolean confirmPopup();

		/**
		 * To get text from popup
		 * 
		 * @return text from popup as String
		 */
		public String getTextFromPopup();

	}

}
