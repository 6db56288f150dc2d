/*
 * Shows a payment QR code for the customer to scan, waits on a keep-alive connection for a WeChat
 * payment notice, and lets the title bar's right button share a link to WeChat. onCreate reads the
 * QR image URL from the "WeixinPayQrCode" extra and the share target URL from the intent's action.
 * It then opens the keep-alive connection and registers the WeChat platforms. The share image and
 * tenant name come from shared preferences. The connection is removed on back press and in
 * onDestroy.
 */
package payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.WeiXinShareContent;
import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.base.Base;
import com.syteza.oms.pos.client.db.SharedPrefsUtil;
import com.syteza.oms.pos.client.keeplive.KeepLive;
import com.syteza.oms.pos.client.keeplive.KeepLiveCallBack;
import com.syteza.oms.pos.client.lahm.util.BitmapManager;
import com.syteza.oms.pos.client.lahm.util.KeyCode;
import com.syteza.oms.pos.client.lahm.util.ShowUtil;
import com.syteza.oms.pos.view.TitleView;

import java.util.HashMap;
import java.util.Map;

import msg.push.ExampleApplication;

public class WeChatActivity extends Activity implements View.OnClickListener{
	private TextView hint;
	private ImageView qrcode;
	
	private String shareUrl;
	private String longImage;
	private String _Title;
	
	private Context context;
	private KeepLive keepLive;
	private TitleView tiv_wechat;
	
	private Map<String, SHARE_MEDIA> mPlatformsMap = new HashMap<String, SHARE_MEDIA>();
	private SHARE_MEDIA platform;
	private UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addclerk);
        
        context = WeChatActivity.this;

        // The tenant name defaults to empty when not stored, so the title can be just the fixed
        // suffix.
        _Title = SharedPrefsUtil.getValue(WeChatActivity.this, KeyCode.TenantName, "") + "收款";
        tiv_wechat = (TitleView)findViewById(R.id.tiv_wechat);
    	tiv_wechat.setLeftToBack(this);
    	tiv_wechat.mRightButtonTV.setOnClickListener(this);
        hint = (TextView)findViewById(R.id.textView1);
        hint.setText("将二维码展示给客户,客户使用微信扫描进行支付");
		// Tapping the hint only sends a broadcast with action "WeChat" and leaves this screen
		// open.
		hint.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				 Intent intent = new Intent("WeChat");   
				 sendBroadcast(intent);
			}
		});

		qrcode = (ImageView)findViewById(R.id.qrcode_imgview);
        Intent intent = getIntent();
        // The action slot carries the URL that setContentText later uses as the share target, not
        // a real intent action.
        shareUrl = intent.getAction();
        String imgurl = intent.getStringExtra("WeixinPayQrCode");
        BitmapManager manager = new BitmapManager();
        manager.loadBitmap(imgurl, qrcode);
        longImage = SharedPrefsUtil.getValue(WeChatActivity.this, KeyCode.ShareImageUrl, "");
        
        // The keep-alive connection is created here, so the later keepLive.remove() calls in
        // onKeyDown and onDestroy always find it set.
        KeepLive();
		addWXPlatform();
    }
	
    public void WeChatCick(View v){
		finish();
	}
    
	private void KeepLive()
	{
		keepLive = new KeepLive();
		// Only the payment callback acts; the notice and new-pay callbacks are ignored while this
		// screen is open.
		keepLive.Create(Base.APP_KEEPLIVE_SERVER, Base.APP_KEEPLIVE_SERVER_PORT, new KeepLiveCallBack() {

			@Override
			public void onWxPay() {
				// setResult must come before finish for code 4 to reach whatever started this
				// screen.
				WeChatActivity.this.setResult(4);
				WeChatActivity.this.finish();	
			}

			@Override
			public void onHasNotice() {
				
			}

			@Override
			public void onHasNewPay() {
				
			}
			
		});
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		keepLive.remove();
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {  
            // The keep-alive connection is removed here and again, harmlessly, in onDestroy, which
            // every other way out of this screen passes.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {  
            	keepLive.remove();
            	finish();
                return true;  
            }  
            return super.onKeyDown(keyCode, event);  
    }  
    
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_title_right_button:
			// The "微信" key is put into the map by addWXPlatform during onCreate, so this lookup
			// yields SHARE_MEDIA.WEIXIN.
			platform = mPlatformsMap.get("微信");
			SuccedShare();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Two handlers share one app id and secret: one for chats and one for moments via setToCircle.
	 * Only the chat platform is entered in the map, so the button shares to chats.
	 */
	private void addWXPlatform() {
		String appId = ExampleApplication.WX_APPID;
		String appSecret = ExampleApplication.WX_APPSECRET;
		// 添加微信平台
		UMWXHandler wxHandler = new UMWXHandler(this, appId, appSecret);
		wxHandler.addToSocialSDK();
		// 支持微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(this, appId, appSecret);
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
		mPlatformsMap.put("微信", SHARE_MEDIA.WEIXIN);
	}
	
	// 直接分享
	private void SuccedShare() {
		// The content must be set first, because directShare sends whatever share media the
		// controller currently holds.
		setContentText();
		mController.directShare(WeChatActivity.this, platform, snsPostListener);
	}
	
	// 设置分享内容
	private void setContentText() {
		// The image comes from a URL string read in onCreate; it is empty if no share image URL
		// was saved.
		UMImage umImage = new UMImage(WeChatActivity.this, longImage);// 网络图片
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setTitle(_Title);
		weixinContent.setTargetUrl(shareUrl);
		weixinContent.setShareContent(SharedPrefsUtil.getValue(WeChatActivity.this, KeyCode.TenantName, ""));
		weixinContent.setShareImage(umImage);
		mController.setShareMedia(weixinContent);
	}
	
	SocializeListeners.SnsPostListener snsPostListener = new SocializeListeners.SnsPostListener() {
		@Override
		public void onStart() {
		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int eCode,SocializeEntity entity) {
			// Code 200 counts as success; only -101 gets a toast about missing authorization, and
			// any other code is silent.
			if (eCode == 200) {
			} else {
				if (eCode == -101) {
					ShowUtil.toast(WeChatActivity.this, "没有授权");
				}
			}
		}
	};
}
