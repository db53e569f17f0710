/*
 * Stand-in for the quiz web site that GKUtil.BASE_URL names, which can't be reached here. It serves
 * the files in stubs/site/ (menu.js and the category pages) over HTTP with the JDK's own server, on
 * 127.0.0.1 port 80; any other path answers 404. stubs/hosts, given to the JVM as
 * -Djdk.net.hosts.file, points the site's name at it.
 * Start it from the project's root: java stubs/quizsite/QuizSite.java
 */
package quizsite;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class QuizSite {
	private static final Path SITE = Paths.get("stubs", "site");
	private static HttpServer server;

	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
		server.createContext("/", exchange -> {
			Path file = SITE.resolve(exchange.getRequestURI().getPath().substring(1));
			boolean found = Files.isRegularFile(file);
			byte[] body = found ? Files.readAllBytes(file) : "Not Found".getBytes();
			exchange.sendResponseHeaders(found ? 200 : 404, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
	}

	/** Takes the site down, as a lost network would; start() brings it back. */
	public static synchronized void stop() {
		server.stop(0);
		server = null;
	}

	public static void main(String[] args) throws IOException {
		start();
		System.out.println("Quiz site stand-in on http://127.0.0.1:80/");
	}
}
