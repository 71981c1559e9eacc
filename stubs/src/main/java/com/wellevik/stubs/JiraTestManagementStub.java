// Stands in for the Jira Cloud test management REST API (projects, testcases, teststeps, testcycles,
// testexecutions, folders): an in-memory server on 127.0.0.1 that checks the bearer token.
package com.wellevik.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class JiraTestManagementStub implements AutoCloseable {

	private static final List<String> FOLDER_TYPES = java.util.Arrays.asList("TEST_CASE", "TEST_PLAN", "TEST_CYCLE");

	private final HttpServer server;
	private final String token;
	private final Map<String, Integer> projects = new LinkedHashMap<>();
	private final Map<String, JSONObject> testCases = new LinkedHashMap<>();
	private final Map<String, Integer> stepCounts = new HashMap<>();
	private final Map<String, JSONObject> testCycles = new LinkedHashMap<>();
	private final Map<Integer, JSONObject> folders = new LinkedHashMap<>();
	private final List<JSONObject> executions = new ArrayList<>();
	private int nextId = 1;

	public JiraTestManagementStub(String token) throws IOException {
		this.token = token;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** Base URL ending with "/", as jira.url is used. */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public synchronized void addProject(String key) {
		projects.put(key, nextId++);
	}

	/** A test case with the given number of steps; returns its key. */
	public synchronized String addTestCase(String projectKey, String name, int steps) {
		JSONObject testCase = newTestCase(projectKey, name, null, null);
		stepCounts.put(testCase.getString("key"), steps);
		return testCase.getString("key");
	}

	/** A folder; parentId 0 for a root folder. Returns its id. */
	public synchronized int addFolder(String projectKey, int parentId, String name, String folderType) {
		int id = nextId++;
		folders.put(id, new JSONObject().put("id", id).put("parentId", parentId == 0 ? JSONObject.NULL : parentId)
				.put("name", name).put("folderType", folderType)
				.put("project", new JSONObject().put("id", projects.get(projectKey))));
		return id;
	}

	public synchronized List<JSONObject> executions() {
		return new ArrayList<>(executions);
	}

	public synchronized JSONObject testCase(String key) {
		return testCases.get(key);
	}

	public synchronized JSONObject testCycle(String key) {
		return testCycles.get(key);
	}

	public synchronized JSONObject folder(int id) {
		return folders.get(id);
	}

	@Override
	public void close() {
		server.stop(0);
	}

	private JSONObject newTestCase(String projectKey, String name, Object priority, Object labels) {
		String key = projectKey + "-T" + (testCases.size() + 1);
		JSONObject testCase = new JSONObject().put("id", nextId++).put("key", key).put("name", name)
				.put("project", new JSONObject().put("id", projects.get(projectKey)))
				.put("priority", new JSONObject().put("name", priority == null ? "Normal" : priority))
				.put("labels", labels == null ? new JSONArray() : labels);
		testCases.put(key, testCase);
		stepCounts.put(key, 0);
		return testCase;
	}

	private void handle(HttpExchange exchange) throws IOException {
		int status;
		Object body;
		try {
			String auth = exchange.getRequestHeaders().getFirst("Authorization");
			if (auth == null || !auth.equals("Bearer " + token)) {
				status = 401;
				body = error(401, "Invalid or missing access token");
			} else {
				String method = exchange.getRequestMethod();
				String path = exchange.getRequestURI().getPath().substring(1);
				Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
				JSONObject request = null;
				if (method.equals("POST")) {
					request = new JSONObject(new String(readAll(exchange), StandardCharsets.UTF_8));
				}
				synchronized (this) {
					Object[] answer = route(method, path.split("/"), query, request);
					status = (Integer) answer[0];
					body = answer[1];
				}
			}
		} catch (RuntimeException e) {
			status = 400;
			body = error(400, "Malformed request: " + e.getMessage());
		}
		byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private Object[] route(String method, String[] path, Map<String, String> query, JSONObject request) {
		String resource = path[0];
		if (method.equals("GET") && resource.equals("projects") && path.length == 2) {
			Integer id = projects.get(path[1]);
			return id == null ? notFound("Project not found: " + path[1])
					: answer(200, new JSONObject().put("id", id).put("key", path[1]).put("enabled", true));
		}
		if (resource.equals("testcases")) {
			if (method.equals("POST") && path.length == 1) {
				String problem = checkProject(request);
				if (problem == null && request.optString("name").isEmpty()) {
					problem = "name is required";
				}
				if (problem != null) {
					return answer(400, error(400, problem));
				}
				JSONObject testCase = newTestCase(request.getString("projectKey"), request.getString("name"),
						request.opt("priorityName"), request.opt("labels"));
				return answer(201, created(testCase.getInt("id"), "testcases/" + testCase.getString("key"))
						.put("key", testCase.getString("key")));
			}
			JSONObject testCase = path.length > 1 ? testCases.get(path[1]) : null;
			if (method.equals("GET") && path.length >= 2 && testCase == null) {
				return notFound("Test case not found: " + path[1]);
			}
			if (method.equals("GET") && path.length == 2) {
				return answer(200, testCase);
			}
			// Steps come back in a single page, ignoring startAt and maxResults, with isLast
			// always true, unlike the Jira Cloud test management API, which pages the steps of a
			// test case by those query parameters.
			if (method.equals("GET") && path.length == 3 && path[2].equals("teststeps")) {
				JSONArray values = new JSONArray();
				int total = stepCounts.get(path[1]);
				for (int index = 1; index <= total; index++) {
					values.put(new JSONObject().put("inline", new JSONObject().put("description", "Step " + index)));
				}
				return answer(200, new JSONObject().put("startAt", 0).put("maxResults", total).put("total", total)
						.put("isLast", true).put("next", JSONObject.NULL).put("values", values));
			}
		}
		if (method.equals("POST") && resource.equals("testcycles") && path.length == 1) {
			String problem = checkProject(request);
			if (problem == null && request.optString("name").isEmpty()) {
				problem = "name is required";
			}
			int folderId = request.optInt("folderId");
			if (problem == null && folderId != 0 && !isFolder(folderId, "TEST_CYCLE")) {
				problem = "Folder not found or not a TEST_CYCLE folder: " + folderId;
			}
			if (problem != null) {
				return answer(400, error(400, problem));
			}
			String key = request.getString("projectKey") + "-R" + (testCycles.size() + 1);
			int id = nextId++;
			testCycles.put(key, new JSONObject().put("id", id).put("key", key).put("name", request.getString("name"))
					.put("status", request.optString("statusName", "Not Executed")).put("folderId", folderId));
			return answer(201, created(id, "testcycles/" + key).put("key", key));
		}
		if (method.equals("POST") && resource.equals("testexecutions") && path.length == 1) {
			String problem = checkProject(request);
			if (problem == null && !testCases.containsKey(request.optString("testCaseKey"))) {
				problem = "Test case not found: " + request.optString("testCaseKey");
			} else if (problem == null && !testCycles.containsKey(request.optString("testCycleKey"))) {
				problem = "Test cycle not found: " + request.optString("testCycleKey");
			} else if (problem == null && request.optString("statusName").isEmpty()) {
				problem = "statusName is required";
			}
			if (problem != null) {
				return answer(400, error(400, problem));
			}
			int id = nextId++;
			executions.add(new JSONObject(request.toString()).put("id", id));
			return answer(201, created(id, "testexecutions/" + id));
		}
		if (resource.equals("folders")) {
			if (method.equals("POST") && path.length == 1) {
				String problem = checkProject(request);
				String type = request.optString("folderType");
				int parentId = request.optInt("parentId");
				if (problem == null && request.optString("name").isEmpty()) {
					problem = "name is required";
				} else if (problem == null && !FOLDER_TYPES.contains(type)) {
					problem = "folderType must be one of " + FOLDER_TYPES;
				} else if (problem == null && parentId != 0 && !isFolder(parentId, type)) {
					problem = "Parent folder not found or of another type: " + parentId;
				}
				if (problem != null) {
					return answer(400, error(400, problem));
				}
				int id = addFolder(request.getString("projectKey"), parentId, request.getString("name"), type);
				return answer(201, created(id, "folders/" + id));
			}
			if (method.equals("GET") && path.length == 2) {
				JSONObject folder = path[1].matches("\\d+") ? folders.get(Integer.parseInt(path[1])) : null;
				return folder == null ? notFound("Folder not found: " + path[1]) : answer(200, folder);
			}
			if (method.equals("GET") && path.length == 1) {
				return answer(200, folderPage(query));
			}
		}
		return notFound("No such resource: " + method + " /" + String.join("/", path));
	}

	private JSONObject folderPage(Map<String, String> query) {
		List<JSONObject> matching = new ArrayList<>();
		for (JSONObject folder : folders.values()) {
			if (!query.containsKey("folderType") || folder.getString("folderType").equals(query.get("folderType"))) {
				matching.add(folder);
			}
		}
		int startAt = Integer.parseInt(query.getOrDefault("startAt", "0"));
		int maxResults = Integer.parseInt(query.getOrDefault("maxResults", "10"));
		int end = Math.min(matching.size(), startAt + maxResults);
		JSONArray values = new JSONArray();
		for (int index = startAt; index < end; index++) {
			values.put(matching.get(index));
		}
		boolean last = end >= matching.size();
		Object next = last ? JSONObject.NULL
				: url() + "folders?" + (query.containsKey("folderType") ? "folderType=" + query.get("folderType") + "&" : "")
						+ "startAt=" + end + "&maxResults=" + maxResults;
		return new JSONObject().put("startAt", startAt).put("maxResults", maxResults).put("total", matching.size())
				.put("isLast", last).put("next", next).put("values", values);
	}

	private boolean isFolder(int id, String type) {
		return folders.containsKey(id) && folders.get(id).getString("folderType").equals(type);
	}

	private String checkProject(JSONObject request) {
		return projects.containsKey(request.optString("projectKey")) ? null
				: "Project not found: " + request.optString("projectKey");
	}

	private JSONObject created(int id, String path) {
		return new JSONObject().put("id", id).put("self", url() + path);
	}

	private static Object[] answer(int status, Object body) {
		return new Object[] { status, body };
	}

	private static Object[] notFound(String message) {
		return answer(404, error(404, message));
	}

	private static JSONObject error(int code, String message) {
		return new JSONObject().put("errorCode", code).put("message", message);
	}

	private static Map<String, String> query(String raw) throws java.io.UnsupportedEncodingException {
		Map<String, String> query = new HashMap<>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				String[] parts = pair.split("=", 2);
				query.put(URLDecoder.decode(parts[0], "UTF-8"), parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
			}
		}
		return query;
	}

	private static byte[] readAll(HttpExchange exchange) throws IOException {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int read; (read = exchange.getRequestBody().read(buffer)) > 0;) {
			out.write(buffer, 0, read);
		}
		return out.toByteArray();
	}
}
