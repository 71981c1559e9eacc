package com.wellevik.falcon.automation.util.main;

import java.io.IOException;
import java.util.List;
import java.util.SortedSet;

import javax.xml.parsers.ParserConfigurationException;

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
		return null;
		// To implement
	}

	@Override
	public SortedSet<String> getEnvParamValues(String envParameterName) {
		return null;
		// To implement
	}

	@Override
	public List<XmlSuite> buildSuites(SortedSet<String> listOfSelectedClients,
			List<XmlSuite> moduleSuiteFilesList)
			throws ParserConfigurationException, SAXException, IOException {
		return null;
		// To implement
	}

}
