/*
 * Names eight element-locating strategies as plain constants without attached data.
 */
package com.wellevik.falcon.automation.util.enums;

public enum LocatorType {
	CLASSNAME,
	CSSSELECTOR,
	ID,
	LINKTEXT,
	NAME,
	PARTIALLINKTEXT,
	TAGNAME,
	XPATH
}
