/*
 * Lets the user edit the title and text of a goods share received as the serializable "Share"
 * extra, choose whether the goods image goes along, and post it to one platform through the Umeng
 * social SDK, or copy the goods link. onCreate fills the views from that data and registers the
 * platform handlers. A tap on the platform grid builds fresh share content from the edited fields
 * and calls directShare, whose result comes back to snsPostListener. The withImage flag is shared:
 * the photo grid's check box writes it and setContentText reads it.
 */
package trade;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.syteza.lahm.util.LogUtils;
import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.lahm.util.BitmapManager;
import com.syteza.oms.pos.client.lahm.util.ShowUtil;
import com.syteza.oms.pos.client.model.mShare;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import customView.HomePopularizeAdapter;

import msg.push.ExampleApplication;

/**
 * 商品分享
 * <p>WebActivity 传入 "Share"（mShare：标题、内容、图片、链接），标题和内容可修改，
 * 勾选是否带上商品图片，点击平台后通过友盟直接分享；第 6 格复制商品链接。
 */
public class WebShare extends Activity implements AdapterView.OnItemClickListener {

	/**
	 * Set once in onCreate from the intent; its url is both the copied text and every platform's
	 * target link.
	 */
	private mShare mShareData;

	private EditText shareTitle, shareContent;

	private GridView photoGrid, platformGrid;

	/**
	 * 是否带上商品图片
	 */
	private boolean withImage = true;

	/**
	 * The platform of the last tap, kept only for the log in onStart; onComplete uses its own
	 * parameter of the same name.
	 */
	private SHARE_MEDIA platform;

	// 与 HomePopularizeAdapter 的格子顺序一致：新浪微博、微信、朋友圈、QQ、QQ空间、复制链接
	private SHARE_MEDIA[] platforms = { SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN,
			SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE };

	/**
	 * Shared by configPlatforms, setContentText and onItemClick, so the handlers and contents set
	 * on it are the ones directShare works with.
	 */
	private UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_fragment);
		// Throws if the activity was started without extras, since getExtras then returns null;
		// the "Share" key must hold an mShare.
		mShareData = (mShare) getIntent().getExtras().getSerializable("Share");
		// initView reads mShareData, so it must run after the extra is read.
		initView();
		configPlatforms();
	}

	private void initView() {
		shareTitle = (EditText) findViewById(R.id.Share_EditText);
		shareContent = (EditText) findViewById(R.id.Share_EditText2);
		shareTitle.setText(mShareData.getTitle());
		shareContent.setText(mShareData.getContent());

		photoGrid = (GridView) findViewById(R.id.Share2_GridView_photo);
		photoGrid.setAdapter(new PhotoAdapter());

		platformGrid = (GridView) findViewById(R.id.Share2_GridView);
		// Six cells whose order maps to the platforms array in onItemClick, with cell 5 as the
		// copy action.
		platformGrid.setAdapter(new HomePopularizeAdapter(this, 6));
		platformGrid.setOnItemClickListener(this);
	}

	/**
	 * 配置平台信息：新浪、QQ、QQ空间、微信、朋友圈
	 */
	private void configPlatforms() {
		mController.getConfig().setSsoHandler(new SinaSsoHandler());

		String qqAppId = ExampleApplication.QQ_APPID;
		String qqAppKey = ExampleApplication.QQ_APPKEY;
		// The ids and keys come from application constants, and QQ and QZone use the same pair.
		new UMQQSsoHandler(this, qqAppId, qqAppKey).addToSocialSDK();
		new QZoneSsoHandler(this, qqAppId, qqAppKey).addToSocialSDK();

		String wxAppId = ExampleApplication.WX_APPID;
		String wxAppSecret = ExampleApplication.WX_APPSECRET;
		new UMWXHandler(this, wxAppId, wxAppSecret).addToSocialSDK();
		// A second WeChat handler marked for the circle, so WEIXIN and WEIXIN_CIRCLE each get
		// their own handler.
		UMWXHandler wxCircleHandler = new UMWXHandler(this, wxAppId, wxAppSecret);
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Cells 0 to 4 index platforms directly, e.g. position 2 gives WEIXIN_CIRCLE; only cell 5
		// has no platform entry.
		if (position == 5) {
			// 复制商品链接
			ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			cmb.setText(mShareData.getUrl());
			ShowUtil.toast(this, "复制成功");
		} else {
			platform = platforms[position];
			// Content is rebuilt on every tap, so edits made since the last attempt and the
			// current check box state are both used.
			setContentText();
			mController.directShare(WebShare.this, platform, snsPostListener);
		}
	}

	/**
	 * 用修改后的标题、内容配置各平台分享内容
	 */
	private void setContentText() {
		String title = shareTitle.getText().toString();
		String content = shareContent.getText().toString();
		String url = mShareData.getUrl();
		// With the box unchecked every platform gets a null image, so only the text and link go
		// out.
		UMImage umImage = withImage ? new UMImage(WebShare.this, mShareData.getImage()) : null;

		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setTitle(title);
		qqShareContent.setShareContent(content);
		qqShareContent.setTargetUrl(url);
		qqShareContent.setShareImage(umImage);

		QZoneShareContent qZoneShareContent = new QZoneShareContent();
		qZoneShareContent.setTitle(title);
		qZoneShareContent.setShareContent(content);
		qZoneShareContent.setTargetUrl(url);
		qZoneShareContent.setShareImage(umImage);

		WeiXinShareContent weiXinShareContent = new WeiXinShareContent();
		weiXinShareContent.setTitle(title);
		weiXinShareContent.setShareContent(content);
		weiXinShareContent.setTargetUrl(url);
		weiXinShareContent.setShareImage(umImage);

		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setTitle(title);
		circleMedia.setShareContent(content);
		circleMedia.setTargetUrl(url);
		circleMedia.setShareImage(umImage);

		SinaShareContent sinaContent = new SinaShareContent();
		sinaContent.setTitle(title);
		// 微博没有链接卡片，链接接在内容后面
		sinaContent.setShareContent(content + " " + url);
		sinaContent.setAppWebSite(url);
		sinaContent.setShareImage(umImage);

		// Each content type belongs to one platform, so setting all five before directShare covers
		// whichever platform was tapped.
		mController.setShareMedia(qqShareContent);
		mController.setShareMedia(qZoneShareContent);
		mController.setShareMedia(weiXinShareContent);
		mController.setShareMedia(circleMedia);
		mController.setShareMedia(sinaContent);
	}

	SocializeListeners.SnsPostListener snsPostListener = new SocializeListeners.SnsPostListener() {

		@Override
		public void onStart() {
			LogUtils.d("分享", String.valueOf(platform));
		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
			LogUtils.d("分享eCode", String.valueOf(eCode));
			// Only code 200 closes the screen; after any other code the screen stays open so the
			// user can try again or pick another platform.
			if (eCode == 200) {
				ShowUtil.toast(WebShare.this, "分享成功");
				WebShare.this.finish();
			} else if (eCode == -101) {
				ShowUtil.toast(WebShare.this, "没有授权");
			} else {
				ShowUtil.toast(WebShare.this, "分享失败");
			}
		}
	};

	@Override
	public void finish() {
		// Every exit, including the one after a successful share, uses the same fade that
		// WaresActivity uses when it opens this screen.
		super.finish();
		overridePendingTransition(R.anim.umeng_socialize_fade_in, R.anim.umeng_socialize_fade_out);
	}

	/**
	 * 分享图片：商品图片，勾选后随分享一起发出
	 */
	private class PhotoAdapter extends BaseAdapter {

		private BitmapManager bitmapManager = new BitmapManager();

		@Override
		public int getCount() {
			// One cell only: the single goods image.
			return 1;
		}

		@Override
		public Object getItem(int position) {
			return mShareData.getImage();
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			if (view == null) {
				view = LayoutInflater.from(WebShare.this).inflate(R.layout.share2_item, parent, false);
			}
			ImageView photo = (ImageView) view.findViewById(R.id.share_photo);
			CheckBox checkBox = (CheckBox) view.findViewById(R.id.share_CheckBox);
			bitmapManager.loadBitmap(mShareData.getImage(), photo);
			// A recycled view may still carry the listener from its last bind; clearing it first
			// stops setChecked from firing that listener while the state is restored.
			checkBox.setOnCheckedChangeListener(null);
			checkBox.setChecked(withImage);
			checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Nothing is sent here; setContentText reads the flag at the next platform
					// tap.
					withImage = isChecked;
				}
			});
			return view;
		}
	}
}
