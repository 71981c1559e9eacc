package com.wellevik.falcon.automation.ui.selenium;

import com.wellevik.falcon.automation.ui.seleniuminterfaces.IFind;
import com.wellevik.falcon.automation.util.logging.LogManager;

import io.appium.java_client.AppiumDriver;
import io.appium.java_client.MobileElement;
import io.appium.java_client.TouchAction;
import io.appium.java_client.touch.WaitOptions;
import io.appium.java_client.touch.offset.PointOption;

import java.time.Duration;

import org.openqa.selenium.Dimension;
import org.openqa.selenium.WebDriver;
import org.slf4j.Logger;

/**
 *
 * Swipe performed using Appium
 *
 */
public class Swipe {

    /**
     * All coordinates below stay 0 until setDriver succeeds.
     */
    IFind finder;
    AppiumDriver<MobileElement> mDriver;
    WebDriver driver;
    int duration = 100;
    int durationForScroll = 500;
    int midPointWidth = 0;
    int midPointHeight = 0;
    int adjustedWidthPoint = 0;
    int adjustedHeightPoint = 0;
    int marginWidthSize = 20;
    int marginHeightSize = 100;
    int height = 0;
    int width = 0;
    int startX = 0;
    int endX = 0;
    int startY = 0;
    int endY = 0;

    Logger logger = LogManager.getInstance().getLogger(Swipe.class);

    /**
     * Sets the Finder
     *
     * @param find
     */
    public void setFinder(Find find) {
        this.finder = find;
    }

    /**
     * Set the Driver
     */
    public void setDriver(WebDriver driver) {
        this.driver = driver;
        try {
            // Any failure here, such as a driver that is not an AppiumDriver, is swallowed.
            // Coordinates then keep their earlier values, which are zero at first.
            mDriver = (AppiumDriver<MobileElement>) driver;
            Dimension size = mDriver.manage().window().getSize();

            // For a 1080x1920 window: midpoint (540, 960), adjusted points 1060 and 1820, startX
            // 54, endX 1026.
            midPointWidth = size.width / 2;
            midPointHeight = size.height / 2;

            adjustedWidthPoint = size.width - marginWidthSize;
            adjustedHeightPoint = size.height - marginHeightSize;
            height = size.height;
            width = size.width;
            // horizontal start and end points used by the swipe methods
            startX = (int) (width * .05);
            endX = (int) (width * .95);
        } catch (Exception e) {
        }
    }

    /**
     * Method to swipe left (android) applicable for both android and ios
     */
    public void swipeLeft() {
        // The finger moves from 95% to 5% of the width at mid-height with a 100 ms hold. The 1 s
        // sleep afterwards blocks the caller. An interrupt is logged and the interrupt flag is
        // restored.
        new TouchAction(mDriver).press(PointOption.point(endX, midPointHeight))
                .waitAction(WaitOptions.waitOptions(Duration.ofMillis(duration)))
                .moveTo(PointOption.point(startX, midPointHeight)).release().perform();
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            logger.info("InterruptedException thrown");
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Method to swipe right (android) applicable for both android and ios
     */
    public void swipeRight() {
        new TouchAction(mDriver).press(PointOption.point(startX, midPointHeight))
                .waitAction(WaitOptions.waitOptions(Duration.ofMillis(duration)))
				.moveTo(PointOption.point(endX, midPointHeight)).release().perform();
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            logger.info("InterruptedException thrown");
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Swipes right from startPer to endPer of the width (0.1 is 10%) at mid-height, with a 1000 ms
     * hold and no pause afterwards.
     */
    public void swipeRight(double startPer, double endPer) {

		new TouchAction(mDriver).press(PointOption.point((int) (width * startPer), midPointHeight))
				.waitAction(WaitOptions.waitOptions(Duration.ofMillis(1000)))
				.moveTo(PointOption.point((int) (width * endPer), midPointHeight)).release().perform();
    }
    
    /**
     * Swipes right from startPer of the width to the end point of swipeRight(), with a 100 ms hold
     * and no pause afterwards.
     */
    public void swipeRight(double startPer) {

    	new TouchAction(mDriver).press(PointOption.point((int) (width * startPer), midPointHeight))
    	.waitAction(WaitOptions.waitOptions(Duration.ofMillis(duration)))
    	.moveTo(PointOption.point(endX, midPointHeight)).release().perform();
    }
    /**
     * Method to scroll vertically up
     */
    public void scrollUpVertical() {

        // The finger moves down from 35% to 65% of the height, for example 672 to 1248 on a
        // 1920-high screen. These locals shadow the startY/endY fields.
        int startY = (int) (height * .35);
        int endY = (int) (height * .65);

        new TouchAction(mDriver).press(PointOption.point(midPointWidth, startY))
                .waitAction(WaitOptions.waitOptions(Duration.ofMillis(durationForScroll)))
				.moveTo(PointOption.point(midPointWidth, endY)).release().perform();
    }

    /**
     * Method to scroll vertically down
     */
    public void scrollDownVertical() {

        // The reverse of scrollUpVertical: the finger moves up from 65% to 35% of the height, for
        // example 1248 to 672.
        int startY = (int) (height * .65);
        int endY = (int) (height * .35);

        new TouchAction(mDriver).press(PointOption.point(midPointWidth, startY))
                .waitAction(WaitOptions.waitOptions(Duration.ofMillis(durationForScroll)))
				.moveTo(PointOption.point(midPointWidth, endY)).release().perform();
    }

    /**
     * Method to swipe up
     *
     * @param browser
     *            Browser
     */
    public void swipeUpToTop(Browser browser) {

        // Drags from the centre to 50 px above the bottom edge, for example 960 to 1870 on a
        // 1920-high screen.
        new TouchAction(mDriver)
                .press(PointOption.point(midPointWidth, midPointHeight)).waitAction(WaitOptions.waitOptions(Duration.ofMillis(durationForScroll)))
                .moveTo(PointOption.point(midPointWidth, height - 50)).release().perform();
    }

    /**
     * Method to swipe element
     *
     * @param direction
     *            up, down, left or right
     * @param element
     *            element to swipe
     */
    public void SwipeElement(String direction, MobileElement element) {
        // The window size is read fresh here instead of using the cached fields. A null direction
        // makes the switch throw NullPointerException.
        Dimension size = driver.manage().window().getSize();
        double endX = 0, endY = 0;
        int elementX = element.getCenter().x;
        int elementY = element.getCenter().y;
        switch (direction) {
        case "up":
            endY = 0;
            break;
        case "down":
            endY = size.height;
            break;
        case "left":
            endX = (int) (size.width * .05);
            break;
        case "right":
            endX = (int) (size.width * .95);
            break;
        }
        int finalX;
        int finalY;
        // An unrecognised direction leaves endY at 0 and falls to the else branch, so it drags to
        // the top like "up".
        if ("left".equals(direction) || "right".equals(direction)) {
            finalX = (int) endX;
            finalY = elementY;
        } else {
            finalX = elementX;
            finalY = (int) endY;
        }
        new TouchAction(mDriver).press(PointOption.point(elementX, elementY))
                .waitAction(WaitOptions.waitOptions(Duration.ofMillis(500))).moveTo(PointOption.point(finalX, finalY))
                .release().perform();
    }

    /**
     * Method to scroll down
     */
    public void scrollDown() {
        // Drags from the centre to adjustedHeightPoint, which is 100 px above the bottom, for
        // example 960 to 1820. The hold is 100 ms.
        new TouchAction(mDriver).press(PointOption.point(midPointWidth, midPointHeight))
                .waitAction(WaitOptions.waitOptions(Duration.ofMillis(duration)))
				.moveTo(PointOption.point(midPointWidth, adjustedHeightPoint)).release().perform();
    }

    /**
     * Method to scroll up
     */
    public void scrollUp() {
        // Drags from the centre to y = marginHeightSize (100 px from the top), for example 960 to
        // 100.
        new TouchAction(mDriver).press(PointOption.point(midPointWidth, midPointHeight))
                .waitAction(WaitOptions.waitOptions(Duration.ofMillis(duration)))
				.moveTo(PointOption.point(midPointWidth, marginHeightSize)).release().perform();
    }

}
