// Stand-in for the OMS API server, which cannot be had here (see the class comment and README).
package omsapi;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the OMS API server, which cannot be had here: a small working replacement on loopback
 * (any free port). It decodes each request as the app encodes it (form fields ver, time, data, hash,
 * dtype, appid; data = Base64 of 3DES of the JSON params, hash = MD5 of data + key), answers
 * {"status":{"code","msg"},"data":...} and works on one in-memory store seeded from stubs/omsapi/seed.json.
 * Code 1 with a message is the error answer.
 */
public class OmsApiServer {

	/** A refused request: answered with code 1 and this message. */
	public static class Refusal extends Exception {
		private static final long serialVersionUID = 1L;

		public Refusal(String msg) {
			super(msg);
		}
	}

	/** The answer of one path: the data of a code 0 answer, or a Refusal. */
	public interface Route {
		Object answer(JSONObject params) throws Exception;
	}

	/** The verification codes that were sent, by mobile number, as the phone would show them. */
	private static final Map<String, String> sentCodes = new HashMap<String, String>();

	private final String key;
	private final JSONObject store;
	private final Map<String, Route> routes = new HashMap<String, Route>();
	/** Files answered as they are to a plain GET of their path (pictures that the app downloads). */
	private final Map<String, byte[]> files = new java.util.concurrent.ConcurrentHashMap<String, byte[]>();
	private final Random random = new Random();
	private HttpServer server;

	public OmsApiServer(String key, File seed) throws Exception {
		this.key = key;
		this.store = new JSONObject(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8));
		routes.put("seller/login", this::login);
		routes.put("common/getmobileverificationcode", this::sendCode);
		routes.put("seller/register", this::register);
		routes.put("seller/resetpasswordbymobile", this::resetPassword);
		routes.put("seller/getrolelistbyagencyuser", this::roles);
		routes.put("agency/gettodaystat", this::todayStat);
		NoticeRoutes.register(this);
		CartRoutes.register(this);
		SettingRoutes.register(this);
		TradeRoutes.register(this);
		GoodsRoutes.register(this);
		IndentRoutes.register(this);
		AgencyRoutes.register(this);
	}

	/** Answers this path with the route. */
	public void route(String path, Route route) {
		routes.put(path, route);
	}

	/** Answers a GET of this path with these bytes. */
	public void file(String path, byte[] bytes) {
		files.put(path, bytes);
	}

	/**
	 * Serves a QR picture of this text (ZXing's encoder, black on white) at this path and answers the
	 * picture's full URL, as the app loads it.
	 */
	public String qrcode(String path, String text) throws Exception {
		BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
		BufferedImage picture = new BufferedImage(code.getWidth(), code.getHeight(), BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < code.getHeight(); y++) {
			for (int x = 0; x < code.getWidth(); x++) {
				picture.setRGB(x, y, code.get(x, y) ? 0x000000 : 0xFFFFFF);
			}
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(picture, "png", png);
		file(path, png.toByteArray());
		return url() + path;
	}

	/** Starts the server on a free loopback port, with the seed data file of stubs/. */
	public static OmsApiServer start(String key) throws Exception {
		OmsApiServer api = new OmsApiServer(key, new File("stubs/omsapi/seed.json"));
		api.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		api.server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) {
				api.handle(exchange);
			}
		});
		api.server.start();
		// the first decoding loads the cipher and JSON classes, which takes seconds in a new process:
		// done here so that the app's first request is answered within its timeout
		api.warmUp();
		return api;
	}

	/** The address the app is pointed at (Base.OMS_API_SERVER). */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	/** The last verification code sent to this mobile number. */
	public static synchronized String lastCode(String mobile) {
		return sentCodes.get(mobile);
	}

	/** The in-memory store, to read what the app's writes changed. */
	public JSONObject store() {
		return store;
	}

	private void handle(HttpExchange exchange) {
		JSONObject answer = new JSONObject();
		try {
			byte[] file = files.get(exchange.getRequestURI().getPath().substring(1));
			if (file != null) {
				exchange.sendResponseHeaders(200, file.length);
				exchange.getResponseBody().write(file);
				exchange.close();
				return;
			}
			JSONObject status = new JSONObject();
			try {
				String path = exchange.getRequestURI().getPath().substring(1);
				Map<String, String> form = form(read(exchange.getRequestBody()));
				Route route = routes.get(path);
				if (route == null) {
					throw new Refusal("接口不存在: " + path);
				}
				String data = form.get("data");
				if (data == null || !md5(data + key).equalsIgnoreCase(form.get("hash"))) {
					throw new Refusal("签名错误");
				}
				Object result;
				synchronized (store) {
					JSONObject params = new JSONObject(decrypt(data));
					// the app's version travels beside the encrypted params
					params.put("ver", form.get("ver"));
					result = route.answer(params);
				}
				status.put("code", 0).put("msg", "成功");
				answer.put("data", result == null ? new JSONObject() : result);
			} catch (Refusal refusal) {
				status.put("code", 1).put("msg", refusal.getMessage());
			}
			answer.put("status", status);
			byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			exchange.sendResponseHeaders(200, body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
			exchange.close();
		}
	}

	private static String read(InputStream in) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			bytes.write(buffer, 0, n);
		}
		return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
	}

	private static Map<String, String> form(String body) throws Exception {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
						URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return form;
	}

	private Cipher cipher(int mode) throws Exception {
		byte[] keyBytes = new byte[24];
		byte[] given = key.getBytes(StandardCharsets.UTF_8);
		System.arraycopy(given, 0, keyBytes, 0, Math.min(24, given.length));
		Cipher cipher = Cipher.getInstance("DESede");
		cipher.init(mode, new SecretKeySpec(keyBytes, "DESede"));
		return cipher;
	}

	private String decrypt(String data) throws Exception {
		return new String(cipher(Cipher.DECRYPT_MODE).doFinal(java.util.Base64.getMimeDecoder().decode(data.trim())),
				StandardCharsets.UTF_8);
	}

	private void warmUp() throws Exception {
		String data = java.util.Base64.getEncoder().encodeToString(
				cipher(Cipher.ENCRYPT_MODE).doFinal("{}".getBytes(StandardCharsets.UTF_8)));
		new JSONObject(decrypt(data)).put("hash", md5(data + key)).toString();
	}

	private static String md5(String text) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
		StringBuilder hex = new StringBuilder();
		for (byte b : digest) {
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
	}

	// ---- the store ----

	private JSONArray sellers() throws JSONException {
		return store.getJSONArray("sellers");
	}

	/** The item of the list whose key holds this value, or null. */
	static JSONObject find(JSONArray items, String key, String value) throws JSONException {
		for (int i = 0; i < items.length(); i++) {
			if (items.getJSONObject(i).optString(key).equals(value)) {
				return items.getJSONObject(i);
			}
		}
		return null;
	}

	/** The store's time of a write, as the app shows it: yyyy-MM-dd HH:mm:ss. */
	static String now() {
		return new java.sql.Timestamp(System.currentTimeMillis()).toString().substring(0, 19);
	}

	private JSONObject sellerByMobile(String mobile) throws JSONException {
		return find(sellers(), "MobileNo", mobile);
	}

	/** The seller of the request's sellerid. */
	public JSONObject seller(JSONObject params) throws Exception {
		JSONObject seller = find(sellers(), "SellerId", params.optString("sellerid"));
		if (seller == null) {
			throw new Refusal("用户不存在");
		}
		return seller;
	}

	/** The identity (tenant) of the request's seller and tenantid. */
	public JSONObject role(JSONObject params) throws Exception {
		JSONObject role = find(seller(params).getJSONArray("Roles"), "TenantId", params.optString("tenantid"));
		if (role == null) {
			throw new Refusal("身份不存在");
		}
		return role;
	}

	private void checkCode(JSONObject params, String typecode) throws Exception {
		String mobile = params.optString("mobileno");
		String code;
		synchronized (OmsApiServer.class) {
			code = sentCodes.get(mobile + "/" + typecode);
		}
		if (code == null || !code.equals(params.optString("vcode"))) {
			throw new Refusal("验证码错误");
		}
		synchronized (OmsApiServer.class) {
			sentCodes.remove(mobile + "/" + typecode);
		}
	}

	// ---- the paths ----

	private Object login(JSONObject params) throws Exception {
		JSONObject seller = sellerByMobile(params.optString("mobileno"));
		if (seller == null || !seller.getString("Password").equals(params.optString("password"))) {
			throw new Refusal("用户名或密码错误");
		}
		JSONObject answer = new JSONObject(seller.toString());
		answer.remove("Roles");
		return answer;
	}

	private Object sendCode(JSONObject params) throws Exception {
		String mobile = params.optString("mobileno");
		String typecode = params.optString("typecode");
		if (mobile.isEmpty()) {
			throw new Refusal("手机号码不能为空");
		}
		boolean known = sellerByMobile(mobile) != null;
		if ("seller_register".equals(typecode) && known) {
			throw new Refusal("该手机号已注册");
		}
		if ("seller_setpwd".equals(typecode) && !known) {
			throw new Refusal("该手机号未注册");
		}
		String code = String.format("%06d", random.nextInt(1000000));
		synchronized (OmsApiServer.class) {
			sentCodes.put(mobile + "/" + typecode, code);
			sentCodes.put(mobile, code);
		}
		return new JSONObject();
	}

	private Object register(JSONObject params) throws Exception {
		String mobile = params.optString("mobileno");
		if (sellerByMobile(mobile) != null) {
			throw new Refusal("该手机号已注册");
		}
		if (params.optString("password").isEmpty()) {
			throw new Refusal("密码不能为空");
		}
		checkCode(params, "seller_register");
		JSONArray sellers = sellers();
		int next = 0;
		for (int i = 0; i < sellers.length(); i++) {
			next = Math.max(next, Integer.parseInt(sellers.getJSONObject(i).getString("SellerId")));
		}
		JSONObject seller = new JSONObject(sellers.getJSONObject(0).toString());
		for (String field : new String[] { "IdCardNo", "ProvinceCode", "ProvinceName", "CityCode", "CityName",
				"CountyCode", "CountyName", "Address", "AvatarUrl" }) {
			seller.put(field, "");
		}
		seller.put("SellerId", String.valueOf(next + 1)).put("SellerName", mobile).put("MobileNo", mobile)
				.put("Password", params.getString("password")).put("IsSetTradePassword", "0")
				.put("IsOfficial", "0").put("CreateTime", new java.sql.Timestamp(System.currentTimeMillis()).toString())
				.put("Roles", new JSONArray());
		sellers.put(seller);
		return new JSONObject();
	}

	private Object resetPassword(JSONObject params) throws Exception {
		JSONObject seller = sellerByMobile(params.optString("mobileno"));
		if (seller == null) {
			throw new Refusal("该手机号未注册");
		}
		if (params.optString("password").isEmpty()) {
			throw new Refusal("密码不能为空");
		}
		checkCode(params, "seller_setpwd");
		seller.put("Password", params.getString("password"));
		return new JSONObject();
	}

	private Object roles(JSONObject params) throws Exception {
		JSONArray roles = seller(params).getJSONArray("Roles");
		JSONArray answer = new JSONArray();
		for (int i = 0; i < roles.length(); i++) {
			JSONObject role = new JSONObject(roles.getJSONObject(i).toString());
			role.remove("TodayStat");
			// the store's code: the picture of its link
			role.put("UrlStoreQrcode", qrcode("img/qrcode-store-" + role.getString("TenantId") + ".png", role.getString("UrlStore")));
			answer.put(role);
		}
		return answer;
	}

	private Object todayStat(JSONObject params) throws Exception {
		return role(params).getJSONObject("TodayStat");
	}
}
