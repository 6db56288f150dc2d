// Part of the OMS API stand-in (see OmsApiServer): the paths of the agencies and data-centre area.
package omsapi;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The agencies and data-centre area's paths of the OMS API stand-in, on the store's "agency":
 * "agencies" (each with its TenantId and DealerId), "applicants" (sellers who scanned a dealer's
 * code: their Timestamp is the code's), "dealers" (each dealer's code, invite code and the Timestamp
 * of the code last issued), "invites" (the invitations sent by phone), "monthStats" (an agency's
 * ordering by year and month) and "dataCenter" (an identity's week and total figures and its Days).
 */
public class AgencyRoutes {

	public static void register(final OmsApiServer api) {
		// the agencies of the identity's tenant; a dealer's id ("0" for any) narrows them to his
		api.route("seller/getagencybydealerid", new OmsApiServer.Route() {
			@Override
			public Object answer(JSONObject params) throws Exception {
				String tenant = api.role(params).getString("TenantId");
				String dealer = params.optString("dealerid");
				if (!dealer.equals("0") && !dealer.equals(params.optString("sellerid"))) {
					throw new OmsApiServer.Refusal("经销商不存在");
				}
				JSONArray answer = new JSONArray();
				JSONArray agencies = agency(api).getJSONArray("agencies");
				for (int i = 0; i < agencies.length(); i++) {
					JSONObject one = agencies.getJSONObject(i);
					if (one.getString("TenantId").equals(tenant)
							&& (dealer.equals("0") || one.getString("DealerId").equals(dealer))) {
						answer.put(one);
					}
				}
				return answer;
			}
		});
		// a new code for the dealer: applicants who scan it carry its Timestamp
		api.route("dealer/getqrcode", new OmsApiServer.Route() {
			@Override
			public Object answer(JSONObject params) throws Exception {
				JSONObject dealer = dealer(api, params);
				dealer.put("Timestamp", String.valueOf(System.currentTimeMillis()));
				JSONObject answer = new JSONObject(dealer.toString());
				return answer.put("DealerQrcode", api.qrcode(dealer.getString("DealerQrcode"), dealer.getString("InviteCode")));
			}
		});
		api.route("tenant/getqrcode", new OmsApiServer.Route() {
			@Override
			public Object answer(JSONObject params) throws Exception {
				String tenant = api.role(params).getString("TenantId");
				JSONArray tenants = api.store().getJSONArray("tenants");
				for (int i = 0; i < tenants.length(); i++) {
					if (tenants.getJSONObject(i).getString("TenantId").equals(tenant)) {
						return new JSONObject()
								.put("TenantQrcode", api.qrcode("img/qrcode-tenant-" + tenant + ".png", GoodsRoutes.CODES + "ct?id=" + tenant))
								.put("InviteCode", tenants.getJSONObject(i).getString("InviteCode"));
					}
				}
				throw new OmsApiServer.Refusal("商户不存在");
			}
		});
		// the first applicant who scanned the dealer's current code
		api.route("dealer/scanningapply", new OmsApiServer.Route() {
			@Override
			public Object answer(JSONObject params) throws Exception {
				JSONObject dealer = dealer(api, params);
				String timestamp = params.optString("timestamp");
				if (timestamp.isEmpty() || !timestamp.equals(dealer.getString("Timestamp"))) {
					throw new OmsApiServer.Refusal("二维码已失效");
				}
				JSONObject applicant = applicant(api, params, "Timestamp", timestamp);
				if (applicant == null) {
					return new JSONObject().put("IsEmpty", "1");
				}
				return new JSONObject().put("IsEmpty", "0").put("Seller", applicant);
			}
		});
		// the applicant becomes an agency of the dealer
		api.route("dealer/joinagency", new OmsApiServer.Route() {
			@Override
			public Object answer(JSONObject params) throws Exception {
				dealer(api, params);
				JSONObject applicant = applicant(api, params, "SellerId", params.optString("applysellerid"));
				if (applicant == null) {
					throw new OmsApiServer.Refusal("申请不存在");
				}
				JSONArray applicants = agency(api).getJSONArray("applicants");
				for (int i = 0; i < applicants.length(); i++) {
					if (applicants.get(i) == applicant) {
						applicants.remove(i);
						break;
					}
				}
				applicant.remove("Timestamp");
				agency(api).getJSONArray("agencies").put(applicant);
				return new JSONObject();
			}
		});
		api.route("tenant/agencyinvite", new OmsApiServer.Route() {
			@Override
			public Object answer(JSONObject params) throws Exception {
				String tenant = api.role(params).getString("TenantId");
				String mobile = params.optString("mobileno");
				if (!mobile.matches("1\\d{10}")) {
					throw new OmsApiServer.Refusal("手机号码格式不正确");
				}
				agency(api).getJSONArray("invites").put(new JSONObject().put("TenantId", tenant)
						.put("SellerName", params.optString("sellername")).put("MobileNo", mobile));
				return new JSONObject();
			}
		});
		// an agency of the identity's tenant: its ordering by year and month
		api.route("indent/monthstatbyagencyid", new OmsApiServer.Route() {
			@Override
			public Object answer(JSONObject params) throws Exception {
				String tenant = api.role(params).getString("TenantId");
				String id = params.optString("agencyid");
				JSONArray agencies = agency(api).getJSONArray("agencies");
				for (int i = 0; i < agencies.length(); i++) {
					JSONObject one = agencies.getJSONObject(i);
					if (one.getString("SellerId").equals(id) && one.getString("TenantId").equals(tenant)) {
						JSONArray stats = agency(api).getJSONObject("monthStats").optJSONArray(id);
						return stats == null ? new JSONArray() : stats;
					}
				}
				throw new OmsApiServer.Refusal("代理不存在");
			}
		});
		api.route("agency/getdatacenterbase", new OmsApiServer.Route() {
			@Override
			public Object answer(JSONObject params) throws Exception {
				JSONObject base = new JSONObject(dataCenter(api, params).toString());
				base.remove("Days");
				return base;
			}
		});
		// the identity's days, newest first, in pages of count from page pageindex (0 the first)
		api.route("agency/getdatacenterlist", new OmsApiServer.Route() {
			@Override
			public Object answer(JSONObject params) throws Exception {
				JSONArray days = dataCenter(api, params).getJSONArray("Days");
				int count = params.optInt("count", -1);
				int page = params.optInt("pageindex", -1);
				if (count <= 0 || page < 0) {
					throw new OmsApiServer.Refusal("分页参数错误");
				}
				JSONArray answer = new JSONArray();
				for (int i = page * count; i < Math.min(days.length(), (page + 1) * count); i++) {
					answer.put(days.get(i));
				}
				return answer;
			}
		});
	}

	private static JSONObject agency(OmsApiServer api) throws Exception {
		return api.store().getJSONObject("agency");
	}

	/** The dealer of the request's dealerid: the requesting seller, in an identity of dealer type. */
	private static JSONObject dealer(OmsApiServer api, JSONObject params) throws Exception {
		String id = params.optString("dealerid");
		JSONObject dealer = agency(api).getJSONObject("dealers").optJSONObject(id);
		if (dealer == null || !id.equals(params.optString("sellerid"))
				|| !"2".equals(api.role(params).optString("SellerType"))) {
			throw new OmsApiServer.Refusal("经销商不存在");
		}
		return dealer;
	}

	/** The applicant to the request's dealer and tenant whose field has this value, or null. */
	private static JSONObject applicant(OmsApiServer api, JSONObject params, String field, String value)
			throws Exception {
		String tenant = api.role(params).getString("TenantId");
		JSONArray applicants = agency(api).getJSONArray("applicants");
		for (int i = 0; i < applicants.length(); i++) {
			JSONObject one = applicants.getJSONObject(i);
			if (one.getString("DealerId").equals(params.optString("dealerid"))
					&& one.getString("TenantId").equals(tenant) && one.getString(field).equals(value)) {
				return one;
			}
		}
		return null;
	}

	private static JSONObject dataCenter(OmsApiServer api, JSONObject params) throws Exception {
		JSONObject figures = agency(api).getJSONObject("dataCenter").optJSONObject(api.role(params).getString("TenantId"));
		if (figures == null) {
			throw new OmsApiServer.Refusal("暂无数据");
		}
		return figures;
	}
}
