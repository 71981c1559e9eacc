/*
 * Checks the TestDataProvider singleton: its TestNG data provider, JSON reading and writing, index
 * lookups, properties and header maps, session ids and the suite parameter. makeData writes two
 * JSON files into a fresh temp folder and points the static folderPath at it. eachFileIsOneRow
 * then runs once per file and records each parsed user in seen, and everyFileWasARow, ordered
 * after it, checks that both files became rows.
 */
package com.wellevik.falcon.automation.dataprovider;

import static org.testng.Assert.*;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;
import org.testng.ITestContext;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;
import org.testng.xml.XmlSuite;

public class TestDataProviderTest {
	public static class User {
		public String name;
		public int age;
	}

	private final TestDataProvider provider = TestDataProvider.getInstance();
	/**
	 * A TreeSet, so its text is sorted whatever order the rows arrive in: ann 31 and bob 42 give
	 * [ann31, bob42].
	 */
	private final Set<String> seen = new TreeSet<>();
	private File dir;

	private File write(String name, String text) throws Exception {
		File f = new File(dir, name);
		Files.write(f.toPath(), text.getBytes("UTF-8"));
		return f;
	}

	@BeforeClass
	public void makeData() throws Exception {
		dir = Files.createTempDirectory("rows").toFile();
		write("ann.json", "{\"name\":\"ann\",\"age\":31}");
		write("bob.json", "{\"name\":\"bob\",\"age\":42}");
		// TestNG runs this @BeforeClass before it calls the data provider, so the rows come from
		// this folder.
		TestDataProvider.folderPath = dir.getPath();
	}

	@Test(dataProvider = "DataProvider", dataProviderClass = TestDataProvider.class)
	public void eachFileIsOneRow(File file) throws Exception {
		User user = (User) provider.jsonToObj(file, User.class);
		JSONObject json = provider.getJSONObject(file);
		// Each file's name is the user name plus .json, so this ties every row to the file it was
		// read from.
		assertEquals(file.getName(), user.name + ".json");
		assertEquals(((User) provider.jsonObjectToObject(json, User.class)).age, user.age);
		seen.add(user.name + user.age);
	}

	@Test(dependsOnMethods = "eachFileIsOneRow")
	public void everyFileWasARow() {
		assertEquals(seen.toString(), "[ann31, bob42]");
	}

	@Test
	public void jsonReadingAndWriting() throws Exception {
		User user = new User();
		user.name = "cy";
		user.age = 7;
		File out = new File(Files.createTempDirectory("out").toFile(), "cy.json");
		provider.objToJson(user, out);
		assertEquals(provider.getJSONObject(out).getInt("age"), 7);
		assertEquals(((User) provider.jsonToObj(out, User.class)).name, "cy");
		assertThrows(NullPointerException.class, () -> provider.objToJson(user, null));
		// Text that does not parse gives null, while the File overload below throws:
		// FileNotFoundException for a missing file and JSONException for a file whose top value is
		// an array.
		assertNull(provider.getJSONObject("{not json"));
		assertEquals(provider.getJSONObject("{\"a\":1}").getInt("a"), 1);
		assertThrows(FileNotFoundException.class, () -> provider.getJSONObject(new File(dir, "none.json")));
		assertThrows(JSONException.class, () -> provider.getJSONObject(write("list.txt", "[1,2]")));
	}

	@Test
	public void valueByIndex() throws Exception {
		JSONObject json = new JSONObject("{\"ids\":[5,7],\"one\":3}");
		// Index 1 of [5,7] is 7; a null object gives null, while a key holding no array or an
		// index past the end throws JSONException.
		assertEquals(provider.getValueByIndex(json, "ids", 1), 7);
		assertNull(provider.getValueByIndex(null, "ids", 0));
		assertThrows(JSONException.class, () -> provider.getValueByIndex(json, "one", 0));
		assertThrows(JSONException.class, () -> provider.getValueByIndex(json, "ids", 2));
	}

	@Test
	public void propertiesAndHeaders() throws Exception {
		File props = write("h.properties", "accept=application/json\nVersion=2\n");
		Properties fromFile = provider.loadProperties(props);
		assertEquals(provider.loadProperties(props.getPath()), fromFile);
		assertEquals(provider.loadProperties(write("e.properties", "")).size(), 0);
		// The extension check is case-sensitive: only a name ending in .properties loads, so
		// h.PROPERTIES and h.txt are refused.
		assertThrows(Exception.class, () -> provider.loadProperties(write("h.PROPERTIES", "a=b")));
		assertThrows(Exception.class, () -> provider.loadProperties(write("h.txt", "a=b").getPath()));
		assertThrows(FileNotFoundException.class, () -> provider.loadProperties(dir + "/no.properties"));

		Map<String, Object> headers = provider.getRequestHeaders(fromFile);
		// Eight header keys come back here; those the properties lack, such as Authorization, are
		// present with null values.
		assertEquals(headers.size(), 8);
		assertEquals(headers.get("accept"), "application/json");
		assertTrue(headers.containsKey("Authorization") && headers.get("Authorization") == null);
		// With only accept and Version set, setRequestHeaders fails with NullPointerException, so
		// the loop below gives every other header key the value key plus -v, while putIfAbsent
		// keeps Version at 2.
		assertThrows(NullPointerException.class, () -> provider.setRequestHeaders(fromFile));
		for (String key : headers.keySet()) {
			fromFile.putIfAbsent(key, key + "-v");
		}
		Map<String, String> set = provider.setRequestHeaders(fromFile);
		assertEquals(set.get("Version"), "2");
		assertEquals(set.get("licenseId"), "licenseId-v");
	}

	@Test
	public void sessionIdAndSuiteParam(ITestContext context) {
		String id = provider.getSessionId();
		// The id is ten letters or digits, then fourteen digits whose first eight are today's date
		// as ddMMyyyy; a second call gives a different id.
		assertTrue(id.matches("[A-Za-z0-9]{10}\\d{14}"), id);
		assertEquals(id.substring(10, 18), new SimpleDateFormat("ddMMyyyy").format(new Date()));
		assertNotEquals(provider.getSessionId(), id);
		XmlSuite suite = context.getCurrentXmlTest().getSuite();
		String name = suite.getName();
		try {
			// A suite named QA-Regression yields qa; the finally block restores the name so later
			// tests see the real suite.
			suite.setName("QA-Regression");
			assertEquals(provider.getSuiteParamFromTestNG(context), "qa");
		} finally {
			suite.setName(name);
		}
	}
}
