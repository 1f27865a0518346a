package com.ralledor.Exciting;

import android.app.Activity;
import android.widget.Toast;

import com.android.gs.mad.GsAdResult;

final class ToastResultCallback implements AdResultCallback {

    final AdController controller;
    final  Activity activity;
    final AdResultCallback callback;

    ToastResultCallback(AdController controller, Activity activity, AdResultCallback callback) {
        this.controller = controller;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onResult(GsAdResult gsAdResult) {
        if(GsAdResult.ށ == gsAdResult || GsAdResult.ޅ == gsAdResult) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show();
                }
            });
        }

        if(callback != null) {
            callback.onResult(gsAdResult);
        }
    }
}
