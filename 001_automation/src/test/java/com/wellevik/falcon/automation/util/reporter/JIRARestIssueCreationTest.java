/*
 * Runs JIRARestIssueCreation against a local issue-tracker stub that knows one project and one set
 * of credentials. The settings the class reads come from system properties, set before each method
 * and cleared after it. Each test therefore starts from valid settings and can spoil one of them.
 * The stub is started once per class and closed at the end.
 */
package com.wellevik.falcon.automation.util.reporter;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNull;

import com.wellevik.stubs.JiraIssueStub;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;
import org.testng.annotations.AfterClass;
import org.testng.annotations.AfterMethod;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.BeforeMethod;
import org.testng.annotations.Test;

public class JIRARestIssueCreationTest {

	/**
	 * These are all the properties the class under test reads here; clearSettings removes every
	 * one after each method.
	 */
	private static final String[] SETTINGS = { "jira.url", "jira.username", "jira.password", "jira.projectkey" };
	private JiraIssueStub jira;

	@BeforeClass
	public void startJira() throws Exception {
		jira = new JiraIssueStub("qa-bot", "s3cret");
		jira.addProject("SHOP");
	}

	@BeforeMethod
	public void pointAtJira() {
		System.setProperty("jira.url", jira.url());
		System.setProperty("jira.username", "qa-bot");
		System.setProperty("jira.password", "s3cret");
		System.setProperty("jira.projectkey", "SHOP");
	}

	@AfterMethod(alwaysRun = true)
	public void clearSettings() {
		for (String key : SETTINGS) {
			System.clearProperty(key);
		}
	}

	@AfterClass(alwaysRun = true)
	public void stopJira() {
		jira.close();
	}

	@Test
	public void createsBugAndAttachesFile() throws Exception {
		// createBug returns the tracker's JSON reply. Its key is used to fetch what the stub
		// stored, which must be a Bug with the given summary.
		String key = new JSONObject(new JIRARestIssueCreation().createBug("Cart total wrong", "2 + 2 = 5")).getString("key");
		assertEquals(jira.issue(key).getString("summary"), "Cart total wrong");
		assertEquals(jira.issue(key).getJSONObject("issuetype").getString("name"), "Bug");

		File screenshot = File.createTempFile("cart", ".png");
		try {
			// The content includes a CR LF pair and a byte above 0x7F. It is written as ISO-8859-1
			// so each character is one byte, and the stored attachment must match the file byte
			// for byte.
			Files.write(screenshot.toPath(), "PNG\r\n\u00ff bytes".getBytes(StandardCharsets.ISO_8859_1));
			String answer = new JIRARestIssueCreation().createBugAndAttach("Checkout hangs", "spinner forever", screenshot);
			assertEquals(answer, "Successfully Attached file to JIRA Bug 200 Status");
			// SHOP-2 is expected because this is the second issue the test creates in the project.
			assertEquals(jira.attachment("SHOP-2", screenshot.getName()), Files.readAllBytes(screenshot.toPath()));
		} finally {
			screenshot.delete();
		}
	}

	@Test
	public void givesNullForEmptySummaryOrRefusedLogin() {
		// An empty summary yields null.
		assertNull(new JIRARestIssueCreation().createBug("", "no summary"));
		// A wrong password makes the stub refuse the login, and both create forms then return null
		// rather than throw.
		System.setProperty("jira.password", "expired");
		assertNull(new JIRARestIssueCreation().createBug("Cart total wrong", "2 + 2 = 5"));
		assertNull(new JIRARestIssueCreation().createBugAndAttach("Cart total wrong", "2 + 2 = 5", new File("pom.xml")));
	}
}
