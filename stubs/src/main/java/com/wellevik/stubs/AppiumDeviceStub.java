/*
 * Stand-in for an Appium server with one phone (Android or iOS) per session, which these machines lack.
 * A W3C WebDriver endpoint on 127.0.0.1 (base path /wd/hub) that io.appium java-client opens sessions on.
 * Each session holds a device: window size, contexts (NATIVE_APP and the web views set here), the
 * active app, a scroll view of list items moved by touch gestures and "mobile: scroll", a web view page
 * with cookies and a load count. Page sources are built from that state; finds (xpath, -android
 * uiautomator, -ios predicate string) run over the element tree built from it. Every command a session
 * gets is kept, with its gestures, for a run to read. Unknown commands answer a W3C "unknown command".
 */
package com.wellevik.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Answers a small part of the Appium and W3C WebDriver protocol from a fixed model of one phone
 * per session, so results differ from a real device. The screen size depends only on the platform,
 * the native screen is always a status line over a list of 30 items, and a web view shows a page
 * generated from cookies and a load count rather than a loaded page.
 */
public class AppiumDeviceStub implements AutoCloseable {

	static final String ELEMENT_KEY = "element-6066-11e4-a52e-4f735466cecf";
	static final int ITEMS = 30;

	private final HttpServer server;
	private final Map<String, Device> sessions = new LinkedHashMap<>();
	private Device last;
	private List<String> webViews = new ArrayList<>(Collections.singletonList("WEBVIEW_chrome"));

	/** Starts the stand-in on a free port of 127.0.0.1. */
	public AppiumDeviceStub() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/wd/hub/", this::handle);
		server.start();
	}

	/** @return the address to hand to the driver */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/wd/hub";
	}

	/** Sets the web view contexts the devices of sessions opened from now on have (none: no web view). */
	public synchronized void setWebViews(String... names) {
		webViews = new ArrayList<>(Arrays.asList(names));
	}

	/** @return the device of the session opened last, quit or not */
	public synchronized Device lastSession() {
		return last;
	}

	@Override
	public void close() {
		server.stop(0);
	}

	/** A WebDriver error: HTTP status, W3C error code and message. */
	static class WdError extends RuntimeException {
		final int status;
		final String error;

		WdError(int status, String error, String message) {
			super(message);
			this.status = status;
			this.error = error;
		}
	}

	private void handle(HttpExchange ex) throws IOException {
		String method = ex.getRequestMethod();
		String path = ex.getRequestURI().getPath().substring("/wd/hub".length()).replaceAll("/+$", "");
		String body = read(ex.getRequestBody());
		int status = 200;
		JSONObject answer = new JSONObject();
		try {
			JSONObject in = body.trim().isEmpty() ? new JSONObject() : new JSONObject(body);
			answer.put("value", dispatch(method, path, in));
		} catch (WdError e) {
			status = e.status;
			answer.put("value", new JSONObject().put("error", e.error).put("message", e.getMessage())
					.put("stacktrace", ""));
		} catch (RuntimeException e) {
			status = e instanceof org.json.JSONException ? 400 : 500;
			answer.put("value", new JSONObject().put("error", status == 400 ? "invalid argument" : "unknown error")
					.put("message", String.valueOf(e.getMessage())).put("stacktrace", ""));
		}
		byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(status, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		for (int n; (n = in.read(b)) > 0;) {
			buf.write(b, 0, n);
		}
		return new String(buf.toByteArray(), StandardCharsets.UTF_8);
	}

	private synchronized Object dispatch(String method, String path, JSONObject in) {
		if ("POST".equals(method) && "/session".equals(path)) {
			return newSession(in);
		}
		if ("GET".equals(method) && "/status".equals(path)) {
			return new JSONObject().put("ready", true).put("message", "device stand-in ready");
		}
		Matcher m = Pattern.compile("/session/([^/]+)(/.*)?").matcher(path);
		if (!m.matches()) {
			throw new WdError(404, "unknown command", method + " " + path);
		}
		Device d = sessions.get(m.group(1));
		if (d == null) {
			throw new WdError(404, "invalid session id", "No session " + m.group(1));
		}
		String cmd = m.group(2) == null ? "" : m.group(2);
		d.commands.add(method + " " + cmd + (in.length() > 0 ? " " + in : ""));
		Object value = d.command(method, cmd, in);
		if ("DELETE".equals(method) && cmd.isEmpty()) {
			sessions.remove(d.id);
		}
		return value;
	}

	private Object newSession(JSONObject in) {
		JSONObject w3c = in.optJSONObject("capabilities");
		if (w3c == null) {
			throw new WdError(500, "session not created", "W3C capabilities are required");
		}
		JSONObject caps = new JSONObject();
		JSONObject always = w3c.optJSONObject("alwaysMatch");
		JSONArray first = w3c.optJSONArray("firstMatch");
		for (JSONObject part : new JSONObject[] { always, first == null ? null : first.optJSONObject(0) }) {
			if (part != null) {
				for (String k : part.keySet()) {
					caps.put(k.startsWith("appium:") ? k.substring(7) : k, part.get(k));
				}
			}
		}
		String platform = caps.optString("platformName");
		if (!"android".equalsIgnoreCase(platform) && !"ios".equalsIgnoreCase(platform)) {
			throw new WdError(500, "session not created", "platformName must be Android or iOS, not '" + platform + "'");
		}
		Device d = new Device(UUID.randomUUID().toString(), "ios".equalsIgnoreCase(platform), caps,
				new ArrayList<>(webViews));
		sessions.put(d.id, d);
		last = d;
		return new JSONObject().put("sessionId", d.id).put("capabilities", caps);
	}

	/** One phone: what it shows and everything its session was sent. */
	public static class Device {
		final String id;
		final boolean ios;
		final JSONObject caps;
		final int width;
		final int height;
		final int itemHeight;
		final List<String> contexts = new ArrayList<>();
		final List<String> commands = Collections.synchronizedList(new ArrayList<>());
		final List<String> gestures = new ArrayList<>();
		final Map<String, String> cookies = new LinkedHashMap<>();
		final Map<String, Map<String, String>> elements = new HashMap<>();
		String context = "NATIVE_APP";
		String activeApp;
		String lastGesture = "none";
		int scrollOffset;
		int loads = 1;
		boolean quit;

		Device(String id, boolean ios, JSONObject caps, List<String> webViews) {
			this.id = id;
			this.ios = ios;
			this.caps = caps;
			width = ios ? 390 : 1080;
			height = ios ? 844 : 1920;
			itemHeight = height / 10;
			contexts.add("NATIVE_APP");
			contexts.addAll(webViews);
			activeApp = caps.optString(ios ? "bundleId" : "appPackage",
					ios ? "com.apple.springboard" : "com.android.launcher3");
		}

		/** @return the commands this session was sent, as "METHOD /path body" */
		public List<String> commands() {
			synchronized (commands) {
				return new ArrayList<>(commands);
			}
		}

		/** @return touch gestures as "x1,y1>x2,y2" (start and end points), oldest first */
		public synchronized List<String> gestures() {
			return new ArrayList<>(gestures);
		}

		public synchronized String context() {
			return context;
		}

		public synchronized String activeApp() {
			return activeApp;
		}

		public synchronized Map<String, String> cookies() {
			return new LinkedHashMap<>(cookies);
		}

		/** @return how often the web view page was loaded */
		public synchronized int loads() {
			return loads;
		}

		public synchronized int width() {
			return width;
		}

		public synchronized int height() {
			return height;
		}

		public synchronized boolean isQuit() {
			return quit;
		}

		synchronized Object command(String method, String cmd, JSONObject in) {
			String key = method + " " + cmd.replaceAll("^/element/[^/]+/", "/element/:id/")
					.replaceAll("^/cookie/.+", "/cookie/:name");
			switch (key) {
			case "DELETE ":
				quit = true;
				return JSONObject.NULL;
			case "GET ":
				return new JSONObject().put("sessionId", id).put("capabilities", caps);
			case "GET /window/rect":
				return new JSONObject().put("x", 0).put("y", 0).put("width", width).put("height", height);
			case "GET /contexts":
				return new JSONArray(contexts);
			case "GET /context":
				return context;
			case "POST /context":
				String name = in.optString("name");
				if (!contexts.contains(name)) {
					throw new WdError(404, "no such context", "No context '" + name + "' among " + contexts);
				}
				context = name;
				return JSONObject.NULL;
			case "POST /appium/device/activate_app":
				String app = in.optString("bundleId", in.optString("appId"));
				if (app.isEmpty()) {
					throw new WdError(400, "invalid argument", "No app id to activate");
				}
				activeApp = app;
				return JSONObject.NULL;
			case "GET /source":
				return serialize(tree(false));
			case "POST /touch/perform":
				touch(in.getJSONArray("actions"));
				return JSONObject.NULL;
			case "POST /actions":
				w3cActions(in.getJSONArray("actions"));
				return JSONObject.NULL;
			case "DELETE /actions":
				return JSONObject.NULL;
			case "POST /execute/sync":
				return execute(in.getString("script"), in.optJSONArray("args"));
			case "POST /element":
				List<JSONObject> found = find(in.getString("using"), in.getString("value"));
				if (found.isEmpty()) {
					throw new WdError(404, "no such element", "No element by " + in.getString("using") + " '"
							+ in.getString("value") + "'");
				}
				return found.get(0);
			case "POST /elements":
				return new JSONArray(find(in.getString("using"), in.getString("value")));
			case "GET /element/:id/rect":
				// Rect, location, size and text come from the attributes copied when the element
				// was found, so they do not follow a later scroll. A real Appium server reads the
				// live element instead.
				Map<String, String> el = element(cmd);
				return new JSONObject().put("x", num(el, "x")).put("y", num(el, "y")).put("width", num(el, "width"))
						.put("height", num(el, "height"));
			case "GET /element/:id/location":
				return new JSONObject().put("x", num(element(cmd), "x")).put("y", num(element(cmd), "y"));
			case "GET /element/:id/size":
				return new JSONObject().put("width", num(element(cmd), "width")).put("height", num(element(cmd), "height"));
			case "GET /element/:id/text":
				return element(cmd).getOrDefault(ios ? "value" : "text", "");
			case "GET /element/:id/displayed":
				// Always true here, even for an element found with offscreen items; real WebDriver
				// reports whether the element is actually shown.
				return true;
			case "GET /cookie":
				web();
				JSONArray list = new JSONArray();
				cookies.forEach((k, v) -> list.put(new JSONObject().put("name", k).put("value", v)));
				return list;
			case "POST /cookie":
				web();
				JSONObject c = in.getJSONObject("cookie");
				cookies.put(c.getString("name"), c.getString("value"));
				return JSONObject.NULL;
			case "DELETE /cookie":
				web();
				cookies.clear();
				return JSONObject.NULL;
			case "DELETE /cookie/:name":
				web();
				cookies.remove(cmd.substring("/cookie/".length()));
				return JSONObject.NULL;
			case "POST /refresh":
				web();
				loads++;
				return JSONObject.NULL;
			default:
				// Commands outside this list, such as element click, send keys or navigating to a
				// URL, answer "unknown command" here, where a real Appium server carries them out.
				throw new WdError(404, "unknown command", "The device stand-in does not know " + method + " " + cmd);
			}
		}

		private void web() {
			if ("NATIVE_APP".equals(context)) {
				throw new WdError(405, "unknown method", "Only a web view context has cookies and reloads");
			}
		}

		private Map<String, String> element(String cmd) {
			Map<String, String> el = elements.get(cmd.split("/")[2]);
			if (el == null) {
				throw new WdError(404, "no such element", "Unknown element " + cmd.split("/")[2]);
			}
			return el;
		}

		private static int num(Map<String, String> el, String k) {
			return Integer.parseInt(el.getOrDefault(k, "0"));
		}

		/** Press/moveTo/release chains, coordinates absolute. */
		private void touch(JSONArray actions) {
			List<int[]> points = new ArrayList<>();
			for (int i = 0; i < actions.length(); i++) {
				JSONObject a = actions.getJSONObject(i);
				JSONObject o = a.optJSONObject("options");
				String kind = a.getString("action");
				if (kind.equals("press") || kind.equals("longPress") || kind.equals("tap") || kind.equals("moveTo")) {
					if (o == null || !o.has("x") || !o.has("y")) {
						throw new WdError(400, "invalid argument", kind + " needs x and y");
					}
					points.add(new int[] { o.getInt("x"), o.getInt("y") });
				} else if (!kind.equals("wait") && !kind.equals("release")) {
					throw new WdError(400, "invalid argument", "Unknown touch action " + kind);
				}
			}
			gesture(points);
		}

		/** W3C pointer actions: the points the touch pointer passes while down. */
		private void w3cActions(JSONArray sources) {
			for (int i = 0; i < sources.length(); i++) {
				JSONObject src = sources.getJSONObject(i);
				if (!"pointer".equals(src.optString("type"))) {
					continue;
				}
				List<int[]> points = new ArrayList<>();
				int[] at = { 0, 0 };
				boolean down = false;
				JSONArray acts = src.getJSONArray("actions");
				for (int j = 0; j < acts.length(); j++) {
					JSONObject a = acts.getJSONObject(j);
					switch (a.getString("type")) {
					case "pointerMove":
						at = new int[] { a.getInt("x"), a.getInt("y") };
						if (down) {
							points.add(at);
						}
						break;
					case "pointerDown":
						down = true;
						points.add(at);
						break;
					case "pointerUp":
						down = false;
						break;
					default:
					}
				}
				gesture(points);
			}
		}

		/** Keeps the gesture; a vertical drag that starts in the scroll view scrolls it by the distance. */
		private void gesture(List<int[]> points) {
			if (points.isEmpty()) {
				throw new WdError(400, "invalid argument", "A gesture needs a point");
			}
			int[] a = points.get(0);
			int[] b = points.get(points.size() - 1);
			lastGesture = a[0] + "," + a[1] + ">" + b[0] + "," + b[1];
			gestures.add(lastGesture);
			if (Math.abs(b[1] - a[1]) > Math.abs(b[0] - a[0]) && a[1] >= itemHeight) {
				scrollBy(a[1] - b[1]);
			}
		}

		private void scrollBy(int dy) {
			scrollOffset = Math.max(0, Math.min(ITEMS * itemHeight - (height - itemHeight), scrollOffset + dy));
		}

		private Object execute(String script, JSONArray args) {
			// Any other script fails here; a real Appium server runs many other "mobile:" commands
			// and, in a web view context, plain JavaScript.
			if (!"mobile: scroll".equals(script)) {
				throw new WdError(500, "unsupported operation", "The device stand-in runs no script but 'mobile: scroll'");
			}
			JSONObject p = args == null ? new JSONObject() : args.optJSONObject(0);
			String direction = p.optString("direction", "down");
			if (p.has("predicateString")) {
				String pred = p.getString("predicateString");
				int item = indexOfItem(tree(true), e -> predicate(pred, e));
				if (item < 0) {
					throw new WdError(404, "no such element", "Nothing in the scroll view matches " + pred);
				}
				scrollToItem(item);
				lastGesture = "mobile: scroll " + direction + " to " + pred;
			} else {
				int dy = height - itemHeight;
				scrollBy("up".equals(direction) ? -dy : "down".equals(direction) ? dy : 0);
				lastGesture = "mobile: scroll " + direction;
			}
			return JSONObject.NULL;
		}

		private void scrollToItem(int i) {
			if (i * itemHeight < scrollOffset) {
				scrollOffset = i * itemHeight;
			} else if ((i + 1) * itemHeight > scrollOffset + height - itemHeight) {
				scrollOffset = (i + 1) * itemHeight - (height - itemHeight);
			}
		}

		interface Test {
			boolean test(Element e);
		}

		/** @return the place in the scroll view of the first item passing the test, -1 for none */
		private int indexOfItem(Document doc, Test t) {
			NodeList all = doc.getElementsByTagName("*");
			for (int i = 0; i < all.getLength(); i++) {
				Element e = (Element) all.item(i);
				if ("item".equals(e.getUserData("role")) && t.test(e)) {
					return (Integer) e.getUserData("index");
				}
			}
			return -1;
		}

		private List<JSONObject> find(String using, String value) {
			Document doc = tree(false);
			List<Element> hits = new ArrayList<>();
			if ("xpath".equals(using)) {
				try {
					NodeList nl = (NodeList) XPathFactory.newInstance().newXPath().evaluate(value, doc,
							XPathConstants.NODESET);
					for (int i = 0; i < nl.getLength(); i++) {
						if (nl.item(i) instanceof Element) {
							hits.add((Element) nl.item(i));
						}
					}
				} catch (XPathExpressionException e) {
					throw new WdError(400, "invalid selector", "Bad xpath " + value);
				}
			} else if ("-ios predicate string".equals(using) && ios && "NATIVE_APP".equals(context)) {
				for (Element e : descendants(doc)) {
					if (predicate(value, e)) {
						hits.add(e);
					}
				}
			} else if ("-android uiautomator".equals(using) && !ios && "NATIVE_APP".equals(context)) {
				hits = uiautomator(doc, value);
			} else {
				// Only xpath works in a web view, and only xpath plus the platform's own strategy
				// in native. A real Appium server also accepts strategies such as accessibility
				// id, and css selector in a web view.
				throw new WdError(400, "invalid selector", "Locator strategy '" + using + "' is not supported here");
			}
			List<JSONObject> out = new ArrayList<>();
			for (Element e : hits) {
				String elId = UUID.randomUUID().toString();
				Map<String, String> attrs = new HashMap<>();
				NamedNodeMap nm = e.getAttributes();
				for (int i = 0; i < nm.getLength(); i++) {
					attrs.put(nm.item(i).getNodeName(), nm.item(i).getNodeValue());
				}
				Matcher b = Pattern.compile("\\[(\\d+),(\\d+)\\]\\[(\\d+),(\\d+)\\]").matcher(attrs.getOrDefault("bounds", ""));
				if (b.matches()) {
					attrs.put("x", b.group(1));
					attrs.put("y", b.group(2));
					attrs.put("width", "" + (Integer.parseInt(b.group(3)) - Integer.parseInt(b.group(1))));
					attrs.put("height", "" + (Integer.parseInt(b.group(4)) - Integer.parseInt(b.group(2))));
				}
				elements.put(elId, attrs);
				out.add(new JSONObject().put(ELEMENT_KEY, elId).put("ELEMENT", elId));
			}
			return out;
		}

		private static List<Element> descendants(Document doc) {
			List<Element> out = new ArrayList<>();
			NodeList all = doc.getElementsByTagName("*");
			for (int i = 0; i < all.getLength(); i++) {
				out.add((Element) all.item(i));
			}
			return out;
		}

		private static final Pattern CLAUSE = Pattern
				.compile("\\s*(\\w+)\\s*(==|!=|CONTAINS|BEGINSWITH|ENDSWITH)\\s*(['\"])(.*)\\3\\s*");

		/** NSPredicate subset: attribute OP 'value' clauses joined by AND. */
		private static boolean predicate(String predicate, Element e) {
			// Only simple comparisons joined by AND are read here; real NSPredicate also has OR,
			// NOT, LIKE, MATCHES and case modifiers such as [c].
			for (String clause : predicate.split("(?i)\\s+AND\\s+")) {
				Matcher m = CLAUSE.matcher(clause);
				if (!m.matches()) {
					throw new WdError(400, "invalid selector", "Cannot read predicate '" + predicate + "'");
				}
				String v = e.hasAttribute(m.group(1)) ? e.getAttribute(m.group(1)) : null;
				String want = m.group(4);
				boolean ok;
				switch (m.group(2)) {
				case "==":
					ok = want.equals(v);
					break;
				case "!=":
					ok = !want.equals(v);
					break;
				case "CONTAINS":
					ok = v != null && v.contains(want);
					break;
				case "BEGINSWITH":
					ok = v != null && v.startsWith(want);
					break;
				default:
					ok = v != null && v.endsWith(want);
				}
				if (!ok) {
					return false;
				}
			}
			return true;
		}

		private static final Pattern SCROLLABLE = Pattern
				.compile("new UiScrollable\\((new UiSelector\\(\\)[^;]*?)\\)\\.scrollIntoView\\((new UiSelector\\(\\).*)\\);?");
		private static final Pattern SELECTOR = Pattern.compile("new UiSelector\\(\\)((?:\\.\\w+\\(\"(?:[^\"\\\\]|\\\\.)*\"\\))*)");
		private static final Pattern CALL = Pattern.compile("\\.(\\w+)\\(\"((?:[^\"\\\\]|\\\\.)*)\"\\)");

		/** UiSelector chains, plain or inside UiScrollable(...).scrollIntoView(...). */
		private List<Element> uiautomator(Document doc, String expr) {
			Matcher s = SCROLLABLE.matcher(expr.trim());
			if (s.matches()) {
				Test view = selector(s.group(1));
				Test target = selector(s.group(2));
				List<Element> views = new ArrayList<>();
				for (Element e : descendants(doc)) {
					if (view.test(e) && "true".equals(e.getAttribute("scrollable"))) {
						views.add(e);
					}
				}
				if (views.isEmpty()) {
					return views;
				}
				int item = indexOfItem(tree(true), target);
				if (item < 0) {
					return new ArrayList<>();
				}
				scrollToItem(item);
				lastGesture = "scrollIntoView " + s.group(2);
				doc = tree(false);
				expr = s.group(2);
			}
			Test t = selector(expr.trim().replaceAll(";$", ""));
			List<Element> out = new ArrayList<>();
			for (Element e : descendants(doc)) {
				if (t.test(e)) {
					out.add(e);
				}
			}
			return out;
		}

		private static Test selector(String expr) {
			Matcher m = SELECTOR.matcher(expr.trim());
			if (!m.matches()) {
				throw new WdError(400, "invalid selector", "Cannot read UiSelector '" + expr + "'");
			}
			Map<String, String> want = new LinkedHashMap<>();
			Matcher c = CALL.matcher(m.group(1));
			while (c.find()) {
				want.put(c.group(1), c.group(2).replace("\\\"", "\""));
			}
			for (String k : want.keySet()) {
				// Only these five UiSelector methods are read here; the real UiSelector has many
				// more, such as index, clickable or descriptionContains.
				if (!Arrays.asList("text", "textContains", "className", "resourceId", "description").contains(k)) {
					throw new WdError(400, "invalid selector", "UiSelector." + k + " is not supported here");
				}
			}
			return e -> {
				for (Map.Entry<String, String> w : want.entrySet()) {
					String k = w.getKey();
					String attr = k.startsWith("text") ? "text" : k.equals("className") ? "class"
							: k.equals("resourceId") ? "resource-id" : "content-desc";
					String v = e.getAttribute(attr);
					if (k.equals("textContains") ? !v.contains(w.getValue()) : !v.equals(w.getValue())) {
						return false;
					}
				}
				return true;
			};
		}

		/** The element tree the device shows now; with offscreen items too when asked. */
		Document tree(boolean withOffscreen) {
			Document doc;
			try {
				doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			if (!"NATIVE_APP".equals(context)) {
				Element html = add(doc, doc, "html");
				add(doc, add(doc, html, "head"), "title").setTextContent(context + " page of " + activeApp);
				Element body = add(doc, html, "body");
				Element p = add(doc, body, "p");
				p.setAttribute("id", "cookies");
				StringBuilder sb = new StringBuilder();
				cookies.forEach((k, v) -> sb.append(sb.length() > 0 ? "; " : "").append(k).append('=').append(v));
				p.setTextContent(sb.toString());
				Element l = add(doc, body, "p");
				l.setAttribute("id", "loads");
				l.setTextContent(String.valueOf(loads));
				return doc;
			}
			Element root;
			if (ios) {
				root = node(doc, add(doc, doc, "AppiumAUT"), "XCUIElementTypeApplication", activeApp, 0, 0, height);
				root.setAttribute("label", activeApp);
			} else {
				Element h = add(doc, doc, "hierarchy");
				h.setAttribute("rotation", "0");
				h.setAttribute("width", "" + width);
				h.setAttribute("height", "" + height);
				root = node(doc, h, "android.widget.FrameLayout", "", 0, 0, height);
				root.setAttribute("package", activeApp);
			}
			node(doc, root, ios ? "XCUIElementTypeStaticText" : "android.widget.TextView", "Last gesture: " + lastGesture,
					0, 0, itemHeight);
			Element view = node(doc, root, ios ? "XCUIElementTypeScrollView" : "android.widget.ScrollView", "", 0,
					itemHeight, height);
			view.setAttribute("scrollable", "true");
			for (int i = 0; i < ITEMS; i++) {
				int top = itemHeight + i * itemHeight - scrollOffset;
				boolean shown = top + itemHeight > itemHeight && top < height;
				if (shown || withOffscreen) {
					Element item = node(doc, view, ios ? "XCUIElementTypeStaticText" : "android.widget.TextView",
							"Item " + (i + 1), i, top, top + itemHeight);
					item.setUserData("role", "item", null);
					item.setUserData("index", i, null);
				}
			}
			return doc;
		}

		private static Element add(Document doc, Node parent, String tag) {
			Element e = doc.createElement(tag);
			parent.appendChild(e);
			return e;
		}

		private Element node(Document doc, Node parent, String type, String text, int index, int top, int bottom) {
			Element e = add(doc, parent, type);
			if (ios) {
				e.setAttribute("type", type);
				e.setAttribute("name", text);
				e.setAttribute("label", text);
				e.setAttribute("value", text);
				e.setAttribute("x", "0");
				e.setAttribute("y", "" + top);
				e.setAttribute("width", "" + width);
				e.setAttribute("height", "" + (bottom - top));
				e.setAttribute("visible", "" + (top < height && bottom > 0));
			} else {
				e.setAttribute("index", "" + index);
				e.setAttribute("class", type);
				e.setAttribute("text", text);
				e.setAttribute("resource-id", "");
				e.setAttribute("content-desc", "");
				e.setAttribute("bounds", "[0," + top + "][" + width + "," + bottom + "]");
			}
			return e;
		}

		static String serialize(Document doc) {
			try {
				StringWriter w = new StringWriter();
				javax.xml.transform.Transformer t = TransformerFactory.newInstance().newTransformer();
				t.setOutputProperty(OutputKeys.INDENT, "yes");
				t.transform(new DOMSource(doc), new StreamResult(w));
				return w.toString();
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
