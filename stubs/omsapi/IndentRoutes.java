// Part of the OMS API stand-in (see OmsApiServer): the paths of the indents and stock-up area.
package omsapi;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The indents and stock-up area's paths of the OMS API stand-in. The store's "indent" holds the
 * indents of each tenant ("indents", each with its "Pays", "Sends" (goods and "Logistics") and
 * "OperateLog"), the tenants' bank accounts ("bankAccounts"), the proof pictures ("pictures",
 * path to Base64, which the server hands out at their path), each tenant's indent discount
 * ("discounts": Off off a total of at least Over), the sellers' and the stores' addresses
 * ("sellerAddresses" by SellerId, "storeAddresses" by TenantId) and the stock-up orders ("stockups").
 */
public class IndentRoutes {

	public static void register(final OmsApiServer api) throws Exception {
		JSONObject pictures = area(api).getJSONObject("pictures");
		for (Iterator<String> it = pictures.keys(); it.hasNext();) {
			String path = it.next();
			api.file(path, Base64.getDecoder().decode(pictures.getString(path)));
		}

		api.route("indent/get", params -> {
			String seller = params.optString("findsellerid");
			String tenant = api.role(params).getString("TenantId");
			List<JSONObject> found = new ArrayList<JSONObject>();
			JSONArray all = area(api).getJSONArray("indents");
			for (int i = 0; i < all.length(); i++) {
				JSONObject indent = all.getJSONObject(i);
				if (indent.getString("TenantId").equals(tenant) && (seller.equals("0") || indent.getString("SellerId").equals(seller))) {
					found.add(indent);
				}
			}
			if (params.optString("order").equals("new")) {
				Collections.sort(found, (a, b) -> b.optString("TimeCreate").compareTo(a.optString("TimeCreate")));
			}
			int count = number(params, "count");
			int from = number(params, "pageindex") * count;
			JSONArray page = new JSONArray();
			for (int i = from; i < Math.min(found.size(), from + count); i++) {
				page.put(plain(found.get(i)));
			}
			return page;
		});
		api.route("indent/getbyid", params -> plain(indent(api, params)));
		api.route("indent/close", params -> {
			JSONObject indent = indent(api, params);
			if (!indent.getString("IndentState").equals("0")) {
				throw new OmsApiServer.Refusal("只有财务未审核的订货单可以关闭");
			}
			indent.put("IndentState", "4");
			log(indent, "门店关闭订货单");
			return null;
		});
		api.route("indent/getpay", params -> {
			JSONArray pays = new JSONArray(indent(api, params).getJSONArray("Pays").toString());
			for (int i = 0; i < pays.length(); i++) {
				JSONObject pay = pays.getJSONObject(i);
				StringBuilder urls = new StringBuilder();
				for (String path : pay.getString("ProofPic").split(",")) {
					if (!path.isEmpty()) {
						urls.append(urls.length() > 0 ? "," : "").append(api.url()).append(path);
					}
				}
				pay.put("ProofPic", urls.toString());
			}
			return pays;
		});
		api.route("indent/payment", params -> {
			JSONObject indent = indent(api, params);
			double money;
			try {
				money = Double.parseDouble(params.optString("paymoney"));
			} catch (NumberFormatException e) {
				money = 0;
			}
			if (money <= 0) {
				throw new OmsApiServer.Refusal("付款金额不正确");
			}
			JSONObject bank = params.optJSONObject("bank");
			JSONObject account = bank == null ? null : bankAccount(api, params, bank.optString("bankid"));
			if (account == null) {
				throw new OmsApiServer.Refusal("收款账户不存在");
			}
			JSONArray pays = indent.getJSONArray("Pays");
			String payId = "F" + indent.getString("IndentId").substring(1) + (pays.length() + 1);
			JSONArray proofs = params.optJSONArray("proofpic");
			StringBuilder paths = new StringBuilder();
			for (int i = 0; proofs != null && i < proofs.length(); i++) {
				String path = "proof/" + payId + "-" + (i + 1) + ".jpg";
				String content = proofs.getJSONObject(i).getString("content");
				area(api).getJSONObject("pictures").put(path, content);
				api.file(path, Base64.getMimeDecoder().decode(content));
				paths.append(i > 0 ? "," : "").append(path);
			}
			pays.put(new JSONObject().put("PayId", payId).put("FeePay", String.format("%.2f", money))
					.put("PaymentMethod", params.optString("paymentmethod")).put("RemarkBuyer", params.optString("remark"))
					.put("BankId", account.getString("BankId")).put("OpeningBank", account.getString("BankNameOpen"))
					.put("AccountNo", account.getString("BankAccountNumber"))
					.put("AccounName", account.getString("BankAccountName")).put("ProofPic", paths.toString())
					.put("TimeCreate", OmsApiServer.now()).put("IsAudit", "0").put("TimeAudit", "").put("IsAbolish", "0")
					.put("TimeAbolish", ""));
			log(indent, "门店添加付款记录");
			return null;
		});
		api.route("tenant/getbankaccount", params -> {
			JSONArray accounts = area(api).getJSONObject("bankAccounts").optJSONArray(api.role(params).getString("TenantId"));
			return accounts == null ? new JSONArray() : accounts;
		});
		api.route("indent/getsend", params -> {
			JSONArray sends = new JSONArray(indent(api, params).getJSONArray("Sends").toString());
			for (int i = 0; i < sends.length(); i++) {
				sends.getJSONObject(i).remove("GoodsList");
				sends.getJSONObject(i).remove("Logistics");
			}
			return sends;
		});
		api.route("indent/getsendbyid", params -> {
			JSONObject send = new JSONObject(send(api, params).toString());
			send.remove("Logistics");
			return send;
		});
		api.route("indent/sendsign", params -> {
			JSONObject send = send(api, params);
			if (send.getString("IsSign").equals("1")) {
				throw new OmsApiServer.Refusal("该发货单已签收");
			}
			send.put("IsSign", "1").put("TimeSign", OmsApiServer.now());
			log(indent(api, params), "门店确认收货");
			return null;
		});
		api.route("indent/getlogisticsrecord", params -> send(api, params).getJSONArray("Logistics"));
		api.route("indent/getoperatelog", params -> indent(api, params).getJSONArray("OperateLog"));

		api.route("seller/getaddresslist", params -> {
			api.seller(params);
			JSONArray list = area(api).getJSONObject("sellerAddresses").optJSONArray(params.optString("sellerid"));
			return list == null ? new JSONArray() : list;
		});
		api.route("indent/getrealpricebygoodslist", params -> {
			JSONArray goods = goods(api, params);
			double total = 0;
			JSONArray priced = new JSONArray();
			for (int i = 0; i < goods.length(); i++) {
				JSONObject line = goods.getJSONObject(i);
				total += line.getDouble("RealPrice") * line.getInt("Amount");
				priced.put(new JSONObject().put("GoodsId", line.getString("GoodsId"))
						.put("RealPrice", line.getString("RealPrice")).put("Amount", line.getString("Amount")));
			}
			double discount = discount(api, params, total);
			total = Math.round(total * 100) / 100.0;
			return new JSONObject().put("FeeFinal", total - discount).put("FeeDiscount", discount).put("GoodsList", priced);
		});
		api.route("indent/createindent", params -> {
			JSONObject address = params.optJSONObject("address");
			if (address == null || address.optString("consignee").isEmpty()) {
				throw new OmsApiServer.Refusal("请选择收货地址");
			}
			if (params.optString("timedelivery").trim().isEmpty()) {
				throw new OmsApiServer.Refusal("请选择配送日期");
			}
			JSONArray goods = goods(api, params);
			JSONArray all = area(api).getJSONArray("indents");
			String id = "D" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%02d", all.length() + 1);
			double total = 0;
			int amount = 0;
			for (int i = 0; i < goods.length(); i++) {
				JSONObject line = goods.getJSONObject(i);
				total += line.getDouble("RealPrice") * line.getInt("Amount");
				amount += line.getInt("Amount");
				line.put("IndentId", id).put("AmountSend", "0").put("GoodsPrice", line.remove("RealPrice"));
			}
			total = Math.round(total * 100) / 100.0;
			double discount = discount(api, params, total);
			JSONObject invoice = params.optJSONObject("invoicecontent");
			invoice = invoice == null ? new JSONObject() : invoice;
			JSONObject indent = new JSONObject().put("IndentId", id).put("TenantId", api.role(params).getString("TenantId"))
					.put("SellerId", params.optString("sellerid")).put("SellerName", api.seller(params).getString("SellerName"))
					.put("IndentState", "0").put("TimeCreate", OmsApiServer.now()).put("TimeDelivery", params.optString("timedelivery").trim())
					.put("GoodsAmount", String.valueOf(amount)).put("GoodsAmountSend", "0").put("FeePaid", 0)
					.put("FeeDiscount", discount).put("FeeFinal", total - discount).put("TimeSend", JSONObject.NULL)
					.put("ConsigneeName", address.optString("consignee")).put("ConsigneePhone", address.optString("phone"))
					.put("ProvinceName", address.optString("provincename")).put("CityName", address.optString("cityname"))
					.put("CountyName", address.optString("countyname")).put("ConsigneeAddress", address.optString("address"))
					.put("RemarkBuyer", params.optString("remark")).put("RemarkSeller", "")
					.put("InvoiceType", params.optString("invoicetype", "0")).put("InvoiceTitle", invoice.optString("title"))
					.put("InvoiceContent", invoice.optString("content")).put("BankName", invoice.optString("bankname"))
					.put("BankAccount", invoice.optString("bankaccount")).put("RatepayingNo", invoice.optString("ratepayingno"))
					.put("GoodsList", goods).put("Pays", new JSONArray()).put("Sends", new JSONArray())
					.put("OperateLog", new JSONArray());
			log(indent, "门店提交订货单");
			all.put(indent);
			return null;
		});

		api.route("store/getaddresslist", params -> storeAddresses(api, params));
		api.route("store/addaddress", params -> {
			if (params.optString("consignee").isEmpty() || params.optString("phone").isEmpty()
					|| params.optString("address").isEmpty()) {
				throw new OmsApiServer.Refusal("请填写完整的收货地址");
			}
			JSONArray list = storeAddresses(api, params);
			list.put(new JSONObject().put("AddressId", "SA" + api.role(params).getString("TenantId") + (list.length() + 1))
					.put("Consignee", params.optString("consignee")).put("Phone", params.optString("phone"))
					.put("ProvinceCode", params.optString("provincecode")).put("ProvinceName", params.optString("provincename"))
					.put("CityCode", params.optString("citycode")).put("CityName", params.optString("cityname"))
					.put("CountyCode", params.optString("countycode")).put("CountyName", params.optString("countyname"))
					.put("Address", params.optString("address")).put("ZipCode", params.optString("zipcode")).put("IsDefault", "0"));
			return null;
		});
		api.route("stockup/createstockup", params -> {
			JSONObject address = params.optJSONObject("address");
			if (address == null || address.optString("consignee").isEmpty()) {
				throw new OmsApiServer.Refusal("请选择收货地址");
			}
			JSONArray goods = goods(api, params);
			double total = 0;
			int amount = 0;
			for (int i = 0; i < goods.length(); i++) {
				JSONObject line = goods.getJSONObject(i);
				// a stock-up order is priced at the goods' selling price
				line.remove("RealPrice");
				line.put("GoodsPrice", CartRoutes.find(api, api.role(params).getString("TenantId"), line.getString("GoodsId"))
						.getString("GoodsPrice"));
				total += line.getDouble("GoodsPrice") * line.getInt("Amount");
				amount += line.getInt("Amount");
			}
			JSONArray all = area(api).getJSONArray("stockups");
			all.put(new JSONObject().put("StockupId", "B" + new SimpleDateFormat("yyyyMMdd").format(new Date())
					+ String.format("%02d", all.length() + 1)).put("TenantId", api.role(params).getString("TenantId"))
					.put("StoreId", params.optString("storeid")).put("StockupState", "0").put("TimeCreate", OmsApiServer.now())
					.put("GoodsAmount", String.valueOf(amount)).put("TotalPrice", String.format("%.2f", total))
					.put("Consignee", address.optString("consignee")).put("Phone", address.optString("phone"))
					.put("ProvinceName", address.optString("provincename")).put("CityName", address.optString("cityname"))
					.put("CountyName", address.optString("countyname")).put("Address", address.optString("address"))
					.put("ZipCode", address.optString("zipcode")).put("GoodsList", goods));
			return null;
		});
		api.route("stockup/get", params -> {
			List<JSONObject> found = new ArrayList<JSONObject>();
			JSONArray all = area(api).getJSONArray("stockups");
			for (int i = 0; i < all.length(); i++) {
				JSONObject stockup = all.getJSONObject(i);
				if (stockup.getString("TenantId").equals(api.role(params).getString("TenantId"))
						&& stockup.getString("StoreId").equals(params.optString("storeid"))) {
					found.add(stockup);
				}
			}
			Collections.sort(found, (a, b) -> b.optString("TimeCreate").compareTo(a.optString("TimeCreate")));
			return new JSONArray(found);
		});
		api.route("stockup/getbyid", params -> stockup(api, params));
		api.route("stockup/storesign", params -> {
			JSONObject stockup = stockup(api, params);
			String state = stockup.getString("StockupState");
			if (!state.equals("2") && !state.equals("3")) {
				throw new OmsApiServer.Refusal("该备货单不能签收");
			}
			stockup.put("StockupState", "4");
			return null;
		});
	}

	/** The addresses of the request's store (of its tenant). */
	private static JSONArray storeAddresses(OmsApiServer api, JSONObject params) throws Exception {
		JSONObject all = area(api).getJSONObject("storeAddresses");
		String tenant = api.role(params).getString("TenantId");
		if (!all.has(tenant)) {
			all.put(tenant, new JSONArray());
		}
		return all.getJSONArray(tenant);
	}

	/** The stock-up order of the request's stockupid in the request's store. */
	private static JSONObject stockup(OmsApiServer api, JSONObject params) throws Exception {
		JSONArray all = area(api).getJSONArray("stockups");
		for (int i = 0; i < all.length(); i++) {
			JSONObject stockup = all.getJSONObject(i);
			if (stockup.getString("StockupId").equals(params.optString("stockupid"))
					&& stockup.getString("TenantId").equals(api.role(params).getString("TenantId"))
					&& stockup.getString("StoreId").equals(params.optString("storeid"))) {
				return stockup;
			}
		}
		throw new OmsApiServer.Refusal("备货单不存在");
	}

	/**
	 * The request's goodslist, each line with the goods' name, barcode, stock-up price (RealPrice)
	 * and amount; an empty list, an unknown goods or an amount below one is refused.
	 */
	static JSONArray goods(OmsApiServer api, JSONObject params) throws Exception {
		JSONArray asked = params.optJSONArray("goodslist");
		if (asked == null || asked.length() == 0) {
			throw new OmsApiServer.Refusal("商品不能为空");
		}
		JSONArray lines = new JSONArray();
		for (int i = 0; i < asked.length(); i++) {
			JSONObject line = asked.getJSONObject(i);
			JSONObject goods = CartRoutes.find(api, api.role(params).getString("TenantId"), line.optString("goodsid"));
			if (goods == null) {
				throw new OmsApiServer.Refusal("商品不存在");
			}
			int amount = number(line, "amount");
			if (amount < 1) {
				throw new OmsApiServer.Refusal("商品数量不正确");
			}
			lines.put(new JSONObject().put("GoodsId", goods.getString("GoodsId")).put("GoodsName", goods.getString("GoodsName"))
					.put("GoodsPicture", goods.optString("GoodsPicture")).put("Barcode", goods.optString("Barcode"))
					.put("RealPrice", goods.getString("PriceStock")).put("Amount", String.valueOf(amount)));
		}
		return lines;
	}

	/** The tenant's indent discount on this total. */
	private static double discount(OmsApiServer api, JSONObject params, double total) throws Exception {
		JSONObject rule = area(api).getJSONObject("discounts").optJSONObject(api.role(params).getString("TenantId"));
		return rule != null && total >= rule.getDouble("Over") ? rule.getDouble("Off") : 0;
	}

	static JSONObject area(OmsApiServer api) throws Exception {
		return api.store().getJSONObject("indent");
	}

	/** The indent of the request's indentid in the request's tenant. */
	static JSONObject indent(OmsApiServer api, JSONObject params) throws Exception {
		String tenant = api.role(params).getString("TenantId");
		JSONArray all = area(api).getJSONArray("indents");
		for (int i = 0; i < all.length(); i++) {
			JSONObject indent = all.getJSONObject(i);
			if (indent.getString("IndentId").equals(params.optString("indentid"))
					&& indent.getString("TenantId").equals(tenant)) {
				return indent;
			}
		}
		throw new OmsApiServer.Refusal("订货单不存在");
	}

	/** The shipment of the request's sendid in the request's indent. */
	private static JSONObject send(OmsApiServer api, JSONObject params) throws Exception {
		JSONArray sends = indent(api, params).getJSONArray("Sends");
		for (int i = 0; i < sends.length(); i++) {
			if (sends.getJSONObject(i).getString("SendId").equals(params.optString("sendid"))) {
				return sends.getJSONObject(i);
			}
		}
		throw new OmsApiServer.Refusal("发货单不存在");
	}

	private static JSONObject bankAccount(OmsApiServer api, JSONObject params, String id) throws Exception {
		JSONArray accounts = area(api).getJSONObject("bankAccounts").optJSONArray(api.role(params).getString("TenantId"));
		for (int i = 0; accounts != null && i < accounts.length(); i++) {
			if (accounts.getJSONObject(i).getString("BankId").equals(id)) {
				return accounts.getJSONObject(i);
			}
		}
		return null;
	}

	/** The indent as the app reads it: without its payments, shipments and log. */
	private static JSONObject plain(JSONObject indent) throws Exception {
		JSONObject copy = new JSONObject(indent.toString());
		copy.remove("Pays");
		copy.remove("Sends");
		copy.remove("OperateLog");
		return copy;
	}

	static void log(JSONObject indent, String content) throws Exception {
		indent.getJSONArray("OperateLog").put(new JSONObject().put("Content", content).put("Time", OmsApiServer.now()));
	}

	static int number(JSONObject params, String key) throws Exception {
		try {
			return Integer.parseInt(params.optString(key));
		} catch (NumberFormatException e) {
			throw new OmsApiServer.Refusal("参数错误: " + key);
		}
	}
}
