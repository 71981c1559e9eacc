/*
 * Stand-in for the report server's image snapshot service (report-server.example:8081/ReportServer).
 * An upload keeps the posted image on disk under <root>/<product>/<release>/<session>/<suite>/<file>,
 * named by the request headers (file, poductName, releaseName, SessionId, suiteName), and answers with
 * what it stored; a delete call removes the folder <root>/<product>/<release> (headers product, release).
 */
package com.wellevik.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.json.JSONObject;

public class ReportServer implements AutoCloseable {

	private static final String SERVICE = "/ReportServer/commonService";

	private final Path root;
	private final HttpServer server;

	/** Serves on 127.0.0.1:port and keeps the images under root. */
	public ReportServer(int port, File root) throws IOException {
		this.root = root.toPath();
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext(SERVICE + "/upload/transferImageFilesToImageSnapshot", this::upload);
		server.createContext(SERVICE + "/imageFileOperation/deleteImageFolder", this::delete);
		server.start();
	}

	private void upload(HttpExchange exchange) throws IOException {
		Path folder = folder(exchange, "poductName", "releaseName", "SessionId", "suiteName");
		String name = exchange.getRequestHeaders().getFirst("file");
		if (folder == null || !"POST".equals(exchange.getRequestMethod()) || !safe(name)) {
			send(exchange, 400, new JSONObject().put("error", "POST with headers file, poductName, releaseName, SessionId, suiteName"));
			return;
		}
		Files.createDirectories(folder);
		Path file = folder.resolve(name);
		long size = Files.copy(exchange.getRequestBody(), file, StandardCopyOption.REPLACE_EXISTING);
		send(exchange, 200, new JSONObject().put("stored", root.relativize(file).toString()).put("bytes", size));
	}

	private void delete(HttpExchange exchange) throws IOException {
		Path folder = folder(exchange, "product", "release");
		if (folder == null || !"POST".equals(exchange.getRequestMethod())) {
			send(exchange, 400, new JSONObject().put("error", "POST with headers product, release"));
			return;
		}
		if (!Files.isDirectory(folder)) {
			send(exchange, 404, new JSONObject().put("error", "no folder " + root.relativize(folder)));
			return;
		}
		List<Path> paths;
		try (Stream<Path> walk = Files.walk(folder)) {
			paths = walk.sorted(Comparator.reverseOrder()).collect(Collectors.toList());
		}
		long files = paths.stream().filter(Files::isRegularFile).count();
		for (Path path : paths) {
			Files.delete(path);
		}
		send(exchange, 200, new JSONObject().put("deleted", root.relativize(folder).toString()).put("files", files));
	}

	/** @return root/header1/header2/..., null when a header is missing or names no plain folder */
	private Path folder(HttpExchange exchange, String... headers) {
		Path folder = root;
		for (String header : headers) {
			String value = exchange.getRequestHeaders().getFirst(header);
			if (!safe(value)) {
				return null;
			}
			folder = folder.resolve(value);
		}
		return folder;
	}

	private static boolean safe(String name) {
		return name != null && !name.isEmpty() && !name.contains("/") && !name.contains("\\") && !name.startsWith("..");
	}

	private static void send(HttpExchange exchange, int status, JSONObject answer) throws IOException {
		exchange.getRequestBody().close();
		byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	@Override
	public void close() {
		server.stop(0);
	}
}
