/*
 * Stand-in for the Umeng social share SDK (com.umeng.socialize.*), which no package registry serves.
 * Written from the app's callers only (home/HomePopularize, payment/WeChatActivity, trade/WebShare,
 * com/syteza/oms/pos/client/wxapi/WXEntryActivity). There is no network: a share is done when the
 * platform has been registered (an SSO handler added), and its result goes to the listener.
 */
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

public class SocializeListeners {

	/** Told when a share starts and how it ended (200 done, -101 not authorised). */
	public interface SnsPostListener {
		void onStart();

		void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity);
	}
}
