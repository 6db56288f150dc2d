package com.syteza.oms.pos.client.lahm.util;

import com.syteza.oms.pos.client.model.mGoodList;
import com.syteza.oms.pos.client.model.mLogistics;
import com.syteza.oms.pos.client.model.mMemberAddress;
import com.syteza.oms.pos.client.model.mTradeDetail_;
import com.syteza.oms.pos.client.model.mTradeLevel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static parsers for the trade detail, logistics, trade-level promotion and address answers.
 * Like JsonAnalyzing, each one builds its result up front and returns what it parsed before a
 * missing key stopped it.
 */
public class TradeDetailAnalyzing {

	/**
	 * 订单详情解析 (trade/getbyid). The object is one trade; child trades of a split order, if the
	 * server nests them under "TradeList", follow it as further groups. TakeCode, WeixinPayUrl and
	 * CourierName exist only in some states and default to ""; Logistics stays null when absent.
	 */
	public static ArrayList<mTradeDetail_> mTradeDetail_(JSONObject data) {
		ArrayList<mTradeDetail_> list = new ArrayList<mTradeDetail_>();
		try {
			// The trade asked for is always added first, at index 0. If it fails to parse, the
			// list is empty.
			list.add(tradeDetail(data));
			if (data.has("TradeList")) {
				// Reading the value with getString and parsing it again accepts TradeList either
				// as a nested array or as an array written inside a string.
				JSONArray array = new JSONArray(data.getString("TradeList"));
				for (int i = 0; i < array.length(); i++) {
					// A child trade that fails stops the loop. Groups already added are kept, and
					// later ones are dropped.
					list.add(tradeDetail((JSONObject) array.get(i)));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Any missing required key throws here. The caller never receives a half-filled trade.
	 */
	private static mTradeDetail_ tradeDetail(JSONObject st) throws JSONException {
		mTradeDetail_ detail = new mTradeDetail_();
		detail.setTradeId(st.getString("TradeId"));
		detail.setTradeState(st.getString("TradeState"));
		detail.setReceiveMethod(st.getString("ReceiveMethod"));
		detail.setSellerType(st.getString("SellerType"));
		detail.setFeeFinal(st.getString("FeeFinal"));
		detail.setFeeFreight(st.getString("FeeFreight"));
		detail.setFeeTotal(st.getString("FeeTotal"));
		detail.setFeeReduce(st.getString("FeeReduce"));
		detail.setConsigneeName(st.getString("ConsigneeName"));
		detail.setConsigneePhone(st.getString("ConsigneePhone"));
		// 收货地址: 省 市 区 + 详细地址
		detail.setDetailAddress(st.getString("ProvinceName") + " "
				+ st.getString("CityName") + " " + st.getString("CountyName")
				+ " " + st.getString("ConsigneeAddress"));
		detail.setTradePayNo(st.getString("TradePayNo"));
		// Same key as the trade list: the create time comes as "TimeCreate".
		detail.setCreateTime(st.getString("TimeCreate"));
		detail.setGoodsAmount(st.getString("GoodsAmount"));
		detail.setWeixinPayQrCode(st.getString("WeixinPayQrCode"));
		detail.setParentId(st.getString("ParentId"));
		detail.setMemberId(st.getString("MemberId"));
		detail.setExpressName(st.getString("ExpressName"));
		detail.setExpressNumber(st.getString("ExpressNumber"));
		// These keys are optional. When absent they become "" rather than throwing.
		detail.setTakeCode(st.optString("TakeCode", ""));
		detail.setWeixinPayUrl(st.optString("WeixinPayUrl", ""));
		detail.setCourierName(st.optString("CourierName", ""));

		if (st.has("Logistics")) {
			// mLogistics catches its own errors, so bad logistics records shorten that list but
			// never fail the trade.
			detail.setLogistics(mLogistics(new JSONArray(st.getString("Logistics"))));
		}

		// GoodsList may be a nested array or an array encoded as a string.
		JSONArray goods = new JSONArray(st.getString("GoodsList"));
		ArrayList<mGoodList> goodLists = new ArrayList<mGoodList>();
		for (int j = 0; j < goods.length(); j++) {
			JSONObject object = (JSONObject) goods.get(j);
			mGoodList goodList = new mGoodList();
			goodList.setDetailId(object.getString("DetailId"));
			goodList.setTradeId(object.getString("TradeId"));
			goodList.setGoodsId(object.getString("GoodsId"));
			goodList.setGoodsName(object.getString("GoodsName"));
			goodList.setGoodsPicture(object.getString("GoodsPicture"));
			// The goods unit price is taken from PriceFinal.
			goodList.setFeeUnit(object.getString("PriceFinal"));
			goodList.setAmount(object.getString("Amount"));
			goodList.setDetailState(object.getString("DetailState"));
			// The goods entry has no receive method of its own, so the trade's value is copied
			// onto each line.
			goodList.setReceiveMethod(detail.getReceiveMethod());
			goodLists.add(goodList);
		}
		detail.setGoodsLists(goodLists);
		return detail;
	}

	/**
	 * 物流记录解析: [{Content, Time}]
	 */
	public static ArrayList<mLogistics> mLogistics(JSONArray array) {
		ArrayList<mLogistics> list = new ArrayList<mLogistics>();
		try {
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = (JSONObject) array.get(i);
				mLogistics logistics = new mLogistics();
				logistics.setContent(object.getString("Content"));
				logistics.setTime(object.getString("Time"));
				list.add(logistics);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 订单级优惠解析 (market/gettradelevellistbytotalprice)
	 */
	public static ArrayList<mTradeLevel> mTradeLevels(JSONArray array) {
		ArrayList<mTradeLevel> list = new ArrayList<mTradeLevel>();
		try {
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = (JSONObject) array.get(i);
				mTradeLevel level = new mTradeLevel();
				level.setPromoId(object.getString("PromoId"));
				level.setPromoName(object.getString("PromoName"));
				level.setPromoWay(object.getString("PromoWay"));
				level.setFullPrice(object.getString("FullPrice"));
				level.setReduce(object.getString("Reduce"));
				level.setDiscount(object.getString("Discount"));
				level.setIsClearFreight(object.getString("IsClearFreight"));
				list.add(level);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 商家(店员)地址列表解析 (seller/getaddresslist)
	 */
	public static ArrayList<mMemberAddress> GetAddressList(JSONArray array) {
		return addresses(array);
	}

	/**
	 * 会员地址列表解析 (member/getaddressList)
	 */
	public static ArrayList<mMemberAddress> mMemberAddress(JSONArray array) {
		return addresses(array);
	}

	/**
	 * Both address lists have the same entries. Each entry is parsed on its own, so one bad
	 * entry is left out and the others still show.
	 */
	private static ArrayList<mMemberAddress> addresses(JSONArray array) {
		ArrayList<mMemberAddress> list = new ArrayList<mMemberAddress>();
		for (int i = 0; i < array.length(); i++) {
			try {
				JSONObject object = (JSONObject) array.get(i);
				mMemberAddress address = new mMemberAddress();
				address.setAddressId(object.getString("AddressId"));
				// MemberId and TenantId may be absent. They then read as "", and the entry is
				// still kept.
				address.setMemberId(object.optString("MemberId", ""));
				address.setTenantId(object.optString("TenantId", ""));
				address.setConsignee(object.getString("Consignee"));
				address.setPhone(object.getString("Phone"));
				address.setProvinceCode(object.getString("ProvinceCode"));
				address.setProvinceName(object.getString("ProvinceName"));
				address.setCityCode(object.getString("CityCode"));
				address.setCityName(object.getString("CityName"));
				address.setCountyCode(object.getString("CountyCode"));
				address.setCountyName(object.getString("CountyName"));
				address.setAddress(object.getString("Address"));
				address.setZipCode(object.getString("ZipCode"));
				// A missing IsDefault reads as "0".
				address.setIsDefault(object.optString("IsDefault", "0"));
				address.setCreateTime(object.optString("CreateTime", ""));
				list.add(address);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}
}
