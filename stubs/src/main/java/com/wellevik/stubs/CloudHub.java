/*
 * Stand-in for the cloud WebDriver hubs of BrowserStack (hub.browserstack.com/wd/hub) and Sauce Labs
 * (ondemand.saucelabs.com:80/wd/hub). It checks the user:key it was started with (HTTP Basic), turns
 * the capabilities each sends (BrowserStack "browser"/"os", Sauce Labs "browserName"/"platform") into
 * a Chrome session on a chromedriver it runs as a child process, and forwards that session's commands.
 * It keeps the capabilities of every new-session request it received.
 */
package com.wellevik.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * Turns each new-session request into a Chrome session on a local chromedriver child process and
 * relays that session's commands, listening on loopback only. Unlike the BrowserStack and Sauce
 * Labs hubs, which start the requested browser on the requested system, it accepts only a browser
 * of chrome (case ignored) and drops every other capability, os and platform included, before
 * calling chromedriver.
 */
public class CloudHub implements AutoCloseable {

	private static final String BASE = "/wd/hub";

	private final String authorization;
	private final Process chromedriver;
	private final String driverUrl;
	private final HttpServer server;
	private final ExecutorService executor = Executors.newCachedThreadPool();
	private final List<JSONObject> received = new CopyOnWriteArrayList<>();
	private final Set<String> sessions = ConcurrentHashMap.newKeySet();

	/** Starts chromedriver on a free loopback port, then the hub on 127.0.0.1:port. */
	public CloudHub(int port, String user, String key, String chromedriverPath) throws IOException {
		authorization = "Basic "
				+ Base64.getEncoder().encodeToString((user + ":" + key).getBytes(StandardCharsets.UTF_8));
		int driverPort;
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			driverPort = socket.getLocalPort();
		}
		driverUrl = "http://127.0.0.1:" + driverPort;
		File log = File.createTempFile("chromedriver", ".log");
		log.deleteOnExit();
		chromedriver = new ProcessBuilder(chromedriverPath, "--port=" + driverPort).redirectErrorStream(true)
				.redirectOutput(log).start();
		try {
			awaitDriver();
			server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		} catch (IOException | RuntimeException e) {
			chromedriver.destroy();
			throw e;
		}
		server.createContext(BASE, exchange -> {
			try {
				handle(exchange);
			} catch (RuntimeException e) {
				send(exchange, 500, error("unknown error", String.valueOf(e)));
			}
		});
		server.setExecutor(executor);
		server.start();
	}

	/** @return the capabilities of each new-session request, in order of arrival */
	public List<JSONObject> received() {
		return received;
	}

	private void awaitDriver() throws IOException {
		for (int i = 0; i < 300; i++) {
			try {
				HttpURLConnection c = (HttpURLConnection) new URL(driverUrl + "/status").openConnection();
				if (c.getResponseCode() == 200) {
					return;
				}
			} catch (IOException notYet) {
				// chromedriver is still starting
			}
			if (!chromedriver.isAlive()) {
				throw new IOException("chromedriver exited with " + chromedriver.exitValue());
			}
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				break;
			}
		}
		throw new IOException("chromedriver did not start at " + driverUrl);
	}

	private void handle(HttpExchange exchange) throws IOException {
		byte[] body = readAll(exchange.getRequestBody());
		if (!authorization.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
			exchange.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"WebDriver hub\"");
			send(exchange, 401, error("unknown error", "Invalid username or access key"));
			return;
		}
		String path = exchange.getRequestURI().getPath().substring(BASE.length());
		String method = exchange.getRequestMethod();
		if (path.equals("/session") && method.equals("POST")) {
			newSession(exchange, new JSONObject(new String(body, StandardCharsets.UTF_8)));
		} else if (path.startsWith("/session/")) {
			String id = path.split("/")[2];
			if (!sessions.contains(id)) {
				send(exchange, 404, error("invalid session id", "No active session " + id));
				return;
			}
			Map.Entry<Integer, byte[]> answer = callDriver(method, path, body);
			if (method.equals("DELETE") && path.equals("/session/" + id)) {
				sessions.remove(id);
			}
			send(exchange, answer.getKey(), answer.getValue());
		} else {
			send(exchange, 404, error("unknown command", method + " " + path));
		}
	}

	private void newSession(HttpExchange exchange, JSONObject payload) throws IOException {
		// JSON wire "desiredCapabilities" (what both clouds read), else the W3C "alwaysMatch"
		JSONObject caps = payload.optJSONObject("desiredCapabilities");
		if (caps == null) {
			caps = payload.getJSONObject("capabilities").optJSONObject("alwaysMatch");
		}
		caps = caps == null ? new JSONObject() : caps;
		received.add(caps);
		String browser = caps.has("browser") ? caps.optString("browser") : caps.optString("browserName");
		// Any other browser, such as firefox or safari, ends in a 500 session not created here,
		// though both clouds offer them.
		if (!"chrome".equalsIgnoreCase(browser)) {
			send(exchange, 500, error("session not created", "Browser '" + browser + "' is not available; this hub runs Chrome only"));
			return;
		}
		// Only browserName reaches chromedriver, so chrome options, browser versions and screen
		// settings sent by a test have no effect in this stub.
		JSONObject chrome = new JSONObject().put("browserName", "chrome");
		JSONObject request = new JSONObject().put("capabilities", new JSONObject().put("alwaysMatch", chrome))
				.put("desiredCapabilities", chrome);
		Map.Entry<Integer, byte[]> answer = callDriver("POST", "/session", request.toString().getBytes(StandardCharsets.UTF_8));
		if (answer.getKey() == 200) {
			sessions.add(new JSONObject(new String(answer.getValue(), StandardCharsets.UTF_8)).getJSONObject("value")
					.getString("sessionId"));
		}
		send(exchange, answer.getKey(), answer.getValue());
	}

	/** Sends the command to chromedriver; @return its status and body. */
	private Map.Entry<Integer, byte[]> callDriver(String method, String path, byte[] body) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(driverUrl + path).openConnection();
		c.setRequestMethod(method);
		if (body.length > 0) {
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			try (OutputStream out = c.getOutputStream()) {
				out.write(body);
			}
		}
		int status = c.getResponseCode();
		InputStream in = status >= 400 ? c.getErrorStream() : c.getInputStream();
		return new AbstractMap.SimpleEntry<>(status, in == null ? new byte[0] : readAll(in));
	}

	private static byte[] error(String error, String message) {
		JSONObject value = new JSONObject().put("error", error).put("message", message).put("stacktrace", "");
		return new JSONObject().put("value", value).toString().getBytes(StandardCharsets.UTF_8);
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			exchange.getResponseBody().write(body);
		}
		exchange.close();
	}

	/** Ends the sessions left open, stops the hub and chromedriver. */
	@Override
	public void close() {
		for (String id : sessions) {
			try {
				callDriver("DELETE", "/session/" + id, new byte[0]);
			} catch (IOException ignored) {
				// the session is gone with chromedriver below
			}
		}
		server.stop(0);
		executor.shutdownNow();
		chromedriver.destroy();
	}
}
