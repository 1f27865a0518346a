package com.zenberix.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ralledor.Exciting.ResourceIds;
import com.ralledor.Exciting.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public class ForceBaseActivity extends Activity {
    private List<String> permissionsToRequest = new ArrayList<>();
    private Handler handler = new Handler(Looper.getMainLooper());

    // Requests the missing permissions again; if one of them may no longer be requested,
    // starts the intent for it instead
    static void requestDeniedPermissions(ForceBaseActivity activity) {
        List<String> denied = new ArrayList<>();
        if(ActivityCompat.checkSelfPermission(activity, StringDecoder.decode("", "")) != PackageManager.PERMISSION_GRANTED) {
            denied.add(StringDecoder.decode("", ""));
        }
        if(ActivityCompat.checkSelfPermission(activity, StringDecoder.decode("", "")) != PackageManager.PERMISSION_GRANTED) {
            denied.add(StringDecoder.decode("", ""));
        }

        for(String permission : denied) {
            boolean canRequest = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            if(!canRequest) {
                Toast.makeText(activity, StringDecoder.decode("", ""), Toast.LENGTH_LONG).show();
                Intent intent = new Intent(StringDecoder.decode("", ""));
                intent.setData(Uri.fromParts(StringDecoder.decode("", ""), activity.getPackageName(), null));
                activity.startActivityForResult(intent, 100);
                return;
            }
        }

        String[] array = new String[denied.size()];
        denied.toArray(array);
        ActivityCompat.requestPermissions(activity, array, 100);
    }

    private boolean hasAllPermissions() {
        return ActivityCompat.checkSelfPermission(this, StringDecoder.decode("", "")) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, StringDecoder.decode("", "")) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == 100) {
            boolean granted = hasAllPermissions();
            if(!granted) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showPermissionDialog();
                    }
                }, 10 * 1000);
            }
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

            hasAllPermissions();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults)
    {
        if (requestCode == 100) {
            boolean granted = hasAllPermissions();
            if(!granted) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showPermissionDialog();
                    }
                }, 10 * 1000);
            }
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public final void showPermissionDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(ForceBaseActivity.this);
        final View dialogLayout = LayoutInflater.from(ForceBaseActivity.this).inflate(ResourceIds.LayoutRes.permission_dialog_layout, null, false);
        TextView messageView = dialogLayout.findViewById(ResourceIds.IdRes.tv_msg);
        messageView.setText(Html.fromHtml(StringDecoder.decode("",
                "")));
        Button sureButton = dialogLayout.findViewById(ResourceIds.IdRes.btn_sure);
        builder.setView(dialogLayout);
        builder.setCancelable(false);

        final AlertDialog dialog = builder.create();

        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                requestDeniedPermissions(ForceBaseActivity.this);
            }
        });

        dialog.show();

        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = 0;
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        window.setAttributes(lp);
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);

        DisplayMetrics metric = getResources().getDisplayMetrics();
        int width = metric.widthPixels;
        int height = metric.heightPixels;
        int realWidth = width > height ? height : width;
        dialog.getWindow().setLayout(6 * (realWidth / 7), ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
