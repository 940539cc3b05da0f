/*
 * SDK exit hook that finishes the given activity before running the base exit handling;
 * constructing it also sets the UserStore user to a fixed name.
 */
package com.jalrodex.sdk;

import android.app.Activity;

import platform.core.UserStore;
import platform.sdk.ExitCallback;

public class SdkExitCallback extends ExitCallback{

    protected Activity activity;

    public SdkExitCallback(Activity act) {

        this.activity = act;
        UserStore.setUser("testUser", null);

    }

    @Override
    public void exit(){

        activity.finish();
        super.exit();

    }
}
