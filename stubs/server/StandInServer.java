package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * A plain stand-in for the outside servers that the app and its ad SDK call: an HTTP server on this
 * machine (loopback, a free port) that is the JVM's HTTP proxy (http.proxyHost/http.proxyPort) from
 * start() to close(). Each request that comes through it goes to the site registered for its host (the
 * host of the absolute URI in the request line, else of the Host header), so the URLs in the code keep
 * their hosts and no request leaves this machine; a host with no site answers 502. It is the JVM's
 * HTTPS proxy too (https.proxyHost/https.proxyPort): it answers each CONNECT itself and serves the
 * tunnel's TLS with a certificate for the sites' hosts, made by the JDK's keytool, which the JVM's
 * HttpsURLConnection trusts from start() to close().
 */
public final class StandInServer implements AutoCloseable {

	private final Map<String, Site> sites = new HashMap<>();
	private static final Map<String, SSLContext> certificates = new HashMap<>();
	private final HttpServer http;
	private final HttpsServer https;
	private final ServerSocket tunnels;
	private final SSLContext tls;
	private final String oldHost = System.getProperty("http.proxyHost");
	private final String oldPort = System.getProperty("http.proxyPort");
	private final String oldHttpsHost = System.getProperty("https.proxyHost");
	private final String oldHttpsPort = System.getProperty("https.proxyPort");
	private final SSLSocketFactory oldFactory = HttpsURLConnection.getDefaultSSLSocketFactory();

	private StandInServer(Site... list) throws IOException {
		for (Site site : list) {
			for (String host : site.hosts) {
				sites.put(host, site);
			}
		}
		StringBuilder names = new StringBuilder("SAN=dns:stand-in");
		for (String host : sites.keySet()) {
			names.append(",dns:").append(host);
		}
		tls = certificate(names.toString());
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		http.createContext("/", this::handle);
		http.start();
		https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(tls));
		https.createContext("/", this::handle);
		https.start();
		tunnels = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		daemon(this::acceptTunnels);
	}

	/** Starts the server for these sites and points the JVM's HTTP and HTTPS proxies at it. */
	public static StandInServer start(Site... sites) throws IOException {
		StandInServer server = new StandInServer(sites);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.http.getAddress().getPort()));
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", String.valueOf(server.tunnels.getLocalPort()));
		HttpsURLConnection.setDefaultSSLSocketFactory(server.tls.getSocketFactory());
		return server;
	}

	/**
	 * A TLS context with one certificate for these host names ("SAN=dns:a,dns:b,..."), made once a JVM
	 * by the JDK's keytool, that trusts that certificate alone.
	 */
	private static synchronized SSLContext certificate(String names) throws IOException {
		SSLContext context = certificates.get(names);
		if (context != null) {
			return context;
		}
		File file = File.createTempFile("stand-in", ".p12");
		char[] password = "stand-in".toCharArray();
		try {
			file.delete();
			Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
					"-keyalg", "EC", "-alias", "stand-in", "-dname", "CN=stand-in", "-ext", names,
					"-validity", "2", "-keystore", file.getPath(), "-storepass", "stand-in")
					.redirectErrorStream(true).start();
			keytool.getInputStream().readAllBytes();
			if (keytool.waitFor() != 0) {
				throw new IOException("keytool failed");
			}
			KeyStore store = KeyStore.getInstance("PKCS12");
			try (InputStream in = new FileInputStream(file)) {
				store.load(in, password);
			}
			KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			keys.init(store, password);
			TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			trust.init(store);
			context = SSLContext.getInstance("TLS");
			context.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
		} catch (GeneralSecurityException | InterruptedException e) {
			throw new IOException(e);
		} finally {
			file.delete();
		}
		certificates.put(names, context);
		return context;
	}

	private void acceptTunnels() {
		try {
			while (true) {
				Socket client = tunnels.accept();
				daemon(() -> tunnel(client));
			}
		} catch (IOException closed) {
			// close() ends the loop
		}
	}

	/** Answers a CONNECT, then carries the bytes both ways between its client and the HTTPS server. */
	private void tunnel(Socket client) {
		try (Socket from = client; Socket to = new Socket(InetAddress.getLoopbackAddress(), https.getAddress().getPort())) {
			InputStream in = from.getInputStream();
			for (int last = 0; last != 0x0d0a0d0a;) { // the request's head ends with an empty line
				int b = in.read();
				if (b < 0) {
					return;
				}
				last = last << 8 | b;
			}
			from.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
			Thread back = daemon(() -> copy(to, from));
			copy(from, to);
			back.join();
		} catch (IOException | InterruptedException e) {
			// the connection ended
		}
	}

	private static void copy(Socket from, Socket to) {
		try {
			from.getInputStream().transferTo(to.getOutputStream());
			to.shutdownOutput();
		} catch (IOException e) {
			// either end closed
		}
	}

	private static Thread daemon(Runnable task) {
		Thread thread = new Thread(task, "stand-in-tunnel");
		thread.setDaemon(true);
		thread.start();
		return thread;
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
		restore("https.proxyHost", oldHttpsHost);
		restore("https.proxyPort", oldHttpsPort);
		HttpsURLConnection.setDefaultSSLSocketFactory(oldFactory);
		http.stop(0);
		https.stop(0);
		try {
			tunnels.close();
		} catch (IOException e) {
			// already closed
		}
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

	/** A request as it came: method, host, path, query and body, and whether it came over TLS. */
	public static final class Request {
		public final boolean secure;
		public final String method;
		public final String host;
		public final String path;
		public final String query;
		public final String body;
		private final HttpExchange exchange;

		Request(HttpExchange exchange, String host) throws IOException {
			this.exchange = exchange;
			this.host = host;
			secure = exchange instanceof HttpsExchange;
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
