/*
 * Provides a local HTTP server for the REST tests. Every request, to any path, gets back a JSON
 * description of its method, path, raw query, headers and body, so a test can check exactly what a
 * client sent. Fixture gives each test class its own server, started before the class and stopped
 * after it. The token branch only changes the status and may add a Location header; the echo body
 * is sent either way.
 */
package com.wellevik.falcon.automation.rest;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.json.JSONObject;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;

/**
 * Test target on 127.0.0.1: answers each request with the JSON of what it received. POST /token
 * is a token endpoint: a form post with grant_type=password and header X-Api-Key: k1 gets a 302
 * whose location carries access_token=tok-&lt;username&gt;; anything else gets 401.
 */
public class EchoServer {
	public final HttpServer server;
	public final String base;

	public EchoServer() throws IOException {
		// Port 0 lets the system pick a free port; base is built from the bound address
		// afterwards, so it carries the real port.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// One context at "/" catches every path, including /token.
		server.createContext("/", this::handle);
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	/** Base of the test classes that each use one echo server. */
	public abstract static class Fixture {
		protected EchoServer echo;

		@BeforeClass
		public void start() throws Exception {
			echo = new EchoServer();
		}

		@AfterClass(alwaysRun = true)
		public void stop() {
			// A delay of zero stops the server at once without waiting for open exchanges.
			echo.server.stop(0);
		}
	}

	private void handle(HttpExchange ex) throws IOException {
		JSONObject headers = new JSONObject();
		// Names are lower-cased and repeated values joined with commas, so tests look up keys like
		// x-trace whatever case the client used.
		ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), String.join(",", v)));
		String method = ex.getRequestMethod(), path = ex.getRequestURI().getPath();
		String body = IOUtils.toString(ex.getRequestBody(), StandardCharsets.UTF_8);
		JSONObject seen = new JSONObject().put("method", method).put("path", path)
				.put("query", String.valueOf(ex.getRequestURI().getRawQuery())).put("headers", headers).put("body", body);
		int status = 200;
		if (path.equals("/token")) {
			Map<String, String> form = new HashMap<>();
			for (String pair : body.split("&")) {
				String[] kv = pair.split("=", 2);
				// A pair without "=" is stored with an empty value, and URL decoding turns plus
				// signs and percent escapes back into text.
				form.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
			}
			boolean isForm = headers.optString("content-type").startsWith("application/x-www-form-urlencoded");
			// The request is denied unless every condition below holds. The urlencoded content
			// type is checked by prefix, so a charset suffix still passes.
			status = 401;
			if (method.equals("POST") && isForm && "k1".equals(headers.optString("x-api-key"))
					&& "password".equals(form.get("grant_type"))) {
				status = 302;
				// The token sits in the URL fragment ahead of token_type; a request without a
				// username gives tok-null.
				ex.getResponseHeaders().add("Location", base + "/cb#access_token=tok-" + form.get("username") + "&token_type=bearer");
			}
		}
		byte[] out = seen.toString().getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().add("Content-Type", "application/json");
		// The length is the exact byte count of the UTF-8 body, so the status chosen above goes
		// out with a fixed-length JSON reply.
		ex.sendResponseHeaders(status, out.length);
		ex.getResponseBody().write(out);
		ex.close();
	}
}
