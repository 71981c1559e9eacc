/*
 * Checks JiraCloudManager against JiraTestManagementStub, a local server started once per class
 * with project PRJ and accepted token tm-token. Before each test the jira.url and jira.accesskey
 * system properties point at that server, and they are cleared after, so a test that swaps the
 * token leaves nothing behind.
 */
package com.wellevik.falcon.automation.jiracloud.tm;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

import com.wellevik.stubs.JiraTestManagementStub;

import java.util.Arrays;

import org.json.JSONObject;
import org.testng.annotations.AfterClass;
import org.testng.annotations.AfterMethod;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.BeforeMethod;
import org.testng.annotations.Test;

public class JiraCloudManagerTest {

	private JiraTestManagementStub jira;
	private final JiraCloudManager manager = new JiraCloudManager();

	@BeforeClass
	public void startJira() throws Exception {
		jira = new JiraTestManagementStub("tm-token");
		jira.addProject("PRJ");
	}

	@BeforeMethod
	public void pointAtJira() {
		System.setProperty("jira.url", jira.url());
		System.setProperty("jira.accesskey", "tm-token");
	}

	@AfterMethod(alwaysRun = true)
	public void clearSettings() {
		System.clearProperty("jira.url");
		System.clearProperty("jira.accesskey");
	}

	@AfterClass(alwaysRun = true)
	public void stopJira() {
		jira.close();
	}

	@Test
	public void createsTestCasesAndTellsWhichProjectsAndTestCasesExist() {
		// createTestCase returns the created test case as JSON text holding its key; priority and
		// labels may be null, as the second call shows.
		String key = new JSONObject(manager.createTestCase("PRJ", "Checkout", "High", new String[] { "smoke", "ui" })).getString("key");
		assertEquals(jira.testCase(key).getString("name"), "Checkout");
		assertEquals(jira.testCase(key).getJSONObject("priority").getString("name"), "High");
		assertEquals(jira.testCase(key).getJSONArray("labels").toList(), Arrays.asList("smoke", "ui"));
		assertTrue(manager.testCaseExistsForKey(key));
		String plain = new JSONObject(manager.createTestCase("PRJ", "Search", null, null)).getString("key");
		assertEquals(jira.testCase(plain).getString("name"), "Search");
		assertFalse(manager.testCaseExistsForKey("PRJ-T404"));
		assertTrue(manager.projectExistsForKey("PRJ"));
		assertFalse(manager.projectExistsForKey("NOPE"));
		// The manager was built before this change, yet the stale token takes effect, so the key
		// is read on each call; a refused token reads as false.
		System.setProperty("jira.accesskey", "stale-token");
		assertFalse(manager.projectExistsForKey("PRJ"));
	}

	@Test
	public void findsRootFoldersAndCountsRunFoldersAcrossPages() {
		int nightly = manager.createTestCycleFolder(0, "Nightly", "PRJ");
		manager.createTestCycleFolder(nightly, "Run 1", "PRJ");
		// 520 extra root folders push Weekly past the first page of 500, so getRootFolderId must
		// page on to find it.
		for (int index = 0; index < 520; index++) {
			jira.addFolder("PRJ", 0, "Release " + index, "TEST_CYCLE");
		}
		// These come after the first page of 500 folders.
		int weekly = jira.addFolder("PRJ", 0, "Weekly", "TEST_CYCLE");
		for (String name : new String[] { "Run 1", "Run 2", "Run 2 retry", "Setup" }) {
			jira.addFolder("PRJ", weekly, name, "TEST_CYCLE");
		}
		assertEquals(manager.getRootFolderId("Nightly"), nightly);
		assertEquals(manager.getRootFolderId("Weekly"), weekly);
		// Run 2 exists only as a child folder, so as a root name it gives 0.
		assertEquals(manager.getRootFolderId("Run 2"), 0);
		assertEquals(manager.getRunFolderCount(nightly), 1);
		// Only the children named like Run 1 and Run 2 count; Run 2 retry and Setup do not.
		assertEquals(manager.getRunFolderCount(weekly), 2);
		assertTrue(manager.checkIfFolderExists(weekly));
		assertFalse(manager.checkIfFolderExists(99999));

		String cycleKey = new JSONObject(manager.createTestCycle("PRJ", "Nightly 1", "In Progress", nightly)).getString("key");
		assertEquals(jira.testCycle(cycleKey).getInt("folderId"), nightly);
	}
}
