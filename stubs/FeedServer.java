/*
 * Answers every request from a file under one local folder: the request path, with the host
 * ignored, picks the file, the file is read whole into memory, and its ending picks the
 * Content-Type (.xml as GB2312 XML, .html as UTF-8 JSON, anything else as raw bytes).
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Stand-in for the news site (GB2312 XML feeds, pictures) and the weather service, which cannot
 * be reached here. It serves the files under stubs/site/ by the request's path, whatever the host,
 * and answers 404 for a missing file or a path outside that folder.
 *
 * The app needs no change to use it: set the JVM proxy properties http.proxyHost=127.0.0.1 and
 * http.proxyPort=<port>, and HttpURLConnection sends every absolute-URL request to this server,
 * e.g. http://pad.news.example/sy/tt/news_list.xml is answered from stubs/site/sy/tt/news_list.xml.
 *
 * In a test (working directory = project root): HttpServer s = FeedServer.start(0);
 * s.getAddress().getPort() ... s.stop(0). From the shell: java stubs/FeedServer.java [port]
 */
public class FeedServer {
	static final Path SITE = Paths.get("stubs", "site").toAbsolutePath().normalize();

	/** Starts the server on the port (0 picks a free one) and returns it, already running. */
	public static HttpServer start(int port) throws IOException {
		return start(port, SITE);
	}

	/** The same, serving the given folder instead of stubs/site. */
	public static HttpServer start(int port, Path site) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> handle(exchange, site.toAbsolutePath().normalize()));
		server.start();
		return server;
	}

	static void handle(HttpExchange exchange, Path site) throws IOException {
		Path file = site.resolve("." + exchange.getRequestURI().getPath()).normalize();
		if (!file.startsWith(site) || !Files.isRegularFile(file)) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		byte[] body = Files.readAllBytes(file);
		exchange.getResponseHeaders().set("Content-Type", contentType(file.toString()));
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	static String contentType(String name) {
		if (name.endsWith(".xml")) return "text/xml; charset=gb2312";
		if (name.endsWith(".html")) return "application/json; charset=utf-8";
		// Pictures too: for image/* the JVM's URLConnection.getContent() hands back an AWT image
		// producer, where Android's hands back the stream that ImageLoaderHelper reads.
		return "application/octet-stream";
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("FeedServer on 127.0.0.1:" + server.getAddress().getPort() + " serving " + SITE);
	}
}
