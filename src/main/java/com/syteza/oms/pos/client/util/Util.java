/*
 * Wraps calls to the server so that screens only see successful responses. Each sender turns the
 * caller's mMutableDictionary into mServerParames through Base.createServerParames. It then hands
 * that to HttpConnection.createConnection along with the Server_API value and its getAPI() result,
 * and answers with its own callback that inspects the response status. Code 1 is reported by toast
 * and/or log and dropped, while any other code goes on to the caller's callback. Most senders
 * first check connectivity and stop with a toast when offline. SendLoading also opens
 * LoadingActivity before the request and closes it when the response arrives. Static senders take
 * a Context per call, and instance ones use the one given to the constructor.
 */
package com.syteza.oms.pos.client.util;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.syteza.oms.pos.client.base.Base;
import com.syteza.oms.pos.client.enums.Server_API;
import com.syteza.oms.pos.client.lahm.util.JudgeNetwork;
import com.syteza.oms.pos.client.lahm.util.LoadingActivity;
import com.syteza.oms.pos.client.lahm.util.ShowUtil;
import com.syteza.oms.pos.client.lib.HttpConnection;
import com.syteza.oms.pos.client.lib.HttpConnectionCallBack;
import com.syteza.oms.pos.client.model.mMutableDictionary;
import com.syteza.oms.pos.client.model.mServerParames;
import com.syteza.oms.pos.client.model.mServerRequest;

public class Util {
    int recTime = 30;
    int i = 0;
    Context context;

    /**
     * Stores the Context that the instance HttpSend overloads use for the connectivity check and
     * for toasts; the static senders ignore it.
     */
    public Util(Context context) {
        this.context = context;
    }

    // 发送网络请求，状态码为1时提示错误信息
    public static void Send(final Context context, final mMutableDictionary params,
            final Server_API api, final HttpConnectionCallBack _callBack) {

        // When offline, only a 1000 ms toast is shown: no request is made and _callBack is never
        // called, so the caller gets no signal beyond the toast.
        if (!JudgeNetwork.isNetworkConnected(context)) {
            ShowUtil.toast(context, "温馨提示:请检查网络连接!", 1000);

        } else {
            // 创建网络请求参数
            final mServerParames param = Base.createServerParames(params);
            // 创建网络请求
            HttpConnection.createConnection(api, param, new HttpConnectionCallBack() {
                @Override
                public void onResponse(String tag, mServerRequest resData) {

                    mServerRequest resObj = resData;
                    // Status code 1 is the server's error case: its message is toasted for 2000 ms
                    // and logged, and _callBack is skipped. Any other code, for example 0, passes
                    // tag and resData to the caller unchanged.
                    if (resObj.getStatus().getCode() == 1) {
                        ShowUtil.toast(context, resObj.getStatus().getMsg(), 2000);
                        Log.e("错误信息", resObj.getStatus().getMsg());
                    } else {
                        _callBack.onResponse(tag, resData);
                    }

                }
            }, api.getAPI());
        }

    }

    // 请求加载数据
    public static void SendLoading(final Context context, final mMutableDictionary params,
            final Server_API api, final HttpConnectionCallBack _callBack) {

        if (!JudgeNetwork.isNetworkConnected(context)) {
            ShowUtil.toast(context, "温馨提示:请检查网络连接!", 1000);

        } else {

            // 弹出加载页面
            Intent mIntent = new Intent();
            // Starting an activity from a Context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK, so this flag lets callers pass an application or service
            // Context.
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mIntent.setClass(context, LoadingActivity.class);
            context.startActivity(mIntent);

            // 创建网络请求参数
            final mServerParames param = Base.createServerParames(params);

            // 创建网络请求
            HttpConnection.createConnection(api, param, new HttpConnectionCallBack() {
                @Override
                public void onResponse(String tag, mServerRequest resData) {

                    mServerRequest resObj = resData;
                    // 关闭加载界面
                    LoadingActivity.finshActivity.finish();
                    // The loading screen is finished before this check, so it closes on both the
                    // error path and the success path. That finish call needs the static
                    // LoadingActivity.finshActivity to point at the screen opened above by the
                    // time the response arrives.
                    if (resObj.getStatus().getCode() == 1) {
                        ShowUtil.toast(context, resObj.getStatus().getMsg(), 2000);
                        Log.e("错误信息", resObj.getStatus().getMsg());
                    } else {
                        _callBack.onResponse(tag, resData);
                    }

                }
            }, api.getAPI());
        }

    }

    // 发送网络请求，不显示加载界面
    public static void SendLoadingNull(final Context context, final mMutableDictionary params,
            final Server_API api, final HttpConnectionCallBack _callBack) {

        // Same offline check and status handling as Send; it never opens the loading screen.
        if (!JudgeNetwork.isNetworkConnected(context)) {
            ShowUtil.toast(context, "温馨提示:请检查网络连接!", 1000);

        } else {
            // 创建网络请求参数
            final mServerParames param = Base.createServerParames(params);
            // 创建网络请求
            HttpConnection.createConnection(api, param, new HttpConnectionCallBack() {
                @Override
                public void onResponse(String tag, mServerRequest resData) {

                    mServerRequest resObj = resData;
                    if (resObj.getStatus().getCode() == 1) {

                        ShowUtil.toast(context, resObj.getStatus().getMsg(), 2000);
                        Log.e("错误信息", resObj.getStatus().getMsg());
                    } else {
                        _callBack.onResponse(tag, resData);
                    }

                }
            }, api.getAPI());
        }

    }

    // 发送网络，不加载更多数据
    public void HttpSend(final mMutableDictionary params, final Server_API api,
            final HttpConnectionCallBack _callBack) {

        // Instance variant of Send: the offline check, the toasts and the error handling all use
        // the constructor's Context.
        if (!JudgeNetwork.isNetworkConnected(context)) {
            ShowUtil.toast(context, "温馨提示:请检查网络连接!", 1000);

        } else {
            // 创建网络请求参数
            final mServerParames param = Base.createServerParames(params);
            // 创建网络请求
            HttpConnection.createConnection(api, param, new HttpConnectionCallBack() {

                @Override
                public void onResponse(String tag, mServerRequest resData) {
                    mServerRequest resObj = resData;

                    if (resObj.getStatus().getCode() == 1) {

                        ShowUtil.toast(context, resObj.getStatus().getMsg(), 2000);
                        Log.e("错误信息", resObj.getStatus().getMsg().toString());
                    } else {
                        _callBack.onResponse(tag, resData);

                    }

                }
            }, api.getAPI());
        }
    }

    /**
     * Takes no Context, so it neither checks connectivity nor shows toasts; a code 1 response is
     * only written to the error log, and the caller's callback is skipped.
     */
    public static void HttpSend2(final mMutableDictionary params, final Server_API api,
            final HttpConnectionCallBack _callBack) {

        // 创建网络请求参数
        final mServerParames param = Base.createServerParames(params);
        // 创建网络请求
        HttpConnection.createConnection(api, param, new HttpConnectionCallBack() {
            @Override
            public void onResponse(String tag, mServerRequest resData) {
                mServerRequest resObj = resData;
                if (resObj.getStatus().getCode() == 1) {
                    Log.e("地址选择", resObj.getStatus().getMsg());
                } else {
                    _callBack.onResponse(tag, resData);

                }

            }
        }, api.getAPI());
    }

    // 发送网络，不加载更多数据
    public void HttpSend(final mMutableDictionary params, final Server_API api) {

        // 创建网络请求参数
        final mServerParames param = Base.createServerParames(params);
        // 创建网络请求
        HttpConnection.createConnection(api, param, new HttpConnectionCallBack() {

            // No connectivity check and no caller callback: a code 1 response gets a 2000 ms toast
            // and a debug log line, while any other response is discarded, so the caller never
            // learns of success.
            @Override
            public void onResponse(String tag, mServerRequest resData) {
                mServerRequest resObj = resData;

                if (resObj.getStatus().getCode() == 1) {

                    ShowUtil.toast(context, resObj.getStatus().getMsg(), 2000);
                    Log.d("check", "进入");
                }

            }
        }, api.getAPI());

    }

}
