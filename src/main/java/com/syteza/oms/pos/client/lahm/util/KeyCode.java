/*
 * Holds shared string keys, plus three integer codes, as public static fields that other classes
 * reference by name. Most keys have a value equal to their field name, and several match JSON
 * field names read in JsonAnalyzing, such as SellerId, StoreId, TenantId and the IsEnable payment
 * flags. The fields are not final, so any code can reassign one at runtime and every later reader
 * sees the new value.
 */
package com.syteza.oms.pos.client.lahm.util;

public class KeyCode {

    /**
     * These are seller, store-URL and account keys. The URL constants use upper-case field names
     * but mixed-case values, such as URLSTORE holding "UrlStore".
     */
    public static String SellerId = "SellerId";
    public static String SellerName = "SellerName";
    public static String SellerType = "SellerType";
    public static String SaveSource = "SaveSource";
    public static String SelectFlag = "SelectFlag";
    public static String URLSTORE = "UrlStore";
    public static String URLSTOREQRCODE = "UrlStoreQrcode";
    public static String URLSTOREQRURL = "UrlStoreQrurl";
    public static String URLSTORECOMPANY = "UrlStoreCompany";
    public static String URLSTORELOGO = "UrlStoreLogo";
    public static String IsSetTradePassword = "IsSetTradePassword";
    public static String AvatarUrl = "AvatarUrl";
    public static String GatheringMethod = "GatheringMethod";
    public static String Address = "Address";
    public static String ShareImageUrl = "ShareImageUrl";
    public static String FirstInt = "FirstInt";
    public static String LastInt = "LastInt";
    public static String IsBoolean = "IsBoolean";
    public static String UserName = "UserName";
    public static String UserPassword = "UserPassword";

    /**
     * These seven payment-flag keys are spelled exactly like the PayConfig fields parsed in
     * JsonAnalyzing.
     */
    public static String IsEnableWeChat = "IsEnableWeChat";
    public static String IsEnableCash = "IsEnableCash";
    public static String IsEnableStorePos = "IsEnableStorePos";
    public static String IsEnableAliPay = "IsEnableAliPay";
    public static String IsEnableUnionPay = "IsEnableUnionPay";
    public static String IsEnableSinaWeibo = "IsEnableSinaWeibo";
    public static String IsEnableCod = "IsEnableCod";
    public static String StoreId = "StoreId";
    public static String StoreName = "StoreName";
    public static String IsManager = "IsManager";
    public static String TenantId = "TenantId";
    public static String TenantName = "TenantName";
    public static String TradeState = "TradeState";
    public static String ReceiveMethod = "ReceiveMethod";
    public static String CastTrade = "CastTrade";
    public static String CastHomeList = "CastHomeList";

    public static String CastIndent = "CastIndent";
    public static String CastTips = "CastTips";

    public static String CastTradeShow = "CastTradeShow";
    public static String CastHomeListShow = "CastHomeListShow";
    public static String CastIndentShow = "CastIndentShow";
    /**
     * Unlike every other key, StoreList has no initializer and stays null until some code assigns
     * it.
     */
    public static String StoreList;
    /**
     * The Member keys differ from the plain address keys only by their "Member" prefix, which
     * keeps the two sets of values from colliding.
     */
    public static String MemberID = "MemberID";
    public static String MemberName = "MemberName";
    public static String MemberAddress = "MemberAddress";
    public static String MemberProvinceName = "MemberProvinceName";
    public static String MemberCityName = "MemberCityName";
    public static String MemberCountyName = "MemberCountyName";
    public static String MemberProvinceCode = "MemberProvinceCode";
    public static String MemberCityCode = "MemberCityCode";
    public static String MemberCountyCode = "MemberCountyCode";
    public static String MemberZip = "MemberZip";
    public static String MemberPhone = "MemberPhone";

    /**
     * The address keys keep the spellings "Adress" and "Couny" in both name and value, so lookups
     * must use these exact strings.
     */
    public static String AdressName = "AdressName";
    public static String AdressPhone = "AdressPhone";
    public static String AdressProvince = "AdressProvince";
    public static String AdressCity = "AdressCity";
    public static String AdressCouny = "AdressCouny";
    public static String AdressDetail = "AdressDetail";

    public static String AdressCityCode = "AdressCityCode";
    public static String AdressCounyCode = "AdressCounyCode";
    public static String AdressProvinceCode = "AdressProvinceCode";
    public static String AdressCode = "AdressCode";

    public static String WareName = "WareName";
    public static String WarePrice = "WarePrice";
    public static String WareNum = "WareNum";
    public static String WareFreight = "WareFreight";
    public static String WareStoreStock = "WareStoreStock";
    public static String WareGoodsStock = "WareGoodsStock";
    public static String WebGoods = "WebGoods";
    public static String WebShare = "WebShare";
    /**
     * The Find keys repeat TenantId, StoreId and SellerType with a "Find" prefix, so their values
     * never equal the plain keys above.
     */
    public static String FindTenantId = "FindTenantId";
    public static String FindStoreId = "FindStoreId";
    public static String FindSellerType = "FindSellerType";

    public static String ChangeId = "ChangeId";
    public static String ActionType = "ActionType";

    /**
     * These are the only numeric constants here, with the values 1, 2 and 3.
     */
    public static int rMember = 1;
    public static int rlevel = 2;
    public static int rAddress = 3;
    public static String AgencyInfo = "AgencyInfo";
    public static String AgencySellerid = "AgencySellerid";

    /**
     * Like most keys, its value is its own field name.
     */
    public static String IndentSubmitList = "IndentSubmitList";

    public static String InvoiceContent = "InvoiceContent";// 发票内容
    public static String InvoiceTitle = "InvoiceTitle";// 发票抬头
    public static String InvoiceBankAccount = "InvoiceBankAccount";// 开务行账户
    public static String InvoiceRatepayingNo = "InvoiceRatepayingNo";// 纳税人识别号
    public static String InvoiceBankName = "InvoiceBankName";// 开务行名称

    public static String PushList = "PushList";// 推送详情页面传递获取list数据

    public static String FindSellerId = "FindSellerId";// 品牌商名称
    public static String FindFlag = "FindFlag";// 品牌商列表页面标签

}
