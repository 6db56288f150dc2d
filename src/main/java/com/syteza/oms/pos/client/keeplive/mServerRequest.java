/*
 * Parses one server reply line into a status and optional data. A reply that is not a JSON object,
 * such as the empty string delivered after a failed exchange, gets code 1 with the parser's
 * message and no data.
 */
package com.syteza.oms.pos.client.keeplive;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class mServerRequest{

    private mServerRequestStatus _status = null;
    private Object _data = null;

    public mServerRequest(String resData){
        try {
            JSONObject jsonobj = new JSONObject(resData);
            if(jsonobj.has("status")){
                JSONObject statusObj = jsonobj.getJSONObject("status");
                // A status object without an int code or a msg throws into the outer catch, so the
                // code becomes 1 and data is never read.
                this.setStatus(new mServerRequestStatus(statusObj.getInt("code"),statusObj.getString("msg")));
            }else{
                this.setStatus(new mServerRequestStatus(1, "服务器返回参数不完整,缺少status信息"));
            }
            try {
                if (jsonobj.has("data")) {
                    // data is read as text and tokenized only to learn its type. A string or
                    // number leaves _data null, and errors here leave the status as it was.
                    Object json = new JSONTokener(jsonobj.getString("data")).nextValue();
                    if (json instanceof JSONObject) {
                        _data = jsonobj.getJSONObject("data");
                    } else if (json instanceof JSONArray) {
                        _data = jsonobj.getJSONArray("data");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            this.setStatus(new mServerRequestStatus(1,e.getMessage()));
        }
    }

    public void setStatus(mServerRequestStatus status){
        _status = status;
    }
    public mServerRequestStatus getStatus(){
        return  _status;
    }

    public void setData(Object data){
        _data = data;
    }
    public Object getData(){
        return _data;
    }
}
