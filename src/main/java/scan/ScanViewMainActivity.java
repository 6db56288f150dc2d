/*
 * Opens the back camera, passes each preview frame to a ZBar ImageScanner and acts on the first
 * code it decodes. onResume builds the camera, the CameraPreview and a dimmed overlay around a
 * square window; onPause tears them all down again. The previewing flag is shared by the preview
 * callback, the focus loop and releaseCamera, and stops frame handling after the first hit. QR
 * codes are routed by Base.typeOfQRCode to product, tenant, store or trade screens. A trade code
 * takes an extra step: an HTTP lookup whose callback fills list and posts to handler, which opens
 * the trade detail screen.
 */
package scan;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syteza.oms.pos.client.base.Base;
import com.syteza.oms.pos.client.enums.QRCode_Type;
import com.syteza.oms.pos.client.enums.Server_API;
import com.syteza.oms.pos.client.lahm.util.KeyCode;
import com.syteza.oms.pos.client.lahm.util.ShowUtil;
import com.syteza.oms.pos.client.lib.HttpConnectionCallBack;
import com.syteza.oms.pos.client.model.mMutableDictionary;
import com.syteza.oms.pos.client.model.mServerRequest;
import com.syteza.oms.pos.client.util.Util;

import java.util.ArrayList;

import net.sourceforge.zbar.Config;
import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;
import net.sourceforge.zbar.SymbolSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import product.ProductViewMainActivity;

import stores.AddStoreAtivity;
import stores.JoinStoreActivity;

import trade.TradeDetailActivity;

/**
 * 二维码扫描主界面
 */
public class ScanViewMainActivity extends Activity{
	/**
	 * Non-null only between a successful createCamera and the next releaseCamera.
	 */
	private Camera mCamera;
	private CameraPreview mPreview;
	/**
	 * Set true just before the camera opens, and false on the first decoded code or on release, so
	 * later frames and focus requests are ignored.
	 */
	private boolean previewing = false;
	private Handler autoFocusHandler;
	/**
	 * Created once in onCreate and reused for every frame; getResults reads what the last
	 * scanImage found.
	 */
	ImageScanner scanner;
	private String tradeId;
	/**
	 * Root view that holds the preview and the overlay; releaseCamera empties it.
	 */
	private RelativeLayout layout; 
	/**
	 * 自动聚焦
	 */
	private Runnable doAutoFocus = new Runnable() {
		// Runs 1000 ms after each focus result; the chain ends once previewing is false, because
		// no further autoFocus call is made.
		public void run() {
			if (ScanViewMainActivity.this.previewing) {
				ScanViewMainActivity.this.mCamera.autoFocus(autoFocusCB);
			}

		}

	};

	static {
		// The static initializer loads the native iconv library once, when the class loads, before
		// any scan runs.
		System.loadLibrary("iconv");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		layout = new RelativeLayout(this);
		setContentView(layout);
		layout.setBackgroundColor(0xFF000000);
		try {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 设置竖屏

			autoFocusHandler = new Handler(); // 延时聚焦的Handler
			// 实例化实例化ImageScanner的对象
			scanner = new ImageScanner();
			// 设置横向、纵向扫描密度
			scanner.setConfig(0, Config.X_DENSITY, 3);
			scanner.setConfig(0, Config.Y_DENSITY, 3);
		} catch (Exception e) {
			ShowUtil.toast(this, "相机打开失败");
			ScanViewMainActivity.this.finish();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with createCamera in onResume, so the camera is held only while the activity is
		// in the foreground.
		releaseCamera();
	}

	@Override
	public void onResume() {
		super.onResume();
		createCamera();
		Log.e("扫描", "onResume");
	}

	/**
	 * 打开相机
	 */
	public static Camera getCameraInstance() {
		// Camera.open() with no argument opens the first back-facing camera; it returns null if
		// there is none, and throws if the camera is in use. Both cases end up as null here for
		// the caller to check.
		Camera c = null;
		try {
			c = Camera.open();
		} catch (RuntimeException e) {
			// 相机被占用或没有后置摄像头
		}
		return c;
	}

	/**
	 * 创建相机对象并添加预览照相监听
	 */
	private void createCamera() {
		// Set before the camera opens, so the first frames delivered are scanned.
		previewing = true; // // important...
		mCamera = getCameraInstance();
		if (mCamera == null) {
			ShowUtil.toast(this, "相机打开失败");
			finish();
			return;
		}
		// Added before createKuang, so the overlay views are later children and draw above the
		// preview.
		mPreview = new CameraPreview(this, mCamera, previewCb, autoFocusCB);
		layout.addView(mPreview);
		createKuang();
	}

	/**
	 * 清除相机对象
	 */
	private void releaseCamera() {
		// The null check lets this run twice, once after a QR code is handled and again in
		// onPause, without touching a released camera.
		if (mCamera != null) {
			previewing = false;
			// The callback is detached before the preview stops, so no frame reaches previewCb
			// after release.
			mCamera.setPreviewCallback(null);
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
			// Removing every view lets createCamera on the next onResume add a new preview and
			// overlay without stacking them on the old ones.
			layout.removeAllViews();
			Log.e("扫码", "releaseCamera");
		}
	}

	/**
	 * 预览监听
	 */
	Camera.PreviewCallback previewCb = new Camera.PreviewCallback() {
		public void onPreviewFrame(byte[] data, Camera camera) {
			if (previewing) {
				Camera.Parameters parameters = camera.getParameters();
				Camera.Size size = parameters.getPreviewSize();
				// Y800 is a single 8-bit luminance plane, so ZBar reads only the first
				// width*height bytes of the frame, which is the luminance plane in the default
				// NV21 preview format.
				Image barcode = new Image(size.width, size.height, "Y800");// 设置扫描内容的大小
				barcode.setData(data);
				int result = scanner.scanImage(barcode);
				// scanImage returns the number of symbols found; zero means nothing was decoded in
				// this frame.
				if (result != 0) {
					previewing = false;
					SymbolSet syms = scanner.getResults();
					Symbol codeData = null;
					int i = 0;
					// i never changes, so the loop keeps only the first symbol and breaks at once.
					for (Symbol sym : syms) {
						if (i==0) {
							codeData = sym;
							break;
						}
					}
					scanAction(codeData);
					
				}
			}
		}
	};

	/**
	 * 聚焦监听
	 */
	Camera.AutoFocusCallback autoFocusCB = new Camera.AutoFocusCallback() {
		public void onAutoFocus(boolean success, Camera camera) {
			// Every focus result, success or not, schedules the next focus attempt one second
			// later.
			autoFocusHandler.postDelayed(doAutoFocus, 1000);
		}
	};

	/**
	 * 绘制扫描框四周的遮罩、中线和提示文字
	 */
	private void createKuang() {
		// The overlay is a 70dp top band and a 300dp square window centred across the width, with
		// bands to its left, right and below. For example, a 1080px wide screen at density 3 gives
		// a window of 900px and a left_width of (1080-900)/2=90. The right band then starts at
		// x=990, the top band is 210px high, and the bottom band starts at y=1110.
		View topView = new View(this);
		topView.setBackgroundColor(Color.BLACK);
		// 98 of 255 makes each band about 38% opaque.
		topView.getBackground().setAlpha(98); // 0~255透明度值
		topView.setLayoutParams(new LayoutParams(Base
				.sizeOfContext(ScanViewMainActivity.this).Width(), Base
				.dip2px(ScanViewMainActivity.this, 70)));
		topView.setTranslationX(0);
		topView.setTranslationY(0);
		layout.addView(topView);
		int scanview_width = Base.dip2px(this, 300);
		int left_width = (Base.sizeOfContext(ScanViewMainActivity.this).Width() - scanview_width) / 2;
		View leftView = new View(this);
		leftView.setBackgroundColor(Color.BLACK);
		leftView.getBackground().setAlpha(98); // 0~255透明度值
		leftView.setLayoutParams(new LayoutParams(
				left_width, scanview_width));
		leftView.setTranslationX(0);
		leftView.setTranslationY(Base.dip2px(ScanViewMainActivity.this, 70));
		layout.addView(leftView);

		View rightView = new View(this);
		rightView.setBackgroundColor(Color.BLACK);
		rightView.getBackground().setAlpha(98); // 0~255透明度值
		rightView.setLayoutParams(new LayoutParams(
				left_width, scanview_width));
		rightView.setTranslationX(scanview_width + left_width);
		rightView.setTranslationY(Base.dip2px(ScanViewMainActivity.this, 70));
		layout.addView(rightView);

		View buttomView = new View(this);
		buttomView.setBackgroundColor(Color.BLACK);
		buttomView.getBackground().setAlpha(98); // 0~255透明度值
		buttomView.setLayoutParams(new LayoutParams(Base
				.sizeOfContext(ScanViewMainActivity.this).Width(), Base
				.sizeOfContext(ScanViewMainActivity.this).Height()
				- scanview_width));
		buttomView.setTranslationX(0);
		buttomView.setTranslationY(Base.dip2px(ScanViewMainActivity.this, 70)
				+ (scanview_width));
		layout.addView(buttomView);

		View line = new View(this);
		// The line is the window width minus 20dp, offset 10dp into the window, leaving a 10dp
		// margin on each side; at density 3 that is 840px wide, starting at x=120.
		line.setLayoutParams(new LayoutParams(
				Base.sizeOfContext(ScanViewMainActivity.this).Width()
						- left_width * 2 - Base.dip2px(this, 20), Base.dip2px(
						this, 1)));// 设置宽度，高度
		line.setBackgroundColor(Color.GREEN); // 设置背景颜色
		line.setTranslationX(Base.dip2px(this, 10) + left_width);
		// Places the line at the window's vertical centre: 70dp plus half of 300dp.
		line.setTranslationY(scanview_width / 2
				+ Base.dip2px(ScanViewMainActivity.this, 70));
		layout.addView(line);

		TextView textView = new TextView(this);
		// The "show" extra defaults to true; only an explicit false selects the merchant and
		// cashier prompt.
		if ( getIntent().getBooleanExtra("show", true)) {
			 textView.setText("将二维码置入矩形框内，\n支持扫描商品，订单，备货单等\n\n");	
		}else {
			 textView.setText("扫描商户或者店长手机，\n收银台上的二维码\n\n");	
		}
		textView.setTextColor(getResources().getColor(android.R.color.white));
		textView.setTextSize(17);
		textView.setGravity(Gravity.CENTER);
		textView.setPadding(0, 0, 0, 100);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Anchored at the bottom centre; the 100px bottom padding lifts the text off the edge.
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		layout.addView(textView, lp);
	}

	/**
	 * 显示扫描结果
	 * @param data
	 */
	private void showcodeView(Symbol data) {
		Toast.makeText(getApplicationContext(), data.getData(),
				Toast.LENGTH_SHORT).show();
		Log.i("扫码", data.getData());
	}

	/**
	 * 识别吗分类
	 * @param data
	 */
	private void scanAction(Symbol data) {

		// Only QR codes go through the typed dispatch; every other symbology is only shown.
		switch (data.getType()) {
		case Symbol.QRCODE:
			qrcodeAction(data);
			break;
		default:
			barcodeAction(data);
			break;
		}
	}

	/**
	 * 识别二维码
	 * @param data
	 */
	private void qrcodeAction(Symbol data) {
		// For product codes, the raw payload becomes the intent action and the scanner stays in
		// the back stack. For tenant and store codes, the scanner finishes first, so Back does not
		// return to it. A stock-up code does nothing beyond releasing the camera.
		switch (Base.typeOfQRCode(data.getData())) {
		case QRCODE_PRODUCT: // 单品
			Intent intent = new Intent();
			intent.setAction(data.getData());
			intent.setClass(ScanViewMainActivity.this , ProductViewMainActivity.class);
			this.startActivity(intent);
			break;
		case QRCODE_TENANT: // 商户
			finish();
			Intent addStoreIntent = new Intent(this , AddStoreAtivity.class);
			addStoreIntent.putExtra("QT", data.getData());
			Log.d("", "______________"+data.getData()+"________________");
			this.startActivity(addStoreIntent);
			break;
		case QRCODE_STORE: // 门店
			finish();
			Intent joinStoreIntent = new Intent(ScanViewMainActivity.this , JoinStoreActivity.class);
			joinStoreIntent.putExtra("bd", data.getData());
			this.startActivity(joinStoreIntent);
			break;
		case QRCODE_TREAD: // 交易
			getTradeId(data);
			break;
		case QRCODE_STOCKUP:
			break;
		default:
			showcodeView(data);
			break;
		}
		// Every branch, including the asynchronous trade lookup, releases the camera here.
		// Scanning stops until the activity is resumed again.
		releaseCamera();
	}
	/**
	 * Filled by the trade lookup in a fixed order: trade id, trade state, receive method. handler
	 * reads indexes 0 to 2 in that order.
	 */
	ArrayList<String> list;
	/**
	 * The activity is built on the main thread, so this Handler posts there, and
	 * TradeDetailActivity starts on the main thread whatever thread the response arrives on.
	 */
	Handler handler = new Handler ()
	{
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				Intent intent = new Intent();
				intent.setAction(list.get(0));
				intent.putExtra(KeyCode.TradeState, list.get(1));
				intent.putExtra(KeyCode.ReceiveMethod, list.get(2)) ;
				intent.setClass(ScanViewMainActivity.this , TradeDetailActivity.class);
				startActivity(intent);
			}
		};
	};
	/**
	 * The scanned text is sent as the "url" parameter to OMS_API_TRADE_BYQRCODE. qrcodeAction
	 * ignores the returned list; the result reaches the screen only through handler.
	 */
	private ArrayList<String> getTradeId(Symbol data) {
		mMutableDictionary params  = new mMutableDictionary();
		params.SetValues("url", data.getData());
		Server_API api = Server_API.OMS_API_TRADE_BYQRCODE;
		new Util(getApplicationContext()).HttpSend(params, api, new HttpConnectionCallBack() {
			
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				Log.d("-------", resData.getData().toString());
				JSONObject oj ;
				// The response is read as a JSON array whose first object must hold TradeId,
				// TradeState and ReceiveMethod. If a key is missing, a JSONException is thrown and
				// printed, and no screen opens.
				JSONArray data = (JSONArray) resData.getData();
					try {
						oj = (JSONObject) data.get(0);
						tradeId = oj.getString("TradeId");
						list = new ArrayList<String>();
						list.add(tradeId);
						list.add(oj.getString("TradeState"));
						list.add(oj.getString("ReceiveMethod"));
						Log.d("--->>>", tradeId);
						handler.sendEmptyMessage(0);
					} catch (JSONException e) {
						e.printStackTrace();
					}
			}
		});
		return list;}
	/**
	 * 识别条形码
	 * @param data
	 */
	private void barcodeAction(Symbol data) {
		// Non-QR codes are only toasted and logged. previewCb has already cleared previewing and
		// the camera is not released here, so scanning stays paused until the activity is paused
		// and resumed.
		showcodeView(data);
	}

}
