package msg.push;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.syteza.lahm.util.LogUtils;

/**
 * JPush服务
 */
public class ExampleApplication extends Application {
	private static final String TAG = "JPush"; 
	public static String WX_APPID = "YOUR_WX_APPID";
	public static String QQ_APPID = "YOUR_QQ_APPID";
	public static String WX_APPSECRET = "YOUR_WX_APPSECRET";
	public static String QQ_APPKEY = "YOUR_QQ_APPKEY";
	@Override
	public void onCreate() {
		LogUtils.d(TAG, "[ExampleApplication] onCreate");
		super.onCreate();
		JPushInterface.setDebugMode(false); 	// 设置开启日志,发布时请关闭日志
		// Set before init so the debug flag is already in effect when the SDK starts; this runs
		// once per process start.
		JPushInterface.init(this);     			// 初始化 JPush
	}
}
