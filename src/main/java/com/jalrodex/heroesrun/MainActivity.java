/*
 * Adds leave-to-exit behaviour and in-app payment on top of GameActivity. It registers
 * HomeKeyReceiver for both exit broadcasts and installs a pay callback that opens the payment
 * activity with request code 1. exitOnLeave is cleared just before that activity opens and set
 * again in onActivityResult, so leaving the app ends the process except while a payment is in
 * progress. The payment result is forwarded to PayNotifier.listener.
 */
package com.jalrodex.heroesrun;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import com.dangbei.dangbeipaysdknew.DangBeiPayActivity;
import com.jalrodex.GameActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import platform.core.PayNotifier;
import platform.sdk.PayCallback;
import platform.sdk.SdkCallbacks;

public class MainActivity extends GameActivity {
    HomeKeyReceiver receiver;

    /**
     * 离开页面时是否退出进程，支付期间为false
     */
    private boolean exitOnLeave=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("sdfsdfsadf","11111111111");
        // The filter carries both actions HomeKeyReceiver checks, and the receiver is released in
        // onDestroy.
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        intentFilter.addAction("gitv.market.action.game.exit");
        receiver = new HomeKeyReceiver();
        this.registerReceiver(receiver, intentFilter);
        // This runs after GameActivity.onCreate has installed its exit callback.
        registerPayCallback(); //注册游戏支付回调接口

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("pay","22222222222");
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    public static String formatTimestamp(){
        // Produces 14 digits in the device's default time zone; startPay appends them to the
        // description so repeated purchases of one item carry different text.
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis()));
    }


    /**
     * 游戏支付回调接口
     */
    private void registerPayCallback(){

        SdkCallbacks.setCallback(new PayCallback(){
            @Override
            public void SDKInit() {

            }

            @Override
            public void purchase(String pid, String pname, String pdesc, String pprice) {
                // Starting another activity normally fires onUserLeaveHint on this one, so the
                // flag must be off first or the process would exit as the payment screen opens.
                exitOnLeave=false;
                Log.d("pay", "********999999");
                startPay(pid,pname,pdesc,pprice);

            }

            @Override
            public void login(String userId) {

            }

            @Override
            public void logout() {

            }

            @Override
            public String getUserName() {
                return null;
            }
        });
    }

    /**
     * 执行游戏支付
     */
    protected void startPay(String pid,String pname,String pdesc,String pprice){
        Intent it = new Intent();
        pname = pname +"(支付请勿关闭此页面)";
        it.setClass(this, DangBeiPayActivity.class);
        it.putExtra("PID", pid);
        it.putExtra("Pname", pname);
        it.putExtra("Pprice", pprice);
        pdesc = pdesc + formatTimestamp();
        it.putExtra("Pdesc", pdesc);
        it.putExtra("Pchannel", "DB_znds_pay");
        // Request code 1 is the value onActivityResult checks.
        startActivityForResult(it, 1);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,  resultCode,  data);
        // The flag is restored for every result, including cancels, so leaving the app exits
        // again.
        exitOnLeave=true;
        // Only successful results with extras reach the listener. The product id comes from the
        // returned extras, back is 0 if absent, and the result is dropped when no listener is set.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Bundle b = data.getExtras();
            Log.d("pay",String.valueOf(b));
            if (b != null) {
                int back = b.getInt("back");
                Log.d("pay",""+back);
                String oid = b.getString("Out_trade_no");
                if (PayNotifier.listener != null ) {
                    PayNotifier.listener.onPayResult(
                            b.getString("PID"),
                            back);
                }
            }
        }

    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        Log.d("pay", "onUserLeaveHint");
        // Outside a payment, sending the app to the background ends the whole process.
        if (exitOnLeave) {
            System.exit(0);
        }
    }
}
