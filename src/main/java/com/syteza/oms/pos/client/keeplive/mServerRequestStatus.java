/*
 * Holds a reply code and message; KeepLive treats code 0 as success, and mServerRequest sets code
 * 1 for replies it could not read.
 */
package com.syteza.oms.pos.client.keeplive;

public class mServerRequestStatus {

    private int _code = 0;
    private String _msg = "";

    public mServerRequestStatus(int code, String msg){
        _code = code;
        _msg = msg;
    }

    public void setCode(int code){
        _code = code;
    }
    public int getCode(){
        return _code;
    }

    public void setMsg(String msg){
        _msg = msg;
    }
    public String getMsg(){
        return _msg;
    }

}
