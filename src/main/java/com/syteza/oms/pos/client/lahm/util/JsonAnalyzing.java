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

/**
 * Static helpers that turn server JSON into model objects. Every method builds its result up front
 * and returns it even when parsing fails, so callers never get null back from a parse error, only
 * a partly filled or shorter result.
 */
public class JsonAnalyzing {

    /**
     * 公告数据解析
     * 
     * @param data
     * @return
     */
    public static ArrayList<mNoticedata> noticedatas(JSONArray data) {
        // Any missing key or non-object element throws out of the loop, so the list holds only the
        // entries parsed before the failure and the rest are dropped without notice to the caller.
        ArrayList<mNoticedata> texts = new ArrayList<mNoticedata>();
        try {
            for (int i = 0; i < data.length(); i++) {
                mNoticedata texts1 = new mNoticedata();
                JSONObject sObject = (JSONObject) data.get(i);
                // This TemplateContent is never filled from the JSON; the raw template text is
                // kept only as a string on the notice.
                TemplateContent texts2 = new TemplateContent();

                texts1.setTemplateContentString(sObject.getString("TemplateContent"));
                Log.d("Template", sObject.getString("TemplateContent"));
                texts1.setInformId(sObject.getString("InformId"));
                texts1.setInformType(sObject.getString("InformType"));
                texts1.setSellerId(sObject.getString("SellerId"));
                texts1.setSummary(sObject.getString("Summary"));
                texts1.setTemplateContent(texts2);
                texts1.setTitle(sObject.getString("Title"));
                texts1.setCreateTime(sObject.getString("CreateTime"));

                texts.add(texts1);
            }

            return texts;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return texts;
    }

    /**
     * Same failure rule as the notice parser: a bad element ends the loop and the earlier goods
     * are still returned.
     */
    public static ArrayList<mGoodsData> mGoodsData(JSONArray array) {
        ArrayList<mGoodsData> data = new ArrayList<mGoodsData>();

        try {
            for (int i = 0; i < array.length(); i++) {
                JSONObject oj = (JSONObject) array.get(i);
                mGoodsData mGoodsData1 = new mGoodsData();
                mGoodsData1.setGoodsId(oj.getString("GoodsId"));
                mGoodsData1.setGoodsName(oj.getString("GoodsName"));
                mGoodsData1.setGoodsPicture(oj.getString("GoodsPicture"));
                mGoodsData1.setGoodsPrice(oj.getString("GoodsPrice"));
                mGoodsData1.setGoodsPriceOriginal(oj.getString("GoodsPriceOriginal"));
                mGoodsData1.setGoodsStock(oj.getString("GoodsStock"));
                mGoodsData1.setTenantId(oj.getString("TenantId"));
                mGoodsData1.setOutsideBuyUrl(oj.getString("OutsideBuyUrl"));
                mGoodsData1.setQuotaQuantity(oj.getString("QuotaQuantity"));
                mGoodsData1.setFreight(oj.getString("Freight"));
                mGoodsData1.setIsUnder(oj.getString("IsUnder"));
                mGoodsData1.setIsAbolish(oj.getString("IsAbolish"));
                mGoodsData1.setStoreStock(oj.getString("StoreStock"));
                mGoodsData1.setGoodsUrl(oj.getString("GoodsUrl"));

                data.add(mGoodsData1);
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
        // Fields are set in order, so a missing key leaves that field and every later one unset
        // while the earlier ones keep their values; the exception is swallowed without logging.
        HomeMainEntity texts = new HomeMainEntity();
        try {

            texts.setBrokerage(data.getString("Brokerage"));
            texts.setTodayBrokerage(data.getString("TodayBrokerage"));
            texts.setTodayTradeCount(data.getString("TodayTradeCount"));
            texts.setUnsentTradeCount(data.getString("UnsentTradeCount"));

        } catch (Exception e) {

        }

        return texts;
    }

    /**
     * Same partial-fill rule as the home page parser: the first missing key stops the rest, and
     * nothing is logged.
     */
    public static ShowDataHeadEntity analysisDataHeadFromJson(JSONObject data) {
        ShowDataHeadEntity showDataHeadEntity = new ShowDataHeadEntity();
        try {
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
        ArrayList<mTrade> mTrades1 = new ArrayList<mTrade>();
        try {
            for (int i = 0; i < data.length(); i++) {
                JSONObject st = (JSONObject) data.get(i);
                mTrade mTrades = new mTrade();

                mTrades.setTradeId(st.getString("TradeId"));
                mTrades.setFeeTotal(st.getString("FeeTotal"));
                mTrades.setFeeFinal(st.getString("FeeFinal"));
                mTrades.setFeeFreight(st.getString("FeeFreight"));
                mTrades.setGoodsAmount(st.getString("GoodsAmount"));
                mTrades.setMemberId(st.getString("MemberId"));
                mTrades.setMemberNickName(st.getString("MemberNickName"));
                mTrades.setConsigneeName(st.getString("ConsigneeName"));
                mTrades.setConsigneeAddress(st.getString("ConsigneeAddress"));
                mTrades.setConsigneePhone(st.getString("ConsigneePhone"));

                mTrades.setProvinceCode(st.getString("ProvinceCode"));
                mTrades.setProvinceName(st.getString("ProvinceName"));
                mTrades.setCityCode(st.getString("CityCode"));
                mTrades.setCityName(st.getString("CityName"));
                mTrades.setCountyCode(st.getString("CountyCode"));
                mTrades.setCountyName(st.getString("CountyName"));
                mTrades.setZipCode(st.getString("ZipCode"));

                mTrades.setStoreId(st.getString("StoreId"));
                mTrades.setStoreName(st.getString("StoreName"));
                mTrades.setTenantId(st.getString("TenantId"));

                mTrades.setFeeReduce(st.getString("FeeReduce"));
                mTrades.setFeeReduceTitle(st.getString("FeeReduceTitle"));

                mTrades.setPromoId(st.getString("PromoId"));
                mTrades.setTradeState(st.getString("TradeState"));
                mTrades.setPaymentMethod(st.getString("PaymentMethod"));
                mTrades.setReceiveMethod(st.getString("ReceiveMethod"));
                mTrades.setRemarkBuyer(st.getString("RemarkBuyer"));
                mTrades.setRemarkSeller(st.getString("RemarkSeller"));
                mTrades.setIsAsterisk(st.getString("IsAsterisk"));
                // The model's create time is read from the key "TimeCreate", not "CreateTime".
                mTrades.setCreateTime(st.getString("TimeCreate"));
                mTrades.setParentId(st.getString("ParentId"));
                mTrades.setTradePayNo(st.getString("TradePayNo"));

                mTrades.setExpressName(st.getString("ExpressName"));
                mTrades.setExpressNumber(st.getString("ExpressNumber"));

                mTrades.setSellerId(st.getString("SellerId"));
                mTrades.setSellerName(st.getString("SellerName"));
                mTrades.setSellerType(st.getString("SellerType"));

                mTrades.setIsException(st.getString("IsException"));
                mTrades.setExceptionType(st.getString("ExceptionType"));
                mTrades.setExceptionExplain(st.getString("ExceptionExplain"));
                mTrades.setServiceSellerId(st.getString("ServiceSellerId"));
                mTrades.setWeixinPayQrCode(st.getString("WeixinPayQrCode"));

                // GoodsList is read as a string and parsed again, which works whether the server
                // sends a nested array or an array encoded as a string.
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
                    // The model's unit fee comes from the key "PriceFinal".
                    mGoodList.setFeeUnit(object.getString("PriceFinal"));
                    mGoodList.setAmount(object.getString("Amount"));
                    mGoodList.setDetailState(object.getString("DetailState"));
                    mGoodLists.add(mGoodList);
                    // The same list is set on the trade after each item; if GoodsList is empty, it
                    // is never set, so the trade's list stays at whatever the model defaults to.
                    mTrades.setArrayList(mGoodLists);

                }
                mTrades1.add(mTrades);
            }

            return mTrades1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mTrades1;

    }

    /**
     * 人员信息解析
     * 
     * @param data
     */
    public mPersonData test(String data) {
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

    /**
     * Three entry shapes are handled: entries with "ShowName", entries whose TenantId is "0" (one
     * row per store, each with its own pay config), and other tenants, which share a single
     * tenant-level pay config. Only JSONException is caught here, so other runtime errors reach
     * the caller.
     */
    public static ArrayList<mStoreList> GetStoreList(JSONArray array) {

        ArrayList<mStoreList> nList = new ArrayList<mStoreList>();

        try {
            for (int i = 0; i < array.length(); i++) {
                mStoreList mData = new mStoreList();
                JSONObject nObject = (JSONObject) array.get(i);

                // In this branch each inner entry is a tenant, not a store, so the store id and
                // manager flag are fixed at "0" and only cash and store POS payment come from the
                // server.
                if (nObject.has("ShowName")) {
                    mData.setTenantName(nObject.getString("ShowName"));

                    JSONArray mJsonArray = new JSONArray(nObject.getString("StoreList"));

                    ArrayList<mStoreListdata> mStoreListArray = new ArrayList<mStoreListdata>();

                    for (int j = 0; j < mJsonArray.length(); j++) {
                        JSONObject nJsonObject = (JSONObject) mJsonArray.get(j);
                        mPayConfigdata mPayConfigdata1 = new mPayConfigdata();
                        mStoreListdata mData1 = new mStoreListdata();

                        mData1.setTenantId((nJsonObject.getString("TenantId")));
                        mData1.setIsManager("0");
                        mData1.setSellerType((nJsonObject.getString("SellerType")));
                        mData1.setStoreName((nJsonObject.getString("TenantName")));
                        mData1.setStoreId("0");

                        mStoreListArray.add(mData1);

                        JSONObject pObject = new JSONObject(nJsonObject.getString("PayConfig"));

                        mPayConfigdata1.setIsEnableWeChat("0");
                        mPayConfigdata1.setIsEnableCash(pObject.getString("IsEnableCash"));
                        mPayConfigdata1.setIsEnableStorePos(pObject.getString("IsEnableStorePos"));
                        mPayConfigdata1.setIsEnableAliPay("0");
                        mPayConfigdata1.setIsEnableUnionPay("0");
                        mPayConfigdata1.setIsEnableSinaWeibo("0");
                        mPayConfigdata1.setIsEnableCod("0");

                        // These setters run once per inner entry, so after the loop the single pay
                        // config and single store held on the entry belong to the last inner
                        // element. An empty StoreList leaves them unset.
                        mData.setmPayConfigdata(mPayConfigdata1);
                        mData.setmStoreListdata(mData1);
                        mData.setArrayList(mStoreListArray);

                    }
                    nList.add(mData);
                } else {
                    mData.setTenantName(nObject.getString("TenantName"));

                    // String comparison: TenantId must be exactly "0". A missing key throws and
                    // stops the whole list.
                    if (nObject.getString("TenantId").equals("0")) {
                        mData.setTenantId((nObject.getString("TenantId")));
                        JSONArray mJsonArray = new JSONArray(nObject.getString("StoreList"));
                        ArrayList<mStoreListdata> mStoreListArray = new ArrayList<mStoreListdata>();

                        for (int j = 0; j < mJsonArray.length(); j++) {
                            JSONObject nJsonObject = (JSONObject) mJsonArray.get(j);
                            mPayConfigdata mPayConfigdata1 = new mPayConfigdata();
                            mStoreListdata mData1 = new mStoreListdata();

                            mData1.setStoreId((nJsonObject.getString("StoreId")));
                            mData1.setTenantId((nJsonObject.getString("TenantId")));
                            // Logs every store id at error level; this is noisy output, not a
                            // failure.
                            Log.e("!!", (nJsonObject.getString("StoreId")));
                            mData1.setIsManager((nJsonObject.getString("IsManager")));
                            mData1.setStoreName((nJsonObject.getString("StoreName")));
                            // Stores under tenant "0" get seller type "1", while stores under
                            // other tenants get "0". Callers may tell the two kinds apart by this
                            // value.
                            mData1.setSellerType("1");

                            mStoreListArray.add(mData1);

                            JSONObject pObject = new JSONObject(nJsonObject.getString("PayConfig"));

                            mPayConfigdata1.setIsEnableWeChat(pObject.getString("IsEnableWeChat"));
                            mPayConfigdata1.setIsEnableCash(pObject.getString("IsEnableCash"));
                            mPayConfigdata1.setIsEnableStorePos(pObject.getString("IsEnableStorePos"));
                            mPayConfigdata1.setIsEnableAliPay(pObject.getString("IsEnableAliPay"));
                            mPayConfigdata1.setIsEnableUnionPay(pObject.getString("IsEnableUnionPay"));
                            mPayConfigdata1.setIsEnableSinaWeibo(pObject.getString("IsEnableSinaWeibo"));
                            mPayConfigdata1.setIsEnableCod(pObject.getString("IsEnableCod"));

                            mData.setmPayConfigdata(mPayConfigdata1);
                            mData.setmStoreListdata(mData1);
                            mData.setArrayList(mStoreListArray);

                        }
                        nList.add(mData);
                    } else {
                        mData.setTenantId((nObject.getString("TenantId")));
                        // The pay config is read from the tenant object before the store list, so
                        // a tenant without PayConfig fails before any of its stores are read.
                        mPayConfigdata mPayConfigdata1 = new mPayConfigdata();

                        JSONObject pObject = new JSONObject(nObject.getString("PayConfig"));

                        mPayConfigdata1.setIsEnableWeChat(pObject.getString("IsEnableWeChat"));
                        mPayConfigdata1.setIsEnableCash(pObject.getString("IsEnableCash"));
                        mPayConfigdata1.setIsEnableStorePos(pObject.getString("IsEnableStorePos"));
                        mPayConfigdata1.setIsEnableAliPay(pObject.getString("IsEnableAliPay"));
                        mPayConfigdata1.setIsEnableUnionPay(pObject.getString("IsEnableUnionPay"));
                        mPayConfigdata1.setIsEnableSinaWeibo(pObject.getString("IsEnableSinaWeibo"));
                        mPayConfigdata1.setIsEnableCod(pObject.getString("IsEnableCod"));

                        JSONArray mJsonArray = new JSONArray(nObject.getString("StoreList"));

                        ArrayList<mStoreListdata> mStoreListArray = new ArrayList<mStoreListdata>();

                        for (int j = 0; j < mJsonArray.length(); j++) {
                            mStoreListdata mData1 = new mStoreListdata();
                            JSONObject nJsonObject = (JSONObject) mJsonArray.get(j);

                            mData1.setStoreId((nJsonObject.getString("StoreId")));
                            mData1.setTenantId((nJsonObject.getString("TenantId")));
                            mData1.setIsManager((nJsonObject.getString("IsManager")));
                            mData1.setStoreName((nJsonObject.getString("StoreName")));
                            mData1.setSellerType("0");

                            mStoreListArray.add(mData1);

                            mData.setmStoreListdata(mData1);
                            mData.setArrayList(mStoreListArray);
                        }
                        // Set once after the loop, so this tenant keeps its pay config even when
                        // StoreList is empty.
                        mData.setmPayConfigdata(mPayConfigdata1);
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
        ArrayList<StatusSelectEntity> list = new ArrayList<StatusSelectEntity>();
        // The try sits inside the loop here, so a bad element still adds an entity, with only the
        // fields read before the error filled in, and later elements are still parsed. The list
        // always has one entry per input element.
        for (int i = 0; i < array.length(); i++) {
            StatusSelectEntity statusSelectEntity = new StatusSelectEntity();
            try {
                JSONObject sObject = (JSONObject) array.get(i);
                statusSelectEntity.setTenantId(sObject.getString("TenantId"));

                mPayConfigdata mPayConfigdata1 = new mPayConfigdata();

                JSONObject pObject = new JSONObject(sObject.getString("PayConfig"));
                mPayConfigdata1.setIsEnableWeChat(pObject.getString("IsEnableWeChat"));
                mPayConfigdata1.setIsEnableCash(pObject.getString("IsEnableCash"));
                mPayConfigdata1.setIsEnableStorePos(pObject.getString("IsEnableStorePos"));
                // Only WeChat, cash and store POS flags come from the server for this entity; the
                // rest are forced to "0", meaning disabled.
                mPayConfigdata1.setIsEnableAliPay("0");
                mPayConfigdata1.setIsEnableUnionPay("0");
                mPayConfigdata1.setIsEnableSinaWeibo("0");
                mPayConfigdata1.setIsEnableCod("0");

                statusSelectEntity.setmPayConfigdata(mPayConfigdata1);
                statusSelectEntity.setImgUil(sObject.getString("StoreLogo"));
                statusSelectEntity.setTitle(sObject.getString("StoreName"));
                statusSelectEntity.setCompany(sObject.getString("TenantName"));
                statusSelectEntity.setUrlStore(sObject.getString("UrlStore"));
                statusSelectEntity.setUrlStoreQrcode(sObject.getString("UrlStoreQrcode"));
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
        ArrayList<ShowDataEntity> nList = new ArrayList<ShowDataEntity>();
        // Same per-element rule: the output length always equals the input length, and failed rows
        // stay partly empty.
        for (int i = 0; i < data.length(); i++) {
            ShowDataEntity showDataEntity = new ShowDataEntity();
            try {

                JSONObject sObject = (JSONObject) data.get(i);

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
        // If NeedUpdate is missing, AppUrl is not read either, and the returned object has both
        // unset.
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
