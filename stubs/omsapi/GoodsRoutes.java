// Part of the OMS API stand-in (see OmsApiServer): the paths of the goods, checkout, scanning and joining area.
package omsapi;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The goods, checkout, scanning and joining area's paths of the OMS API stand-in. Goods are the
 * store's "goods" (by TenantId, as CartRoutes reads them); the rest lives under the store's "shop".
 */
public class GoodsRoutes {

	public static void register(final OmsApiServer api) {
		// the goods of the request's identity
		api.route("goods/get", new OmsApiServer.Route() {
			@Override
			public Object answer(JSONObject params) throws Exception {
				String tenant = api.role(params).getString("TenantId");
				JSONArray list = api.store().getJSONObject("goods").optJSONArray(tenant);
				return new JSONArray(list == null ? "[]" : list.toString());
			}
		});
	}
}
