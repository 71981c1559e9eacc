/*
 * Stand-in for the locator builder's verification helper (another product line, not to be had
 * here). Only the member that Click and TextField call.
 */
package com.wellevik.locatorbuilder.utils;

import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class LocatorVerification {

	/** @return how many nodes of the document the XPath matches; 0 for an XPath that does not compile */
	public int verifyLocator(Document document, String xpath) {
		try {
			return ((NodeList) XPathFactory.newInstance().newXPath().evaluate(xpath, document, XPathConstants.NODESET))
					.getLength();
		} catch (XPathExpressionException e) {
			return 0;
		}
	}
}
