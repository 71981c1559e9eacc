/*
 * Sends requests made by RequestBuilder to EchoServer and reads the echoed JSON to check what went
 * out. Each build yields a ResponseOptions whose get, post, put and delete return a
 * ResponseService over that call's response; the server is started once per class and stopped
 * after.
 */
package com.wellevik.falcon.automation.rest;

import static org.testng.Assert.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class RequestBuilderTest {
	private EchoServer echo;

	@BeforeClass
	public void start() throws Exception {
		echo = new EchoServer();
	}

	@AfterClass(alwaysRun = true)
	public void stop() {
		echo.server.stop(0);
	}

	@Test
	public void getSendsHeadersParamsCookiesAndReadsResponse() throws Exception {
		// The id path parameter fills {id}, giving /items/42, and on a GET the auth parameters
		// join q=v in the query; their order is not checked.
		ResponseService r = new RequestBuilder().headers(Collections.singletonMap("X-Trace", "t1"))
				.queryParam("q", "v").pathParam("id", "42").authParams(Collections.singletonMap("token", "abc"))
				.cookie(Collections.singletonMap("sid", "s1")).accept("application/json").build()
				.get(echo.base + "/items/{id}");
		assertEquals(r.getStatusCode(), 200);
		assertTrue(r.getStatusLine().contains("200"));
		assertEquals(r.getJsonPath().getString("method"), "GET");
		assertEquals(r.getJsonPath().getString("path"), "/items/42");
		String query = r.getJsonPath().getString("query");
		assertTrue(query.contains("q=v") && query.contains("token=abc"), query);
		assertEquals(r.getJsonPath().getString("headers.x-trace"), "t1");
		assertEquals(r.getJsonPath().getString("headers.accept"), "application/json");
		assertEquals(r.getJsonPath().getString("headers.cookie"), "sid=s1");
		assertEquals(r.getHeader("Echo"), "GET");
		assertEquals(r.getCookies().get("session"), "s-GET");
		assertEquals(r.getBody(), r.getResponseBody());
	}

	@Test
	public void postPutDeleteSendTheirBodies() {
		// On a POST with no body the auth parameters go as a form-encoded body, user=u1.
		ResponseService r = new RequestBuilder().authParams(Collections.singletonMap("user", "u1")).build()
				.post(echo.base + "/login");
		assertEquals(r.getJsonPath().getString("method"), "POST");
		assertEquals(r.getJsonPath().getString("body"), "user=u1");
		assertTrue(r.getJsonPath().getString("headers.content-type").startsWith("application/x-www-form-urlencoded"));

		r = new RequestBuilder().contentType("application/json").body("{\"name\":\"n1\"}").build().put(echo.base + "/items/1");
		assertEquals(r.getJsonPath().getString("method"), "PUT");
		assertEquals(r.getJsonPath().getString("body"), "{\"name\":\"n1\"}");
		assertTrue(r.getJsonPath().getString("headers.content-type").startsWith("application/json"));

		// A 404 still comes back as a ResponseService rather than an exception.
		r = new RequestBuilder().build().delete(echo.base + "/missing/1");
		assertEquals(r.getJsonPath().getString("method"), "DELETE");
		assertEquals(r.getStatusCode(), 404);
		// a header of an earlier response is not reported for this one
		assertFalse(r.hasHeaderWithName("Echo"));
	}

	@Test
	public void multipartSendsTheFileAsAPart() throws Exception {
		File file = File.createTempFile("upload", ".txt");
		file.deleteOnExit();
		Files.write(file.toPath(), "file-content-1".getBytes(StandardCharsets.UTF_8));
		// The part is named doc and carries the file's own name and content.
		ResponseService r = new RequestBuilder().addMultipart("doc", file).build().post(echo.base + "/upload");
		assertTrue(r.getJsonPath().getString("headers.content-type").startsWith("multipart/form-data"));
		String body = r.getJsonPath().getString("body");
		assertTrue(body.contains("name=\"doc\"; filename=\"" + file.getName() + "\""), body);
		assertTrue(body.contains("file-content-1"), body);
	}

	@Test
	public void buildStartsAFreshRequestAndMissingHeaderThrows() {
		RequestBuilder builder = new RequestBuilder();
		ResponseOptions first = builder.headers(Collections.singletonMap("X-Trace", "t1")).build();
		// build starts a fresh request, so the X-Trace header set for first is not sent again,
		// while first keeps it and can be called again.
		ResponseService r = builder.build().get(echo.base + "/again");
		assertFalse(r.getJsonPath().getMap("headers").containsKey("x-trace"));
		ResponseService again = first.get(echo.base + "/again");
		assertEquals(again.getJsonPath().getString("headers.x-trace"), "t1");
		// the earlier result keeps its own response
		assertFalse(r.getJsonPath().getMap("headers").containsKey("x-trace"));
		assertFalse(again.hasHeaderWithName("No-such-header"));
		// A missing header reads false from hasHeaderWithName, but getHeader throws with the
		// header name in its message.
		Exception e = expectThrows(Exception.class, () -> again.getHeader("No-such-header"));
		assertTrue(e.getMessage().contains("No-such-header"));
	}
}
