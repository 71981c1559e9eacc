/*
 * A TestNG reporter that receives each suite's definition and results once the run ends, but
 * produces no output.
 */
package com.wellevik.falcon.automation.ui.extentreports;

import java.util.List;

import org.testng.IReporter;
import org.testng.ISuite;
import org.testng.xml.XmlSuite;

public class ReportSummary implements IReporter {

	/**
	 * The empty body writes nothing to outputDirectory and ignores both suite lists.
	 */
	@Override
	public void generateReport(List<XmlSuite> xmlSuites, List<ISuite> suites, String outputDirectory) {
    }
}
