/*
 * Serves the SDK's form posts over loopback HTTP: the dk field picks the DES key, jsonStr is
 * decrypted with it, the request is recorded with its path, and the answer built from its common
 * and options objects goes back encrypted with that same key. A static field keeps one instance,
 * so every later start call in the process gets the first server, built from the first context's
 * settings, together with the users, tokens, gift codes and scores it has gathered so far.
 * Requests arrive on the HTTP server's thread, not the caller's, so the record lists are
 * synchronized and the synchronized answer method guards the in-memory maps, including the ones
 * read by ranks, propName and user. An unknown dk or text that will not decrypt gets 403.
 * Malformed JSON, or a request without a common or options object, gets 400. Any path other than
 * the SDK endpoint or /collect gets a small HTML page that echoes the escaped URI.
 */
package brasaria.standin;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import brasaria.tools.android.secret.DK_CreateSecret;

/**
 * Stand-in for the Brasaria game server and the 4399 collect endpoint (a game's server is not
 * rebuilt): a small HTTP server on 127.0.0.1 at the port of the Brasaria_ServerUrl setting. It
 * decrypts each SDK request (the DES key of its dk), answers by interfaceId from what it was sent
 * and what it holds in memory, and keeps every request and collect post for a reader to check.
 */
public class Brasaria_ServerStandIn {

	/** Statuses: the client's GetChargeInfo_Success and GetChargeInfo_Fail. */
	public static final int STATUS_SUCCESS = 1000;
	public static final int STATUS_FAIL = -1;
	/** Reset codes: why a request was refused. */
	public static final int RESET_OK = 0;
	public static final int RESET_UNKNOWN_INTERFACE = 20001;
	public static final int RESET_LOGIN_REFUSED = 20002;
	public static final int RESET_NOT_LOGGED_IN = 20003;
	public static final int RESET_BAD_PRICE = 20004;
	public static final int RESET_GIFT_USED = 20005;
	public static final int RESET_WRONG_PASSWORD = 20006;
	public static final int RESET_NO_CAMPAIGN = 20007;

	private static Brasaria_ServerStandIn running;

	/** Decrypted SDK requests, each with the "path" it came to. */
	public final List<JSONObject> requests = Collections.synchronizedList(new ArrayList<JSONObject>());
	/** Collect posts: "action" and "device". */
	public final List<Map<String, String>> collected = Collections.synchronizedList(new ArrayList<Map<String, String>>());

	private final Map<String, String> keys = new HashMap<String, String>();
	private final HttpServer server;
	private final Map<String, String> userIds = new HashMap<String, String>();
	private final Map<String, String> tokens = new HashMap<String, String>();
	private final Map<String, String> passwords = new HashMap<String, String>();
	private final Set<String> usedGiftCodes = new HashSet<String>();
	private final Map<String, JSONObject> campaigns = new HashMap<String, JSONObject>();
	private final Map<String, JSONObject> scores = new HashMap<String, JSONObject>();
	private final JSONArray props = new JSONArray();
	private final JSONArray notices = new JSONArray();
	private int orderSeq;

	/** Starts the server of the app's settings, or returns the one already running. */
	public static synchronized Brasaria_ServerStandIn start(Context context) throws Exception {
		if (running == null) {
			Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
			running = new Brasaria_ServerStandIn(URI.create(meta.getString("Brasaria_ServerUrl")).getPort(),
					meta.getString("Brasaria_SecretDK"), meta.getString("Brasaria_SecretKey"));
		}
		return running;
	}

	private Brasaria_ServerStandIn(int port, String dk, String key) throws IOException, JSONException {
		keys.put(dk, key);
		passwords.put("player01", "brasaria123");
		props.put(new JSONObject().put("packId", "pack1").put("propId", "gold60").put("propName", "60金币"));
		props.put(new JSONObject().put("packId", "pack1").put("propId", "gold300").put("propName", "300金币"));
		campaigns.put("101", new JSONObject().put("campaignId", "c101").put("title", "冲榜活动"));
		notices.put(new JSONObject().put("id", "n1").put("title", "开服活动"));
		notices.put(new JSONObject().put("id", "n2").put("title", "充值返利"));
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] answer;
		try {
			if (path.endsWith("/gameClient/main.do")) {
				Map<String, String> form = form(exchange.getRequestBody());
				String key = keys.get(form.get("dk"));
				String json = key == null ? null : DK_CreateSecret.DecryptByDESFromStringKey(form.get("jsonStr"), key);
				if (json == null) {
					send(exchange, 403, "unknown key".getBytes(StandardCharsets.UTF_8));
					return;
				}
				JSONObject request = new JSONObject(json);
				requests.add(request.put("path", path));
				answer = DK_CreateSecret.EncryptByDESFromStringKey(answer(request.getJSONObject("common"), request.getJSONObject("options")).toString(), key)
						.getBytes(StandardCharsets.UTF_8);
			} else if (path.equals("/collect")) {
				collected.add(form(exchange.getRequestBody()));
				answer = "{\"code\":200}".getBytes(StandardCharsets.UTF_8);
			} else {
				answer = ("<html><body><h1>Brasaria</h1><p>" + android.text.TextUtils.htmlEncode(exchange.getRequestURI().toString())
						+ "</p></body></html>").getBytes(StandardCharsets.UTF_8);
			}
		} catch (JSONException e) {
			answer = e.toString().getBytes(StandardCharsets.UTF_8);
			send(exchange, 400, answer);
			return;
		}
		send(exchange, 200, answer);
	}

	private synchronized JSONObject answer(JSONObject common, JSONObject options) throws JSONException {
		String userId = options.optString("userId");
		boolean loggedIn = !userId.isEmpty() && userId.equals(tokens.get(common.optString("tokenId")));
		JSONObject out = new JSONObject();
		switch (common.optString("interfaceId")) {
		case "0001":
			return ok(out.put("propList", props));
		case "0002":
			if (!loggedIn)
				return fail(RESET_NOT_LOGGED_IN, "not logged in");
			if (!options.optString("chargeCash").matches("[1-9][0-9]*"))
				return fail(RESET_BAD_PRICE, "bad price " + options.optString("chargeCash"));
			return ok(out.put("orderId", String.format("BR%08d", ++orderSeq)).put("combinePrice", options.getString("chargeCash"))
					.put("propId", options.optString("propId")).put("propName", propName(options.optString("propId"), options.optString("propName")))
					.put("propCount", options.optString("propCount")));
		case "0003":
			if (options.optString("uid").isEmpty() || options.optString("state").isEmpty())
				return fail(RESET_LOGIN_REFUSED, "platform login not verified");
			return user(options.optString("userPlatformId") + ":" + options.getString("uid"), options.optString("username"), options.optString("nickName"));
		case "0004":
			String name = options.optString("userName");
			if (!options.optString("password").equals(passwords.get(name)))
				return fail(RESET_WRONG_PASSWORD, "wrong user name or password");
			return user("account:" + name, name, name);
		case "0005":
		case "0006":
			return ok(out);
		case "0007":
			if (!loggedIn)
				return fail(RESET_NOT_LOGGED_IN, "not logged in");
			String board = options.optString("gameServerId") + ":" + options.optInt("type");
			JSONObject entries = scores.containsKey(board) ? scores.get(board) : new JSONObject();
			JSONObject entry = entries.optJSONObject(options.optString("roleId"));
			if (entry == null || entry.optInt("score") < options.optInt("score"))
				entries.put(options.optString("roleId"), new JSONObject().put("roleName", options.optString("roleName")).put("score", options.optInt("score")));
			scores.put(board, entries);
			return ok(out);
		case "0008":
			String code = options.optString("gamecode");
			if (code.isEmpty() || !usedGiftCodes.add(code))
				return fail(RESET_GIFT_USED, "gift code used or empty");
			return ok(out.put("packageId", "pkg_" + code).put("extendParams", options.optString("extendParams")));
		case "0009":
		case "0010":
			JSONObject campaign = campaigns.get(options.optString("gameServerId"));
			if (campaign == null)
				return fail(RESET_NO_CAMPAIGN, "no campaign on this server");
			out = new JSONObject(campaign.toString());
			if (common.optString("interfaceId").equals("0010"))
				out.put("ranks", ranks(options.optString("gameServerId")));
			return ok(out);
		case "0011":
			return ok(out.put("notices", notices));
		default:
			return fail(RESET_UNKNOWN_INTERFACE, "unknown interface");
		}
	}

	/** The roles of a game server's boards, best score first. */
	private JSONArray ranks(String gameServerId) throws JSONException {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (Map.Entry<String, JSONObject> board : scores.entrySet())
			if (board.getKey().startsWith(gameServerId + ":"))
				for (java.util.Iterator<String> it = board.getValue().keys(); it.hasNext();) {
					String roleId = it.next();
					list.add(new JSONObject(board.getValue().getJSONObject(roleId).toString()).put("roleId", roleId));
				}
		list.sort((a, b) -> b.optInt("score") - a.optInt("score"));
		return new JSONArray(list);
	}

	/** The name of a listed prop, without the count the client put in front; else the name sent. */
	private String propName(String propId, String sent) {
		for (int i = 0; i < props.length(); i++)
			if (props.optJSONObject(i).optString("propId").equals(propId))
				return props.optJSONObject(i).optString("propName");
		return sent;
	}

	/** The Brasaria user of a platform user or account, with a new token. */
	private JSONObject user(String platformUser, String userName, String nickName) throws JSONException {
		if (!userIds.containsKey(platformUser))
			userIds.put(platformUser, String.valueOf(userIds.size() + 1));
		String token = UUID.randomUUID().toString();
		tokens.put(token, userIds.get(platformUser));
		return ok(new JSONObject().put("userId", userIds.get(platformUser)).put("tokenId", token).put("userName", userName).put("nickName", nickName));
	}

	private static JSONObject ok(JSONObject options) throws JSONException {
		return new JSONObject().put("common", new JSONObject().put("status", STATUS_SUCCESS).put("reset", RESET_OK).put("desc", "ok")).put("options", options);
	}

	private static JSONObject fail(int reset, String desc) throws JSONException {
		return new JSONObject().put("common", new JSONObject().put("status", STATUS_FAIL).put("reset", reset).put("desc", desc)).put("options", new JSONObject());
	}

	private static Map<String, String> form(InputStream in) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		in.transferTo(body);
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : body.toString("UTF-8").split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		return form;
	}

	private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
		exchange.sendResponseHeaders(code, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
