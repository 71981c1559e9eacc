/*
 * Covers the URI-based REST client in the io package with the echo server. Its per-verb services
 * send when given a URI. RequestBuilder builds ResponseOptions that send the same headers, query,
 * cookie, content type and body with each verb to a URI.
 */
package com.wellevik.falcon.automation.rest.io.endpoint;

import static org.testng.Assert.*;

import com.wellevik.falcon.automation.rest.EchoServer;
import com.wellevik.falcon.automation.rest.ResponseService;

import java.net.URI;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.codehaus.jettison.json.JSONObject;
import org.testng.annotations.Test;

public class RestServiceImplTest extends EchoServer.Fixture {
	@Test
	public void verbsSendHeadersAndBodyToUri() throws Exception {
		RestServiceImpl services = new RestServiceImpl();
		Map<String, Object> headers = new HashMap<>();
		headers.put("X-Trace", "t1");
		headers.put("Content-Type", "application/json");
		JSONObject body = new JSONObject().put("n", 1);
		URI uri = URI.create(echo.base + "/items/7");
		for (String verb : new String[] { "GET", "PUT", "POST", "DELETE" }) {
			IRestService service = services.getService(verb);
			// In this package the String overload returns null for every verb, and only the URI
			// form sends a request.
			assertNull(service.getResponse(uri.toString(), headers, body), verb);
			ResponseService r = service.getResponse(uri, headers, body);
			assertEquals(r.getStatusCode(), 200);
			assertEquals(r.getJsonPath().getString("method"), verb);
			assertEquals(r.getJsonPath().getString("headers.x-trace"), "t1", verb);
			if (verb.startsWith("P")) {
				assertEquals(r.getJsonPath().getString("body"), "{\"n\":1}", verb);
			}
		}
		// An unsupported verb returns null.
		assertNull(services.getService("OPTIONS"));
	}

	@Test
	public void requestBuilderSendsItsSpecWithEachVerb() {
		ResponseOptions options = new RequestBuilder().headers(Collections.singletonMap("X-Trace", "t2"))
				.queryParam("q", "v").cookie(Collections.singletonMap("sid", "s1"))
				.contentType("text/plain").body("hello").build();
		URI uri = URI.create(echo.base + "/items/3");
		ResponseService r = options.get(uri);
		assertEquals(r.getJsonPath().getString("method"), "GET");
		assertEquals(r.getJsonPath().getString("query"), "q=v");
		assertEquals(r.getJsonPath().getString("headers.cookie"), "sid=s1");
		assertEquals(r.getJsonPath().getString("headers.x-trace"), "t2");
		r = options.post(uri);
		assertEquals(r.getJsonPath().getString("body"), "hello");
		// The query parameter is sent with POST as well as with GET.
		assertEquals(r.getJsonPath().getString("query"), "q=v");
		// PUT and DELETE reuse the same options, so only the verb changes.
		assertEquals(options.put(uri).getJsonPath().getString("method"), "PUT");
		assertEquals(options.delete(uri).getJsonPath().getString("method"), "DELETE");
	}
}
