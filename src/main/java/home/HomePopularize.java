/*
 * Store promotion screen: one tab shows a grid of share targets, the other the store's QR code,
 * which can be saved to the gallery. onCreate builds the views and loads the QR image from a URL
 * kept in preferences, registers the QQ, QZone, Sina and WeChat handlers with the Umeng social
 * service, then fills the label-to-platform map. A grid tap either copies the store link or
 * resolves a platform, registers share content for all five platforms through setContentText and
 * calls directShare. snsPostListener closes the screen when the share reports 200.
 */
package home;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.syteza.lahm.util.LogUtils;
import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.db.SharedPrefsUtil;
import com.syteza.oms.pos.client.lahm.util.BitmapManager;
import com.syteza.oms.pos.client.lahm.util.KeyCode;
import com.syteza.oms.pos.client.lahm.util.ShowUtil;
import com.syteza.oms.pos.client.model.mShare;

import customView.HomePopularizeAdapter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import msg.push.ExampleApplication;

public class HomePopularize extends Activity implements AdapterView.OnItemClickListener,
        View.OnClickListener {

    //点击是分享内容还是分享连接
    private static boolean SHARE_TYPE = false;
    private Button Share_Button;
    //二维码图片
    private ImageView iv_dimension;
    //保存二维码
    private TextView save_dimensions;

    private LinearLayout lin_home_share_lianjie;

    private LinearLayout lin_home_share_erweima;

    private LinearLayout lin_home_share_code;
    private View v_home_share_lianjie_flag;
    private View v_home_share_code_flag;

    private GridView mGridView;
    private String erweimaUrl;// 二维码图片地址
    private String LongImage;// 长图地址
    // 新浪微博、微信好友、微信朋友圈、QQ、QQ空间、复制链接
    private CharSequence[] items = {"新浪微博", "微信", "朋友圈", "QQ", "QQ空间", "QQ空间"};
    private mShare mShareData;

    private SHARE_MEDIA platform;
    /**
     * One controller instance is used for platform setup, content registration and directShare, so
     * all three steps act on the same service.
     */
    private UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
    /**
     * Filled by initPlatformMap; onItemClick looks up items[position], so the keys must equal
     * those labels for a lookup to return a platform.
     */
    private Map<String, SHARE_MEDIA> mPlatformsMap = new HashMap<String, SHARE_MEDIA>();
    /**
     * _TargetUr, _Title and _ShareContent are rebuilt on every setContentText call.
     */
    private String r_Key, _TargetUr, _Title, _ShareContent;
    private BitmapManager bitmapManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_home_popularize);
        this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        initView();
        // configPlatforms registers the handlers before any share can start, and initPlatformMap
        // fills the map before the first grid tap, which would otherwise resolve to null.
        configPlatforms();
        initPlatformMap();

    }



    private void initView() {
        mGridView = (GridView) findViewById(R.id.myGridView);
        // Grid positions index items in onItemClick, with position 5 reserved for copying the
        // link.
        mGridView.setAdapter(new HomePopularizeAdapter(this, 6));
        mGridView.setOnItemClickListener(this);
        Share_Button = (Button) findViewById(R.id.Share_Button);
        Share_Button.setOnClickListener(this);
        iv_dimension = (ImageView) findViewById(R.id.iv_dimensions);
        save_dimensions = (TextView) findViewById(R.id.save_dimensions);
        save_dimensions.setOnClickListener(this);
        lin_home_share_lianjie = (LinearLayout) findViewById(R.id.lin_home_share_lianjie);
        lin_home_share_erweima = (LinearLayout) findViewById(R.id.lin_home_share_erweima);
        lin_home_share_code = (LinearLayout) findViewById(R.id.lin_home_share_code);

        lin_home_share_lianjie.setOnClickListener(this);
        lin_home_share_erweima.setOnClickListener(this);
        v_home_share_lianjie_flag = findViewById(R.id.v_home_share_lianjie_flag);
        v_home_share_code_flag = findViewById(R.id.v_home_share_code_flag);

        bitmapManager = new BitmapManager();
        // Both image URLs come from preferences; erweimaUrl feeds the QR view here and LongImage
        // becomes the shared picture in setContentText.
        erweimaUrl = SharedPrefsUtil.getValue(this, KeyCode.URLSTOREQRCODE, "");
        LongImage = SharedPrefsUtil.getValue(this, KeyCode.URLSTORELOGO, "");
        // Enabling the drawing cache here lets the save action read back the rendered QR code
        // through getDrawingCache.
        iv_dimension.setDrawingCacheEnabled(true);
        bitmapManager.loadBitmap(erweimaUrl, iv_dimension);
    }

    /**
     * @功能描述 : 配置平台信息
     */
    private void configPlatforms() {
        // 添加新浪SSO授权
        mController.getConfig().setSsoHandler(new SinaSsoHandler());
        // 添加QQ授权
        addQQQZonePlatform();
        // /添加微信和朋友圈
        addWXPlatform();
    }

    /**
     * @功能描述 : 添加QQ QZone平台
     */
    private void addQQQZonePlatform() {
        // QQ and QZone use the same app id and key; addToSocialSDK registers each handler with the
        // SDK.
        String appId = ExampleApplication.QQ_APPID;
        String appKey = ExampleApplication.QQ_APPKEY;
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, appId, appKey);
        qqSsoHandler.addToSocialSDK();

        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(this, appId, appKey);
        qZoneSsoHandler.addToSocialSDK();
    }

    /**
     * @功能描述 : 添加微信, 朋友圈 平台
     */
    private void addWXPlatform() {
        String appId = ExampleApplication.WX_APPID;
        String appSecret = ExampleApplication.WX_APPSECRET;
        // 添加微信平台
        UMWXHandler wxHandler = new UMWXHandler(this, appId, appSecret);
        wxHandler.addToSocialSDK();

        // 支持微信朋友圈
        UMWXHandler wxCircleHandler = new UMWXHandler(this, appId, appSecret);
        // The second WeChat handler differs only by setToCircle(true), which makes it the Moments
        // target behind WEIXIN_CIRCLE.
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 5 copies the saved store URL, or a fallback when none is saved, and stays on
        // this screen; nothing is shared.
        if (position == 5) {
            // 复制店铺链接
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(SharedPrefsUtil.getValue(this, KeyCode.URLSTORE, "www.store.example"));
            ShowUtil.toast(this, "复制成功");
        } else {
            // Other positions map through their label, so position 2 is "朋友圈" and resolves to
            // WEIXIN_CIRCLE. SHARE_TYPE is reset to false on each tap, so content is built in link
            // mode.
            platform = mPlatformsMap.get(items[position]);
            SHARE_TYPE = false;
            SuccedShare();
        }

    }

    /**
     * @功能描述 : 设置分享内容并调用友盟直接分享
     */
    private void SuccedShare() {
        // Content must be registered first, because directShare sends what mController holds for
        // the chosen platform; the outcome arrives in snsPostListener.
        setContentText();
        // 利用友盟分享
        mController.directShare(HomePopularize.this, platform, snsPostListener);
    }

    /**
     * @功能描述 : 配置各平台分享内容
     */
    private void setContentText() {
        // 图片地址
        UMImage umImage = new UMImage(HomePopularize.this, LongImage);
        // 分享链接与标题
        _TargetUr = SharedPrefsUtil.getValue(this, KeyCode.URLSTORE, "www.store.example");
        _Title = "来逛逛我的店铺~";
        // 分享注释
        _ShareContent = SharedPrefsUtil.getValue(this, KeyCode.TenantName, "示例店铺") + "\n" + SharedPrefsUtil.getValue(this, KeyCode.StoreName, "示例店铺");

        // 配置qq分享
        QQShareContent qqShareContent = new QQShareContent();
        qqShareContent.setTitle(_Title);
        qqShareContent.setShareImage(umImage);

        // 配置qzone
        QZoneShareContent qZoneShareContent = new QZoneShareContent();
        qZoneShareContent.setShareContent(_ShareContent);
        qZoneShareContent.setTitle(_Title);
        qZoneShareContent.setShareImage(umImage);


        // 配置微信好友
        WeiXinShareContent weiXinShareContent = new WeiXinShareContent();
        weiXinShareContent.setTitle(_Title);
        weiXinShareContent.setTargetUrl(_TargetUr);
        weiXinShareContent.setShareImage(umImage);

        // 配置微信朋友圈
        CircleShareContent circleMedia = new CircleShareContent();
        circleMedia.setTitle(_Title);
        circleMedia.setTargetUrl(_TargetUr);
        circleMedia.setShareImage(umImage);
        circleMedia.setShareContent(_ShareContent);


        // 配置新浪微博
        SinaShareContent sinaContent = new SinaShareContent();
        sinaContent.setShareImage(umImage);
        sinaContent.setTitle(_Title);
        sinaContent.setAppWebSite(_TargetUr);

        // In link mode QQ, WeChat and Sina carry the text and QQ and QZone carry the target URL;
        // WeChat and Moments got their URL above in either mode.
        if (!SHARE_TYPE) {
            qqShareContent.setShareContent(_ShareContent);
            weiXinShareContent.setShareContent(_ShareContent);
            sinaContent.setShareContent(_ShareContent);

            qZoneShareContent.setTargetUrl(_TargetUr);

            qqShareContent.setTargetUrl(_TargetUr);
        } else {
            qqShareContent.setShareContent(" ");
            sinaContent.setShareContent(_ShareContent);
            weiXinShareContent.setShareContent(" ");
        }


        // 设置QQ分享内容
        mController.setShareMedia(qqShareContent);
        // 设置QQ空间分享内容
        mController.setShareMedia(qZoneShareContent);
        // 设置微信分享内容
        mController.setShareMedia(weiXinShareContent);
        // 设置微信朋友圈分享内容
        mController.setShareMedia(circleMedia);
        // 设置新浪微博分享内容
        mController.setShareMedia(sinaContent);
    }

    /**
     * @功能描述 : 初始化分享平台集合
     */
    private void initPlatformMap() {
        // Keys must match the items labels exactly; "QQ空间" appears twice in items, but position 5
        // never reaches this map.
        mPlatformsMap.put("新浪微博", SHARE_MEDIA.SINA);
        mPlatformsMap.put("微信", SHARE_MEDIA.WEIXIN);
        mPlatformsMap.put("朋友圈", SHARE_MEDIA.WEIXIN_CIRCLE);
        mPlatformsMap.put("QQ", SHARE_MEDIA.QQ);
        mPlatformsMap.put("QQ空间", SHARE_MEDIA.QZONE);
    }

    SocializeListeners.SnsPostListener snsPostListener = new SocializeListeners.SnsPostListener() {

        @Override
        public void onStart() {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int eCode,
                               SocializeEntity entity) {
            LogUtils.d("分享eCode", String.valueOf(eCode));
            // Only code 200 closes the screen and returns to the caller; -101 shows a toast, and
            // any other code is only logged, leaving the user here to try again.
            if (eCode == 200) {
                HomePopularize.this.finish();
            } else {
                if (eCode == -101) {
                    ShowUtil.toast(HomePopularize.this, "没有授权");
                }
            }
        }

    };

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // The two tabs are exclusive: the link tab shows the grid and hides the QR panel, and
            // the code tab does the reverse. Underline flags use INVISIBLE so they keep their
            // space, while the panels use GONE.
            case R.id.lin_home_share_lianjie:
                v_home_share_lianjie_flag.setVisibility(View.VISIBLE);
                v_home_share_code_flag.setVisibility(View.INVISIBLE);
                lin_home_share_code.setVisibility(View.GONE);
                mGridView.setVisibility(View.VISIBLE);
                break;
            case R.id.lin_home_share_erweima:
                v_home_share_lianjie_flag.setVisibility(View.INVISIBLE);
                v_home_share_code_flag.setVisibility(View.VISIBLE);
                lin_home_share_code.setVisibility(View.VISIBLE);
                mGridView.setVisibility(View.GONE);
                break;
            // 返回
            case R.id.Share_Button:
                finish();
                break;
            // 保存二维码
            case R.id.save_dimensions:
                // With no cached bitmap the save stops here, before any file is written.
                Bitmap share_bitmap = iv_dimension.getDrawingCache();
                if (null == share_bitmap) {
                    ShowUtil.toast(this, "保存失败");
                    return;
                }
                // saveImageToGallery catches and logs its own failures and tells whether it saved.
                ShowUtil.toast(this, saveImageToGallery(this, share_bitmap) ? "保存成功" : "保存失败");
                // Turning the cache off and on drops the cached bitmap, so the next save renders
                // the view afresh instead of reusing this one.
                iv_dimension.setDrawingCacheEnabled(false);
                iv_dimension.setDrawingCacheEnabled(true);
                break;
        }
    }


    /**
     * Writes a JPEG at quality 100 into the Boohee folder on external storage, named by the
     * current time in milliseconds, hands it to MediaStore, then deletes the file. insertImage
     * copies it, so the gallery keeps its own copy. False when the file or the gallery entry failed.
     */
    public static boolean saveImageToGallery(Context context, Bitmap bmp) {
        // 首先保存图片
        File appDir = new File(Environment.getExternalStorageDirectory(), "Boohee");
        // If the folder cannot be made, opening the stream below throws FileNotFoundException and
        // the method returns false.
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // Named by the current millisecond time, so saves made in different milliseconds get
        // different names.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        // 其次把文件插入到系统图库
        try {
            // The gallery entry is titled with the file name; if insertImage throws
            // FileNotFoundException, the file stays on disk and the method returns false.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
            file.delete();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

}
