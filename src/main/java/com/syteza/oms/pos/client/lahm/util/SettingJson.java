/*
 * Turns the brokerage, withdrawal, cash-limit and deposit answers into model lists for the
 * settings screens. Every parser follows the same path: walk the array, copy named keys into a new
 * model, append it, and carry on to the next entry. No state is shared between calls. mEarnDetail
 * is filled by three of these parsers, so its Id, TradeId and State mean different things
 * depending on which parser built it.
 */
package com.syteza.oms.pos.client.lahm.util;

import com.syteza.oms.pos.client.model.mBrokerage;
import com.syteza.oms.pos.client.model.mCashLimit;
import com.syteza.oms.pos.client.model.mEarnDetail;
import com.syteza.oms.pos.entity.ServantUndoneEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 设置（佣金、提现、交易额度）页面的 JSON 解析。与 JsonAnalyzing 相同：结果先建好，解析出错时
 * 吞掉异常并返回已解析的部分，不会返回 null。
 */
public class SettingJson {

	/**
	 * 未完成佣金列表（brokerage/getbrokeragedetaillist，state=1）
	 * 
	 * @param array
	 * @return
	 */
	public static ArrayList<ServantUndoneEntity> earnUnllDetails(JSONArray array) {
		// The list exists before the try, so a null array, which throws inside the loop, yields an
		// empty list rather than an exception.
		ArrayList<ServantUndoneEntity> list = new ArrayList<ServantUndoneEntity>();
		try {
			for (int i = 0; i < array.length(); i++) {
				// An entry that is not a JSON object fails the cast, and the broad catch treats
				// that like a missing key.
				JSONObject oj = (JSONObject) array.get(i);
				ServantUndoneEntity entity = new ServantUndoneEntity();
				// Every key is read with getString, so one absent key ends the whole loop, and the
				// entry being built is dropped because add comes last.
				entity.setId(oj.getString("Id"));
				entity.setOrderNumber(oj.getString("TradeId"));
				entity.setOrderMoney(oj.getString("TradeAmount"));
				entity.setOneselfMoney(oj.getString("Money"));
				list.add(entity);
			}
		} catch (Exception e) {
			// After a failure, entries before the bad one stay in the list and entries after it
			// are never read.
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 各商户佣金（brokerage/getbrokerage）
	 * 
	 * @param array
	 * @return
	 */
	public static ArrayList<mBrokerage> brokerages(JSONArray array) {
		ArrayList<mBrokerage> list = new ArrayList<mBrokerage>();
		try {
			for (int i = 0; i < array.length(); i++) {
				JSONObject oj = (JSONObject) array.get(i);
				mBrokerage brokerage = new mBrokerage();
				// A merchant with its brokerage and its withdrawal limit; both amounts stay
				// strings, and no arithmetic is done here.
				brokerage.setTenantId(oj.getString("TenantId"));
				brokerage.setTenantName(oj.getString("TenantName"));
				brokerage.setBrokerage(oj.getString("Brokerage"));
				brokerage.setBrokerageExtractLimit(oj.getString("BrokerageExtractLimit"));
				list.add(brokerage);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 收益明细列表（brokerage/getbrokeragedetaillist）：Id 为佣金明细编号
	 * 
	 * @param array
	 * @return
	 */
	public static ArrayList<mEarnDetail> earnDetails(JSONArray array) {
		ArrayList<mEarnDetail> list = new ArrayList<mEarnDetail>();
		try {
			for (int i = 0; i < array.length(); i++) {
				JSONObject oj = (JSONObject) array.get(i);
				mEarnDetail detail = new mEarnDetail();
				// Unlike recordDetails, Id is filled here and holds the brokerage detail number.
				detail.setId(oj.getString("Id"));
				detail.setTradeId(oj.getString("TradeId"));
				detail.setMoney(oj.getString("Money"));
				detail.setTimeCreate(oj.getString("TimeCreate"));
				list.add(detail);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 提现记录列表（brokerage/getbrokerageextractlist）：提现单号放在 TradeId，提现状态放在 State，
	 * 详情页按 TradeId 查询
	 * 
	 * @param array
	 * @return
	 */
	public static ArrayList<mEarnDetail> recordDetails(JSONArray array) {
		ArrayList<mEarnDetail> list = new ArrayList<mEarnDetail>();
		try {
			for (int i = 0; i < array.length(); i++) {
				JSONObject oj = (JSONObject) array.get(i);
				mEarnDetail detail = new mEarnDetail();
				// Id is left unset on these records; the withdrawal number lives only in TradeId.
				detail.setTradeId(oj.getString("ExtractId"));
				detail.setMoney(oj.getString("Money"));
				detail.setTimeCreate(oj.getString("TimeCreate"));
				detail.setState(oj.getString("ExtractState"));
				list.add(detail);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 剩余交易额度（seller/getcashlimit）：data 为对象，List 为各供应商的额度
	 * 
	 * @param data
	 * @return
	 */
	public static ArrayList<mCashLimit> CashLimit(JSONObject data) {
		ArrayList<mCashLimit> list = new ArrayList<mCashLimit>();
		try {
			// The answer is an object rather than an array, so a missing "List" key leaves the
			// result empty.
			JSONArray array = data.getJSONArray("List");
			for (int i = 0; i < array.length(); i++) {
				JSONObject oj = (JSONObject) array.get(i);
				mCashLimit cashLimit = new mCashLimit();
				cashLimit.setTenantId(oj.getString("TenantId"));
				cashLimit.setStoreId(oj.getString("StoreId"));
				cashLimit.setTenantName(oj.getString("TenantName"));
				cashLimit.setCashLimit(oj.getString("CashLimit"));
				// SellerType is read twice: the raw code is kept for later queries, and
				// Translation.formatSellerType gives the display form.
				cashLimit.setFindsellertype(oj.getString("SellerType"));
				cashLimit.setType(Translation.formatSellerType(oj.getString("SellerType")));
				list.add(cashLimit);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 预存款操作明细（seller/getlimitlist）：变动编号放在 Id，操作类型（1 增加，其他 支出）放在 State
	 * 
	 * @param array
	 * @return
	 */
	public static ArrayList<mEarnDetail> Credit(JSONArray array) {
		ArrayList<mEarnDetail> list = new ArrayList<mEarnDetail>();
		try {
			for (int i = 0; i < array.length(); i++) {
				JSONObject oj = (JSONObject) array.get(i);
				mEarnDetail detail = new mEarnDetail();
				detail.setId(oj.getString("ChangeId"));
				detail.setState(oj.getString("ActionType"));
				detail.setMoney(oj.getString("Money"));
				detail.setTimeCreate(oj.getString("TimeCreate"));
				// TradeId is required as well, so an entry without it ends parsing even though
				// State and Money were already set.
				detail.setTradeId(oj.getString("TradeId"));
				list.add(detail);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
}
