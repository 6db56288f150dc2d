// Part of the OMS API stand-in (see OmsApiServer): the paths of the goods, checkout, scanning and joining area.
package omsapi;

import java.math.BigDecimal;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The goods, checkout, scanning and joining area's paths of the OMS API stand-in. Goods are the
 * store's "goods" (by TenantId, as CartRoutes reads them), trades the "trade" key's (TradeRoutes).
 * The store's "shop" holds "stores" (the stores whose code a clerk scans to join, by StoreId),
 * "promotions" (the trade-level promotions of each TenantId), "demo" (the demo identity of the guide)
 * and the applications sent: "tenantApplies" and "storeApplies".
 * A code is a link of the code domain (Base.OMS_DOMAIN) that ends in "?id=" and the id: "/g?" a
 * goods of the identity, "/t?" a trade, "/ct?" a tenant of "tenants", "/s?" a store of "stores".
 */
public class GoodsRoutes {

	/** The code domain (Base.OMS_DOMAIN) with its slash. */
	static final String CODES = "http://qr.oms.example/";

	public static void register(final OmsApiServer api) {
		// the goods of the request's identity
		api.route("goods/get", new OmsApiServer.Route() {
			@Override
			public Object answer(JSONObject params) throws Exception {
				JSONArray list = api.store().getJSONObject("goods").optJSONArray(tenant(api, params));
				return new JSONArray(list == null ? "[]" : list.toString());
			}
		});
		api.route("goods/getbyqrcode", new OmsApiServer.Route() {
			@Override
			public Object answer(JSONObject params) throws Exception {
				JSONObject goods = CartRoutes.find(api, tenant(api, params), id(params, "/g?"));
				if (goods == null) {
					throw new OmsApiServer.Refusal("商品不存在");
				}
				return new JSONObject(goods.toString());
			}
		});
		api.route("trade/getbyqrcode", new OmsApiServer.Route() {
			@Override
			public Object answer(JSONObject params) throws Exception {
				JSONObject trade = TradeRoutes.trade(api, new JSONObject(params.toString()).put("tradeid", id(params, "/t?")));
				return new JSONArray().put(new JSONObject().put("TradeId", trade.getString("TradeId"))
						.put("TradeState", trade.getString("TradeState")).put("ReceiveMethod", trade.getString("ReceiveMethod")));
			}
		});
		api.route("tenant/getbyqrcode", new OmsApiServer.Route() {
			@Override
			public Object answer(JSONObject params) throws Exception {
				return new JSONObject(find(api.store().getJSONArray("tenants"), "TenantId", id(params, "/ct?")).toString());
			}
		});
		api.route("seller/jointenantapply", new OmsApiServer.Route() {
			@Override
			public Object answer(JSONObject params) throws Exception {
				String tenant = find(api.store().getJSONArray("tenants"), "TenantId", params.optString("applytenantid"))
						.getString("TenantId");
				return apply(api, params, "tenantApplies", "TenantId", tenant);
			}
		});
		api.route("store/getbyqrcode", new OmsApiServer.Route() {
			@Override
			public Object answer(JSONObject params) throws Exception {
				return new JSONObject(find(shop(api).getJSONArray("stores"), "StoreId", id(params, "/s?")).toString());
			}
		});
		api.route("seller/joinstoreapply", new OmsApiServer.Route() {
			@Override
			public Object answer(JSONObject params) throws Exception {
				String store = find(shop(api).getJSONArray("stores"), "StoreId", params.optString("applystoreid"))
						.getString("StoreId");
				for (String key : new String[] { "sellername", "mobileno", "provincecode", "address" }) {
					if (params.optString(key).isEmpty()) {
						throw new OmsApiServer.Refusal("申请信息不完整");
					}
				}
				return apply(api, params, "storeApplies", "StoreId", store);
			}
		});
		// the promotions of the identity that a goods total reaches
		api.route("market/gettradelevellistbytotalprice", new OmsApiServer.Route() {
			@Override
			public Object answer(JSONObject params) throws Exception {
				BigDecimal total = money(params.optString("totalprice"));
				JSONArray all = shop(api).getJSONObject("promotions").optJSONArray(tenant(api, params));
				JSONArray answer = new JSONArray();
				for (int i = 0; all != null && i < all.length(); i++) {
					if (total.compareTo(new BigDecimal(all.getJSONObject(i).getString("FullPrice"))) >= 0) {
						answer.put(new JSONObject(all.getJSONObject(i).toString()));
					}
				}
				return answer;
			}
		});
		api.route("trade/gettotalpricebybeforepay", new OmsApiServer.Route() {
			@Override
			public Object answer(JSONObject params) throws Exception {
				BigDecimal[] fees = fees(api, params);
				return new JSONObject().put("FeeTotal", fees[0].toPlainString()).put("FeeFreight", fees[1].toPlainString());
			}
		});
		api.route("trade/createtrade", new OmsApiServer.Route() {
			@Override
			public Object answer(JSONObject params) throws Exception {
				return createTrade(api, params);
			}
		});
		// the guide's demo identity: it becomes one of the seller's identities
		api.route("agency/experiencetestdata", new OmsApiServer.Route() {
			@Override
			public Object answer(JSONObject params) throws Exception {
				JSONObject demo = shop(api).getJSONObject("demo");
				JSONArray roles = api.seller(params).getJSONArray("Roles");
				if (OmsApiServer.find(roles, "TenantId", demo.getJSONObject("TestData").getString("TenantId")) == null) {
					roles.put(new JSONObject(demo.getJSONObject("Role").toString()));
				}
				JSONObject answer = new JSONObject(demo.toString());
				answer.remove("Role");
				return answer;
			}
		});
	}

	private static JSONObject shop(OmsApiServer api) throws Exception {
		return api.store().getJSONObject("shop");
	}

	private static String tenant(OmsApiServer api, JSONObject params) throws Exception {
		return api.role(params).getString("TenantId");
	}

	/** The id of the request's code url of this kind ("/g?" ...). */
	private static String id(JSONObject params, String kind) throws Exception {
		String url = params.optString("url");
		int at = url.indexOf(kind + "id=");
		if (!url.startsWith(CODES) || at < 0) {
			throw new OmsApiServer.Refusal("无效的二维码");
		}
		return url.substring(at + kind.length() + 3);
	}

	private static JSONObject find(JSONArray list, String key, String value) throws Exception {
		JSONObject found = OmsApiServer.find(list, key, value);
		if (found == null) {
			throw new OmsApiServer.Refusal("二维码对应的信息不存在");
		}
		return found;
	}

	/** Keeps the seller's application (once for each tenant or store). */
	private static Object apply(OmsApiServer api, JSONObject params, String list, String key, String id) throws Exception {
		JSONArray applies = shop(api).getJSONArray(list);
		String seller = api.seller(params).getString("SellerId");
		for (int i = 0; i < applies.length(); i++) {
			if (applies.getJSONObject(i).getString(key).equals(id) && applies.getJSONObject(i).getString("SellerId").equals(seller)) {
				throw new OmsApiServer.Refusal("已经提交过申请,请等待审核");
			}
		}
		JSONObject apply = new JSONObject(params.toString()).put("SellerId", seller).put(key, id).put("State", "0");
		apply.remove("time");
		applies.put(apply);
		return null;
	}

	private static BigDecimal money(String text) throws Exception {
		try {
			return new BigDecimal(text);
		} catch (NumberFormatException e) {
			throw new OmsApiServer.Refusal("金额无效");
		}
	}

	/** {goods total, freight} of the request's goodslist: freight once for each goods delivered. */
	private static BigDecimal[] fees(OmsApiServer api, JSONObject params) throws Exception {
		JSONArray list = params.optJSONArray("goodslist");
		if (list == null || list.length() == 0) {
			throw new OmsApiServer.Refusal("没有商品");
		}
		BigDecimal total = BigDecimal.ZERO;
		BigDecimal freight = BigDecimal.ZERO;
		for (int i = 0; i < list.length(); i++) {
			JSONObject item = list.getJSONObject(i);
			JSONObject goods = CartRoutes.find(api, tenant(api, params), item.optString("goodsid"));
			int amount = item.optInt("amount", 0);
			if (goods == null || amount < 1) {
				throw new OmsApiServer.Refusal("商品不存在或数量无效");
			}
			String stock = item.optString("receivemethod").equals("1") ? "StoreStock" : "GoodsStock";
			if (amount > goods.getInt(stock)) {
				throw new OmsApiServer.Refusal(goods.getString("GoodsName") + " 库存不足");
			}
			total = total.add(new BigDecimal(goods.getString("GoodsPrice")).multiply(new BigDecimal(amount)));
			if (!item.optString("receivemethod").equals("1")) {
				freight = freight.add(new BigDecimal(goods.getString("Freight")));
			}
		}
		return new BigDecimal[] { total, freight };
	}

	/** A new unpaid trade of the identity, its goods taken from the stocks. */
	private static Object createTrade(OmsApiServer api, JSONObject params) throws Exception {
		BigDecimal[] fees = fees(api, params);
		BigDecimal reduce = fees[0].add(fees[1]).subtract(money(params.optString("totalprice")));
		JSONArray list = params.getJSONArray("goodslist");
		String method = list.getJSONObject(0).optString("receivemethod");
		JSONObject address = params.optJSONObject("address");
		if (method.equals("0") && address == null) {
			throw new OmsApiServer.Refusal("请选择收货地址");
		}
		if (address == null) {
			address = new JSONObject();
		}
		JSONObject seller = api.seller(params);
		JSONObject role = api.role(params);
		JSONArray trades = api.store().getJSONObject("trade").getJSONObject("trades").optJSONArray(role.getString("TenantId"));
		if (trades == null) {
			trades = new JSONArray();
			api.store().getJSONObject("trade").getJSONObject("trades").put(role.getString("TenantId"), trades);
		}
		String id = "T" + System.currentTimeMillis();
		JSONArray goodsList = new JSONArray();
		int count = 0;
		for (int i = 0; i < list.length(); i++) {
			JSONObject item = list.getJSONObject(i);
			JSONObject goods = CartRoutes.find(api, role.getString("TenantId"), item.getString("goodsid"));
			String stock = item.optString("receivemethod").equals("1") ? "StoreStock" : "GoodsStock";
			goods.put(stock, String.valueOf(goods.getInt(stock) - item.getInt("amount")));
			count += item.getInt("amount");
			goodsList.put(new JSONObject().put("DetailId", id + "-" + i).put("TradeId", id)
					.put("GoodsId", goods.getString("GoodsId")).put("GoodsName", goods.getString("GoodsName"))
					.put("GoodsPicture", goods.getString("GoodsPicture")).put("PriceFinal", goods.getString("GoodsPrice"))
					.put("Amount", item.getString("amount")).put("DetailState", "0"));
		}
		JSONObject trade = new JSONObject().put("TradeId", id).put("FeeTotal", fees[0].toPlainString())
				.put("FeeFinal", params.getString("totalprice")).put("FeeFreight", fees[1].toPlainString())
				.put("GoodsAmount", String.valueOf(count)).put("MemberId", params.optString("memberid", "0"))
				.put("MemberNickName", "散客").put("ConsigneeName", address.optString("consignee"))
				.put("ConsigneeAddress", address.optString("address")).put("ConsigneePhone", address.optString("phone"))
				.put("ProvinceCode", address.optString("provincecode")).put("ProvinceName", address.optString("provincename"))
				.put("CityCode", address.optString("citycode")).put("CityName", address.optString("cityname"))
				.put("CountyCode", address.optString("countycode")).put("CountyName", address.optString("countyname"))
				.put("ZipCode", address.optString("zipcode")).put("StoreId", params.optString("storeid"))
				.put("StoreName", role.getString("StoreName")).put("TenantId", role.getString("TenantId"))
				.put("FeeReduce", reduce.toPlainString()).put("FeeReduceTitle", "").put("PromoId", params.optString("promoid", "0"))
				.put("TradeState", "0").put("PaymentMethod", "0").put("ReceiveMethod", method).put("RemarkBuyer", "")
				.put("RemarkSeller", "").put("IsAsterisk", "0")
				.put("TimeCreate", new java.sql.Timestamp(System.currentTimeMillis()).toString().substring(0, 19))
				.put("ParentId", "0").put("TradePayNo", "").put("ExpressName", "").put("ExpressNumber", "").put("CourierName", "")
				.put("SellerId", seller.getString("SellerId")).put("SellerName", seller.getString("SellerName"))
				.put("SellerType", params.optString("sellertype")).put("IsException", "0").put("ExceptionType", "0")
				.put("ExceptionExplain", "").put("ServiceSellerId", "0").put("TakeCode", "")
				.put("WeixinPayUrl", "http://pay.example/wx?trade=" + id).put("WeixinPayQrCode", "img/wxpay-" + id + ".png")
				.put("GoodsList", goodsList).put("Logistics", new JSONArray());
		trades.put(trade);
		return TradeRoutes.payQrcode(api, new JSONObject().put("TradeId", id).put("ParentId", "0")
				.put("WeixinPayQrCode", trade.getString("WeixinPayQrCode")).put("WeixinPayUrl", trade.getString("WeixinPayUrl")));
	}
}
