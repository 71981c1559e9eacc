package com.wellevik.falcon.automation.ui.selenium;

import com.wellevik.falcon.automation.util.enums.LocatorType;
import com.wellevik.falcon.automation.util.logging.LogManager;
import com.wellevik.falcon.automation.utils.threadsTestNG.ThreadPool;

import io.appium.java_client.MobileElement;
import io.appium.java_client.android.AndroidDriver;

import java.util.HashMap;

import org.openqa.selenium.By;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.slf4j.Logger;

/**
 * Methods to Scroll in the page
 */
public class Scroll {
    /**
     * Must be set through setDriverForScroll before use. Every method catches its exceptions and
     * reports failure as false, or only logs.
     */
    WebDriver driver;
    Logger logger = LogManager.getInstance().getLogger(Scroll.class);

    /*
     * setDriverForScroll() - To set the driver.
     * 
     * @param driver -instance of webdriver.
     * 
     * @returns no - return.
     */
    public void setDriverForScroll(WebDriver driver) {
        this.driver = driver;
    }

    /*
     * up() - To scroll up the page
     * 
     * @param scrollUpRange-int value for how much the page needs to be scroll
     * 
     * @returns whether the operation is successful or not
     */
    public boolean up(int scrollUpRange) {
        boolean isPageScrollUp = false;
        try {
            JavascriptExecutor jsx = (JavascriptExecutor) driver;
            // up(300) runs "scrollBy(0,-300)". A negative argument yields "--" in the script, which
            // fails and makes the method return false.
            jsx.executeScript("scrollBy(0,-" + scrollUpRange + ")", "");
            isPageScrollUp = true;
        } catch (Exception exception) {
            logger.debug("Page scroll up operation is not successful" + exception.getMessage());
        }
        return isPageScrollUp;
    }

    /*
     * down() - To scroll down the page
     * 
     * @param scrollDownRange-int value for how much the page needs to be scroll
     * 
     * @returns whether the operation is successful or not
     */
    public boolean down(int scrollDownRange) {
        boolean isPageScrollDown = false;
        try {
            JavascriptExecutor jsx = (JavascriptExecutor) driver;
            // down(500) runs "scrollBy(0,500)". The empty-string argument is passed to the script
            // but never referenced by it.
            jsx.executeScript("scrollBy(0," + scrollDownRange + ")", "");
            isPageScrollDown = true;
        } catch (Exception exception) {
            logger.debug("Page scroll down operation is not successful" + exception.getMessage());
        }
        return isPageScrollDown;
    }

    /*
     * toView() - To scroll down to the view of the ui element
     * 
     * @param locator-type of the location of the element
     * 
     * @param locatorValue-locator value of the element
     * 
     * @returns whether the operation is successful or not
     */
    public boolean toView(LocatorType locator, String locatorValue) {
        boolean isElementViewed = false;
        try {
            By by = null;
            switch (locator) {
            case CLASSNAME: by = By.className(locatorValue); break;
            case CSSSELECTOR: by = By.cssSelector(locatorValue); break;
            case ID: by = By.id(locatorValue); break;
            case LINKTEXT: by = By.linkText(locatorValue); break;
            case NAME: by = By.name(locatorValue); break;
            case PARTIALLINKTEXT: by = By.partialLinkText(locatorValue); break;
            case TAGNAME: by = By.tagName(locatorValue); break;
            case XPATH: by = By.xpath(locatorValue); break;
            }
            ((JavascriptExecutor) driver).executeScript("arguments[0].scrollIntoView();", driver.findElement(by));
            isElementViewed = true;
        } catch (Exception exception) {
            logger.debug("");
        }
        return isElementViewed;
    }

    /*
     * scrollIntoView() - To scroll to the webelement value is required either
     * true rather false
     * 
     * @param alignToTop - value is to be either true rather false
     * 
     * @param element-webelement to be focus
     * 
     * @returns whether the operation is successful or not
     */
    public boolean scrollIntoView(Boolean alignToTop, WebElement element) {
        boolean scrolledIntoView = false;
        try {
            ((JavascriptExecutor) driver).executeScript("arguments[0].scrollIntoView(" + alignToTop + ");", element);
            scrolledIntoView = true;
        } catch (Exception exception) {
            logger.debug("scroll Into View operation is not successful");
        }
        return scrolledIntoView;
    }

    /**
     * Method to scroll to the element in mobile using By (UI Element)
     * 
     * @param browser  variable of browser type
     * @param by       - Element locator
     * @return boolean - Status - true/ false
     */
    public boolean scrollToElementDown(Browser browser, By by) {
        boolean isFoundTheElement = false;

        // Number of attempts to scroll
        int trials = 15;
        // With x starting at 1 and trials at 15, there are at most 15 swipes, each followed by a
        // 500 ms wait. That is roughly 7.5 s of waiting before giving up.
        int x = 1;

        try {
            // Checked once before any swipe, so an element already present returns true without
            // scrolling. findElements returns an empty list instead of throwing when nothing
            // matches.
            isFoundTheElement = browser.getDriver().findElements(by).size() > 0;
            if (!isFoundTheElement) {
                while (x <= trials) {
                    browser.getSwipe().scrollDownVertical();
                    browser.getWait().safeWait(500);
                    isFoundTheElement = driver.findElements(by).size() > 0;
                    if (isFoundTheElement)
                        break;
                    x++;
                    // Logged after the increment, so the first message after one swipe reads
                    // "attempt: 2".
                    logger.debug("Scrolling attempt: " + x);
                }
            }
        } catch (Exception e) {
            logger.debug("scroll Into View operation is not successful");
        }
        return isFoundTheElement;
    }

    /**
     * Method to scroll to the element in mobile using By to up (UI Element)
     * 
     * @param browser  variable of browser type
     * @param by       - Element locator
     * @return boolean - Status - true/ false
     */
    public boolean scrollToElementUp(Browser browser, By by) {
        boolean isFoundTheElement = false;

        // Number of attempts to scroll
        int trials = 15;
        // Same bounds as scrollToElementDown: up to 15 upward swipes with a 500 ms wait after
        // each.
        int x = 1;

        try {
            isFoundTheElement = browser.getDriver().findElements(by).size() > 0;
            if (!isFoundTheElement) {
                while (x <= trials) {
                    browser.getSwipe().scrollUpVertical();
                    browser.getWait().safeWait(500);
                    isFoundTheElement = driver.findElements(by).size() > 0;
                    if (isFoundTheElement)
                        break;
                    x++;
                }
            }
        } catch (Exception e) {
            logger.debug("scroll Into View operation is not successful");
        }
        return isFoundTheElement;
    }

    /**
     * Method to scroll to a text element (UI Element)
     * 
     * @param text - text of the element to scroll to
     */
    public void scrollTo(String text) {
        logger.info("Scrolling to Text Element: " + text);
        try {
            // The comparison is exact and case-sensitive. Any device type other than "ios" takes
            // the Android path and casts the driver to AndroidDriver.
            if (ThreadPool.getDriverInfo().getDeviceType().equals("ios")) {
                JavascriptExecutor js = (JavascriptExecutor) driver;
                HashMap<String, Object> scrollObject = new HashMap<String, Object>();
                // text is placed inside single quotes, so text containing a single quote breaks
                // the predicate.
                scrollObject.put("predicateString", "value == '" + text + "'");
                scrollObject.put("direction", "down");
                js.executeScript("mobile: scroll", scrollObject);
            } else {
                // Only the first android.widget.ScrollView is searched. text containing a double
                // quote breaks the UiAutomator expression.
                String uiautoFind = "new UiScrollable(new UiSelector().className(\"android.widget.ScrollView\")).scrollIntoView(new UiSelector().text(\""
                        + text + "\"))";
                AndroidDriver<MobileElement> androidDriver = (AndroidDriver) driver;
                androidDriver.findElementByAndroidUIAutomator(uiautoFind);
            }
        } catch (Exception e) {
            // Failures are only printed to stdout. The method returns void, so callers cannot
            // detect that the scroll failed.
            System.out.println(e.getMessage());
        }
    }
}
