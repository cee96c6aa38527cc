package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A plain stand-in for the outside servers that the app and its ad SDK call: an HTTP server on this
 * machine (loopback, a free port) that is the JVM's HTTP proxy (http.proxyHost/http.proxyPort) from
 * start() to close(). Each request that comes through it goes to the site registered for its host (the
 * host of the absolute URI in the request line, else of the Host header), so the URLs in the code keep
 * their hosts and no request leaves this machine; a host with no site answers 502.
 */
public final class StandInServer implements AutoCloseable {

	private final Map<String, Site> sites = new HashMap<>();
	private final HttpServer http;
	private final String oldHost = System.getProperty("http.proxyHost");
	private final String oldPort = System.getProperty("http.proxyPort");

	private StandInServer(Site... list) throws IOException {
		for (Site site : list) {
			for (String host : site.hosts) {
				sites.put(host, site);
			}
		}
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	/** Starts the server for these sites and points the JVM's HTTP proxy at it. */
	public static StandInServer start(Site... sites) throws IOException {
		StandInServer server = new StandInServer(sites);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.http.getAddress().getPort()));
		return server;
	}

	private void handle(HttpExchange exchange) throws IOException {
		URI uri = exchange.getRequestURI();
		String host = uri.getHost() != null ? uri.getHost()
				: String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
		Request request = new Request(exchange, host);
		Site site = sites.get(host);
		if (site == null) {
			request.send(502, "text/plain", new byte[0]);
			return;
		}
		site.requests.add(request);
		site.answer(request);
	}

	/** Stops the server and gives the JVM its earlier proxy setting back. */
	@Override
	public void close() {
		restore("http.proxyHost", oldHost);
		restore("http.proxyPort", oldPort);
		http.stop(0);
	}

	private static void restore(String key, String value) {
		if (value == null) {
			System.clearProperty(key);
		} else {
			System.setProperty(key, value);
		}
	}

	/** One outside server: the hosts it answers for, its answers, and the requests it received. */
	public abstract static class Site {
		final String[] hosts;
		final List<Request> requests = new CopyOnWriteArrayList<>();

		protected Site(String... hosts) {
			this.hosts = hosts;
		}

		/** Answers the request with one of its send methods. */
		protected abstract void answer(Request request) throws IOException;

		/** The requests received so far whose path ends with the text, in the order they came. */
		public List<Request> requests(String pathEnd) {
			List<Request> found = new ArrayList<>();
			for (Request r : requests) {
				if (r.path.endsWith(pathEnd)) {
					found.add(r);
				}
			}
			return found;
		}
	}

	/** A request as it came: method, host, path, query and body. */
	public static final class Request {
		public final String method;
		public final String host;
		public final String path;
		public final String query;
		public final String body;
		private final HttpExchange exchange;

		Request(HttpExchange exchange, String host) throws IOException {
			this.exchange = exchange;
			this.host = host;
			method = exchange.getRequestMethod();
			path = exchange.getRequestURI().getPath();
			query = exchange.getRequestURI().getRawQuery();
			body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		}

		/** The value of the parameter in the query or in the form body, decoded; null if absent. */
		public String param(String name) throws UnsupportedEncodingException {
			for (String pair : (query + "&" + body).split("&")) {
				if (pair.startsWith(name + "=")) {
					return URLDecoder.decode(pair.substring(name.length() + 1), "UTF-8");
				}
			}
			return null;
		}

		/** Answers 200 with the text. */
		public void send(String text) throws IOException {
			send(200, "text/plain; charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
		}

		public void send(int status, String contentType, byte[] content) throws IOException {
			exchange.getResponseHeaders().set("Content-Type", contentType);
			exchange.sendResponseHeaders(status, content.length == 0 ? -1 : content.length);
			exchange.getResponseBody().write(content);
			exchange.close();
		}
	}
}
