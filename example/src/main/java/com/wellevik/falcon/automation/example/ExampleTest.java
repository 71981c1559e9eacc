/*
 * Shows the library end to end: one local HTTP handler serves JSON for paths starting with
 * /api/greeting and an HTML page for every other path. One test checks the page through the
 * Browser, and the other checks the API through the RequestBuilder. When jira.testresults is
 * "true", startServer creates a Jira test cycle and stores its key in TestCycleMap under
 * "Example"; each test then reports its step against that key. A single Browser instance is shared
 * by the tests and quit once after the class.
 */
package com.wellevik.falcon.automation.example;

import com.sun.net.httpserver.HttpServer;
import com.wellevik.falcon.automation.jiracloud.tm.JiraCloudManager;
import com.wellevik.falcon.automation.jiracloud.tm.TestCase;
import com.wellevik.falcon.automation.jiracloud.tm.TestCycleMap;
import com.wellevik.falcon.automation.rest.RequestBuilder;
import com.wellevik.falcon.automation.rest.ResponseService;
import com.wellevik.falcon.automation.ui.selenium.Browser;
import com.wellevik.falcon.automation.util.enums.BrowserType;
import com.wellevik.falcon.automation.util.parser.PropertyParser;
import com.wellevik.falcon.automation.verifyresult.VerificationManager;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

/**
 * An example of the library in use: a page and an API served on 127.0.0.1, checked through the
 * Browser, the RequestBuilder and the VerificationManager. With jira.testresults=true the run is
 * reported to a new Jira test cycle, one step a test.
 */
public class ExampleTest {

	private HttpServer server;
	private String baseUrl;
	private Browser browser = new Browser();

	@BeforeClass
	public void startServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// A prefix test on the path alone, so the query string does not affect which body is
			// chosen.
			boolean api = exchange.getRequestURI().getPath().startsWith("/api/greeting");
			// A query of "name=Falcon" becomes "Falcon", giving {"greeting":"Hello Falcon"}; with
			// no query the name is "world". Every "name=" is removed, so any other parameters
			// would stay in the name.
			String name = exchange.getRequestURI().getQuery() == null ? "world"
					: exchange.getRequestURI().getQuery().replace("name=", "");
			String body = api ? "{\"greeting\":\"Hello " + name + "\"}"
					: "<html><head><title>Falcon example</title></head><body><h1 id='greeting'>Hello world</h1></body></html>";
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().add("Content-Type", api ? "application/json" : "text/html");
			// The body is fully built first, so its exact length can be sent ahead of it.
			exchange.sendResponseHeaders(200, bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		});
		server.start();
		// Port 0 asks for a free port, so the real one is read only after the server is bound.
		baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
		if (PropertyParser.readEnvOrConfigProperty("jira.testresults").equalsIgnoreCase("true")) {
			String cycle = new JiraCloudManager().createTestCycle(
					PropertyParser.readEnvOrConfigProperty("jira.projectkey"), "Example run", "In Progress", 0);
			// The key "Example" matches the ModuleName of the @TestCase annotations and the
			// lookups in both tests.
			TestCycleMap.testCycleMap.put("Example", new JSONObject(cycle).getString("key"));
		}
	}

	@Test
	@TestCase(key = "EX-T1", ModuleName = "Example")
	public void pageShowsGreeting() {
		// The result of openPage is not checked; a page that fails to load shows up in the title
		// check.
		browser.openPage(baseUrl + "/", BrowserType.CHROME);
		VerificationManager.verifyStringAndStopTest(browser.getCurrentPageTitle(), "Falcon example", "page title");
		VerificationManager.verifyStringAndStopTest(
				browser.getFindFromBrowser().findElementById("greeting").getText(), "Hello world", "greeting");
		// The step is reported with a fixed true and this test's case key EX-T1.
		JiraCloudManager.buildTestStepResults(TestCycleMap.testCycleMap.get("Example"), "EX-T1", true, "greeting shown");
	}

	@Test
	@TestCase(key = "EX-T2", ModuleName = "Example")
	public void apiAnswersGreeting() {
		// The handler echoes the name parameter, so the expected greeting is "Hello Falcon".
		ResponseService response = new RequestBuilder().queryParam("name", "Falcon").accept("application/json")
				.build().get(baseUrl + "/api/greeting");
		// The status is compared as a boolean, so a mismatch reports true/false rather than the
		// code.
		VerificationManager.verifyBooleanAndStopTest(response.getStatusCode() == 200, true, "status code");
		VerificationManager.verifyStringAndStopTest(response.getJsonPath().getString("greeting"), "Hello Falcon",
				"greeting");
		JiraCloudManager.buildTestStepResults(TestCycleMap.testCycleMap.get("Example"), "EX-T2", true, "greeting answered");
	}

	@AfterClass(alwaysRun = true)
	public void stop() {
		// Runs even when a test failed, so Chrome and the server do not outlive the class.
		browser.quitBrowser();
		server.stop(0);
	}
}
