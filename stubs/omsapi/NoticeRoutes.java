// Part of the OMS API stand-in (see OmsApiServer): the paths of the notice tab and of Lead_Scan.
package omsapi;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The notice tab's and Lead_Scan's paths of the OMS API stand-in.
 * <p>
 * The store's "notices" object holds, by TenantId, the notices of that identity
 * ({"InformId","InformType","SellerId","Title","Summary","CreateTime","TemplateContent"}; TemplateContent is
 * "" for a text notice, {"url"} for a web one, {"imgurl","url"} for one with a picture; an imgurl with no
 * scheme is a path on this stand-in, answered from "notices"."pictures": path → base64 PNG). The store's "tenants" array holds the tenants that can be found by
 * their invite code ({"TenantId","ShopName","StoreName","StoreLogo","StoreUrl","InviteCode"}).
 * <ul>
 * <li>seller/getInformlist: params count, pageindex (page 0 first) → the page of the request's identity's
 * notices to its seller, newest first, as JsonAnalyzing.noticedatas reads them (TemplateContent as JSON
 * text). A page past the end is an empty array.</li>
 * <li>seller/removeinformbyid: param informid → removes that notice of the identity's seller.</li>
 * <li>tenant/getbyinvitecode: param invitecode → {"TenantId","ShopName","StoreName","StoreLogo","StoreUrl"}
 * as Lead_Scan reads them.</li>
 * </ul>
 */
public class NoticeRoutes {

	public static void register(final OmsApiServer api) {
		JSONObject pictures = api.store().optJSONObject("notices").optJSONObject("pictures");
		for (Iterator<String> it = pictures == null ? null : pictures.keys(); it != null && it.hasNext();) {
			String path = it.next();
			api.file(path, Base64.getDecoder().decode(pictures.optString(path)));
		}
		api.route("seller/getInformlist", new OmsApiServer.Route() {
			@Override
			public Object answer(JSONObject params) throws Exception {
				api.role(params);
				int count = number(params, "count");
				int page = number(params, "pageindex");
				if (count <= 0 || page < 0) {
					throw new OmsApiServer.Refusal("参数错误");
				}
				List<JSONObject> mine = notices(api, params);
				Collections.sort(mine, new Comparator<JSONObject>() {
					@Override
					public int compare(JSONObject a, JSONObject b) {
						return b.optString("CreateTime").compareTo(a.optString("CreateTime"));
					}
				});
				JSONArray answer = new JSONArray();
				for (int i = page * count; i < mine.size() && i < (page + 1) * count; i++) {
					answer.put(row(api, mine.get(i)));
				}
				return answer;
			}
		});
		api.route("seller/removeinformbyid", new OmsApiServer.Route() {
			@Override
			public Object answer(JSONObject params) throws Exception {
				api.role(params);
				String id = params.optString("informid");
				JSONArray all = tenantNotices(api, params);
				for (int i = 0; all != null && i < all.length(); i++) {
					JSONObject notice = all.getJSONObject(i);
					if (notice.optString("InformId").equals(id)
							&& notice.optString("SellerId").equals(params.optString("sellerid"))) {
						all.remove(i);
						return new JSONObject();
					}
				}
				throw new OmsApiServer.Refusal("通知不存在");
			}
		});
		api.route("tenant/getbyinvitecode", new OmsApiServer.Route() {
			@Override
			public Object answer(JSONObject params) throws Exception {
				String code = params.optString("invitecode").trim();
				if (code.isEmpty()) {
					throw new OmsApiServer.Refusal("请输入邀请码");
				}
				JSONArray tenants = api.store().optJSONArray("tenants");
				for (int i = 0; tenants != null && i < tenants.length(); i++) {
					JSONObject tenant = tenants.getJSONObject(i);
					if (tenant.optString("InviteCode").equalsIgnoreCase(code)) {
						return new JSONObject().put("TenantId", tenant.getString("TenantId"))
								.put("ShopName", tenant.getString("ShopName"))
								.put("StoreName", tenant.getString("StoreName"))
								.put("StoreLogo", link(api, tenant.optString("StoreLogo")))
								.put("StoreUrl", tenant.getString("StoreUrl"));
					}
				}
				throw new OmsApiServer.Refusal("邀请码无效");
			}
		});
	}

	/** The request's identity's notice array in the store, or null. */
	private static JSONArray tenantNotices(OmsApiServer api, JSONObject params) {
		JSONObject notices = api.store().optJSONObject("notices");
		return notices == null ? null : notices.optJSONArray(params.optString("tenantid"));
	}

	/** The request's identity's notices to its seller. */
	private static List<JSONObject> notices(OmsApiServer api, JSONObject params) throws Exception {
		List<JSONObject> mine = new ArrayList<JSONObject>();
		JSONArray all = tenantNotices(api, params);
		for (int i = 0; all != null && i < all.length(); i++) {
			JSONObject notice = all.getJSONObject(i);
			if (notice.optString("SellerId").equals(params.optString("sellerid"))) {
				mine.add(notice);
			}
		}
		return mine;
	}

	/** One notice as the app's parser reads it; TemplateContent goes as JSON text, its imgurl absolute. */
	private static JSONObject row(OmsApiServer api, JSONObject notice) throws Exception {
		Object template = notice.opt("TemplateContent");
		String content = "";
		if (template instanceof JSONObject) {
			JSONObject copy = new JSONObject(template.toString());
			if (copy.has("imgurl")) {
				copy.put("imgurl", link(api, copy.getString("imgurl")));
			}
			content = copy.toString();
		} else if (template != null && template != JSONObject.NULL) {
			content = template.toString();
		}
		return new JSONObject().put("InformId", notice.getString("InformId"))
				.put("InformType", notice.getString("InformType"))
				.put("SellerId", notice.getString("SellerId"))
				.put("Title", notice.getString("Title"))
				.put("Summary", notice.optString("Summary"))
				.put("CreateTime", notice.getString("CreateTime"))
				.put("TemplateContent", content);
	}

	/** A link with no scheme is a path on this stand-in. */
	private static String link(OmsApiServer api, String url) {
		return url.isEmpty() || url.contains("://") ? url : api.url() + url;
	}

	/** A whole-number param (the app sends them as strings). */
	private static int number(JSONObject params, String key) throws Exception {
		try {
			return Integer.parseInt(params.optString(key).trim());
		} catch (NumberFormatException e) {
			throw new OmsApiServer.Refusal("参数错误");
		}
	}
}
