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
 * "OperateLog"), the tenants' bank accounts ("bankAccounts") and the proof pictures ("pictures",
 * path to Base64), which the server hands out at their path.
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
					.put("TimeCreate", now()).put("IsAudit", "0").put("TimeAudit", "").put("IsAbolish", "0")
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
			send.put("IsSign", "1").put("TimeSign", now());
			log(indent(api, params), "门店确认收货");
			return null;
		});
		api.route("indent/getlogisticsrecord", params -> send(api, params).getJSONArray("Logistics"));
		api.route("indent/getoperatelog", params -> indent(api, params).getJSONArray("OperateLog"));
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
		indent.getJSONArray("OperateLog").put(new JSONObject().put("Content", content).put("Time", now()));
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static int number(JSONObject params, String key) throws Exception {
		try {
			return Integer.parseInt(params.optString(key));
		} catch (NumberFormatException e) {
			throw new OmsApiServer.Refusal("参数错误: " + key);
		}
	}
}
