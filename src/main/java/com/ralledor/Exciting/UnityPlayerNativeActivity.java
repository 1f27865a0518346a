package com.ralledor.Exciting;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zenberix.activity.ForceBaseActivity;

/**
 * The app's launcher activity. The game engine it is named after is not part of this project:
 * a plain placeholder stands where the game's view would be, with the banner container below it.
 */
public class UnityPlayerNativeActivity extends ForceBaseActivity {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        FrameLayout root = new FrameLayout(this);
        View gameView = new View(this);
        gameView.setBackgroundColor(Color.rgb(0x1E, 0x3A, 0x5F));
        root.addView(gameView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayout bannerContainer = new LinearLayout(this);
        bannerContainer.setGravity(Gravity.CENTER_HORIZONTAL);
        // Added after the placeholder so it draws on top of it: full width, as tall as its
        // content, pinned to the bottom.
        root.addView(bannerContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);

        AdController controller = AdController.getInstance();
        // These are overwritten on every creation, so the controller always uses the newest
        // activity and container.
        controller.activity = this;
        controller.container = bannerContainer;
        // The guard keeps the refresh loop and the first request to one start per process, even
        // when the activity is created again.
        if (!controller.running) {
            controller.running = true;
            controller.refreshHandler.post(controller.refreshTask);
            controller.requestAd();
        }
    }
}
