// Part of the OMS API stand-in (see OmsApiServer): the paths of the trades area.
package omsapi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The trades area's paths of the OMS API stand-in. The store's "trade" holds "trades" (the trades of
 * each TenantId, as the list and the detail read them, each with its goods and its "Logistics"
 * records, oldest first: the detail's head shows the last one) and "memberAddresses" (the saved
 * addresses of each MemberId).
 */
public class TradeRoutes {

	public static void register(final OmsApiServer api) {
		api.route("trade/agencygettradelist", new OmsApiServer.Route() {
			@Override
			public Object answer(JSONObject params) throws Exception {
				return list(api, params);
			}
		});
		api.route("trade/getbyid", new OmsApiServer.Route() {
			@Override
			public Object answer(JSONObject params) throws Exception {
				return payQrcode(api, new JSONObject(trade(api, params).toString()));
			}
		});
		api.route("trade/getlogisticsrecord", new OmsApiServer.Route() {
			@Override
			public Object answer(JSONObject params) throws Exception {
				JSONArray records = trade(api, params).optJSONArray("Logistics");
				return records == null ? new JSONArray() : records;
			}
		});
		api.route("trade/closetrade", new OmsApiServer.Route() {
			@Override
			public Object answer(JSONObject params) throws Exception {
				JSONObject trade = trade(api, params);
				int reason = params.optInt("closereason", 0);
				if (reason < 1 || reason > 5) {
					throw new OmsApiServer.Refusal("关闭原因无效");
				}
				if (!trade.getString("TradeState").equals("0")) {
					throw new OmsApiServer.Refusal("只有待付款的订单可以关闭");
				}
				trade.put("TradeState", "4").put("CloseReason", String.valueOf(reason));
				return null;
			}
		});
		api.route("trade/storepayment", new OmsApiServer.Route() {
			@Override
			public Object answer(JSONObject params) throws Exception {
				String method = params.optString("method");
				if (!method.matches("[1-7]")) {
					throw new OmsApiServer.Refusal("支付方式无效");
				}
				pay(trade(api, params), method);
				return null;
			}
		});
		api.route("trade/storesend", new OmsApiServer.Route() {
			@Override
			public Object answer(JSONObject params) throws Exception {
				JSONObject trade = trade(api, params);
				if (!trade.getString("TradeState").equals("1")) {
					throw new OmsApiServer.Refusal("订单不是待发货状态");
				}
				if (!params.optString("checktakecode").equals("0")
						&& !trade.getString("TakeCode").equals(params.optString("takecode"))) {
					throw new OmsApiServer.Refusal("提货码错误");
				}
				trade.put("TradeState", "3");
				return null;
			}
		});
		api.route("trade/updatetradeaddress", new OmsApiServer.Route() {
			@Override
			public Object answer(JSONObject params) throws Exception {
				JSONObject trade = trade(api, params);
				JSONObject address = params.optJSONObject("address");
				if (address == null || address.optString("consignee").isEmpty()
						|| address.optString("phone").isEmpty() || address.optString("address").isEmpty()) {
					throw new OmsApiServer.Refusal("收货地址不完整");
				}
				if (!trade.getString("ReceiveMethod").equals("0") || trade.getInt("TradeState") > 1) {
					throw new OmsApiServer.Refusal("该订单不能修改配送地址");
				}
				String[][] fields = { { "consignee", "ConsigneeName" }, { "phone", "ConsigneePhone" },
						{ "address", "ConsigneeAddress" }, { "provincecode", "ProvinceCode" },
						{ "provincename", "ProvinceName" }, { "citycode", "CityCode" }, { "cityname", "CityName" },
						{ "countycode", "CountyCode" }, { "countyname", "CountyName" }, { "zipcode", "ZipCode" } };
				for (String[] field : fields) {
					trade.put(field[1], address.optString(field[0]));
				}
				return null;
			}
		});
		api.route("member/getaddressList", new OmsApiServer.Route() {
			@Override
			public Object answer(JSONObject params) throws Exception {
				api.role(params);
				return addresses(api, params.optString("memberid"));
			}
		});
		api.route("member/addaddress", new OmsApiServer.Route() {
			@Override
			public Object answer(JSONObject params) throws Exception {
				String tenant = api.role(params).getString("TenantId");
				String[][] fields = { { "consignee", "Consignee" }, { "phone", "Phone" },
						{ "provincecode", "ProvinceCode" }, { "provincename", "ProvinceName" },
						{ "citycode", "CityCode" }, { "cityname", "CityName" }, { "countycode", "CountyCode" },
						{ "countyname", "CountyName" }, { "zipcode", "ZipCode" }, { "address", "Address" } };
				JSONArray list = addresses(api, params.optString("memberid"));
				JSONObject address = new JSONObject();
				address.put("AddressId", String.valueOf(9001 + count(api)));
				address.put("MemberId", params.optString("memberid")).put("TenantId", tenant);
				for (String[] field : fields) {
					String value = params.optString(field[0]);
					if (value.isEmpty() && !field[0].equals("zipcode")) {
						throw new OmsApiServer.Refusal("地址信息不完整");
					}
					address.put(field[1], value);
				}
				address.put("IsDefault", list.length() == 0 ? "1" : "0").put("CreateTime",
						new java.sql.Timestamp(System.currentTimeMillis()).toString().substring(0, 19));
				list.put(address);
				return new JSONObject().put("AddressId", address.getString("AddressId"));
			}
		});
	}

	/** A page of the identity's trades: filtered by state, receive method and key, newest first. */
	private static JSONArray list(OmsApiServer api, JSONObject params) throws Exception {
		String state = params.optString("state");
		String receive = params.optString("receivemethod");
		String key = params.optString("findkey").trim();
		// an agency's sales orders: the trades that this seller made ("0" or none for any)
		String seller = params.optString("findsellerid");
		int count = Integer.parseInt(params.optString("count", "10"));
		int page = Integer.parseInt(params.optString("pageindex", "0"));
		if (count <= 0 || page < 0) {
			throw new OmsApiServer.Refusal("分页参数无效");
		}
		JSONArray all = trades(api, params);
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (int i = 0; i < all.length(); i++) {
			JSONObject trade = all.getJSONObject(i);
			if ((state.isEmpty() || trade.getString("TradeState").equals(state))
					&& (receive.isEmpty() || trade.getString("ReceiveMethod").equals(receive))
					&& (key.isEmpty() || matches(trade, key))
					&& (seller.isEmpty() || seller.equals("0") || trade.getString("SellerId").equals(seller))) {
				found.add(trade);
			}
		}
		Collections.sort(found, new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				return b.optString("TimeCreate").compareTo(a.optString("TimeCreate"));
			}
		});
		JSONArray answer = new JSONArray();
		for (int i = page * count; i < Math.min(found.size(), (page + 1) * count); i++) {
			answer.put(new JSONObject(found.get(i).toString()));
		}
		return answer;
	}

	/** Whether the key is part of the trade's number, consignee, phone or one of its goods' names. */
	private static boolean matches(JSONObject trade, String key) throws Exception {
		if (trade.getString("TradeId").contains(key) || trade.getString("ConsigneeName").contains(key)
				|| trade.getString("ConsigneePhone").contains(key)) {
			return true;
		}
		JSONArray goods = trade.getJSONArray("GoodsList");
		for (int i = 0; i < goods.length(); i++) {
			if (goods.getJSONObject(i).getString("GoodsName").contains(key)) {
				return true;
			}
		}
		return false;
	}

	private static JSONArray trades(OmsApiServer api, JSONObject params) throws Exception {
		String tenant = api.role(params).getString("TenantId");
		JSONArray trades = api.store().getJSONObject("trade").getJSONObject("trades").optJSONArray(tenant);
		return trades == null ? new JSONArray() : trades;
	}

	/** The identity's trade of the request's tradeid (the stored object, so writes change the store). */
	static JSONObject trade(OmsApiServer api, JSONObject params) throws Exception {
		JSONArray trades = trades(api, params);
		String id = params.optString("tradeid");
		for (int i = 0; i < trades.length(); i++) {
			if (trades.getJSONObject(i).getString("TradeId").equals(id)) {
				return trades.getJSONObject(i);
			}
		}
		throw new OmsApiServer.Refusal("订单不存在");
	}

	/** The answer with the picture of an unpaid trade's WeChat pay link served at its WeixinPayQrCode path. */
	static JSONObject payQrcode(OmsApiServer api, JSONObject answer) throws Exception {
		String path = answer.getString("WeixinPayQrCode");
		return path.isEmpty() ? answer : answer.put("WeixinPayQrCode", api.qrcode(path, answer.getString("WeixinPayUrl")));
	}

	/**
	 * Books the payment of an unpaid trade by this method (Translation.formatPayMethod): the trade
	 * waits for delivery. Also what the WeChat Pay notice does on the real server, which a test calls
	 * when it marks a WeChat payment paid.
	 */
	public static void pay(JSONObject trade, String method) throws Exception {
		if (!trade.getString("TradeState").equals("0")) {
			throw new OmsApiServer.Refusal("订单不是待付款状态");
		}
		trade.put("TradeState", "1").put("PaymentMethod", method)
				.put("TradePayNo", "PAY" + trade.getString("TradeId")).put("WeixinPayUrl", "")
				.put("WeixinPayQrCode", "");
		if (!trade.getString("ReceiveMethod").equals("0") && trade.getString("TakeCode").isEmpty()) {
			trade.put("TakeCode", String.format("%06d", Math.abs(trade.getString("TradeId").hashCode()) % 1000000));
		}
	}

	private static JSONArray addresses(OmsApiServer api, String member) throws Exception {
		if (member.isEmpty()) {
			throw new OmsApiServer.Refusal("会员不存在");
		}
		JSONObject byMember = api.store().getJSONObject("trade").getJSONObject("memberAddresses");
		if (!byMember.has(member)) {
			byMember.put(member, new JSONArray());
		}
		return byMember.getJSONArray(member);
	}

	private static int count(OmsApiServer api) throws Exception {
		JSONObject byMember = api.store().getJSONObject("trade").getJSONObject("memberAddresses");
		int n = 0;
		for (java.util.Iterator<String> members = byMember.keys(); members.hasNext();) {
			n += byMember.getJSONArray(members.next()).length();
		}
		return n;
	}
}
