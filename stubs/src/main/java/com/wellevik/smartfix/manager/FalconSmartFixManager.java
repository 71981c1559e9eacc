/*
 * Stand-in for the smart-fix tool's manager (another product line, not to be had here). Only the
 * member that Click and TextField call: it finds the element a broken XPath meant by the values
 * the XPath names, and gives a working XPath for it.
 */
package com.wellevik.smartfix.manager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Attribute;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class FalconSmartFixManager {

	private static final Pattern TAG = Pattern.compile("^\\(?/+([\\w*-]+)");
	private static final Pattern VALUE = Pattern.compile("(@[\\w-]+|text\\(\\))\\s*=\\s*['\"]([^'\"]*)['\"]");

	/**
	 * @return a working XPath for the element the broken one meant, or the broken one when no
	 *         element carries any of its values; the fix is written to the active page file under
	 *         the locator key when both are set
	 */
	public String rectifyLocator(String pageSource, String locatorKey, String brokenXpath, String activePageFile) {
		Matcher tagMatcher = TAG.matcher(brokenXpath);
		String tag = tagMatcher.find() ? tagMatcher.group(1) : "*";
		List<String> values = new ArrayList<>();
		Matcher valueMatcher = VALUE.matcher(brokenXpath);
		while (valueMatcher.find()) {
			values.add(valueMatcher.group(2));
		}
		Document page = Jsoup.parse(pageSource);
		Element best = null;
		int bestScore = 0;
		for (Element element : page.getAllElements()) {
			int score = 0;
			for (String value : values) {
				if (value.equals(element.ownText().trim()) || hasAttributeValue(element, value)) {
					score += 2;
				}
			}
			if (score > 0 && element.tagName().equals(tag)) {
				score++;
			}
			if (score > bestScore) {
				best = element;
				bestScore = score;
			}
		}
		if (best == null) {
			return brokenXpath;
		}
		String fixed = xpathFor(best, page);
		if (locatorKey != null && activePageFile != null) {
			save(activePageFile, locatorKey, fixed);
		}
		return fixed;
	}

	private boolean hasAttributeValue(Element element, String value) {
		for (Attribute attribute : element.attributes()) {
			if (attribute.getValue().equals(value)) {
				return true;
			}
		}
		return false;
	}

	/** An XPath by one attribute that only this element has, else its position from the root. */
	private String xpathFor(Element element, Document page) {
		for (Attribute attribute : element.attributes()) {
			if (!attribute.getValue().contains("'") && page.getElementsByAttributeValue(attribute.getKey(),
					attribute.getValue()).size() == 1) {
				return "//" + element.tagName() + "[@" + attribute.getKey() + "='" + attribute.getValue() + "']";
			}
		}
		StringBuilder path = new StringBuilder();
		for (Element current = element; current.parent() != null && !(current instanceof Document); current = current.parent()) {
			int position = 1;
			for (Element sibling : current.parent().children()) {
				if (sibling == current) {
					break;
				}
				if (sibling.tagName().equals(current.tagName())) {
					position++;
				}
			}
			path.insert(0, "/" + current.tagName() + "[" + position + "]");
		}
		return path.toString();
	}

	private void save(String file, String key, String xpath) {
		Properties properties = new Properties();
		File pageFile = new File(file);
		try {
			if (pageFile.exists()) {
				try (InputStream in = new FileInputStream(pageFile)) {
					properties.load(in);
				}
			}
			properties.setProperty(key, xpath);
			try (OutputStream out = new FileOutputStream(pageFile)) {
				properties.store(out, null);
			}
		} catch (IOException e) {
			throw new IllegalStateException("Cannot write " + file, e);
		}
	}
}
