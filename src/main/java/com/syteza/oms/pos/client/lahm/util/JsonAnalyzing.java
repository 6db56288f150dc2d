/*
 * Converts server JSON into the app's model and entity objects, one method per response shape.
 * Each method builds a fresh result object, fills it field by field through setters, and returns
 * it. No state is shared between methods, and no call order is required. Values are read with
 * getString, which throws JSONException when a key is absent. Most methods answer that failure by
 * returning what they have built so far: parsers that wrap the whole loop stop at the first bad
 * element, while GetStatusSelectEntity and decodeDataFromJsonArray catch per element and keep
 * going.
 */
package com.syteza.oms.pos.client.lahm.util;

import android.util.Log;

import com.syteza.oms.pos.client.model.TemplateContent;
import com.syteza.oms.pos.client.model.mGoodList;
import com.syteza.oms.pos.client.model.mGoodsData;
import com.syteza.oms.pos.client.model.mNoticedata;
import com.syteza.oms.pos.client.model.mPayConfigdata;
import com.syteza.oms.pos.client.model.mPersonData;
import com.syteza.oms.pos.client.model.mStoreList;
import com.syteza.oms.pos.client.model.mStoreListdata;
import com.syteza.oms.pos.client.model.mTrade;
import com.syteza.oms.pos.entity.HomeMainEntity;
import com.syteza.oms.pos.entity.ShowDataEntity;
import com.syteza.oms.pos.entity.ShowDataHeadEntity;
import com.syteza.oms.pos.entity.StatusSelectEntity;
import com.syteza.oms.pos.entity.VersionUpdate;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonAnalyzing {

    /**
     * 公告数据解析
     * 
     * @param data
     * @return
     */
    public static ArrayList<mNoticedata> noticedatas(JSONArray data) {
        // The list is created before the try, so any exception in the loop still returns the
        // notices parsed up to that point, possibly none. This covers a missing key, a non-object
        // element, or a null array.
        ArrayList<mNoticedata> notices = new ArrayList<mNoticedata>();
        try {
            for (int i = 0; i < data.length(); i++) {
                mNoticedata notice = new mNoticedata();
                JSONObject sObject = (JSONObject) data.get(i);
                // The TemplateContent attached to each notice is a new, empty object. The template
                // text itself is kept only as the raw "TemplateContent" string, which is also
                // written to the debug log.
                TemplateContent templateContent = new TemplateContent();

                notice.setTemplateContentString(sObject.getString("TemplateContent"));
                Log.d("Template", sObject.getString("TemplateContent"));
                notice.setInformId(sObject.getString("InformId"));
                notice.setInformType(sObject.getString("InformType"));
                notice.setSellerId(sObject.getString("SellerId"));
                notice.setSummary(sObject.getString("Summary"));
                notice.setTemplateContent(templateContent);
                notice.setTitle(sObject.getString("Title"));
                notice.setCreateTime(sObject.getString("CreateTime"));

                notices.add(notice);
            }

            return notices;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return notices;
    }

    public static ArrayList<mGoodsData> mGoodsData(JSONArray array) {
        // Follows the same rule as noticedatas: any exception ends the loop and the caller gets
        // the goods built before the failing element. For example, a three-element array whose
        // second item lacks "Freight" yields a one-element list.
        ArrayList<mGoodsData> data = new ArrayList<mGoodsData>();

        try {
            for (int i = 0; i < array.length(); i++) {
                JSONObject oj = (JSONObject) array.get(i);
                mGoodsData goods = new mGoodsData();
                goods.setGoodsId(oj.getString("GoodsId"));
                goods.setGoodsName(oj.getString("GoodsName"));
                goods.setGoodsPicture(oj.getString("GoodsPicture"));
                goods.setGoodsPrice(oj.getString("GoodsPrice"));
                goods.setGoodsPriceOriginal(oj.getString("GoodsPriceOriginal"));
                goods.setGoodsStock(oj.getString("GoodsStock"));
                goods.setTenantId(oj.getString("TenantId"));
                goods.setOutsideBuyUrl(oj.getString("OutsideBuyUrl"));
                goods.setQuotaQuantity(oj.getString("QuotaQuantity"));
                goods.setFreight(oj.getString("Freight"));
                goods.setIsUnder(oj.getString("IsUnder"));
                goods.setIsAbolish(oj.getString("IsAbolish"));
                goods.setStoreStock(oj.getString("StoreStock"));
                goods.setGoodsUrl(oj.getString("GoodsUrl"));

                data.add(goods);
            }

            return data;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }

    /**
     * 首页数据解析
     * 
     * @param data
     * @return
     */
    public static HomeMainEntity mTodays(JSONObject data) {
        // The result object exists before parsing, so the caller never receives null, even when
        // data itself is null.
        HomeMainEntity homeMainEntity = new HomeMainEntity();
        try {

            // Keys are read in order and the catch is empty, so a missing key leaves that field
            // and every later one unset, with nothing logged. For example, without
            // "TodayTradeCount" only Brokerage and TodayBrokerage are filled.
            homeMainEntity.setBrokerage(data.getString("Brokerage"));
            homeMainEntity.setTodayBrokerage(data.getString("TodayBrokerage"));
            homeMainEntity.setTodayTradeCount(data.getString("TodayTradeCount"));
            homeMainEntity.setUnsentTradeCount(data.getString("UnsentTradeCount"));

        } catch (Exception e) {

        }

        return homeMainEntity;
    }

    public static ShowDataHeadEntity analysisDataHeadFromJson(JSONObject data) {
        ShowDataHeadEntity showDataHeadEntity = new ShowDataHeadEntity();
        try {
            // Uses the same silent partial-fill rule as mTodays, applied in order to the total and
            // weekly brokerage, money and trade figures.
            showDataHeadEntity.setBrokerageTotal(data.getString("BrokerageTotal"));
            showDataHeadEntity.setBrokerageWeek(data.getString("BrokerageWeek"));
            showDataHeadEntity.setMoneyTotal(data.getString("MoneyTotal"));
            showDataHeadEntity.setMoneyWeek(data.getString("MoneyWeek"));
            showDataHeadEntity.setTradeTotal(data.getString("TradeTotal"));
            showDataHeadEntity.setTradeWeek(data.getString("TradeWeek"));
        } catch (Exception e) {

        }
        return showDataHeadEntity;
    }

    /**
     * 订单主页刷新数据解析
     * 
     * @param data
     * @return
     */
    public ArrayList<mTrade> mTradeAnaly(JSONArray data) {
        // Unlike the static parsers, this is an instance method, so callers need a JsonAnalyzing
        // object. Any exception discards the trade being built and ends the loop, returning only
        // the trades completed before it.
        ArrayList<mTrade> trades = new ArrayList<mTrade>();
        try {
            for (int i = 0; i < data.length(); i++) {
                JSONObject st = (JSONObject) data.get(i);
                mTrade trade = new mTrade();

                trade.setTradeId(st.getString("TradeId"));
                trade.setFeeTotal(st.getString("FeeTotal"));
                trade.setFeeFinal(st.getString("FeeFinal"));
                trade.setFeeFreight(st.getString("FeeFreight"));
                trade.setGoodsAmount(st.getString("GoodsAmount"));
                trade.setMemberId(st.getString("MemberId"));
                trade.setMemberNickName(st.getString("MemberNickName"));
                trade.setConsigneeName(st.getString("ConsigneeName"));
                trade.setConsigneeAddress(st.getString("ConsigneeAddress"));
                trade.setConsigneePhone(st.getString("ConsigneePhone"));

                trade.setProvinceCode(st.getString("ProvinceCode"));
                trade.setProvinceName(st.getString("ProvinceName"));
                trade.setCityCode(st.getString("CityCode"));
                trade.setCityName(st.getString("CityName"));
                trade.setCountyCode(st.getString("CountyCode"));
                trade.setCountyName(st.getString("CountyName"));
                trade.setZipCode(st.getString("ZipCode"));

                trade.setStoreId(st.getString("StoreId"));
                trade.setStoreName(st.getString("StoreName"));
                trade.setTenantId(st.getString("TenantId"));

                trade.setFeeReduce(st.getString("FeeReduce"));
                trade.setFeeReduceTitle(st.getString("FeeReduceTitle"));

                trade.setPromoId(st.getString("PromoId"));
                trade.setTradeState(st.getString("TradeState"));
                trade.setPaymentMethod(st.getString("PaymentMethod"));
                trade.setReceiveMethod(st.getString("ReceiveMethod"));
                trade.setRemarkBuyer(st.getString("RemarkBuyer"));
                trade.setRemarkSeller(st.getString("RemarkSeller"));
                trade.setIsAsterisk(st.getString("IsAsterisk"));
                // The creation time is read from the key "TimeCreate", not "CreateTime" as in the
                // notice and person parsers.
                trade.setCreateTime(st.getString("TimeCreate"));
                trade.setParentId(st.getString("ParentId"));
                trade.setTradePayNo(st.getString("TradePayNo"));

                trade.setExpressName(st.getString("ExpressName"));
                trade.setExpressNumber(st.getString("ExpressNumber"));

                trade.setSellerId(st.getString("SellerId"));
                trade.setSellerName(st.getString("SellerName"));
                trade.setSellerType(st.getString("SellerType"));

                trade.setIsException(st.getString("IsException"));
                trade.setExceptionType(st.getString("ExceptionType"));
                trade.setExceptionExplain(st.getString("ExceptionExplain"));
                trade.setServiceSellerId(st.getString("ServiceSellerId"));
                trade.setWeixinPayQrCode(st.getString("WeixinPayQrCode"));

                // "GoodsList" is read as a string and parsed again, so it must hold a JSON array
                // or its text. Otherwise the JSONException aborts the whole trade list, not just
                // this trade.
                JSONArray mJsonArray = new JSONArray(st.getString("GoodsList"));
                ArrayList<mGoodList> mGoodLists = new ArrayList<mGoodList>();
                for (int j = 0; j < mJsonArray.length(); j++) {
                    JSONObject object = (JSONObject) mJsonArray.get(j);
                    mGoodList mGoodList = new mGoodList();

                    mGoodList.setDetailId(object.getString("DetailId"));
                    mGoodList.setTradeId(object.getString("TradeId"));
                    mGoodList.setGoodsId(object.getString("GoodsId"));
                    mGoodList.setGoodsName(object.getString("GoodsName"));
                    mGoodList.setGoodsPicture(object.getString("GoodsPicture"));
                    // The line price is taken from "PriceFinal" and stored as the fee per unit.
                    mGoodList.setFeeUnit(object.getString("PriceFinal"));
                    mGoodList.setAmount(object.getString("Amount"));
                    mGoodList.setDetailState(object.getString("DetailState"));
                    mGoodLists.add(mGoodList);
                    // The same list is set again on every pass, so after the loop the trade holds
                    // all its goods lines. If GoodsList is empty, the setter never runs and the
                    // trade keeps whatever list mTrade starts with.
                    trade.setArrayList(mGoodLists);

                }
                trades.add(trade);
            }

            return trades;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return trades;

    }

    /**
     * 人员信息解析
     * 
     * @param data
     */
    public mPersonData personData(String data) {
        // The string is parsed inside the try, so malformed JSON returns an mPersonData with no
        // fields set. A missing key leaves that field and every field after it unset.
        mPersonData mData = new mPersonData();

        try {
            JSONObject jObject = new JSONObject(data);

            mData.setSellerId(jObject.getString("SellerId"));
            mData.setSellerName(jObject.getString("SellerName"));
            mData.setPassword(jObject.getString("Password"));
            mData.setMobileNo(jObject.getString("MobileNo"));
            mData.setIdCardNo(jObject.getString("IdCardNo"));
            mData.setProvinceCode(jObject.getString("ProvinceCode"));
            mData.setProvinceName(jObject.getString("ProvinceName"));
            mData.setCityCode(jObject.getString("CityCode"));
            mData.setCityName(jObject.getString("CityName"));
            mData.setCountyCode(jObject.getString("CountyCode"));
            mData.setCountyName(jObject.getString("CountyName"));
            mData.setCreateTime(jObject.getString("CreateTime"));
            mData.setAddress(jObject.getString("Address"));
            mData.setIsSetTradePassword(jObject.getString("IsSetTradePassword"));
            mData.setAvatarUrl(jObject.getString("AvatarUrl"));
            mData.setGatheringMethod(jObject.getString("GatheringMethod"));
            mData.setIsOfficial(jObject.getString("IsOfficial"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mData;
    }

    public static ArrayList<mStoreList> GetStoreList(JSONArray array) {

        // Each tenant entry takes one of three shapes, chosen by whether it has "ShowName" and
        // whether its "TenantId" is "0". Only JSONException is caught, so a non-object element
        // raises ClassCastException out of this method. A JSON failure instead returns the tenants
        // completed before it.
        ArrayList<mStoreList> nList = new ArrayList<mStoreList>();

        try {
            for (int i = 0; i < array.length(); i++) {
                mStoreList mData = new mStoreList();
                JSONObject nObject = (JSONObject) array.get(i);

                if (nObject.has("ShowName")) {
                    // Entries with "ShowName" take the tenant name from it. Their stores are named
                    // from each store's own "TenantName", get StoreId "0" and IsManager "0", and
                    // mData's TenantId is never set.
                    mData.setTenantName(nObject.getString("ShowName"));

                    JSONArray mJsonArray = new JSONArray(nObject.getString("StoreList"));

                    ArrayList<mStoreListdata> mStoreListArray = new ArrayList<mStoreListdata>();

                    for (int j = 0; j < mJsonArray.length(); j++) {
                        JSONObject nJsonObject = (JSONObject) mJsonArray.get(j);
                        mPayConfigdata payConfig = new mPayConfigdata();
                        mStoreListdata store = new mStoreListdata();

                        store.setTenantId((nJsonObject.getString("TenantId")));
                        store.setIsManager("0");
                        store.setSellerType((nJsonObject.getString("SellerType")));
                        store.setStoreName((nJsonObject.getString("TenantName")));
                        store.setStoreId("0");

                        mStoreListArray.add(store);

                        JSONObject pObject = new JSONObject(nJsonObject.getString("PayConfig"));

                        // Only the cash and store-POS flags come from the server here; the other
                        // five payment flags are forced to "0".
                        payConfig.setIsEnableWeChat("0");
                        payConfig.setIsEnableCash(pObject.getString("IsEnableCash"));
                        payConfig.setIsEnableStorePos(pObject.getString("IsEnableStorePos"));
                        payConfig.setIsEnableAliPay("0");
                        payConfig.setIsEnableUnionPay("0");
                        payConfig.setIsEnableSinaWeibo("0");
                        payConfig.setIsEnableCod("0");

                        // These setters run once per store, so mData ends with the pay config and
                        // store of the last entry plus the full list. An empty StoreList leaves
                        // all three unset.
                        mData.setmPayConfigdata(payConfig);
                        mData.setmStoreListdata(store);
                        mData.setArrayList(mStoreListArray);

                    }
                    nList.add(mData);
                } else {
                    mData.setTenantName(nObject.getString("TenantName"));

                    // The TenantId "0" shape carries a PayConfig on each store and marks every
                    // store with SellerType "1".
                    if (nObject.getString("TenantId").equals("0")) {
                        mData.setTenantId((nObject.getString("TenantId")));
                        JSONArray mJsonArray = new JSONArray(nObject.getString("StoreList"));
                        ArrayList<mStoreListdata> mStoreListArray = new ArrayList<mStoreListdata>();

                        for (int j = 0; j < mJsonArray.length(); j++) {
                            JSONObject nJsonObject = (JSONObject) mJsonArray.get(j);
                            mPayConfigdata payConfig = new mPayConfigdata();
                            mStoreListdata store = new mStoreListdata();

                            store.setStoreId((nJsonObject.getString("StoreId")));
                            store.setTenantId((nJsonObject.getString("TenantId")));
                            Log.e("!!", (nJsonObject.getString("StoreId")));
                            store.setIsManager((nJsonObject.getString("IsManager")));
                            store.setStoreName((nJsonObject.getString("StoreName")));
                            store.setSellerType("1");

                            mStoreListArray.add(store);

                            JSONObject pObject = new JSONObject(nJsonObject.getString("PayConfig"));

                            payConfig.setIsEnableWeChat(pObject.getString("IsEnableWeChat"));
                            payConfig.setIsEnableCash(pObject.getString("IsEnableCash"));
                            payConfig.setIsEnableStorePos(pObject.getString("IsEnableStorePos"));
                            payConfig.setIsEnableAliPay(pObject.getString("IsEnableAliPay"));
                            payConfig.setIsEnableUnionPay(pObject.getString("IsEnableUnionPay"));
                            payConfig.setIsEnableSinaWeibo(pObject.getString("IsEnableSinaWeibo"));
                            payConfig.setIsEnableCod(pObject.getString("IsEnableCod"));

                            // As in the ShowName branch, each pass overwrites the tenant's pay
                            // config, so the last store's flags are the ones kept.
                            mData.setmPayConfigdata(payConfig);
                            mData.setmStoreListdata(store);
                            mData.setArrayList(mStoreListArray);

                        }
                        nList.add(mData);
                    } else {
                        // Any other tenant has one tenant-level PayConfig shared by all its
                        // stores, which are marked SellerType "0".
                        mData.setTenantId((nObject.getString("TenantId")));
                        mPayConfigdata payConfig = new mPayConfigdata();

                        JSONObject pObject = new JSONObject(nObject.getString("PayConfig"));

                        payConfig.setIsEnableWeChat(pObject.getString("IsEnableWeChat"));
                        payConfig.setIsEnableCash(pObject.getString("IsEnableCash"));
                        payConfig.setIsEnableStorePos(pObject.getString("IsEnableStorePos"));
                        payConfig.setIsEnableAliPay(pObject.getString("IsEnableAliPay"));
                        payConfig.setIsEnableUnionPay(pObject.getString("IsEnableUnionPay"));
                        payConfig.setIsEnableSinaWeibo(pObject.getString("IsEnableSinaWeibo"));
                        payConfig.setIsEnableCod(pObject.getString("IsEnableCod"));

                        JSONArray mJsonArray = new JSONArray(nObject.getString("StoreList"));

                        ArrayList<mStoreListdata> mStoreListArray = new ArrayList<mStoreListdata>();

                        for (int j = 0; j < mJsonArray.length(); j++) {
                            mStoreListdata store = new mStoreListdata();
                            JSONObject nJsonObject = (JSONObject) mJsonArray.get(j);

                            store.setStoreId((nJsonObject.getString("StoreId")));
                            store.setTenantId((nJsonObject.getString("TenantId")));
                            store.setIsManager((nJsonObject.getString("IsManager")));
                            store.setStoreName((nJsonObject.getString("StoreName")));
                            store.setSellerType("0");

                            mStoreListArray.add(store);

                            mData.setmStoreListdata(store);
                            mData.setArrayList(mStoreListArray);
                        }
                        // The pay config is set after the loop, so it is present even when
                        // StoreList is empty, though the store list then stays unset.
                        mData.setmPayConfigdata(payConfig);
                        nList.add(mData);
                    }

                }

            }
            return nList;

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return nList;

    }

    public static ArrayList<StatusSelectEntity> GetStatusSelectEntity(JSONArray array) {
        // The try sits inside the loop, so a JSON failure leaves that element's entity partly
        // filled but still adds it, and the following elements are still parsed. A null array
        // throws here, and a non-object element throws ClassCastException out of the method.
        ArrayList<StatusSelectEntity> list = new ArrayList<StatusSelectEntity>();
        for (int i = 0; i < array.length(); i++) {
            StatusSelectEntity statusSelectEntity = new StatusSelectEntity();
            try {
                JSONObject sObject = (JSONObject) array.get(i);
                statusSelectEntity.setTenantId(sObject.getString("TenantId"));

                mPayConfigdata payConfig = new mPayConfigdata();

                JSONObject pObject = new JSONObject(sObject.getString("PayConfig"));
                payConfig.setIsEnableWeChat(pObject.getString("IsEnableWeChat"));
                payConfig.setIsEnableCash(pObject.getString("IsEnableCash"));
                payConfig.setIsEnableStorePos(pObject.getString("IsEnableStorePos"));
                // Only the WeChat, cash and store-POS flags are read; the other four are fixed at
                // "0".
                payConfig.setIsEnableAliPay("0");
                payConfig.setIsEnableUnionPay("0");
                payConfig.setIsEnableSinaWeibo("0");
                payConfig.setIsEnableCod("0");

                statusSelectEntity.setmPayConfigdata(payConfig);
                statusSelectEntity.setImgUil(sObject.getString("StoreLogo"));
                statusSelectEntity.setTitle(sObject.getString("StoreName"));
                statusSelectEntity.setCompany(sObject.getString("TenantName"));
                statusSelectEntity.setUrlStore(sObject.getString("UrlStore"));
                statusSelectEntity.setUrlStoreQrcode(sObject.getString("UrlStoreQrcode"));
                // SellerType is optional and defaults to "1" when the key is absent.
                statusSelectEntity.setSellerType(sObject.optString("SellerType", "1"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            list.add(statusSelectEntity);
        }
        return list;
    }

    /**
     * 数据部分解析
     * 
     * @param data
     * @return 数据解析
     */
    public static ArrayList<ShowDataEntity> decodeDataFromJsonArray(JSONArray data) {
        // Follows the same per-element rule as GetStatusSelectEntity: one ShowDataEntity per input
        // element, left partly filled if one of its keys is missing.
        ArrayList<ShowDataEntity> nList = new ArrayList<ShowDataEntity>();
        for (int i = 0; i < data.length(); i++) {
            ShowDataEntity showDataEntity = new ShowDataEntity();
            try {

                JSONObject sObject = (JSONObject) data.get(i);

                // Each daily row maps "StatDay" to its time and "PaidTradeCount" to its count;
                // money and commission come from "MoneyTotal" and "Brokerage".
                showDataEntity.setDataTime(sObject.getString("StatDay"));
                showDataEntity.setDataNumber(sObject.getString("PaidTradeCount"));
                showDataEntity.setDataMoney(sObject.getString("MoneyTotal"));
                showDataEntity.setDataCommission(sObject.getString("Brokerage"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            nList.add(showDataEntity);
        }
        return nList;
    }

    /**
     * @param array
     * @return 检查升级
     */
    public static VersionUpdate checkVersionUpdate(JSONObject array) {
        // Both values stay strings. If "NeedUpdate" is missing, AppUrl is not read either and the
        // caller gets an empty VersionUpdate.
        VersionUpdate versionUpdate = new VersionUpdate();
        try {
            versionUpdate.setNeedUpdate(array.getString("NeedUpdate"));// 是否升级
            versionUpdate.setAppUrl(array.getString("AppUrl"));// apk地址
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return versionUpdate;
    }
}
