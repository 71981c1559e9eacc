package com.wellevik.falcon.automation.util.main;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.testng.xml.XmlSuite;
import org.xml.sax.SAXException;

/**
 * This AbstractTestNGEngine class is an abstract class to have common methods that are used for
 * triggering the suite files.
 */
public abstract class AbstractTestNGEngine {

	/**
	 * Main suite XML file(s) will be added to mainSuiteFileList.
	 */
	protected List<XmlSuite> mainSuiteFileList = new ArrayList<XmlSuite>();

	/**
	 * Set of selected clients is added to listOfSelectedClients list.
	 */
	SortedSet<String> listOfSelectedClients = new TreeSet<>();

	/**
	 * Set of desired modules is added to listOfDesiredModules list.
	 */
	SortedSet<String> listOfDesiredModules = new TreeSet<>();

	/**
	 * Set of desired groups is added to listOfDesiredGroups list.
	 */
	SortedSet<String> listOfDesiredGroups = new TreeSet<>();

	/**
	 * Set of exclude groups is added to listOfExcludeGroups list
	 */
	SortedSet<String> listOfExcludeGroups = new TreeSet<>();

	/**
	 * Suite file(s) to run.
	 */
	List<XmlSuite> suitesToRun = new ArrayList<XmlSuite>();

	/**
	 * Set of selected browser(s) is added to listOfBrowserEnvValues list.
	 */
	SortedSet<String> listOfBrowserEnvValues = new TreeSet<>();

	/**
	 * To build XML suite in the child classes
	 * 
	 * @throws IOException
	 * @throws SAXException
	 * @throws ParserConfigurationException
	 */
	protected List<XmlSuite> buildSuites() throws ParserConfigurationException, SAXException, IOException {
		// The default hook returns suitesToRun unchanged. The three-argument getSuitesToRunFor
		// calls this form, so an override must read clients, browsers and main suites from the
		// fields set just before.
		return suitesToRun;
	}

	/**
	 * To build XML suite based on List in the child classes
	 * 
	 * @param listOfSelectedClients
	 * @param mainSuiteFileList
	 * @throws IOException
	 * @throws SAXException
	 * @throws ParserConfigurationException
	 */
	protected abstract List<XmlSuite> buildSuites(SortedSet<String> listOfSelectedClients,
			List<XmlSuite> mainSuiteFileList) throws ParserConfigurationException, SAXException, IOException;

	/**
	 * To get browser env param values in the child classes
	 * 
	 * @param browserEnvParamName
	 * @return SortedSet
	 */
	protected SortedSet<String> getBroswerEnvParamValues(String browserEnvParamName) {
		// The default ignores the name and returns the current field, so without an override the
		// caller's reassignment leaves the set unchanged. The module and group getters below
		// behave the same way.
		return listOfBrowserEnvValues;
	}

	/**
	 * To get module env param values in the child classes
	 * 
	 * @param envModuleName
	 * @return SortedSet
	 * @throws Exception
	 */
	protected SortedSet<String> getEnvModuleValues(String envModuleName) throws Exception {
		return listOfDesiredModules;
	}

	/**
	 * To get group env param values in the child classes
	 * 
	 * @param envGroupName
	 * @return SortedSet
	 * @throws Exception
	 */
	protected SortedSet<String> getEnvGroupValues(String envGroupName) throws Exception {
		return listOfDesiredGroups;
	}

	/**
	 * To get exclude group env param values in the child classes
	 * 
	 * @param envGroupName
	 * @return SortedSet
	 * @throws Exception
	 */
	protected SortedSet<String> getEnvExcludeGroupValues(String envGroupName) throws Exception {
		return listOfExcludeGroups;
	}

	/**
	 * To parse the environment param values in the child classes
	 * 
	 * @param envParamName
	 * @return SortedSet
	 */
	protected abstract SortedSet<String> getEnvParamValues(String envParamName);

	/**
	 * To get the suite(s) to Run in case of given client(s) without browser based and platform
	 * 
	 * @param mainSuiteFileName
	 * @param envParamName
	 * @throws ParserConfigurationException
	 * @throws SAXException
	 * @throws IOException
	 * @throws TransformerException
	 */
	public final List<XmlSuite> getSuitesToRunFor(String mainSuiteFileName, String envParamName)
			throws ParserConfigurationException, SAXException, IOException, TransformerException {
		// Order matters: the hooks run in sequence and buildSuites needs both the parsed main
		// suites and the selected clients.
		mainSuiteFileList = parseMainSuite(mainSuiteFileName);
		listOfSelectedClients = getEnvParamValues(envParamName);
		suitesToRun = buildSuites(listOfSelectedClients, mainSuiteFileList);
		// Each call overwrites the instance fields, so one engine carries the state of its latest
		// call into the next.
		return suitesToRun;
	}

	/**
	 * To get the suite(s) to Run in case of given client(s) with browser based
	 * 
	 * @param mainSuiteFileName
	 * @param envParamName
	 * @param browserEnvParam
	 * @throws ParserConfigurationException
	 * @throws SAXException
	 * @throws IOException
	 * @throws TransformerException
	 */
	public final List<XmlSuite> getSuitesToRunFor(String mainSuiteFileName, String envParamName, String browserEnvParam)
			throws ParserConfigurationException, SAXException, IOException, TransformerException {
		mainSuiteFileList = parseMainSuite(mainSuiteFileName);
		listOfSelectedClients = getEnvParamValues(envParamName);
		// This is kept in the field because the no-argument buildSuites below takes no parameters
		// and can only read state.
		listOfBrowserEnvValues = getBroswerEnvParamValues(browserEnvParam);
		suitesToRun = buildSuites();
		return suitesToRun;
	}

	/**
	 * To get the suite(s) to Run in case of given client(s) with browser based and Modules
	 * 
	 * @param mainSuiteFileName
	 * @param envParamClientName
	 * @param envParamDesiredModules
	 * @param browserEnvParam
	 * @throws Exception
	 */
	public final List<XmlSuite> getSuitesToRunFor(String mainSuiteFileName, String envParamClientName,
			String envParamDesiredModules, String browserEnvParam) throws Exception {
		// Environment values are read before the main suite is parsed, so a failing lookup stops
		// the call before any suite file is parsed.
		listOfSelectedClients = getEnvParamValues(envParamClientName);
		// Modules and browsers reach buildSuites only through fields, so these assignments must
		// come before the call.
		listOfDesiredModules = getEnvModuleValues(envParamDesiredModules);
		listOfBrowserEnvValues = getBroswerEnvParamValues(browserEnvParam);
		mainSuiteFileList = parseMainSuite(mainSuiteFileName);
		// Unlike the two- and three-argument forms, the result is not stored in suitesToRun.
		return buildSuites(listOfSelectedClients, mainSuiteFileList);
	}
	
	/**
	 * To get the suite(s) to Run in case of given client(s) with browser based and Modules with Test Group
	 * 
	 * @param mainSuiteFileName
	 * @param envParamClientName
	 * @param envParamDesiredModules
	 * @param browserEnvParam
	 * @param envParamDesiredGroups
	 * @param envParamExcludeGroups
	 * @throws Exception
	 */
	public final List<XmlSuite> getSuitesToRunFor(String mainSuiteFileName, String envParamClientName,
			String envParamDesiredModules, String browserEnvParam,String envParamDesiredGroups,String envParamExcludeGroups) throws Exception {
		listOfSelectedClients = getEnvParamValues(envParamClientName);
		listOfDesiredModules = getEnvModuleValues(envParamDesiredModules);
		listOfBrowserEnvValues = getBroswerEnvParamValues(browserEnvParam);
		// Group and exclude-group sets likewise reach buildSuites only through fields.
		listOfDesiredGroups = getEnvGroupValues(envParamDesiredGroups);
		listOfExcludeGroups = getEnvExcludeGroupValues(envParamExcludeGroups);
		mainSuiteFileList = parseMainSuite(mainSuiteFileName);
		return buildSuites(listOfSelectedClients, mainSuiteFileList);
	}

	/**
	 * This method is used for building Web Service Modules
	 * 
	 * @param mainSuiteFileName - Main suite XML to trigger all tests 
	 * @param envParamClientName - Clients for whom tests need to be run
	 * @param envParamDesiredModules - Modules for which tests are run
	 * @return List<XmlSuite> - Triggered Web Service Modules
	 * @throws Exception
	 */
	public final List<XmlSuite> getSuitesToRunForWebServices(String mainSuiteFileName, String envParamClientName,
			String envParamDesiredModules) throws Exception {
		// Browser values are not read here; listOfBrowserEnvValues keeps whatever an earlier call
		// on this instance stored.
		listOfSelectedClients = getEnvParamValues(envParamClientName);
		listOfDesiredModules = getEnvModuleValues(envParamDesiredModules);
		mainSuiteFileList = parseMainSuite(mainSuiteFileName);
		return buildSuites(listOfSelectedClients, mainSuiteFileList);
	}

	/**
	 * This method is used for building Web Service Modules
	 * 
	 * @param mainSuiteFileName - Main suite XML to trigger all tests
	 * @param envParamClientName - Clients for whom tests need to be run
	 * @param envParamDesiredModules - Modules for which tests are run
	 * @return List<XmlSuite> - Triggered Web Service Modules
	 * @throws Exception
	 */
	public final List<XmlSuite> getSuitesToRunForWS(String mainSuiteFileName, String envParamClientName,
			String envParamDesiredModules) throws Exception {
		// Same steps as getSuitesToRunForWebServices.
		listOfSelectedClients = getEnvParamValues(envParamClientName);
		listOfDesiredModules = getEnvModuleValues(envParamDesiredModules);
		mainSuiteFileList = parseMainSuite(mainSuiteFileName);
		return buildSuites(listOfSelectedClients, mainSuiteFileList);
	}

	/**
	 * To parse the main suite in the child classes
	 * 
	 * @param mainSuiteFileName
	 * @throws ParserConfigurationException
	 * @throws SAXException
	 * @throws IOException
	 * @throws TransformerException
	 */
	protected abstract List<XmlSuite> parseMainSuite(String mainSuiteFileName)
			throws ParserConfigurationException, SAXException, IOException, TransformerException;

}
