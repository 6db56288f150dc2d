/*
 * Runs a heartbeat on an Android Handler. Create stores the server, port and callback and
 * schedules the runnable. The runnable sends a keep-alive request every 5 seconds until remove is
 * called or a wxpay flag cancels it. A keep-alive reply with status code 0 and hasnew equal to "1"
 * triggers a second, status request, and that reply's flags become calls on the stored callback.
 * Both requests go through TCPClient on their own threads, tagged "1" for keep-alive and "2" for
 * status.
 */
package com.syteza.oms.pos.client.keeplive;

import android.os.Handler;
import android.util.Log;

import com.syteza.oms.pos.client.enums.Server_TCP_API;

import org.json.JSONException;
import org.json.JSONObject;

public class KeepLive {

    private String _server;
    private int _port;
    private KeepLiveCallBack _callback;

    private Handler handler = new Handler();

    public void Create(String server, int port,KeepLiveCallBack callback){
        _server = server;
        _port = port;
        _callback = callback;

        // The first beat comes 5000 ms after Create; the no-argument Handler is bound to the
        // looper of the thread that built this object, so each beat runs there.
        handler.postDelayed(runnable,5000);
    }

    public void remove(){
        handler.removeCallbacks(runnable);
        Log.e("KeepLive","--------退出--------");
    }

    /**
     * Reposts itself after every run, so beats keep coming 5000 ms apart until its pending posts
     * are removed.
     */
    Runnable runnable = new Runnable(){
        @Override
        public void run() {
            goKeepLive();
            Log.e("KeepLive","----------------");
            handler.postDelayed(this, 5000);
        }
    };

    private void goKeepLive(){
        mMutableDictionary params = new mMutableDictionary();
        TCPClient.createConnection(_server, _port, Server_TCP_API.OMS_TCP_API_KEEPLIVE, params, new TCPClientCallBack() {
            @Override
            public void onResponse(String tag, mServerRequest resData) {
                if(resData.getStatus().getCode()==0){
                    try {
                        // A missing hasnew key makes get throw a JSONException, which is only
                        // printed, so no status request follows; only the string "1" counts as
                        // true.
                        Boolean hasnew = new JSONObject(resData.getData().toString()).get("hasnew").equals("1");
                        keepLiveAction(hasnew);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        },"1");
    }

    private void keepLiveAction(Boolean hasNew){

        if(hasNew) {
            Log.v("keeplive", "hasnew");
            mMutableDictionary params = new mMutableDictionary();
            TCPClient.createConnection(_server, _port, Server_TCP_API.OMS_TCP_API_POS_STATUS, params, new TCPClientCallBack() {
                @Override
                public void onResponse(String tag, mServerRequest resData) {
                    if (resData.getStatus().getCode() == 0) {
                        statusAction(resData.getData().toString());
                        Log.v("keeplive", resData.getData().toString());
                    }
                }
            }, "2");
        }
    }

    /**
     * Each flag falls back to false, a missing key too.
     */
    private void statusAction(String res){

        Boolean wxpay = false;
        Boolean hasnewpay = false;
        Boolean hasnotice = false;

        try {
            JSONObject resObj = new JSONObject(res);
            wxpay = "1".equals(resObj.opt("wxpay"));
            hasnewpay = "1".equals(resObj.opt("hasnewpay"));
            hasnotice = "1".equals(resObj.opt("hasnotice"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if(wxpay){
            _callback.onWxPay();
            // Runs after the callback and stops further beats; a new Create call is needed to
            // start them again.
            handler.removeCallbacks(runnable);
            Log.e("KeepLive","移除");
        }

        if(hasnewpay){
            _callback.onHasNewPay();
        }

        if (hasnotice){
            _callback.onHasNotice();
        }

    }
}
