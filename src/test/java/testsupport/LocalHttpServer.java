package testsupport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/**
 * An HTTP server on this machine that answers one request with a given status and body, and keeps
 * the request (request line, headers and body) as text. As an HTTP proxy (proxy()) it takes the
 * requests for a host the code names, so no test goes out to it.
 */
public final class LocalHttpServer implements AutoCloseable {

	private final ServerSocket socket;
	private final CompletableFuture<String> request = new CompletableFuture<>();
	private final String oldProxyHost = System.getProperty("http.proxyHost");
	private final String oldProxyPort = System.getProperty("http.proxyPort");

	public LocalHttpServer(int status, String body) throws IOException {
		socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		Thread thread = new Thread(() -> answer(status, body), "local-http");
		thread.setDaemon(true);
		thread.start();
	}

	/** Sends every plain-http request of this JVM to this server until close(). */
	public LocalHttpServer proxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(socket.getLocalPort()));
		return this;
	}

	public String url() {
		return "http://127.0.0.1:" + socket.getLocalPort() + "/ad";
	}

	public String request() throws Exception {
		return request.get(10, TimeUnit.SECONDS);
	}

	private void answer(int status, String body) {
		try (Socket client = socket.accept()) {
			InputStream in = client.getInputStream();
			ByteArrayOutputStream head = new ByteArrayOutputStream();
			while (!head.toString("ISO-8859-1").endsWith("\r\n\r\n")) {
				int c = in.read();
				if (c < 0) {
					break;
				}
				head.write(c);
			}
			String text = head.toString("ISO-8859-1");
			int length = 0;
			for (String line : text.split("\r\n")) {
				if (line.toLowerCase().startsWith("content-length:")) {
					length = Integer.parseInt(line.substring(15).trim());
				}
			}
			byte[] content = in.readNBytes(length);
			request.complete(text + new String(content, StandardCharsets.UTF_8));
			byte[] reply = body.getBytes(StandardCharsets.UTF_8);
			OutputStream out = client.getOutputStream();
			out.write(("HTTP/1.1 " + status + " X\r\nContent-Length: " + reply.length
					+ "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
			out.write(reply);
			out.flush();
		} catch (IOException e) {
			request.completeExceptionally(e);
		}
	}

	@Override
	public void close() throws IOException {
		restore("http.proxyHost", oldProxyHost);
		restore("http.proxyPort", oldProxyPort);
		socket.close();
	}

	private static void restore(String key, String value) {
		if (value == null) {
			System.clearProperty(key);
		} else {
			System.setProperty(key, value);
		}
	}
}
