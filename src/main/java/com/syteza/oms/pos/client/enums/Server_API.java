/*
 * Maps each server request the client can make to a relative path string, through a getAPI
 * override on every constant. The paths carry no scheme, host or leading slash, so code that sends
 * a request has to join the returned value onto a base address held elsewhere. Several constants
 * return the same path, so a constant names the client-side purpose while the server only sees the
 * shared string. Because getAPI is abstract, every new constant must supply its own body or the
 * enum will not compile.
 */
package com.syteza.oms.pos.client.enums;

/**
 * API从server获取数据,分别对应的网络请求地址
 */
public enum Server_API {

	// APP版本升级
	CHECK_VERSION_UPDATE{
		// Each override returns a fixed literal on every call, with nothing computed or cached, so
		// all callers get the same string for a given constant.
		@Override
		public String getAPI(){ return "common/appupdate";}
	},

	//系统消息
    OMS_API_SYSTEM_STATUS{
        @Override
        public String getAPI(){ return "common/getinformationstatusbyclerk";}
    },
    //合成图片
    OMS_API_COMMON_MERGESHAREPICTURE{
    	@Override
    	public String getAPI(){ return "common/mergesharepicture";}
    },

    //合成图片轮询
    OMS_API_COMMON_MERGESHAREPICTUREPOLL{
    	@Override
    	public String getAPI(){ return "common/mergesharepicturepoll";}
    },
	//登录
	OMS_API_LOGIN{
		@Override
		public String getAPI(){ return "seller/login";}
	},

	//登录时获取密钥
	OMS_API_GETKEY{
		// The only path in this enum that ends in a file extension, returned exactly as written,
		// so joining code must not add a suffix of its own.
		@Override
		public String getAPI(){ return "auth/getkey.php";}
	},

	//门店首页-今日数据
	OMS_API_STORE_DATA_TODAY{
		@Override
		public String getAPI(){ return "store/today";}
	},

	//门店首页数据
	OMS_API_STORE_DATA{
		@Override
		public String getAPI(){ return "agency/getdatacenterlist";}
	},

	//门店资料
	OMS_API_AGENCY_HEAD_DATA{
		@Override
		public String getAPI(){ return "agency/getdatacenterbase";}
	},

	/**
	 * Returns the same path as OMS_API_TENANT_GETBROKERAGE_BYTENANTLD, so the two constants reach
	 * one server action despite their different names.
	 */
	OMS_API_DATA_GEtGENERAISTAtBYSELLERID{
		@Override
		public String getAPI(){ return "brokerage/getbrokeragebytenantid";}
	},

	//获取省列表
	OMS_API_SYSTEM_CITYLIST_GET{
		@Override
		public String getAPI(){ return "system/getcitylist";}
	},


	//获取商品信息-根据二维码
	OMS_API_PRODUCT_BYQRCODE{
		@Override
		public String getAPI(){ return "goods/getbyqrcode";}
	},
	//获取商品信息-根据ProductID
	OMS_API_PRODUCT_BYPID{
		@Override
		public String getAPI(){ return "goods/getbyid";}
	},

	//获取商品信息-根据Barcode
	OMS_API_PRODUCT_BYBARCODE{
		@Override
		public String getAPI(){ return "goods/getbybarcode";}
	},


	//获取商品列表
	OMS_API_PRODUCT_LIST{
		// OMS_API_PRODUCT_LIST, OMS_API_PRODUCT_LIST_BYPAGE and OMS_API_GOODS_GET all return
		// goods/get, so the server can only tell these requests apart by what else the caller
		// sends.
		@Override
		public String getAPI(){ return "goods/get";}
	},

	//获取商品列表分页版本
	OMS_API_PRODUCT_LIST_BYPAGE{
		// Nothing in this string marks paging; it is identical to the unpaged list path above.
		@Override
		public String getAPI(){ return "goods/get";}
	},

	//获取商品在会员情况下的相关优惠信息
	OMS_API_PROMOTION_GET_BYMEMBER_FORPRODUCTS{
		@Override
		public String getAPI(){ return "goods/getlistbycashiercart";}
	},

	/**
	 * Third constant on goods/get; editing this literal alone would split it from the other two
	 * list constants.
	 */
	OMS_API_GOODS_GET{
		@Override
		public String getAPI(){ return "goods/get";}
	},




    //获取门店今日统计
    OMS_API_STORE_TODAY{
        // Points into the agency module, while OMS_API_STORE_DATA_TODAY returns store/today; the
        // two are separate server paths even though both concern today's store figures.
        @Override
        public String getAPI(){ return "agency/gettodaystat";}
    },

    //获取订单和提货单列表
    OMS_API_TRADE_LIST{
        @Override
        public String getAPI(){ return "trade/agencygettradelist";}
    },

    //获取订单和提货单列表-分页版
    OMS_API_TRADE_LIST_BYPAGE{
        // The paged trade list goes to trade/get, not to trade/agencygettradelist used by the
        // unpaged constant, so the two constants are not interchangeable.
        @Override
        public String getAPI(){ return "trade/get";}
    },

    //根据Id获取订单
    OMS_API_TRADE_BYTRADEID{
        @Override
        public String getAPI(){ return "trade/getbyid";}
    },

    //根据扫描的二维码获取订单或者提货单的信息
    OMS_API_TRADE_BYQRCODE{
        @Override
        public String getAPI(){ return "trade/getbyqrcode";}
    },

    //获取订单的物流记录
    OMS_API_TRADE_EXPRESS_BYTRADEID{
        @Override
        public String getAPI(){ return "trade/getlogisticsrecord";}
    },

    //辅助提交支付成功的api--现金支付
    OMS_API_TRADE_CASHPAY_SUCCESS{
        // Cash and POS payment success both return trade/storepayment; the payment kind is not
        // encoded in the path and must travel in the request itself.
        @Override
        public String getAPI(){ return "trade/storepayment";}
    },


    //辅助提交支付成功的api--POS支付
    OMS_API_TRADE_POSPAY_SUCCESS{
        @Override
        public String getAPI(){ return "trade/storepayment";}
    },
    //辅助提交支付成功的api--确认收货
    OMS_API_TRADE_SENDCHECK_SUCCESS{
        @Override
        public String getAPI(){ return "trade/storesend";}
    },

	//POST 新的订单或提货单
    OMS_API_TRADE_POST_NEW{
        @Override
        public String getAPI(){ return "trade/createtrade";}
    },

    //POST 预先根据商品列表获取订单总价
    OMS_API_TRADE_GetTotalPriceByBeforePay{
        @Override
        public String getAPI(){ return "trade/gettotalpricebybeforepay";}
    },


    //修改收货地址api.
    OMS_API_TRADE_ADDRESS_UPDATE{
        @Override
        public String getAPI(){ return "trade/updatetradeaddress";}
    },



    //查询订单是否已支付
    OMS_API_TRADE_STATUS{
        @Override
        public String getAPI(){ return "trade/ispaid";}
    },

    //关闭订单
    OMS_API_TRADE_CLOSE{
        @Override
        public String getAPI(){ return "trade/closetrade";}
    },


    //根据mobile验证会员是否存在--检查接口
    OMS_API_MEMBER_MOBILE_CHECK{
        // Check and create both return member/getbymobileno, so choosing between these two
        // constants does not change the path that is called.
        @Override
        public String getAPI(){ return "member/getbymobileno";}
    },

    //根据mobile验证会员是否存在--创建接口
    OMS_API_MEMBER_MOBILE_ADD{
        @Override
        public String getAPI(){ return "member/getbymobileno";}
    },


    //根据MemberId或取会员的地址列表
    OMS_API_MEMBER_ADDRESS_GET{
        // The path is mixed case and is returned exactly as written; lower-casing it while joining
        // would produce a different string from the one defined here.
        @Override
        public String getAPI(){ return "member/getaddressList";}
    },

    //保存会员的地址接口.
    OMS_API_MEMBER_ADDRESS_SAVE{
        // The addaddress action appears under the member, store and seller modules; only the
        // module prefix picks which one is hit.
        @Override
        public String getAPI(){ return "member/addaddress";}
    },

	//根据订单总价获取订单级优惠
	OMS_API_PROMOTION_GET_BYMEMBER_FORTRADE{
		@Override
		public String getAPI(){ return "market/gettradelevellistbytotalprice";}
	},

    //获取门店地址列表
    OMS_API_STORE_ADDRESS_GET{
        @Override
        public String getAPI(){ return "store/getaddresslist";}
    },


    //保存门店地址
    OMS_API_STORE_ADDRESS_APPEND{
        @Override
        public String getAPI(){ return "store/addaddress";}
    },



    //post
    OMS_API_STORE_STOCK_POST{
        @Override
        public String getAPI(){ return "stockup/createstockup";}
    },

	//Get List
	OMS_API_STORE_STOCK_LIST_GET{
		@Override
		public String getAPI(){ return "stockup/get";}
	},

    //Get info
    OMS_API_STORE_STOCK_GETBYID{
        @Override
        public String getAPI(){ return "stockup/getbyid";}
    },

	//Get by qrcode
	OMS_API_STORE_STOCK_GETBYQRCODE{
		@Override
		public String getAPI(){ return "stockup/getbyqrcode";}
	},

    //sign
    OMS_API_STORE_STOCK_SIGN{
        @Override
        public String getAPI(){ return "stockup/storesign";}
    },



	//获取门店信息 by qrcode
	OMS_API_STORE_GET_BYQRCODE{
		@Override
		public String getAPI(){ return "store/getbyqrcode";}
	},

    //获取门店二维码
    OMS_API_STORE_QRCODE_GET{
        @Override
        public String getAPI(){ return "store/getqrcode";}
    },


    //获取导购员的门店列表 by ClerkID
    OMS_API_CLERK_STORELIST{
        @Override
        public String getAPI(){ return "seller/getrolelistbyagencyuser";}
    },

    //更改密码-参数中从缓存读取Clerk ID
    OMS_API_CLERK_CHANGEPWD_BY_CLERKID{
        @Override
        public String getAPI(){ return "seller/resetpassword";}
    },


    //更改密码-通过手机号
    OMS_API_CLERK_CHANGEPWD_BY_MOBILE{
        @Override
        public String getAPI(){ return "seller/resetpasswordbymobile";}
    },
    //更改密码-获取验证码
    OMS_API_CLERK_CHANGEPWD_BY_MOBILE_GETCODE{
        // Password reset and registration both request a verification code through
        // common/getmobileverificationcode, the same path as OMS_API_CLERK_REG_GETCODE.
        @Override
        public String getAPI(){ return "common/getmobileverificationcode";}
    },



    //注册API
    OMS_API_CLERK_REG{
        @Override
        public String getAPI(){ return "seller/register";}
    },

    //注册验证码 API
    OMS_API_CLERK_REG_GETCODE{
        @Override
        public String getAPI(){ return "common/getmobileverificationcode";}
    },



    //获取导购员 by  StoreId id
    OMS_API_CLERK_LIST{
        @Override
        public String getAPI(){ return "seller/getbystoreid";}
    },



    //获取导购信息 by sellerid
    OMS_API_CLERK_GET_BYID{
        @Override
        public String getAPI(){ return "seller/getbysellerid";}
    },



    //导购绑定门店(POST)  byclerkid
    OMS_API_CLERK_BIND_STORE_POST{
        @Override
        public String getAPI(){ return "seller/joinstoreapply";}
    },


    //导购查询审核状态  byclerkid
    OMS_API_CLECK_BIND_STATUS{
        @Override
        public String getAPI(){ return "seller/scanningstoreapply";}
    },




    //导购批准申请
    OMS_API_CLECK_BIND_APPLY{
        @Override
        public String getAPI(){ return "seller/joinstore";}
    },

    //导购离职
    OMS_API_CLECK_BIND_DIMISSION{
        @Override
        public String getAPI(){ return "seller/dimission";}
    },


	//获取今日消息
	OMS_API_SYSTEM_NOTICE_GET{
		// Another mixed-case path, returned unchanged like the others.
		@Override
		public String getAPI(){ return "seller/getInformlist";}
	},

	//删除消息
	OMS_API_SYSTEM_NOTICE_REMOVE{
		@Override
		public String getAPI(){ return "seller/removeinformbyid";}
	},

	//数据更新
	OMS_API_json{
		@Override
		public String getAPI(){ return "common/getlocationytojson";}
	},






    //根据二维码获取品牌商
    OMS_API_TENANT_GET_BYQRCODE{
        @Override
        public String getAPI(){ return "tenant/getbyqrcode";}
    },


    //代理品牌商申请
    OMS_API_TENANT_AGENT_APPLY{
        @Override
        public String getAPI(){ return "seller/jointenantapply";}
    },


    //修改昵称头像信息
    OMS_API_TENANT_UPDATE_INFO{
        @Override
        public String getAPI(){ return "seller/updateinfo";}
    },

    //修改头像
    OMS_API_TENANT_UPDATE_AVATAR{
        @Override
        public String getAPI(){ return "seller/updateavatar";}
    },


    //获取佣金
    OMS_API_TENANT_GETBROKERAGE{
        @Override
        public String getAPI(){ return "brokerage/getbrokerage";}
    },

	//根据品牌商ID获取佣金
	OMS_API_TENANT_GETBROKERAGE_BYTENANTLD{
		// Shares its path with OMS_API_DATA_GEtGENERAISTAtBYSELLERID above.
		@Override
		public String getAPI(){ return "brokerage/getbrokeragebytenantid";}
	},


	/**
	 * From here through OMS_API_TENANT_GETBROKERAGE_EXTRACT_BYID every constant returns a path in
	 * the brokerage module, even though the names carry a TENANT prefix.
	 */
	OMS_API_TENANT_BROKERAGEEXTRACTAPPLY{
		@Override
		public String getAPI(){ return "brokerage/brokerageextractapply";}
	},


	OMS_API_TENANT_GETBROKERAGEDETAILIST{
		@Override
		public String getAPI(){ return "brokerage/getbrokeragedetaillist";}
	},
	OMS_API_TENANT_GETBROKERAGEDETAIL_BYID{
		@Override
		public String getAPI(){ return "brokerage/getbrokeragedetailbyid";}
	},
	OMS_API_TENANT_GETBROKERAGE_EXTRACTLIST{
		@Override
		public String getAPI(){ return "brokerage/getbrokerageextractlist";}
	},
	OMS_API_TENANT_GETBROKERAGE_EXTRACT_BYID{
		@Override
		public String getAPI(){ return "brokerage/getbrokerageextractbyid";}
	},

	/**
	 * These constants use the seller module despite the TENANT prefix; the name prefix never
	 * decides the module, only the returned literal does.
	 */
	OMS_API_TENANT_GETCASHLIMITITBYSELLERTYPE{
		@Override
		public String getAPI(){ return "seller/getcashlimitbysellertype";}
	},
	OMS_API_TENANT_GETCASHLIMITIT{
		@Override
		public String getAPI(){ return "seller/getcashlimit";}
	},
	OMS_API_TENANT_GETLIMITLIST{
		@Override
		public String getAPI(){ return "seller/getlimitlist";}
	},

	OMS_API_TENANT_GETLIMITCHANGEDETAIL{
		@Override
		public String getAPI(){ return "seller/getlimitchangedetail";}
	},


	OMS_API_TENANT_SetGatheringMethod{
		@Override
		public String getAPI(){ return "seller/setgatheringmethod";}
	},

	OMS_API_TENANT_getGatheringAccount{
		// Mixed-case path, returned unchanged; the sibling setter above is all lower case.
		@Override
		public String getAPI(){ return "seller/getgatheringAccount";}
	},

	OMS_API_TENANT_GETBANK{
		// Returns a common-module path although the constant carries the TENANT prefix.
		@Override
		public String getAPI(){ return "common/getbank";}
	},

	OMS_API_TENANT_SetTradePassword{
		@Override
		public String getAPI(){ return "seller/settradepassword";}
	},

	/**
	 * All three COMFIRM constants return paths in the seller module, not a separate confirm
	 * module.
	 */
	OMS_API_COMFIRM_ORIGINALPASSWORD{
		@Override
		public String getAPI(){ return "seller/checktradepassword";}
	},
	OMS_API_COMFIRM_CheckTradePasswordSecurityCode{
		@Override
		public String getAPI(){ return "seller/checktradepasswordsecuritycode";}
	},
	OMS_API_COMFIRM_ResetTradePasswordByMobile{
		@Override
		public String getAPI(){ return "seller/resettradepasswordbymobile";}
	},

	
	/**
	 * Constants from here use the indent module, a path family separate from the trade paths above
	 * even where actions look alike, such as getlogisticsrecord.
	 */
	OMS_API_INDENT_GET{
		@Override
		public String getAPI(){ return "indent/get";}
	},

	OMS_API_INDENT_CLOSE{
		@Override
		public String getAPI(){ return "indent/close";}
	},


    OMS_API_INDENT_SendSign{
        @Override
        public String getAPI(){ return "indent/sendsign";}
    },

	OMS_API_INDENT_GetRealPriceByGoodsList{
		@Override
		public String getAPI(){ return "indent/getrealpricebygoodslist";}
	},

	OMS_API_INDENT_CreateIndentt{
		@Override
		public String getAPI(){ return "indent/createindent";}
	},


	/**
	 * All lower case, unlike member/getaddressList above, so the two address-list paths differ in
	 * case as well as module.
	 */
	OMS_API_SELLER_GetAddressList{
		@Override
		public String getAPI(){ return "seller/getaddresslist";}
	},

	OMS_API_SELLER_ADDADDRESS{
		@Override
		public String getAPI(){ return "seller/addaddress";}
	},

	OMS_API_INDENT_GET_BYID{
		@Override
		public String getAPI(){ return "indent/getbyid";}
	},

	
	OMS_API_INDENT_GetSendById{
		@Override
		public String getAPI(){ return "indent/getsendbyid";}
	},

	/**
	 * Same action name as OMS_API_TRADE_EXPRESS_BYTRADEID but under indent, so the two reach
	 * different server paths.
	 */
	OMS_API_INDENT_GetLogisticsRecord{
		@Override
		public String getAPI(){ return "indent/getlogisticsrecord";}
	},	

	OMS_API_INDENT_GetOperateLog{
		@Override
		public String getAPI(){ return "indent/getoperatelog";}
	},
	
	/**
	 * The constant name mentions a pay record, while the returned path is indent/getpay.
	 */
	OMS_API_GETPAYRECORD_BYINDENTID{
		@Override
		public String getAPI(){ return "indent/getpay";}
	},

	OMS_API_INDENT_PAYMENT{
		@Override
		public String getAPI(){ return "indent/payment";}
	},


	/**
	 * Returns a tenant-module path, unlike the seller-module bank and account constants above.
	 */
	OMS_API_Tenant_GetBankAccount{
		@Override
		public String getAPI(){ return "tenant/getbankaccount";}
	},
	/**
	 * Returns indent/getsend, distinct from indent/getsendbyid used by OMS_API_INDENT_GetSendById.
	 */
	OMS_API_GETSENDRECORD_BTINDENTID{
		@Override
		public String getAPI(){ return "indent/getsend";}
	},

	OMS_API_Seller_GetAgencyByDealerId{
		@Override
		public String getAPI(){ return "seller/getagencybydealerid";}
	},

	/**
	 * Dealer constants here mirror the tenant ones below: getqrcode and scanningapply exist under
	 * both modules and differ only by prefix.
	 */
	OMS_API_Dealer_GetQrCode{
		@Override
		public String getAPI(){ return "dealer/getqrcode";}
	},

	OMS_API_Dealer_ScanningApply{
		@Override
		public String getAPI(){ return "dealer/scanningapply";}
	},

	OMS_API_Dealer_JoinAgency{
		@Override
		public String getAPI(){ return "dealer/joinagency";}
	},
	OMS_API_Tenant_GetQrCode{
		@Override
		public String getAPI(){ return "tenant/getqrcode";}
	},
	OMS_API_Tenant_ScanningApply{
		@Override
		public String getAPI(){ return "tenant/scanningapply";}
	},	

	OMS_API_Tenant_AgencyInvite{
		@Override
		public String getAPI(){ return "tenant/agencyinvite";}
	},
	OMS_API_Indent_MonthStatByAgencyId{
		@Override
		public String getAPI(){ return "indent/monthstatbyagencyid";}
	},
	OMS_API_Agency_ExperienceTestData{
		@Override
		public String getAPI(){ return "agency/experiencetestdata";}
	},
	/**
	 * Returns a common-module path even though nearby constants use agency and tenant modules.
	 */
	OMS_API_COMMON_ADDFEDDBACK{
		@Override
		public String getAPI(){ return "common/addfeedback";}
	},

	/**
	 * The last constant ends with a semicolon rather than a comma because the abstract method
	 * follows; a constant added after it has to take over that semicolon.
	 */
	OMS_API_Tenant_GetByInviteCode{
		@Override
		public String getAPI(){ return "tenant/getbyinvitecode";}
	};

	/**
	 * Abstract, so each constant must define its own path; callers need getAPI rather than name(),
	 * since constant names do not match the returned paths.
	 */
	public abstract String getAPI();
}
