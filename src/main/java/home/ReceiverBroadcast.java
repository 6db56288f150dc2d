/*
 * Logs every broadcast and, only for the action "WeChat", sets result code 4 on the receiving
 * context and starts TradeSubmitActivity from it.
 */
package home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import trade.TradeSubmitActivity;

public class ReceiverBroadcast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.d("ReceiverBroadcast", "*");
        if (action.equals("WeChat")) {
            Intent submitIntent = new Intent();
            submitIntent.setClass(context, TradeSubmitActivity.class);
            ((Activity) context).setResult(4);
            context.startActivity(submitIntent);
        }
    }
}
