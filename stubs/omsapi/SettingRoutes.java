// Part of the OMS API stand-in (see OmsApiServer): the paths of the settings area.
package omsapi;

import java.math.BigDecimal;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The settings area's paths of the OMS API stand-in.
 * <p>
 * common/appupdate: the latest release is the store's "appUpdate" object ({"Version","AppUrl"}; an
 * AppUrl without a scheme is a path on this stand-in). The app's version is the request's form
 * field "ver", which the server adds to the params. Answer
 * {"NeedUpdate":"1"|"0","AppUrl"} as JsonAnalyzing.checkVersionUpdate reads it: "1" only when the
 * app's version is older than the release's. The release's file (its "Size" in bytes) is served on
 * a GET of its AppUrl, as the seller's avatars are on theirs.
 * <p>
 * seller/getbysellerid and seller/updateinfo read and write the seller's profile (name, ID card, area
 * codes and names, address). seller/updateavatar: the base64 picture "avatar" becomes the file that
 * the seller's AvatarUrl names.
 * The rest read and write the store's "setting" object, each list filtered by the request's sellerid
 * (and tenant where the path names one): feedbacks, banks, gatheringAccounts (the seller's
 * GatheringMethod is on the seller), brokerages (one a seller and tenant), brokerageDetails (State "1"
 * pending, "2" done), extracts (ExtractState 0..3), cashLimits, limitChanges and tradePasswords (the
 * seller's IsSetTradePassword follows them). Lists page by "count" and the 0-based "pageindex".
 */
public class SettingRoutes {

	public static void register(final OmsApiServer api) throws Exception {
		JSONObject release = api.store().getJSONObject("appUpdate");
		byte[] apk = new byte[release.optInt("Size")];
		for (int i = 0; i < apk.length; i++) {
			apk[i] = (byte) (i * 31);
		}
		api.file(release.getString("AppUrl"), apk);
		api.route("common/appupdate", new OmsApiServer.Route() {
			@Override
			public Object answer(JSONObject params) throws Exception {
				JSONObject release = api.store().optJSONObject("appUpdate");
				if (release == null) {
					throw new OmsApiServer.Refusal("暂无版本信息");
				}
				String appVer = params.optString("ver", "");
				String url = release.optString("AppUrl", "");
				if (!url.isEmpty() && !url.contains("://")) {
					url = api.url() + url;
				}
				boolean older = compareVersions(appVer, release.optString("Version", "")) < 0;
				return new JSONObject().put("NeedUpdate", older ? "1" : "0").put("AppUrl", url);
			}
		});
		api.route("common/addfeedback", p -> {
			String content = p.optString("content").trim();
			if (content.isEmpty()) {
				throw new OmsApiServer.Refusal("请输入内容");
			}
			list(api, "feedbacks").put(new JSONObject().put("SellerId", api.seller(p).getString("SellerId"))
					.put("Content", content).put("TimeCreate", OmsApiServer.now()));
			return null;
		});
		api.route("seller/resetpassword", p -> {
			JSONObject seller = api.seller(p);
			if (!seller.getString("Password").equals(p.optString("oldpwd"))) {
				throw new OmsApiServer.Refusal("旧密码错误");
			}
			if (p.optString("newpwd").isEmpty()) {
				throw new OmsApiServer.Refusal("新密码不能为空");
			}
			seller.put("Password", p.getString("newpwd"));
			return null;
		});
		api.route("seller/getbysellerid", p -> {
			JSONObject seller = copy(api.seller(p));
			seller.remove("Password");
			seller.remove("Roles");
			return seller;
		});
		api.route("seller/updateinfo", p -> {
			JSONObject seller = api.seller(p);
			String[][] fields = { { "sellername", "SellerName", "姓名不能为空" }, { "provincecode", "ProvinceCode", "请选择地区" },
					{ "provincename", "ProvinceName", "请选择地区" }, { "citycode", "CityCode", "请选择地区" },
					{ "cityname", "CityName", "请选择地区" }, { "countycode", "CountyCode", "请选择地区" },
					{ "countyname", "CountyName", "请选择地区" }, { "address", "Address", "请填写详细地址" },
					{ "idcardno", "IdCardNo", null } };
			for (String[] field : fields) {
				if (field[2] != null && p.optString(field[0]).trim().isEmpty()) {
					throw new OmsApiServer.Refusal(field[2]);
				}
			}
			for (String[] field : fields) {
				seller.put(field[1], p.optString(field[0]).trim());
			}
			return null;
		});
		api.route("seller/updateavatar", p -> {
			JSONObject seller = api.seller(p);
			byte[] picture;
			try {
				picture = java.util.Base64.getMimeDecoder().decode(p.optString("avatar"));
			} catch (IllegalArgumentException e) {
				picture = new byte[0];
			}
			if (picture.length == 0) {
				throw new OmsApiServer.Refusal("请选择头像");
			}
			String path = "avatar/" + seller.getString("SellerId") + "-" + System.nanoTime() + ".jpg";
			api.file(path, picture);
			seller.put("AvatarUrl", api.url() + path);
			return new JSONObject().put("AvatarUrl", seller.getString("AvatarUrl"));
		});
		// ---- commission ----
		api.route("brokerage/getbrokeragebytenantid", p -> copy(brokerage(api, p, tenant(p, "findtenantid"))));
		api.route("brokerage/getbrokerage", p -> mine(api, p, "brokerages", null, null));
		api.route("brokerage/getbrokeragedetaillist", p -> page(p, mine(api, p, "brokerageDetails",
				tenant(p, "findtenantid"), p.optString("state", null))));
		api.route("brokerage/getbrokeragedetailbyid", p -> byId(api, p, "brokerageDetails", "Id", "brokerageid"));
		api.route("brokerage/getbrokerageextractlist", p -> page(p, mine(api, p, "extracts", null, null)));
		api.route("brokerage/getbrokerageextractbyid", p -> byId(api, p, "extracts", "ExtractId", "extractid"));
		api.route("brokerage/brokerageextractapply", p -> {
			JSONObject seller = api.seller(p);
			JSONObject brokerage = brokerage(api, p, p.optString("applytenantid"));
			BigDecimal money = money(p.optString("applymoney"));
			BigDecimal balance = new BigDecimal(brokerage.getString("BrokerageDoing"));
			if (money.compareTo(new BigDecimal(brokerage.getString("BrokerageExtractLimit"))) < 0) {
				throw new OmsApiServer.Refusal("提现金额不能低于" + brokerage.getString("BrokerageExtractLimit"));
			}
			if (money.compareTo(balance) > 0) {
				throw new OmsApiServer.Refusal("可提现余额不足");
			}
			String method = seller.optString("GatheringMethod", "0");
			JSONObject account = gathering(api, p);
			JSONObject detail = new JSONObject();
			for (String key : "1".equals(method) ? new String[] { "AlipayName", "AlipayAccount" }
					: new String[] { "BankName", "BankAccountType", "BankAccount", "BankNameOpen", "ProvinceName",
							"CityName", "CountyName" }) {
				detail.put(key, account.optString(key));
			}
			if ("0".equals(method)) {
				throw new OmsApiServer.Refusal("请先设置提现账号");
			}
			brokerage.put("BrokerageDoing", balance.subtract(money).toPlainString());
			brokerage.put("BrokerageCongeal", new BigDecimal(brokerage.getString("BrokerageCongeal")).add(money)
					.toPlainString());
			JSONArray extracts = list(api, "extracts");
			extracts.put(new JSONObject().put("ExtractId", "E" + (3001 + extracts.length()))
					.put("SellerId", seller.getString("SellerId")).put("TenantId", brokerage.getString("TenantId"))
					.put("ShopName", brokerage.getString("TenantName")).put("ExtractState", "0")
					.put("Money", money.toPlainString()).put("GatheringMethod", method).put("TimeCreate", OmsApiServer.now())
					.put("ExtractAccountDetail", detail));
			return null;
		});
		// ---- the withdrawal account ----
		api.route("common/getbank", p -> list(api, "banks"));
		api.route("seller/getgatheringAccount", p -> copy(gathering(api, p))
				.put("GatheringMethod", api.seller(p).optString("GatheringMethod", "0")));
		api.route("seller/setgatheringmethod", p -> {
			JSONObject seller = api.seller(p);
			JSONObject account = gathering(api, p);
			String method = p.optString("gatheringmethod");
			String[] fields;
			if ("1".equals(method)) {
				fields = new String[] { "alipayname", "alipayaccount" };
			} else if ("2".equals(method)) {
				fields = new String[] { "bankid", "bankname", "bankaccounttype", "bankaccount", "bankaccountname",
						"banknameopen", "provincecode", "provincename", "citycode", "cityname", "countycode",
						"countyname" };
				if (OmsApiServer.find(list(api, "banks"), "BankId", p.optString("bankid")) == null) {
					throw new OmsApiServer.Refusal("银行不存在");
				}
			} else {
				throw new OmsApiServer.Refusal("收款方式错误");
			}
			for (String field : fields) {
				if (p.optString(field).trim().isEmpty()) {
					throw new OmsApiServer.Refusal("请填写完整的账户信息");
				}
			}
			for (java.util.Iterator<String> keys = account.keys(); keys.hasNext();) {
				String key = keys.next();
				if (p.has(key.toLowerCase()) && !key.equals("SellerId")) {
					account.put(key, p.getString(key.toLowerCase()));
				}
			}
			seller.put("GatheringMethod", method);
			return null;
		});
		// ---- trade credit ----
		api.route("seller/getcashlimitbysellertype", p -> new JSONObject().put("CashLimit",
				first(mine(api, p, "cashLimits", p.optString("tenantid"), null), "额度不存在").getString("CashLimit")));
		api.route("seller/getcashlimit", p -> new JSONObject().put("List", mine(api, p, "cashLimits", null, null)));
		api.route("seller/getlimitlist", p -> page(p, mine(api, p, "limitChanges", tenant(p, "findtenantid"), null)));
		api.route("seller/getlimitchangedetail", p -> {
			JSONObject change = byId(api, p, "limitChanges", "ChangeId", "changeid");
			if (!change.getString("ActionType").equals(p.optString("actiontype"))) {
				throw new OmsApiServer.Refusal("明细不存在");
			}
			return change;
		});
		// ---- the trade password ----
		api.route("seller/checktradepassword", p -> {
			if (!p.optString("password").equals(tradePassword(api, p).optString("Password"))) {
				throw new OmsApiServer.Refusal("交易密码错误");
			}
			return null;
		});
		api.route("seller/settradepassword", p -> {
			JSONObject saved = tradePassword(api, p);
			if (!p.optString("oldpassword").equals(saved.optString("Password"))) {
				throw new OmsApiServer.Refusal("原交易密码错误");
			}
			return setTradePassword(api, p, saved, p.optString("newpassword"));
		});
		api.route("seller/checktradepasswordsecuritycode", p -> {
			checkMobileCode(api, p);
			return null;
		});
		api.route("seller/resettradepasswordbymobile", p -> {
			checkMobileCode(api, p);
			return setTradePassword(api, p, tradePassword(api, p), p.optString("password"));
		});
	}

	/** The store's "setting" list of this name. */
	static JSONArray list(OmsApiServer api, String name) throws Exception {
		return api.store().getJSONObject("setting").getJSONArray(name);
	}

	/** The tenant that the request names in this key, else the request's own. */
	private static String tenant(JSONObject p, String key) {
		String named = p.optString(key);
		return named.isEmpty() ? p.optString("tenantid") : named;
	}

	/** The request's seller's items of this list, of the tenant and in the state when given, newest first. */
	private static JSONArray mine(OmsApiServer api, JSONObject p, String name, String tenant, String state)
			throws Exception {
		String seller = api.seller(p).getString("SellerId");
		JSONArray all = list(api, name);
		JSONArray mine = new JSONArray();
		for (int i = all.length() - 1; i >= 0; i--) {
			JSONObject item = all.getJSONObject(i);
			if (item.getString("SellerId").equals(seller) && (tenant == null || tenant.equals(item.getString("TenantId")))
					&& (state == null || state.equals(item.optString("State")))) {
				mine.put(item);
			}
		}
		return mine;
	}

	/** The page of "count" items at the 0-based "pageindex"; past the end, []. */
	private static JSONArray page(JSONObject p, JSONArray items) throws Exception {
		int count = Integer.parseInt(p.optString("count", "10"));
		int from = Integer.parseInt(p.optString("pageindex", "0")) * count;
		JSONArray page = new JSONArray();
		for (int i = from; i < Math.min(items.length(), from + count); i++) {
			page.put(items.get(i));
		}
		return page;
	}

	private static JSONObject first(JSONArray items, String refusal) throws Exception {
		if (items.length() == 0) {
			throw new OmsApiServer.Refusal(refusal);
		}
		return items.getJSONObject(0);
	}

	/** The request's seller's item whose key is the request's param. */
	private static JSONObject byId(OmsApiServer api, JSONObject p, String name, String key, String param)
			throws Exception {
		JSONObject item = OmsApiServer.find(mine(api, p, name, null, null), key, p.optString(param));
		if (item == null) {
			throw new OmsApiServer.Refusal("记录不存在");
		}
		return item;
	}

	private static JSONObject brokerage(OmsApiServer api, JSONObject p, String tenant) throws Exception {
		return first(mine(api, p, "brokerages", tenant, null), "佣金账户不存在");
	}

	private static JSONObject gathering(OmsApiServer api, JSONObject p) throws Exception {
		return first(mine(api, p, "gatheringAccounts", null, null), "提现账户不存在");
	}

	private static JSONObject tradePassword(OmsApiServer api, JSONObject p) throws Exception {
		JSONObject saved = OmsApiServer.find(list(api, "tradePasswords"), "SellerId", api.seller(p).getString("SellerId"));
		if (saved == null) {
			saved = new JSONObject().put("SellerId", api.seller(p).getString("SellerId")).put("Password", "");
			list(api, "tradePasswords").put(saved);
		}
		return saved;
	}

	private static Object setTradePassword(OmsApiServer api, JSONObject p, JSONObject saved, String password)
			throws Exception {
		if (!password.matches("[0-9]{6}")) {
			throw new OmsApiServer.Refusal("交易密码须为六位数字");
		}
		saved.put("Password", password);
		api.seller(p).put("IsSetTradePassword", "1");
		return null;
	}

	/** The request's mobileno is the seller's and its vcode the last one sent there. */
	private static void checkMobileCode(OmsApiServer api, JSONObject p) throws Exception {
		String mobile = p.optString("mobileno");
		if (!mobile.equals(api.seller(p).getString("MobileNo"))
				|| !p.optString("vcode").equals(OmsApiServer.lastCode(mobile))) {
			throw new OmsApiServer.Refusal("验证码错误");
		}
	}

	private static BigDecimal money(String text) throws Exception {
		try {
			BigDecimal money = new BigDecimal(text.trim());
			if (money.signum() > 0) {
				return money;
			}
		} catch (NumberFormatException e) {
			// refused below
		}
		throw new OmsApiServer.Refusal("请输入正确的金额");
	}

	private static JSONObject copy(JSONObject item) throws Exception {
		return new JSONObject(item.toString());
	}

	/** Compares dotted versions part by part as numbers ("1.10" is newer than "1.9"); a missing part is 0. */
	static int compareVersions(String a, String b) {
		String[] pa = a.trim().split("\\.");
		String[] pb = b.trim().split("\\.");
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			int x = i < pa.length ? number(pa[i]) : 0;
			int y = i < pb.length ? number(pb[i]) : 0;
			if (x != y) {
				return x < y ? -1 : 1;
			}
		}
		return 0;
	}

	private static int number(String part) {
		String digits = part.replaceAll("[^0-9].*$", "");
		return digits.isEmpty() ? 0 : Integer.parseInt(digits);
	}
}
