// Stands in for the Jira issue REST API (POST /rest/api/2/issue and its /attachments): an in-memory
// server on 127.0.0.1 that checks Basic credentials and keeps the issues and their attached files.
package com.wellevik.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Creates issues and stores multipart file uploads for them in memory, behind one Basic user and
 * password on a random loopback port. It answers POST only, so unlike Jira, which also serves GET
 * on an issue, any read over HTTP gives 405; tests read back through issue and attachment instead.
 */
public class JiraIssueStub implements AutoCloseable {

	private static final String ISSUE_PATH = "/rest/api/2/issue";
	private static final List<String> ISSUE_TYPES = Arrays.asList("Bug", "Task", "Story");

	private final HttpServer server;
	private final String credentials;
	private final Set<String> projects = new HashSet<>();
	private final Map<String, JSONObject> issues = new LinkedHashMap<>();
	private final Map<String, Map<String, byte[]>> attachments = new LinkedHashMap<>();
	private int nextId = 10000;

	public JiraIssueStub(String username, String password) throws IOException {
		credentials = "Basic " + Base64.getEncoder().encodeToString((username + ":" + password).getBytes(StandardCharsets.UTF_8));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext(ISSUE_PATH, this::handle);
		server.start();
	}

	/** The create-issue URL, as jira.url is used. */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + ISSUE_PATH;
	}

	public synchronized void addProject(String key) {
		projects.add(key);
	}

	/** The fields of an issue by key or id, or null. */
	public synchronized JSONObject issue(String idOrKey) {
		JSONObject issue = find(idOrKey);
		return issue == null ? null : issue.getJSONObject("fields");
	}

	/** The bytes of a file attached to an issue, or null. */
	public synchronized byte[] attachment(String idOrKey, String fileName) {
		JSONObject issue = find(idOrKey);
		return issue == null ? null : attachments.get(issue.getString("key")).get(fileName);
	}

	@Override
	public void close() {
		server.stop(0);
	}

	private JSONObject find(String idOrKey) {
		for (JSONObject issue : issues.values()) {
			if (issue.getString("key").equals(idOrKey) || issue.getString("id").equals(idOrKey)) {
				return issue;
			}
		}
		return null;
	}

	private void handle(HttpExchange exchange) throws IOException {
		int status;
		Object body;
		String path = exchange.getRequestURI().getPath();
		byte[] request = readAll(exchange);
		synchronized (this) {
			try {
				Matcher attach = Pattern.compile(ISSUE_PATH + "/([^/]+)/attachments").matcher(path);
				if (!credentials.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
					status = 401;
					body = errors("You are not authenticated. Authentication required to perform this operation.", null, null);
				} else if (!exchange.getRequestMethod().equals("POST")) {
					status = 405;
					body = errors("Method not allowed", null, null);
				} else if (path.equals(ISSUE_PATH)) {
					Object[] answer = create(new JSONObject(new String(request, StandardCharsets.UTF_8)));
					status = (Integer) answer[0];
					body = answer[1];
				} else if (attach.matches()) {
					Object[] answer = attach(attach.group(1), exchange, request);
					status = (Integer) answer[0];
					body = answer[1];
				} else {
					status = 404;
					body = errors("Not found: " + path, null, null);
				}
			} catch (RuntimeException e) {
				status = 400;
				body = errors("Malformed request: " + e.getMessage(), null, null);
			}
		}
		byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private Object[] create(JSONObject request) {
		JSONObject fields = request.getJSONObject("fields");
		// Only the project key and the issue type name are read; Jira also accepts a project id or
		// an issue type id, which this stub rejects with 400.
		String projectKey = fields.optJSONObject("project") == null ? "" : fields.getJSONObject("project").optString("key");
		String type = fields.optJSONObject("issuetype") == null ? "" : fields.getJSONObject("issuetype").optString("name");
		if (!projects.contains(projectKey)) {
			return new Object[] { 400, errors(null, "project", "valid project is required") };
		}
		if (!ISSUE_TYPES.contains(type)) {
			return new Object[] { 400, errors(null, "issuetype", "valid issue type is required") };
		}
		if (fields.optString("summary").trim().isEmpty()) {
			return new Object[] { 400, errors(null, "summary", "You must specify a summary of the issue.") };
		}
		String id = String.valueOf(nextId++);
		// The number after the dash counts issues in all projects together: after A-1, the first
		// issue in project B gets B-2, while Jira numbers each project from 1.
		String key = projectKey + "-" + (issues.size() + 1);
		JSONObject issue = new JSONObject().put("id", id).put("key", key)
				.put("self", url().replace(ISSUE_PATH, "/rest/api/2/issue/") + id);
		issues.put(key, new JSONObject(issue.toString()).put("fields", fields));
		attachments.put(key, new LinkedHashMap<>());
		return new Object[] { 201, issue };
	}

	private Object[] attach(String idOrKey, HttpExchange exchange, byte[] request) {
		String token = exchange.getRequestHeaders().getFirst("X-Atlassian-Token");
		if (!"no-check".equals(token) && !"nocheck".equals(token)) {
			return new Object[] { 403, errors("XSRF check failed", null, null) };
		}
		JSONObject issue = find(idOrKey);
		if (issue == null) {
			return new Object[] { 404, errors("Issue does not exist", null, null) };
		}
		Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")));
		if (!boundary.find()) {
			return new Object[] { 415, errors("Expected multipart/form-data", null, null) };
		}
		// ISO-8859-1 keeps one char per byte, so the file's bytes come back unchanged.
		String text = new String(request, StandardCharsets.ISO_8859_1);
		JSONArray added = new JSONArray();
		for (String part : text.split("--" + Pattern.quote(boundary.group(1)))) {
			int split = part.indexOf("\r\n\r\n");
			Matcher name = Pattern.compile("name=\"file\"; filename=\"([^\"]*)\"").matcher(split < 0 ? "" : part.substring(0, split));
			if (name.find()) {
				byte[] content = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
				attachments.get(issue.getString("key")).put(name.group(1), content);
				// Each entry holds only filename and size, where Jira returns a full attachment
				// object with id, self, mimeType and a content link.
				added.put(new JSONObject().put("filename", name.group(1)).put("size", content.length));
			}
		}
		if (added.length() == 0) {
			return new Object[] { 400, errors("No part named \"file\" with a file name", null, null) };
		}
		return new Object[] { 200, added };
	}

	private static JSONObject errors(String message, String field, String fieldMessage) {
		JSONObject fieldErrors = new JSONObject();
		if (field != null) {
			fieldErrors.put(field, fieldMessage);
		}
		return new JSONObject().put("errorMessages", message == null ? new JSONArray() : new JSONArray().put(message))
				.put("errors", fieldErrors);
	}

	private static byte[] readAll(HttpExchange exchange) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int read; (read = exchange.getRequestBody().read(buffer)) > 0;) {
			out.write(buffer, 0, read);
		}
		return out.toByteArray();
	}
}
