// Stands in for the Slack Web API (https://slack.com/api/...: chat.postMessage, chat.update, conversations.list,
// conversations.history) and one Slack incoming webhook, on https://127.0.0.1:443. slack.com reaches it through the
// hosts file (-Djdk.net.hosts.file); its TLS key is the default SSLContext's (-Djavax.net.ssl.keyStore).
package com.wellevik.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONObject;

public class SlackWebApi implements AutoCloseable {

	private final HttpsServer server;
	private final String token;
	private final String webhookPath;
	/** Messages kept per known channel, in the order they came. */
	private final Map<String, List<JSONObject>> channels = new LinkedHashMap<>();
	private final List<JSONObject> webhookMessages = new ArrayList<>();
	private long lastTs;

	/** Accepts the bearer token given, posts to the channels named, and webhook posts to webhookPath. */
	public SlackWebApi(String token, String webhookPath, String... channelNames) throws Exception {
		this.token = token;
		this.webhookPath = webhookPath;
		for (String name : channelNames) {
			channels.put(name, new ArrayList<>());
		}
		server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
		server.createContext("/api/", this::api);
		server.createContext(webhookPath, this::webhook);
		server.start();
	}

	/** The messages the channel holds (a copy). */
	public synchronized List<JSONObject> messages(String channel) {
		return new ArrayList<>(channels.get(channel));
	}

	public synchronized List<JSONObject> webhookMessages() {
		return new ArrayList<>(webhookMessages);
	}

	@Override
	public void close() {
		server.stop(0);
	}

	private synchronized void api(HttpExchange exchange) throws IOException {
		String method = exchange.getRequestURI().getPath().substring("/api/".length());
		// Arguments come from the query string and a JSON body, as Slack takes them.
		JSONObject args = new JSONObject();
		String query = exchange.getRequestURI().getRawQuery();
		if (query != null) {
			for (String pair : query.split("&")) {
				String[] kv = pair.split("=", 2);
				args.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
			}
		}
		String body = read(exchange);
		// Only a JSON body adds arguments in this stub; a form-encoded body, which the Slack Web
		// API also accepts, is ignored here, so its arguments must come in the query string.
		if (body.trim().startsWith("{")) {
			JSONObject json = new JSONObject(body);
			for (String key : json.keySet()) {
				args.put(key, json.get(key));
			}
		}
		String auth = exchange.getRequestHeaders().getFirst("Authorization");
		JSONObject reply = new JSONObject().put("ok", true);
		String channel = args.optString("channel");
		List<JSONObject> held = channels.get(channel);
		if (auth == null) {
			reply = error("not_authed");
		} else if (!auth.equals("Bearer " + token)) {
			reply = error("invalid_auth");
		} else if (method.equals("conversations.list")) {
			JSONArray list = new JSONArray();
			for (String name : channels.keySet()) {
				// Each channel's id is its name in this stub, while Slack gives channels generated
				// ids that differ from their names.
				list.put(new JSONObject().put("id", name).put("name", name));
			}
			reply.put("channels", list);
		} else if (!method.matches("chat\\.postMessage|chat\\.update|conversations\\.history")) {
			reply = error("unknown_method");
		} else if (held == null) {
			reply = error("channel_not_found");
		} else if (method.equals("conversations.history")) {
			// The history lists messages oldest first in this stub, while Slack returns them
			// newest first.
			reply.put("messages", new JSONArray(held));
		} else if (!args.has("text") && !args.has("attachments") && !args.has("blocks")) {
			reply = error("no_text");
		} else if (method.equals("chat.postMessage")) {
			JSONObject message = args.put("ts", String.format("%d.%06d", System.currentTimeMillis() / 1000, ++lastTs));
			message.remove("channel");
			held.add(message);
			reply.put("channel", channel).put("ts", message.get("ts")).put("message", message);
		} else {
			JSONObject message = null;
			for (JSONObject m : held) {
				if (m.get("ts").equals(args.optString("ts"))) {
					message = m;
				}
			}
			if (message == null) {
				reply = error("message_not_found");
			} else {
				for (String key : new String[] { "text", "attachments", "blocks" }) {
					if (args.has(key)) {
						message.put(key, args.get(key));
					}
				}
				reply.put("channel", channel).put("ts", message.get("ts")).put("text", message.optString("text"));
			}
		}
		send(exchange, 200, "application/json; charset=utf-8", reply.toString());
	}

	private synchronized void webhook(HttpExchange exchange) throws IOException {
		String body = read(exchange);
		JSONObject message = body.trim().startsWith("{") ? new JSONObject(body) : new JSONObject();
		if (!exchange.getRequestURI().getPath().equals(webhookPath)) {
			send(exchange, 404, "text/plain", "no_service");
		} else if (!exchange.getRequestMethod().equals("POST")) {
			send(exchange, 405, "text/plain", "invalid_method");
		} else if (!message.has("text") && !message.has("attachments") && !message.has("blocks")) {
			send(exchange, 400, "text/plain", "invalid_payload");
		} else {
			webhookMessages.add(message);
			send(exchange, 200, "text/plain", "ok");
		}
	}

	private static JSONObject error(String code) {
		return new JSONObject().put("ok", false).put("error", code);
	}

	private static String read(HttpExchange exchange) {
		Scanner scanner = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
		return scanner.hasNext() ? scanner.next() : "";
	}

	private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
