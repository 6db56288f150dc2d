package com.syteza.oms.pos.client.lahm.util;

import com.syteza.oms.pos.client.model.mGoodsList;
import com.syteza.oms.pos.client.model.mGoodsSend;
import com.syteza.oms.pos.client.model.mIndent;
import com.syteza.oms.pos.client.model.mLogistics;
import com.syteza.oms.pos.client.model.mPayList;
import com.syteza.oms.pos.client.model.mSendList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 订货单数据解析. Static helpers in the manner of JsonAnalyzing: each builds its result up front and
 * returns it even when parsing fails, so a bad element ends a list and the entries parsed before it
 * are still returned. Values are read with getString, so a JSON null arrives as the text "null".
 */
public class IndentJson {

	/**
	 * 订货单列表解析 (indent/get)
	 */
	public static ArrayList<mIndent> indents(JSONArray data) {
		ArrayList<mIndent> indents = new ArrayList<mIndent>();
		try {
			for (int i = 0; i < data.length(); i++) {
				// A non-object element throws ClassCastException. That ends the list, and the
				// orders parsed before it are kept.
				JSONObject oj = (JSONObject) data.get(i);
				mIndent indent = new mIndent();
				// The order is added only after indent() returns, so a partly filled order is
				// never in the list.
				indent(indent, oj);
				indents.add(indent);
			}
			return indents;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return indents;
	}

	/**
	 * 订货单详情解析 (indent/getbyid)
	 */
	public static mIndent indentsByID(JSONObject data) {
		// Never null: on failure the order keeps the fields set before the bad key, and an empty
		// goods list.
		mIndent indent = new mIndent();
		try {
			indent(indent, data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return indent;
	}

	/**
	 * 配送记录列表解析 (indent/getsend)
	 */
	public static ArrayList<mSendList> getSendLists(JSONArray data) {
		ArrayList<mSendList> sendLists = new ArrayList<mSendList>();
		try {
			for (int i = 0; i < data.length(); i++) {
				JSONObject oj = (JSONObject) data.get(i);
				mSendList sendList = new mSendList();
				// getString throws on a missing key, which ends the list. Numbers arrive as their
				// text.
				sendList.setSendId(oj.getString("SendId"));
				sendList.setIndentId(oj.getString("IndentId"));
				sendList.setGoodsAmount(oj.getString("GoodsAmount"));
				sendList.setFeeAmount(oj.getString("FeeAmount"));
				sendList.setIsSign(oj.getString("IsSign"));
				sendList.setTimeSend(oj.getString("TimeSend"));
				sendLists.add(sendList);
			}
			return sendLists;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sendLists;
	}

	/**
	 * 配送详情解析 (indent/getsendbyid). The goods list is set first, so it is never null even when a
	 * later key is missing.
	 */
	public static mGoodsSend goodsSend(JSONObject data) {
		mGoodsSend goodsSend = new mGoodsSend();
		ArrayList<mGoodsList> goodsLists = new ArrayList<mGoodsList>();
		goodsSend.setGoodsLists(goodsLists);
		try {
			goodsSend.setSendId(data.getString("SendId"));
			goodsSend.setIndentId(data.getString("IndentId"));
			goodsSend.setGoodsAmount(data.getString("GoodsAmount"));
			goodsSend.setExpressName(data.getString("ExpressName"));
			goodsSend.setExpressNumber(data.getString("ExpressNumber"));
			goodsSend.setTimeSend(data.getString("TimeSend"));
			goodsSend.setTimeSign(data.getString("TimeSign"));
			goodsSend.setIsSign(data.getString("IsSign"));
			goodsSend.setIsAbolish(data.getString("IsAbolish"));
			goodsSend.setTimeAbolish(data.getString("TimeAbolish"));
			// The goods list is read last. A missing GoodsList throws here and leaves the fields
			// above set. A bad goods entry only shortens the goods list, because goodsLists
			// catches its own errors.
			goodsLists.addAll(goodsLists(data.getJSONArray("GoodsList")));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return goodsSend;
	}

	/**
	 * 付款记录列表解析 (indent/getpay)
	 */
	public static ArrayList<mPayList> getPayLists(JSONArray data) {
		ArrayList<mPayList> payLists = new ArrayList<mPayList>();
		try {
			for (int i = 0; i < data.length(); i++) {
				JSONObject oj = (JSONObject) data.get(i);
				mPayList payList = new mPayList();
				// Every key must be present; a missing one drops this payment and all payments
				// after it.
				payList.setPayId(oj.getString("PayId"));
				payList.setFeePay(oj.getString("FeePay"));
				payList.setPaymentMethod(oj.getString("PaymentMethod"));
				payList.setRemarkBuyer(oj.getString("RemarkBuyer"));
				payList.setBankId(oj.getString("BankId"));
				payList.setOpeningBank(oj.getString("OpeningBank"));
				payList.setAccountNo(oj.getString("AccountNo"));
				payList.setAccounName(oj.getString("AccounName"));
				payList.setProofPic(oj.getString("ProofPic"));
				payList.setTimeCreate(oj.getString("TimeCreate"));
				payList.setIsAudit(oj.getString("IsAudit"));
				payList.setTimeAudit(oj.getString("TimeAudit"));
				payList.setIsAbolish(oj.getString("IsAbolish"));
				payList.setTimeAbolish(oj.getString("TimeAbolish"));
				payLists.add(payList);
			}
			return payLists;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return payLists;
	}

	/**
	 * 操作日志解析 (indent/getoperatelog); each entry is shown like a logistics step, content and time.
	 */
	public static ArrayList<mLogistics> GetOperateLog(JSONArray data) {
		ArrayList<mLogistics> logs = new ArrayList<mLogistics>();
		try {
			for (int i = 0; i < data.length(); i++) {
				JSONObject oj = (JSONObject) data.get(i);
				mLogistics log = new mLogistics();
				// A missing Content or Time ends the log at this entry.
				log.setContent(oj.getString("Content"));
				log.setTime(oj.getString("Time"));
				logs.add(log);
			}
			return logs;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return logs;
	}

	/**
	 * Fills one order; the list and the detail carry the same keys. The goods list is read too,
	 * because the list rows hand it on to the shipment screen; it is set first, so it is never null.
	 */
	private static void indent(mIndent indent, JSONObject oj) throws Exception {
		ArrayList<mGoodsList> goodsLists = new ArrayList<mGoodsList>();
		indent.setmGoodsLists(goodsLists);
		indent.setIndentId(oj.getString("IndentId"));
		indent.setIndentState(oj.getString("IndentState"));
		indent.setTimeCreate(oj.getString("TimeCreate"));
		indent.setTimeDelivery(oj.getString("TimeDelivery"));
		indent.setGoodsAmount(oj.getString("GoodsAmount"));
		indent.setGoodsAmountSend(oj.getString("GoodsAmountSend"));
		// getDouble takes numbers or numeric strings; a missing or non-numeric value throws. The
		// cast to float keeps about seven digits: 12345678.9 becomes 12345679.0.
		indent.setFeePaid((float) oj.getDouble("FeePaid"));
		indent.setFeeDiscount((float) oj.getDouble("FeeDiscount"));
		indent.setFeeFinal((float) oj.getDouble("FeeFinal"));
		indent.setTimeSend(oj.getString("TimeSend"));
		indent.setSellerName(oj.getString("SellerName"));
		indent.setConsigneeName(oj.getString("ConsigneeName"));
		indent.setConsigneePhone(oj.getString("ConsigneePhone"));
		indent.setProvinceName(oj.getString("ProvinceName"));
		indent.setCityName(oj.getString("CityName"));
		indent.setCountyName(oj.getString("CountyName"));
		indent.setConsigneeAddress(oj.getString("ConsigneeAddress"));
		indent.setRemarkBuyer(oj.getString("RemarkBuyer"));
		indent.setRemarkSeller(oj.getString("RemarkSeller"));
		indent.setInvoiceType(oj.getString("InvoiceType"));
		indent.setInvoiceTitle(oj.getString("InvoiceTitle"));
		indent.setInvoiceContent(oj.getString("InvoiceContent"));
		indent.setBankName(oj.getString("BankName"));
		indent.setBankAccount(oj.getString("BankAccount"));
		indent.setRatepayingNo(oj.getString("RatepayingNo"));
		// The goods list is read last, so a missing GoodsList throws only after every other field
		// is set. In indents() that order is still dropped and the list ends there.
		goodsLists.addAll(goodsLists(oj.getJSONArray("GoodsList")));
	}

	/**
	 * 商品列表解析; same failure rule as the lists above.
	 */
	private static ArrayList<mGoodsList> goodsLists(JSONArray data) {
		ArrayList<mGoodsList> goodsLists = new ArrayList<mGoodsList>();
		try {
			for (int i = 0; i < data.length(); i++) {
				// A non-object element ends the goods list here, keeping the goods before it.
				JSONObject oj = (JSONObject) data.get(i);
				mGoodsList goodsList = new mGoodsList();
				goodsList.setIndentId(oj.getString("IndentId"));
				goodsList.setGoodsName(oj.getString("GoodsName"));
				goodsList.setBarcode(oj.getString("Barcode"));
				goodsList.setAmount(oj.getString("Amount"));
				goodsList.setAmountSend(oj.getString("AmountSend"));
				goodsList.setGoodsPrice(oj.getString("GoodsPrice"));
				goodsLists.add(goodsList);
			}
			return goodsLists;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return goodsLists;
	}
}
