/*
 * Ends the process when it receives either the market game-exit broadcast or the system
 * close-dialogs broadcast. Either action exits if it names this app's package in appPackageName or
 * carries the reason homekey. System.exit stops the process at once, so nothing is saved here.
 */
package com.jalrodex.heroesrun;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

public class HomeKeyReceiver extends BroadcastReceiver {

    final String reasonKey = "reason";
    final String homeKeyValue = "homekey";

    @Override
    public void onReceive(Context context, Intent intent) {
     String action = intent.getAction();
        Log.d("sdfsdfsadf","33333333333333333");
     if (action.equals("gitv.market.action.game.exit")||action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
      String appPackage=intent.getStringExtra("appPackageName");
      String reason=intent.getStringExtra(reasonKey);
         Log.d("sdfsdfsadf","444444444444444");
      if (TextUtils.equals(appPackage, context.getPackageName())||TextUtils.equals(homeKeyValue, reason)) {
          Log.d("sdfsdfsadf","555555555555555555555");
          System.exit(0);
       //结束掉游戏
      }
     }
 }
}
