/*
 * Stand-in for the Umeng social share SDK (com.umeng.socialize.*), which no package registry serves.
 * Written from the app's callers only (home/HomePopularize, payment/WeChatActivity, trade/WebShare,
 * com/syteza/oms/pos/client/wxapi/WXEntryActivity). There is no network: a share is done when the
 * platform has been registered (an SSO handler added), and its result goes to the listener.
 */
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;

import java.util.EnumMap;
import java.util.Map;

/**
 * A share service: keeps the content set for each platform and shares it. Result codes given to
 * the listener: 200 done, -101 the platform is not authorised (no SSO handler was added for it).
 */
public class UMSocialService {
	private static final String TAG = "UMSocialService";
	private static final int CODE_DONE = 200;
	private static final int CODE_NOT_AUTHORISED = -101;

	private final SocializeEntity entity = new SocializeEntity();
	private final Map<SHARE_MEDIA, BaseShareContent> media = new EnumMap<SHARE_MEDIA, BaseShareContent>(SHARE_MEDIA.class);

	public SocializeConfig getConfig() {
		return SocializeConfig.getSocializeConfig();
	}

	public SocializeEntity getEntity() {
		return entity;
	}

	/** Sets the content shared to the platform the content is made for (replaces the one before). */
	public synchronized void setShareMedia(BaseShareContent content) {
		media.put(content.getTargetPlatform(), content);
	}

	/**
	 * Shares the content set for the platform without the share editor: onStart at once, then
	 * onComplete on the main thread with the result code.
	 */
	public void directShare(Context context, final SHARE_MEDIA platform, final SocializeListeners.SnsPostListener listener) {
		if (listener != null) {
			listener.onStart();
		}
		final int code;
		if (getConfig().getSsoHandler(platform) == null) {
			code = CODE_NOT_AUTHORISED;
		} else {
			entity.addShare(platform, media.get(platform));
			code = CODE_DONE;
		}
		Log.d(TAG, "directShare " + platform + " -> " + code);
		if (listener != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					listener.onComplete(platform, code, entity);
				}
			});
		}
	}
}
