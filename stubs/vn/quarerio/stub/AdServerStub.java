/*
 * Stand-in for the ad server, for the tests and the example only: a plain HTTP server on 127.0.0.1 that answers
 * what the SDK asks of it. It is not the real ad server and keeps no inventory beyond the one video switch below.
 *
 * POST (any path, a form)   the video ad description, as JSON, naming the stand-in's own media and tracking URLs;
 *                           "{}" when video fill is off
 * GET  /track/.., /impression/..   200, empty
 * GET  /download/NAME       a small file made from NAME
 * GET  /refresh/NAME        an HTML page whose meta refresh leads to /download/NAME
 * GET  /page/NAME           an HTML page with no refresh
 * GET  /image/NAME.png      a small PNG, its colour made from NAME
 * GET  /status/CODE         answers CODE
 * GET  anything else        an HTML ad page for the path and query asked
 */
package vn.quarerio.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import javax.imageio.ImageIO;

public final class AdServerStub {
	private static AdServerStub shared;

	private final HttpServer server;
	private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
	private volatile boolean videoFill = true;

	private AdServerStub(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public static AdServerStub start(int port) throws IOException {
		return new AdServerStub(port);
	}

	/** The one stand-in of this JVM, on the port of the settings file's server address. */
	public static synchronized AdServerStub shared() throws IOException {
		if (shared == null) {
			shared = start(settingsPort());
		}
		return shared;
	}

	static int settingsPort() throws IOException {
		Properties settings = new Properties();
		try (InputStream in = AdServerStub.class.getResourceAsStream("/quarerio.properties")) {
			settings.load(in);
		}
		return URI.create(settings.getProperty("server")).getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public List<String> requests() {
		synchronized (requests) {
			return new ArrayList<String>(requests);
		}
	}

	public void setVideoFill(boolean fill) {
		videoFill = fill;
	}

	public void reset() {
		requests.clear();
		videoFill = true;
	}

	private void handle(HttpExchange exchange) throws IOException {
		URI uri = exchange.getRequestURI();
		String path = uri.getPath();
		String query = uri.getRawQuery();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		requests.add(exchange.getRequestMethod() + " " + path + (query == null ? "" : "?" + query)
				+ (body.isEmpty() ? "" : " " + body));
		String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
		String name = path.substring(path.lastIndexOf('/') + 1);
		if (name.isEmpty()) {
			name = "ad";
		}
		if ("POST".equals(exchange.getRequestMethod())) {
			send(exchange, 200, "application/json", videoFill ? videoDescription(base, name, body) : "{}");
		} else if (path.startsWith("/track/") || path.startsWith("/impression")) {
			send(exchange, 200, "text/plain", "");
		} else if (path.startsWith("/download/")) {
			exchange.getResponseHeaders().add("Content-Disposition", "attachment; filename=" + name);
			send(exchange, 200, "application/octet-stream", ("file " + name + "\n").repeat(64));
		} else if (path.startsWith("/refresh/")) {
			send(exchange, 200, "text/html", "<html><head><meta http-equiv=\"refresh\" content=\"0; url=" + base
					+ "/download/" + name + "\"></head><body>" + name + "</body></html>");
		} else if (path.startsWith("/page/")) {
			send(exchange, 200, "text/html", "<html><body><p>" + name + "</p></body></html>");
		} else if (path.startsWith("/image/")) {
			send(exchange, 200, "image/png", png(name));
		} else if (path.startsWith("/status/")) {
			send(exchange, Integer.parseInt(name), "text/plain", "status " + name);
		} else {
			send(exchange, 200, "text/html", "<html><body><a href=\"" + base + "/page/landing\">Ad for " + path
					+ (query == null ? "" : " " + query) + "</a><img src=\"" + base + "/impression/" + name
					+ "\"></body></html>");
		}
	}

	private static String videoDescription(String base, String name, String form) {
		String media = base + "/media/" + name + ".mp4";
		return "{\"video\":{\"url\":\"" + media + "\",\"duration\":15,\"skippable\":true,\"autoPlay\":true},"
				+ "\"skipButton\":{\"time\":5},\"overlay\":{\"html\":\"<b>" + name + "</b>\",\"time\":3},"
				+ "\"tracking\":{\"mute\":\"" + base + "/track/mute\",\"unmute\":\"" + base + "/track/unmute\","
				+ "\"pause\":\"" + base + "/track/pause\",\"finish\":\"" + base + "/track/finish\"},"
				+ "\"trackingTimes\":[{\"time\":5,\"url\":\"" + base + "/track/time5\"}],"
				+ "\"impressions\":[\"" + base + "/impression/" + name + "\"],\"form\":\"" + form.replace("\"", "")
				+ "\"}";
	}

	private static byte[] png(String name) throws IOException {
		BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
		int rgb = name.hashCode() & 0xFFFFFF;
		for (int x = 0; x < 8; x++) {
			for (int y = 0; y < 8; y++) {
				image.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
		send(exchange, status, type, text.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
		exchange.getResponseHeaders().add("Content-Type", type);
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** Runs the stand-in on the given port, or the settings file's, until the process ends. */
	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : settingsPort();
		start(port);
		System.out.println("ad server stand-in on 127.0.0.1:" + port);
	}
}
