/*
 * Stand-in for the Umeng social share SDK (com.umeng.socialize.*), which no package registry serves.
 * Written from the app's callers only (home/HomePopularize, payment/WeChatActivity, trade/WebShare,
 * com/syteza/oms/pos/client/wxapi/WXEntryActivity). There is no network: a share is done when the
 * platform has been registered (an SSO handler added), and its result goes to the listener.
 */
package com.umeng.socialize.controller;

import java.util.HashMap;
import java.util.Map;

public class UMServiceFactory {
	private static final Map<String, UMSocialService> SERVICES = new HashMap<String, UMSocialService>();

	/** The share service for the descriptor: one per descriptor in the process. */
	public static synchronized UMSocialService getUMSocialService(String descriptor) {
		UMSocialService service = SERVICES.get(descriptor);
		if (service == null) {
			service = new UMSocialService();
			SERVICES.put(descriptor, service);
		}
		return service;
	}
}
