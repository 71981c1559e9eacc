/*
 * Exercises TestNGEngineForMultiSelect against real suite files. A temporary directory gets four
 * child suites, each running Module, plus a main suite that lists them, and system properties name
 * the clients and modules to select. A fresh TestNG then runs the suites the engine chose, and
 * Module records each suite name. That lets the test match what ran against what was selected.
 */
package com.wellevik.falcon.automation.util.main;

import static org.testng.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.MissingResourceException;

import org.testng.ITestContext;
import org.testng.TestNG;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;
import org.testng.xml.XmlSuite;

public class TestNGEngineForMultiSelectTest {
	/**
	 * Static so that every Module instance TestNG creates adds to one list; wrapped as
	 * synchronized so adds from any runner thread go through one lock.
	 */
	static final List<String> ran = Collections.synchronizedList(new ArrayList<String>());

	/** The test class every child suite runs; it records which suite ran it. */
	public static class Module {
		@Test
		public void step(ITestContext context) {
			ran.add(context.getSuite().getName());
		}
	}

	private File dir;
	private String mainSuite;

	private void write(String file, String suite, String body) throws Exception {
		// The suite name is spliced into the XML as is, so names must not contain quotes or angle
		// brackets.
		String xml = "<!DOCTYPE suite SYSTEM \"http://testng.org/testng-1.0.dtd\"><suite name=\"" + suite + "\">";
		Files.write(new File(dir, file).toPath(), (xml + body + "</suite>").getBytes("UTF-8"));
	}

	@BeforeClass
	public void writeSuites() throws Exception {
		dir = Files.createTempDirectory("suites").toFile();
		StringBuilder files = new StringBuilder("<suite-files>");
		// Names follow the client-module form: clientC is not among the selected clients, and only
		// clientA has a search module.
		for (String name : new String[] { "clientA-login", "clientA-search", "clientB-login", "clientC-login" }) {
			write(name + ".xml", name, "<test name=\"t\"><classes><class name=\"" + Module.class.getName()
					+ "\"/></classes></test>");
			files.append("<suite-file path=\"" + name + ".xml\"/>");
		}
		write("main.xml", "all", files + "</suite-files>");
		mainSuite = new File(dir, "main.xml").getPath();
		// Clients are given out of order and with a space after the comma; the later "[clientA,
		// clientB]" check expects them trimmed and sorted.
		System.setProperty("falcon.clients", "clientB, clientA");
		System.setProperty("falcon.modules", "search");
	}

	/**
	 * alwaysRun clears the properties even when setup or a test fails, so they do not leak into
	 * later classes.
	 */
	@AfterClass(alwaysRun = true)
	public void clearSettings() {
		System.clearProperty("falcon.clients");
		System.clearProperty("falcon.modules");
	}

	/**
	 * Sorted so comparisons ignore the order in which suites were selected or run.
	 */
	private static List<String> names(List<XmlSuite> suites) {
		List<String> names = new ArrayList<>();
		for (XmlSuite suite : suites) {
			names.add(suite.getName());
		}
		Collections.sort(names);
		return names;
	}

	@Test
	public void runsOnlySelectedClientSuites() throws Exception {
		List<XmlSuite> suites = new TestNGEngineForMultiSelect().getSuitesToRunFor(mainSuite, "falcon.clients");
		// clientC-login is left out because clientC is not listed; this method does not apply the
		// module filter.
		assertEquals(names(suites), Arrays.asList("clientA-login", "clientA-search", "clientB-login"));
		TestNG testng = new TestNG();
		// With default listeners off, TestNG writes no standard reports, and its output goes under
		// the temporary directory.
		testng.setUseDefaultListeners(false);
		testng.setOutputDirectory(new File(dir, "out").getPath());
		testng.setXmlSuites(suites);
		// Cleared because the list is static and outlives single runs.
		ran.clear();
		testng.run();
		assertFalse(testng.hasFailure());
		Collections.sort(ran);
		assertEquals(ran, names(suites));
	}

	@Test
	public void modulesNarrowTheSelection() throws Exception {
		TestNGEngineForMultiSelect engine = new TestNGEngineForMultiSelect();
		// Adding the module property keeps only suites that match both a listed client and
		// "search", which leaves clientA-search.
		assertEquals(names(engine.getSuitesToRunForWS(mainSuite, "falcon.clients", "falcon.modules")),
				Collections.singletonList("clientA-search"));
		List<XmlSuite> parsed = engine.parseMainSuite(mainSuite);
		assertEquals(parsed.size(), 1);
		// parseMainSuite returns the main suite alone, with its four suite-file entries as
		// children.
		assertEquals(parsed.get(0).getChildSuites().size(), 4);
		assertEquals(engine.getEnvParamValues("falcon.clients").toString(), "[clientA, clientB]");
		// An unset property raises MissingResourceException, not an empty list.
		assertThrows(MissingResourceException.class, () -> engine.getEnvParamValues("falcon.none"));
	}
}
