/*
 * Stand-in for the JPush Android SDK (cn.jpush.android.api.TagAliasCallback), which no package
 * registry serves. Written from the app's callers only (login/LoginActivity, setting/SettingMainActivity).
 */
package cn.jpush.android.api;

import java.util.Set;

/**
 * Receives the result of {@link JPushInterface#setAlias}: code 0 for done, the alias that is now
 * set, and the tags (this stand-in keeps no tags, so null).
 */
public interface TagAliasCallback {
	void gotResult(int responseCode, String alias, Set<String> tags);
}
