/*
 * Stand-in for the app's backend (service.example and its qa hosts, the card API and the upload
 * host), which can't be had: a small working replacement on 127.0.0.1:15000 that keeps its state in
 * memory, seeded from seed.json, and answers in the envelopes the app parses:
 * {"ok":true,"result":...} and {"ok":false,"error_code":N,"error":"..."}, always with HTTP 200.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StandInServer {

	public static final int PORT = 15000;

	/** Answers a request; what it returns is the envelope's "result". */
	public interface Endpoint {
		Object handle(Request request) throws ApiError;
	}

	/** A business error, sent as {"ok":false,"error_code":code,"error":message}. */
	public static final class ApiError extends Exception {
		public final int code;

		public ApiError(int code, String message) {
			super(message);
			this.code = code;
		}
	}

	public static final class Request {
		public final String method;
		public final String path;
		public final Map<String, String> query;
		public final Map<String, String> form;
		public final byte[] body;
		/** The Content-Type header, or null. */
		public final String contentType;
		final String rawQuery;
		final StandInServer server;

		Request(String method, String path, String rawQuery, Map<String, String> form, byte[] body,
				String contentType, StandInServer server) {
			this.method = method;
			this.path = path;
			this.rawQuery = rawQuery;
			this.query = parse(rawQuery);
			this.form = form;
			this.body = body;
			this.contentType = contentType;
			this.server = server;
		}

		/** Every value of a key repeated in the query string (e.g. achieve_ids=1&achieve_ids=2). */
		public List<String> all(String name) {
			List<String> values = new ArrayList<String>();
			if (rawQuery != null)
				for (String pair : rawQuery.split("&")) {
					int eq = pair.indexOf('=');
					if (eq > 0 && decode(pair.substring(0, eq)).equals(name))
						values.add(decode(pair.substring(eq + 1)));
				}
			return values;
		}

		/** The body of a JSON request (sendJsonRequest), as an object; empty when there is none. */
		public JsonObject json() throws ApiError {
			String text = new String(body, StandardCharsets.UTF_8).trim();
			if (text.isEmpty())
				return new JsonObject();
			try {
				return new JsonParser().parse(text).getAsJsonObject();
			} catch (RuntimeException e) {
				throw new ApiError(100002, "body is not a JSON object");
			}
		}

		/** A parameter from the form body or, failing that, the query string. */
		public String param(String name) {
			String value = form.get(name);
			return value != null ? value : query.get(name);
		}

		public String required(String name) throws ApiError {
			String value = param(name);
			if (value == null || value.isEmpty())
				throw new ApiError(100001, "missing parameter " + name);
			return value;
		}

		/**
		 * The logged-in user of this request's access_token (in the URL or, as several calls send it,
		 * in the form body); 200004 when absent, unknown or expired.
		 */
		public State.User user() throws ApiError {
			return server.state.userByToken(param("access_token"));
		}

		/** The user of the token when one is sent and valid, else null. */
		public State.User userOrNull() {
			try {
				return user();
			} catch (ApiError e) {
				return null;
			}
		}
	}

	private static StandInServer running;

	public final State state = new State();
	final Gson gson = new GsonBuilder().serializeNulls().create();
	private final Map<String, Endpoint> endpoints = new HashMap<String, Endpoint>();
	/** Endpoints for every path under a prefix ("GET qiniu/" serves qiniu/<key>), tried after exact ones. */
	private final Map<String, Endpoint> prefixEndpoints = new LinkedHashMap<String, Endpoint>();
	private HttpServer http;

	/**
	 * Starts the stand-in once per process; later calls reset its state and return it. It also sets
	 * the app's own server switch (what ServerChooserFragment sets) to the debug channel qa03, whose
	 * host stubs/hosts maps here.
	 */
	public static synchronized StandInServer start() {
		com.veltadex.zhixing.config.ApiUrls.DEBUG_MODE = true;
		com.veltadex.zhixing.config.ApiUrls.channel = "qa03";
		if (running == null) {
			running = new StandInServer();
		} else {
			running.reset();
		}
		// Each Robolectric sandbox (another graphics mode or config) loads its own copy of this
		// class: the copy that starts last takes the port over from the one holding it.
		if (System.getProperties().get(PORT_OWNER) != running.stopper)
			running.listen();
		return running;
	}

	private static final String PORT_OWNER = "standin.port.owner";
	private final AutoCloseable stopper = () -> http.stop(0);

	public static void main(String[] args) {
		start();
		System.out.println("stand-in server on 127.0.0.1:" + PORT);
	}

	private StandInServer() {
		Accounts.register(this);
		Forum.register(this);
		Community.register(this);
		Messages.register(this);
		Cards.register(this);
		reset();
	}

	public void reset() {
		state.reset();
	}

	/** Registers an endpoint under "VERB path", e.g. "GET sex/user" or "POST auth/oauth". */
	public void on(String verbAndPath, Endpoint endpoint) {
		endpoints.put(verbAndPath, endpoint);
	}

	/** Registers an endpoint for every path that starts with the given "VERB prefix". */
	public void onPrefix(String verbAndPrefix, Endpoint endpoint) {
		prefixEndpoints.put(verbAndPrefix, endpoint);
	}

	private void listen() {
		Object owner = System.getProperties().get(PORT_OWNER);
		if (owner instanceof AutoCloseable)
			try {
				((AutoCloseable) owner).close();
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		try {
			http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		} catch (IOException e) {
			throw new IllegalStateException("port " + PORT + " is taken", e);
		}
		http.setExecutor(Executors.newFixedThreadPool(4));
		http.createContext("/", this::serve);
		http.start();
		System.getProperties().put(PORT_OWNER, stopper);
	}

	private void serve(HttpExchange exchange) throws IOException {
		try {
			byte[] body = readAll(exchange.getRequestBody());
			String path = exchange.getRequestURI().getPath().replaceFirst("^/", "").replaceFirst("\\.json$", "");
			String type = exchange.getRequestHeaders().getFirst("Content-Type");
			Map<String, String> form = type != null && type.startsWith("application/x-www-form-urlencoded")
					? parse(new String(body, StandardCharsets.UTF_8)) : new HashMap<String, String>();
			Request request = new Request(exchange.getRequestMethod(), path, exchange.getRequestURI().getRawQuery(),
					form, body, type, this);
			Endpoint endpoint = endpoints.get(request.method + " " + path);
			if (endpoint == null)
				for (Map.Entry<String, Endpoint> entry : prefixEndpoints.entrySet())
					if ((request.method + " " + path).startsWith(entry.getKey())) {
						endpoint = entry.getValue();
						break;
					}
			Map<String, Object> envelope = new LinkedHashMap<String, Object>();
			if (endpoint == null) {
				envelope.put("ok", false);
				envelope.put("error_code", 404);
				envelope.put("error", "no such method: " + request.method + " " + path);
			} else {
				try {
					Object result;
					synchronized (state) {
						result = endpoint.handle(request);
					}
					if (result instanceof Raw) {
						for (String[] header : ((Raw) result).headers)
							exchange.getResponseHeaders().add(header[0], header[1]);
						send(exchange, ((Raw) result).contentType, ((Raw) result).bytes, ((Raw) result).status);
						return;
					}
					envelope.put("ok", true);
					envelope.put("result", result);
				} catch (ApiError e) {
					envelope.put("ok", false);
					envelope.put("error_code", e.code);
					envelope.put("error", e.getMessage());
				}
			}
			send(exchange, "application/json; charset=utf-8", gson.toJson(envelope).getBytes(StandardCharsets.UTF_8));
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(exchange, "text/plain", ("server error: " + e).getBytes(StandardCharsets.UTF_8), 500);
		}
	}

	/** An answer that is not the JSON envelope (a web page, an image, the deflated card API). */
	public static final class Raw {
		final String contentType;
		final byte[] bytes;
		final int status;
		/** Extra response headers (name, value), e.g. Location and Set-Cookie. */
		public final List<String[]> headers = new ArrayList<String[]>();

		public Raw(String contentType, byte[] bytes) {
			this(200, contentType, bytes);
		}

		public Raw(int status, String contentType, byte[] bytes) {
			this.status = status;
			this.contentType = contentType;
			this.bytes = bytes;
		}
	}

	private static void send(HttpExchange exchange, String contentType, byte[] bytes) throws IOException {
		send(exchange, contentType, bytes, 200);
	}

	private static void send(HttpExchange exchange, String contentType, byte[] bytes, int status) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", contentType);
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	static Map<String, String> parse(String encoded) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		if (encoded == null)
			return map;
		for (String pair : encoded.split("&")) {
			if (pair.isEmpty())
				continue;
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			map.put(decode(key), decode(value));
		}
		return map;
	}

	/** The app does not URL-encode query values, so a bare '%' or '+' is kept as it is. */
	static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0)
			out.write(buffer, 0, n);
		return out.toByteArray();
	}
}
