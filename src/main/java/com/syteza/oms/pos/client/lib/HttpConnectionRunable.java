/*
 * Performs one blocking HTTP POST on a background thread and hands the result back to
 * HttpConnectionHandler as a message. run encodes the name-value pairs as a form body and sends it
 * with HTTP/1.1, UTF-8 content charset, no Expect: 100-continue, and 5-second connect and read
 * timeouts. responseAction then reads the whole body into a string. The message bundle carries
 * "tag" and "data". data holds the body text on success and an empty string when building, sending
 * or reading fails, so a callback cannot tell a failure from an empty reply.
 */
package com.syteza.oms.pos.client.lib;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.syteza.oms.pos.client.enums.Server_API;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class HttpConnectionRunable implements Runnable {

    private final String ENCODING_UTF8 = "utf-8";
    private final int HTTP_MAX_REQUEST_TIME = 10 * 1000;
    private HttpConnectionHandler _handler;
    private ArrayList<NameValuePair> _params;
    private String _url;

    private int _restart = 0;
    private Server_API _api;
    private String _tag;

    public HttpConnectionRunable(
            HttpConnectionHandler handler, String url,
            ArrayList<NameValuePair> params,
            String tag, Server_API api) {

        this._handler = handler;
        this._params = params;
        this._url = url;
        this._tag = tag;
        this._api = api;

    }

    @Override
    public void run() {


        try {
            // Building the form entity is inside the try, so an encoding failure also ends in the
            // empty-data message.
            HttpEntity requestHttpEntity = new UrlEncodedFormEntity(_params);
            Log.e("_restart--->" + _restart, _url);


            HttpPost httpPost = new HttpPost(_url);
            httpPost.setEntity(requestHttpEntity);


            HttpParams httpParams = new BasicHttpParams();
            HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(httpParams, ENCODING_UTF8);
            HttpProtocolParams.setUseExpectContinue(httpParams, false);

            HttpConnectionParams.setConnectionTimeout(httpParams, 5000);
            HttpConnectionParams.setSoTimeout(httpParams, 5000);

            // A new client is made for each request, and its connection manager is shut down in
            // the finally block.
            HttpClient httpClient = new DefaultHttpClient(httpParams);

            try {
                HttpResponse response = httpClient.execute(httpPost);


                // The body must be read here, before the finally block shuts the connection
                // manager down and the response stream with it.
                responseAction(response);
            } finally {
                httpClient.getConnectionManager().shutdown();
            }


        } catch (Exception e) {
            // Any exception while building or sending the request posts an empty data string, so
            // the caller's callback still fires for this tag.
            Log.e("HttpConnectionRunable","79");
            e.printStackTrace();
            Bundle b = new Bundle();
            b.putString("tag", _tag);
            b.putString("data", "");
            Message msg = new Message();
            msg.setData(b);
            _handler.sendMessage(msg);
        }

    }

    public void responseAction(HttpResponse response) {
        if (response == null) {

            Log.d("没有数据", "HttpConnectionRunable");
            return;
        } else {




            // The entity stream is read with an InputStreamReader in the platform default charset,
            // not a charset taken from the response headers.
            HttpEntity httpEntity = response.getEntity();

            String result = "";
            try {
                InputStream inputStream = httpEntity.getContent();
                BufferedReader buff = new BufferedReader(new InputStreamReader(
                        inputStream));


                String str;




                // readLine strips line separators, so a multi-line reply arrives as one joined
                // string.
                while ((str = buff.readLine()) != null) {
                    result += str;
                }


            } catch (Exception e) {
                // A read error discards any partial text, matching the empty-data convention used
                // in run.
                result = "";
                e.printStackTrace();
            }

            Bundle b = new Bundle();
            b.putString("tag", _tag);
            b.putString("data", result);

            Log.d("网络请求返回的tag,理论上来说此处为api,正解", _tag);
            Log.d("网络请求返回的result", result);


            // A plain new Message is used; sendMessage still targets this handler and queues the
            // message on its thread.
            Message msg = new Message();
            msg.setData(b);

            _handler.sendMessage(msg);
        }
    }
}
