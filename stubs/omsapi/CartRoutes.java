// Part of the OMS API stand-in (see OmsApiServer): the paths of the cart tab.
package omsapi;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * goods/getbyid: one goods item of the request's identity, read from the store's "goods" (an array
 * of goods for each TenantId). The cart (a row's edit popup), the goods page, the goods list's share
 * and the order list read GoodsId, GoodsName, GoodsPrice, GoodsStock, StoreStock, PriceAssist,
 * PriceStock, GoodsPicture and GoodsUrl from it. Opening the cart itself sends no request: its rows
 * are the local ShopCart table.
 */
public class CartRoutes {

	public static void register(final OmsApiServer api) {
		api.route("goods/getbyid", new OmsApiServer.Route() {
			@Override
			public Object answer(JSONObject params) throws Exception {
				String tenant = api.role(params).getString("TenantId");
				String id = params.optString("goodsid");
				if (id.isEmpty()) {
					throw new OmsApiServer.Refusal("商品编号不能为空");
				}
				JSONObject goods = find(api, tenant, id);
				if (goods == null) {
					throw new OmsApiServer.Refusal("商品不存在");
				}
				return new JSONObject(goods.toString());
			}
		});
	}

	/** The goods item of this identity with this GoodsId, or null. */
	static JSONObject find(OmsApiServer api, String tenant, String goodsId) throws Exception {
		JSONObject byTenant = api.store().optJSONObject("goods");
		JSONArray list = byTenant == null ? null : byTenant.optJSONArray(tenant);
		if (list == null) {
			return null;
		}
		for (int i = 0; i < list.length(); i++) {
			JSONObject goods = list.getJSONObject(i);
			if (goods.optString("GoodsId").equals(goodsId)) {
				return goods;
			}
		}
		return null;
	}
}
