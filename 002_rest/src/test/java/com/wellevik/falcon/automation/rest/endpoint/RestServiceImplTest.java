/*
 * Drives the string-URL REST client through the echo server. RestServiceImpl hands out one service
 * per HTTP verb, and each service sends the given headers and JSON body to the URL. RequestBuilder
 * collects headers, query, path parameters, cookies, content type, body, multipart parts and auth
 * parameters into ResponseOptions. ResponseOptions then sends that spec with whichever verb is
 * called. Assertions read the echoed request back through the response's JsonPath.
 */
package com.wellevik.falcon.automation.rest.endpoint;

import static org.testng.Assert.*;

import com.wellevik.falcon.automation.rest.EchoServer;
import com.wellevik.falcon.automation.rest.ResponseService;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.codehaus.jettison.json.JSONObject;
import org.testng.annotations.Test;

public class RestServiceImplTest extends EchoServer.Fixture {
	@Test
	public void verbsSendHeadersAndBodyToStringUri() throws Exception {
		RestServiceImpl services = new RestServiceImpl();
		Map<String, Object> headers = new HashMap<>();
		headers.put("X-Trace", "t1");
		headers.put("Content-Type", "application/json");
		JSONObject body = new JSONObject().put("n", 1);
		// Every verb gets the same headers and body, but only the PUT and POST bodies are checked.
		for (String verb : new String[] { "GET", "PUT", "POST", "DELETE" }) {
			ResponseService r = services.getService(verb).getResponse(echo.base + "/items/7", headers, body);
			assertEquals(r.getStatusCode(), 200);
			assertEquals(r.getJsonPath().getString("method"), verb);
			assertEquals(r.getJsonPath().getString("path"), "/items/7");
			// The echo lower-cases header names, hence the key x-trace.
			assertEquals(r.getJsonPath().getString("headers.x-trace"), "t1", verb);
			if (verb.startsWith("P")) {
				assertEquals(r.getJsonPath().getString("body"), "{\"n\":1}", verb);
			}
		}
		// Verb names are matched exactly, so an unsupported verb or a lower-case one gives null.
		assertNull(services.getService("PATCH"));
		assertNull(services.getService("get"));
	}

	@Test
	public void requestBuilderSendsItsSpecWithEachVerb() throws Exception {
		ResponseOptions options = new RequestBuilder().headers(Collections.singletonMap("X-Trace", "t2"))
				.queryParam("q", "v").pathParam("id", "9").cookie(Collections.singletonMap("sid", "s1"))
				.contentType("application/json").body("{\"n\":2}").build();
		// {id} is filled from pathParam, so the echoed path is /items/9.
		ResponseService r = options.get(echo.base + "/items/{id}");
		assertEquals(r.getJsonPath().getString("method"), "GET");
		assertEquals(r.getJsonPath().getString("path"), "/items/9");
		assertEquals(r.getJsonPath().getString("query"), "q=v");
		// The cookie map arrives as one Cookie header.
		assertEquals(r.getJsonPath().getString("headers.cookie"), "sid=s1");
		assertEquals(r.getJsonPath().getString("headers.x-trace"), "t2");
		// The same options object is reused for each verb, so every call carries the full spec.
		assertEquals(options.post(echo.base + "/items/{id}").getJsonPath().getString("body"), "{\"n\":2}");
		assertEquals(options.put(echo.base + "/items/{id}").getJsonPath().getString("method"), "PUT");
		assertEquals(options.delete(echo.base + "/items/{id}").getJsonPath().getString("method"), "DELETE");

		File file = File.createTempFile("part", ".txt");
		file.deleteOnExit();
		Files.write(file.toPath(), "part-content".getBytes(StandardCharsets.UTF_8));
		// authParams go out as a multipart field next to the file part, so both show in the raw
		// body.
		r = new RequestBuilder().addMultipart("doc", file).authParams(Collections.singletonMap("user", "u1")).build()
				.post(echo.base + "/upload");
		String sent = r.getJsonPath().getString("body");
		assertTrue(sent.contains("name=\"doc\"; filename=\"" + file.getName() + "\"") && sent.contains("part-content"), sent);
		assertTrue(sent.contains("name=\"user\"") && sent.contains("u1"), sent);
	}
}
