/*
 * Maps a fixed set of named keys to Selenium Keys constants and declares one operation that
 * presses such a key on an element found by a locator type and value.
 */
package com.wellevik.falcon.automation.ui.seleniuminterfaces;

import com.wellevik.falcon.automation.util.enums.LocatorType;

import org.openqa.selenium.Keys;

public interface IKeys {

    enum KeyType {
        TAB(Keys.TAB), ENTER(Keys.ENTER), F12(Keys.F12), ARROW_UP(Keys.ARROW_UP), ARROW_DOWN(Keys.ARROW_DOWN), SHIFT(Keys.SHIFT), SPACE(Keys.SPACE), BACK_SPACE(
                Keys.BACK_SPACE), F1(Keys.F1), F2(Keys.F2), F3(Keys.F3), F4(Keys.F4), F5(Keys.F5), F6(
                        Keys.F6), F7(Keys.F7), F8(Keys.F8), F9(Keys.F9), F10(Keys.F10), F11(Keys.F11), CANCEL(
                                Keys.CANCEL), CLEAR(Keys.CLEAR), DELETE(Keys.DELETE), END(Keys.END), ESCAPE(Keys.ESCAPE), HOME(
                                        Keys.HOME), INSERT(Keys.INSERT), ARROW_LEFT(Keys.ARROW_LEFT), ARROW_RIGHT(
                                                Keys.ARROW_RIGHT), CONTROL(Keys.CONTROL);

        /**
         * Holds the Selenium key that the constant's constructor receives, and getValue returns it
         * unchanged so callers can pass it wherever a CharSequence is accepted.
         */
        private CharSequence value;

        public CharSequence getValue() {
            return this.value;
        }

        private KeyType(CharSequence value) {
            this.value = value;
        }
    }

    boolean pressKey(final LocatorType locatorType, final String locatorValue, final KeyType keyValue);
}
