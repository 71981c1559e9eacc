/*
 * Starts a JDK HttpServer on loopback at a system-chosen port and routes every path to handle.
 * Each reply is JSON of the request's method, path, raw query, headers and body, with a Set-Cookie
 * of session=s- plus the method; paths starting /missing get 404 and no Echo header.
 */
package com.wellevik.falcon.automation.rest;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.IOUtils;
import org.json.JSONObject;

/** Test target on 127.0.0.1: answers each request with the JSON of what it received. */
class EchoServer {
	final HttpServer server;
	final String base;

	EchoServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	private void handle(HttpExchange ex) throws IOException {
		JSONObject headers = new JSONObject();
		// Names are lower-cased so tests can read headers.x-trace whatever case the client sent;
		// repeated values are joined with commas.
		ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), String.join(",", v)));
		String method = ex.getRequestMethod();
		// A request with no query echoes the text null as its query.
		JSONObject seen = new JSONObject().put("method", method).put("path", ex.getRequestURI().getPath())
				.put("query", String.valueOf(ex.getRequestURI().getRawQuery())).put("headers", headers)
				.put("body", IOUtils.toString(ex.getRequestBody(), StandardCharsets.UTF_8));
		byte[] out = seen.toString().getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().add("Content-Type", "application/json");
		boolean missing = ex.getRequestURI().getPath().startsWith("/missing");
		if (!missing) {
			ex.getResponseHeaders().add("Echo", method);
		}
		ex.getResponseHeaders().add("Set-Cookie", "session=s-" + method);
		ex.sendResponseHeaders(missing ? 404 : 200, out.length);
		ex.getResponseBody().write(out);
		ex.close();
	}
}
