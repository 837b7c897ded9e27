package cn.talvivan.api;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** A server on 127.0.0.1 that answers every request with one given status and body. */
class ScriptedServer implements AutoCloseable {
	private final HttpServer server;
	volatile String lastBody;
	volatile String lastMethod;

	ScriptedServer(final int code, final String body) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			lastMethod = exchange.getRequestMethod();
			lastBody = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(code, bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		});
		server.start();
	}

	String apiBase() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/api";
	}

	@Override
	public void close() {
		server.stop(0);
	}
}
