package com.wellevik.falcon.automation.ui.selenium;

import com.wellevik.falcon.automation.util.parser.PropertyParser;

public class Utility {
    /**
     * To check configurable locator smart fix is enabled or not.
     *
     * @return boolean
     */
    public boolean isLocatorSmartFixEnabled(){
        long start=System.currentTimeMillis();
        boolean isEnabled=false;
        // Case-sensitive match: only the exact value "true" enables it, so "TRUE" counts as
        // disabled.
        if(PropertyParser.readEnvOrConfigProperty("locatorSmartFix").equals("true")){
            isEnabled=true;
        }
        // Prints the elapsed lookup time in milliseconds to standard output on every call.
        System.out.println("Locator smart fix ::"+(System.currentTimeMillis()-start));
        return isEnabled;
    }
}
