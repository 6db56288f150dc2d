// Part of the OMS API stand-in (see OmsApiServer): the paths of the settings area.
package omsapi;

import org.json.JSONObject;

/**
 * The settings area's paths of the OMS API stand-in.
 * <p>
 * common/appupdate: the latest release is the store's "appUpdate" object ({"Version","AppUrl"}; an
 * AppUrl without a scheme is a path on this stand-in). The app's version is the request's form
 * field "ver", which the server adds to the params. Answer
 * {"NeedUpdate":"1"|"0","AppUrl"} as JsonAnalyzing.checkVersionUpdate reads it: "1" only when the
 * app's version is older than the release's.
 */
public class SettingRoutes {

	public static void register(final OmsApiServer api) {
		api.route("common/appupdate", new OmsApiServer.Route() {
			@Override
			public Object answer(JSONObject params) throws Exception {
				JSONObject release = api.store().optJSONObject("appUpdate");
				if (release == null) {
					throw new OmsApiServer.Refusal("暂无版本信息");
				}
				String appVer = params.optString("ver", "");
				String url = release.optString("AppUrl", "");
				if (!url.isEmpty() && !url.contains("://")) {
					url = api.url() + url;
				}
				boolean older = compareVersions(appVer, release.optString("Version", "")) < 0;
				return new JSONObject().put("NeedUpdate", older ? "1" : "0").put("AppUrl", url);
			}
		});
	}

	/** Compares dotted versions part by part as numbers ("1.10" is newer than "1.9"); a missing part is 0. */
	static int compareVersions(String a, String b) {
		String[] pa = a.trim().split("\\.");
		String[] pb = b.trim().split("\\.");
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			int x = i < pa.length ? number(pa[i]) : 0;
			int y = i < pb.length ? number(pb[i]) : 0;
			if (x != y) {
				return x < y ? -1 : 1;
			}
		}
		return 0;
	}

	private static int number(String part) {
		String digits = part.replaceAll("[^0-9].*$", "");
		return digits.isEmpty() ? 0 : Integer.parseInt(digits);
	}
}
