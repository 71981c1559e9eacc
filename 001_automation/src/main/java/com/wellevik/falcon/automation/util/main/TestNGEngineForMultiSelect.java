package com.wellevik.falcon.automation.util.main;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.xml.parsers.ParserConfigurationException;

import com.wellevik.falcon.automation.util.parser.PropertyParser;

import org.testng.xml.Parser;
import org.testng.xml.XmlSuite;
import org.xml.sax.SAXException;

/**
 * This TestNGEngineForMultiSelect class is for any number of clients and any
 * number of modules as the main suite will be a combination of all (super
 * super set of suites). The desired suite(s) will be triggered based on
 * client-module selection
 *
 */
public class TestNGEngineForMultiSelect extends AbstractTestNGEngine {

	/**
	 * These overrides widen the protected abstract hooks to public, which Java allows when
	 * overriding.
	 */
	@Override
	public List<XmlSuite> parseMainSuite(String filename)
			throws ParserConfigurationException, SAXException, IOException {
		// TestNG's parser also parses the suite-files of the main suite, as its child suites.
		return new Parser(filename).parseToList();
	}

	@Override
	public SortedSet<String> getEnvParamValues(String envParameterName) {
		// The setting holds a comma-separated list, for example "clientA, clientB".
		SortedSet<String> values = new TreeSet<>();
		for (String value : PropertyParser.readEnvOrConfigProperty(envParameterName).split(",")) {
			if (!value.trim().isEmpty()) {
				values.add(value.trim());
			}
		}
		return values;
	}

	@Override
	protected SortedSet<String> getEnvModuleValues(String envModuleName) {
		// The modules setting is a comma-separated list too.
		return getEnvParamValues(envModuleName);
	}

	@Override
	public List<XmlSuite> buildSuites(SortedSet<String> listOfSelectedClients,
			List<XmlSuite> mainSuiteFileList)
			throws ParserConfigurationException, SAXException, IOException {
		// A child suite is selected when its name contains a selected client and, when desired
		// modules were given, one of those modules too (both ignoring case).
		List<XmlSuite> selectedSuites = new ArrayList<XmlSuite>();
		for (XmlSuite mainSuite : mainSuiteFileList) {
			for (XmlSuite suite : mainSuite.getChildSuites()) {
				String suiteName = suite.getName().toLowerCase();
				if (containsAny(suiteName, listOfSelectedClients)
						&& (listOfDesiredModules.isEmpty() || containsAny(suiteName, listOfDesiredModules))) {
					selectedSuites.add(suite);
				}
			}
		}
		return selectedSuites;
	}

	private static boolean containsAny(String suiteName, SortedSet<String> names) {
		for (String name : names) {
			if (suiteName.contains(name.toLowerCase())) {
				return true;
			}
		}
		return false;
	}

}
