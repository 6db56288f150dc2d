/*
 * Stand-in for the Umeng social share SDK (com.umeng.socialize.*), which no package registry serves.
 * Written from the app's callers only (home/HomePopularize, payment/WeChatActivity, trade/WebShare,
 * com/syteza/oms/pos/client/wxapi/WXEntryActivity). There is no network: a share is done when the
 * platform has been registered (an SSO handler added), and its result goes to the listener.
 */
package com.umeng.socialize.bean;

import com.umeng.socialize.media.BaseShareContent;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/** What one share service (one descriptor) has shared: per platform, the contents sent. */
public class SocializeEntity {
	private final Map<SHARE_MEDIA, List<BaseShareContent>> shares = new EnumMap<SHARE_MEDIA, List<BaseShareContent>>(SHARE_MEDIA.class);

	public synchronized void addShare(SHARE_MEDIA platform, BaseShareContent content) {
		List<BaseShareContent> list = shares.get(platform);
		if (list == null) {
			list = new ArrayList<BaseShareContent>();
			shares.put(platform, list);
		}
		list.add(content);
	}

	/** The content of the last share to the platform, or null when none was made. */
	public synchronized BaseShareContent getLastShare(SHARE_MEDIA platform) {
		List<BaseShareContent> list = shares.get(platform);
		return list == null ? null : list.get(list.size() - 1);
	}
}
