/*
 * Stand-in for the Umeng social share SDK (com.umeng.socialize.*), which no package registry serves.
 * Written from the app's callers only (home/HomePopularize, payment/WeChatActivity, trade/WebShare,
 * com/syteza/oms/pos/client/wxapi/WXEntryActivity). There is no network: a share is done when the
 * platform has been registered (an SSO handler added), and its result goes to the listener.
 */
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.EnumMap;
import java.util.Map;

/**
 * The share configuration of the process: the platforms registered by their SSO handlers
 * (getConfig().setSsoHandler or a handler's addToSocialSDK).
 */
public class SocializeConfig {
	private static final SocializeConfig CONFIG = new SocializeConfig();

	private final Map<SHARE_MEDIA, UMSsoHandler> handlers = new EnumMap<SHARE_MEDIA, UMSsoHandler>(SHARE_MEDIA.class);

	public static SocializeConfig getSocializeConfig() {
		return CONFIG;
	}

	public synchronized void setSsoHandler(UMSsoHandler handler) {
		handlers.put(handler.getPlatform(), handler);
	}

	/** The handler registered for the platform, or null when it was never added. */
	public synchronized UMSsoHandler getSsoHandler(SHARE_MEDIA platform) {
		return handlers.get(platform);
	}
}
