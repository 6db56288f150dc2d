package com.syteza.oms.pos.client.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
* <code>WXEntryActivity</code>
* <p>微信分享
*
*/
public class WXEntryActivity extends WXCallbackActivity {
	
}
