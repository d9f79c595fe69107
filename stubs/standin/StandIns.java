package standin;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the servers the app talks to (the utility payment server at ele.example, the lottery
 * servers app.lottery.example / app2.lottery.example, the football odds service at 203.0.113.5 and the
 * lottery home's ad pictures at ad.images.example), none of which can be had. One loopback HTTP server takes every request as the app's HTTP proxy
 * (the JVM's http.proxyHost/http.proxyPort, set by start()) and hands it on by host.
 */
public class StandIns implements HttpHandler {

	private static HttpServer server;

	private final UtilityServer utility = new UtilityServer();
	private final HttpHandler lottery = new LotteryServer();

	/** Starts the stand-ins on 127.0.0.1 (port 0 = any free port) and points the JVM's proxy at them. */
	public static synchronized int start(int port) throws IOException {
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
			server.createContext("/", new StandIns());
			server.start();
		}
		int bound = server.getAddress().getPort();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(bound));
		return bound;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String host = hostOf(exchange);
		if (host.equals("ele.example")) {
			utility.handle(exchange);
		} else if (host.endsWith("lottery.example") || host.equals("203.0.113.5")) {
			lottery.handle(exchange);
		} else if (host.equals("ad.images.example")) {
			utility.picture(exchange);
		} else {
			byte[] body = ("no stand-in for " + host).getBytes("UTF-8");
			exchange.sendResponseHeaders(404, body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		}
	}

	private static String hostOf(HttpExchange exchange) {
		URI uri = exchange.getRequestURI();
		String host = uri.getHost();
		if (host == null) {
			host = exchange.getRequestHeaders().getFirst("Host");
		}
		if (host == null) {
			return "";
		}
		int colon = host.indexOf(':');
		return (colon < 0 ? host : host.substring(0, colon)).toLowerCase();
	}

	public static void main(String[] args) throws IOException {
		int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
		System.out.println("stand-in servers on 127.0.0.1:" + port);
	}
}
