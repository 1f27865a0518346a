package com.zenberix.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;

import com.ralledor.Exciting.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends Activity {
    private List<String> permissionsToRequest = new ArrayList<>();
    private Handler handler = new Handler(Looper.getMainLooper());
    private boolean hasAllPermissions() {
        return ActivityCompat.checkSelfPermission(this, StringDecoder.decode("", "")) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, StringDecoder.decode("", "")) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == 100) {
            hasAllPermissions();
        }
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);

        int targetSdk = getApplicationInfo().targetSdkVersion;

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 && targetSdk > Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (ActivityCompat.checkSelfPermission(this, StringDecoder.decode("", "")) != PackageManager.PERMISSION_GRANTED) {
                permissionsToRequest.add(StringDecoder.decode("", ""));
            }
            if (ActivityCompat.checkSelfPermission(this, StringDecoder.decode("", "")) != PackageManager.PERMISSION_GRANTED) {
                permissionsToRequest.add(StringDecoder.decode("", ""));
            }
            if (ActivityCompat.checkSelfPermission(this, StringDecoder.decode("", "")) != PackageManager.PERMISSION_GRANTED) {
                permissionsToRequest.add(StringDecoder.decode("", ""));
            }
            if(permissionsToRequest.size() > 0) {
                String[] array = new String[permissionsToRequest.size()];
                permissionsToRequest.toArray(array);
                ActivityCompat.requestPermissions(this, array, 100);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults)
    {
        if (requestCode == 100) {
            hasAllPermissions();
        }
    }

}
