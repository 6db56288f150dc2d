/*
 * Performs one blocking request and reply over a fresh TCP socket, on the thread it runs on. The
 * params are written as a single JSON line, one line is read back, and the socket is closed. The
 * outcome is always posted to the handler as a Message whose bundle holds the tag and the reply
 * text. The reply text is an empty string when connecting, writing or reading fails.
 */
package com.syteza.oms.pos.client.keeplive;

import android.os.Bundle;
import android.os.Message;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.UnknownHostException;

public class TCPClientRunable implements Runnable{

    private TCPClientHandler _handler;
    private String _serverIp;
    private int _port ;

    Socket tcpSocket;

    //传入的参数
    private mMutableDictionary _params;

    private String _tag;

    public TCPClientRunable(TCPClientHandler handler, String serverIp, int port, mMutableDictionary params,String tag){
        _handler = handler;
        _serverIp = serverIp;
        _port = port;
        _params = params;
        _tag = tag;
    }

    @Override
    public void run() {

        String result = "";

        try {
            tcpSocket = new Socket(_serverIp, _port);
            // A server that never answers ends the read after 5 s, as the heartbeat's own period.
            tcpSocket.setSoTimeout(5000);

            result = sendMsg();

            tcpSocket.close();

        } catch (UnknownHostException e) {

            e.printStackTrace();

        } catch (IOException e) {

            e.printStackTrace();

        }

        // Reached on success and failure alike, so each request yields exactly one message; an
        // empty data string also stands for a failed exchange.
        Bundle bundle = new Bundle();
        bundle.putString("tag",_tag);
        bundle.putString("data",result);
        Message msg = new Message();
        msg.setData(bundle);
        _handler.sendMessage(msg);
    }

    private String sendMsg(){
        String _data;
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(tcpSocket.getInputStream()));
            PrintWriter out = new PrintWriter(tcpSocket.getOutputStream());
            out.println(_params.toJSON());
            // PrintWriter buffers its output, so without this flush the request might not be sent
            // before readLine starts waiting.
            out.flush();
            // readLine gives null if the server closes the stream before sending a newline; that
            // is delivered as "" too.
            _data = in.readLine();
            if (_data == null) {
                _data = "";
            }

        } catch (IOException e) {
            _data="";
            e.printStackTrace();
        }

        return _data;
    }
}
