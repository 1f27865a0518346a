package com.vivo.ad.videoplayer;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ralledor.Exciting.StringDecoder;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.listener.DialogListener;
import com.vivo.mobilead.manager.IdentifierManager;
import com.vivo.mobilead.util.BitmapUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.ViewUtils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class VideoAdLayout extends RelativeLayout implements
        VideoPlayCallback {
    private AdModel adData;
    private boolean muted = false;
    private boolean endDialogShowing = false;
    private boolean countdownEnabled = false;
    private boolean loopEnabled = true;
    private volatile int elapsedMillis = 0;
    private boolean completed = false;
    private boolean replayDialogShown = false;
    private boolean continueDialogShown = false;

    private BasicVideoView videoView;
    private FocusImageView volumeView;
    private LinearLayout infoBar;
    private TouchTextView adButton;
    private DialogView endPanel;
    private VideoPlayerListener videoPlayerListener;
    private int iconSize;
    private int dialogWidth;
    private int dialogHeight;

    private int skipThresholdPercent = IdentifierManager.getInstance().getInt(StringDecoder.decode("", ""), 80);
    private int skipDelaySeconds = IdentifierManager.getInstance().getInt(StringDecoder.decode("", ""), 5);
    private CountdownLayout countdownView;
    private int duration;

    private Runnable progressTicker;
    private ScheduledExecutorService pollExecutor;
    {
        this.progressTicker = new Runnable() {
            public void run() {
                uiHandler.removeCallbacks(progressTicker);
                Message msg = uiHandler.obtainMessage();
                msg.what = 2;
                msg.arg1 = videoView == null ? 0 : videoView.getCurrentPosition();
                msg.arg2 = elapsedMillis;
                elapsedMillis += 1000;
                uiHandler.sendMessage(msg);
                uiHandler.postDelayed(progressTicker, 1000);
            }
        };
    }

    private Handler uiHandler;

    public VideoAdLayout(Context context, AttributeSet attrs, int defStyle, AdModel adData) {
        super(context, attrs, defStyle);
        this.uiHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        showControls();
                        updateCountdown(msg.arg1);
                        break;
                    case 1:
                        if (videoPlayerListener != null) {
                            int position = 0;
                            if (videoView != null) position = videoView.getCurrentPosition();
                            videoPlayerListener.onVideoStart(position);
                        }
                        break;
                    case 2:
                        if ((duration == 0) && (msg.arg2 > skipDelaySeconds * 1000)) {
                            VADLog.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + duration + StringDecoder.decode("", "") + msg.arg2 + StringDecoder.decode("", "") + skipDelaySeconds);
                            countdownView.setVisibility(View.VISIBLE);
                            showCloseButton();
                        }
                        if (duration == 0) {
                            break;
                        }
                        float currentProgressPercent = (float) (msg.arg1 + 1000) / duration;
                        if (currentProgressPercent > skipThresholdPercent / 100f) {
                            showCloseButton();
                        }
                        updateCountdown(msg.arg1);
                        break;
                    case 3:
                        uiHandler.removeCallbacks(progressTicker);
                        videoView.pausePlay();
                        break;
                    case 4:
                        videoView.resumePlay();
                        if (endDialogShowing) {
                            uiHandler.sendEmptyMessage(3);
                        }
                        break;
                    case 5:
                        uiHandler.removeCallbacks(progressTicker);
                        videoView.stopPlay();
                        if (videoPlayerListener != null)
                            videoPlayerListener.onVideoClose(msg.arg1);
                        break;
                    case 6:
                        videoView.stopPlay();
                        if (videoPlayerListener != null) videoPlayerListener.onVideoCompletion(duration);
                        break;
                    case 7:
                        countdownView.setVisibility(View.VISIBLE);
                        showCloseButton();
                        if (videoPlayerListener != null) videoPlayerListener.onVideoError((String) msg.obj);
                        break;
                    case 8:
                        showCloseButton();
                        break;
                    case 9:
                        if (videoPlayerListener != null) videoPlayerListener.onDialogClosed();
                        break;
                }
            }
        };
        this.adData = adData;
        initSizes();
        initViews();
    }

    public VideoAdLayout(Context context, AttributeSet attrs, AdModel adData) {
        this(context, attrs, 0, adData);
    }

    public VideoAdLayout(Context context, AdModel adData) {
        this(context, null, adData);
    }

    private void updateCountdown(int currentPosition) {
        countdownView.setVideoLength((duration - currentPosition) / 1000);
    }

    private void initSizes() {
        iconSize = DensityUtils.dpToPx(getContext(), 33);
        dialogWidth = DensityUtils.dpToPx(getContext(), 320);
        dialogHeight = DensityUtils.dpToPx(getContext(), 165);
    }

    private void initViews() {
        // root view
        RelativeLayout.LayoutParams rootParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setLayoutParams(rootParams);
        setBackgroundColor(Color.BLACK);

        // create video view
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            try {
                videoView = new VideoPlayerView(getContext().getApplicationContext());
            } catch (Exception e) {
                videoView = new SystemVideoView(getContext().getApplicationContext());
            }
        } else {
            videoView = new SystemVideoView(getContext().getApplicationContext());
        }

        videoView.setVideoPlayCallBack(this);
        videoView.setLayoutParams(rootParams);
        videoView.setId(ViewUtils.generateViewId());
        addView(videoView);

        int padding = DensityUtils.dpToPxRounded(getContext(), 15);

        // ad label
        infoBar = new LinearLayout(getContext());
        RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        labelParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        labelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        labelParams.leftMargin = DensityUtils.dpToPxRounded(getContext(), 20);
        labelParams.topMargin = DensityUtils.dpToPxRounded(getContext(), 20);
        infoBar.setLayoutParams(labelParams);
        infoBar.setPadding(0, 5, 0, 5);
        infoBar.setGravity(Gravity.CENTER_VERTICAL);
        infoBar.setOrientation(LinearLayout.HORIZONTAL);
        infoBar.setBackgroundColor(Color.parseColor(StringDecoder.decode("", "")));
        if (adData != null && ViewUtils.fillAdLabel(getContext(),
                adData.getAdLogo(), adData.getAdText(),
                adData.getAdTag(), infoBar, 15)) {
            infoBar.setVisibility(View.GONE);
            if (null != infoBar) {
                videoView.removeView(infoBar);
            }
            videoView.addView(infoBar);
        }

        // volume control
        RelativeLayout.LayoutParams volumeParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
        volumeView = new FocusImageView(getContext());
        volumeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VADLog.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + muted);
                if (muted) {
                    volumeView.setImageBitmap(BitmapUtils.getBitmap(getContext(), StringDecoder.decode("", "")));
                    if (videoView instanceof VideoPlayerView) {
                        ((VideoPlayerView) videoView).getPlayer().a(1f);
                    }
                } else {
                    volumeView.setImageBitmap(BitmapUtils.getBitmap(getContext(), StringDecoder.decode("", "")));
                    if (videoView instanceof VideoPlayerView) {
                        ((VideoPlayerView) videoView).getPlayer().a(0f);
                    }
                }
                muted = !muted;
            }
        });
        volumeView.setId(ViewUtils.generateViewId());
        volumeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        volumeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        volumeParams.setMargins(padding, 0, 0, padding);
        volumeView.setLayoutParams(volumeParams);
        volumeView.setVisibility(View.GONE);
        videoView.addView(volumeView);

        // countdown + close button
        RelativeLayout.LayoutParams countdownParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        countdownView = new CountdownLayout(getContext());
        countdownView.setId(ViewUtils.generateViewId());
        countdownParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        countdownParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        countdownParams.setMargins(0, padding, padding, 0);
        countdownView.setLayoutParams(countdownParams);
        countdownView.setVisibility(View.GONE);
        countdownView.setShowCloseButton(false);
        countdownView.setOnCloseClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseClicked();
            }
        });
        videoView.addView(countdownView);

        // action button
        adButton = new TouchTextView(getContext());
        adButton.setId(ViewUtils.generateViewId());
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(DensityUtils.dpToPx(getContext(), 100), DensityUtils.dpToPx(getContext(), 36));
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        buttonParams.setMargins(0, 0, padding, padding);
        adButton.setLayoutParams(buttonParams);
        adButton.setVisibility(View.GONE);
        adButton.setOnAWClickListener(new TouchTextView.PositionListener() {
            @Override
            public void onPositionClick(int x, int y) {
                videoPlayerListener.onAdClick(x, y);
            }
        });
        videoView.addView(adButton);
    }

    private void startPolling() {
        stopPolling();
        final ScheduledExecutorService executor = pollExecutor = Executors.newScheduledThreadPool(1);
        final Runnable task = new Runnable() {
            public void run() {
                int position = 0;
                if (videoView != null)
                    position = videoView.getCurrentPosition();
                VADLog.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + position);
                if (position > 0) {
                    videoPlayerListener.onFirstFrame();
                    executor.shutdown();
                }
            }
        };
        executor.scheduleAtFixedRate(task, 0, 100, TimeUnit.MILLISECONDS);
    }

    private void stopPolling() {
        if (pollExecutor != null) {
            pollExecutor.shutdown();
        }
    }

    private void requestSkip() {
        Message closeMsg = uiHandler.obtainMessage();
        closeMsg.what = 5;
        closeMsg.arg1 = duration - countdownView.getCurrentLength() * 1000;
        uiHandler.sendMessage(closeMsg);
    }

    private void sendFinishMessage() {
        Message finishMsg = uiHandler.obtainMessage();
        finishMsg.what = 9;
        uiHandler.sendMessage(finishMsg);
    }

    private void showControls() {
        infoBar.setVisibility(View.VISIBLE);
        volumeView.setVisibility(View.VISIBLE);
        countdownView.setVisibility(View.VISIBLE);
        adButton.setVisibility(View.VISIBLE);
        if (countdownEnabled) {
            showCloseButton();
        }
    }

    @Override
    public void onError(int what, int extra, String description) {
        VADLog.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + what + StringDecoder.decode("", "") + extra + StringDecoder.decode("", "") + description);
        uiHandler.removeCallbacks(progressTicker);
        stopPolling();

        Message msg = uiHandler.obtainMessage();
        msg.what = 7;
        msg.obj = what + StringDecoder.decode("", "") + extra + StringDecoder.decode("", "") + description;

        if (extra == 99) {
            completed = true;
        }

        uiHandler.sendMessage(msg);
    }


    /**
     * Shows a dialog that lets the user close the ad or keep watching.
     */
    public void showContinueDialog(final String continueText, final DialogListener listener) {
        if (!replayDialogShown && !continueDialogShown) {
            countdownView.setEnabled(false);
            volumeView.setEnabled(false);
            adButton.setEnabled(false);
            endPanel = new DialogView(getContext());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dialogWidth, dialogHeight);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            endPanel.setText(StringDecoder.decode("", ""));
            endPanel.setCloseButtonText(StringDecoder.decode("", ""));
            endPanel.setContinueButtonTextColor(StringDecoder.decode("", ""));
            endPanel.setContinueButtonText(continueText);
            endPanel.setCloseButtonClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    continueDialogShown = false;
                    sendFinishMessage();
                    if (listener != null) {
                        listener.onCloseClick();
                    }

                }
            });

            endPanel.setContinueButtonClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    continueDialogShown = false;
                    removeView(endPanel);
                    countdownView.setEnabled(true);
                    volumeView.setEnabled(true);
                    adButton.setEnabled(true);
                    if (listener != null) {
                        listener.onContinueClick();
                    }
                }
            });
            addView(endPanel, params);
            continueDialogShown = true;
        }
    }

    public void configure(String videoUrl, String playMode, boolean countdownEnabled) {
        this.countdownEnabled = countdownEnabled;
        this.loopEnabled = playMode.equals(StringDecoder.decode("", ""));
        setVideoSource(videoUrl);
    }

    public boolean isContinueDialogShowing() {
        return continueDialogShown;
    }

    public void onExitRequest() {
        if (completed && videoPlayerListener != null) {
            videoPlayerListener.onCloseAfterError();
            return;
        }

        if (countdownEnabled) {
            Message closeMsg = uiHandler.obtainMessage();
            closeMsg.what = 5;
            closeMsg.arg1 = duration - countdownView.getCurrentLength() * 1000;
            uiHandler.sendMessage(closeMsg);
        }
    }

    public void onCloseClicked() {
        if (completed && videoPlayerListener != null) {
            videoPlayerListener.onCloseAfterError();
            return;
        }

        if (countdownEnabled) {
            Message closeMsg = uiHandler.obtainMessage();
            closeMsg.what = 5;
            closeMsg.arg1 = duration - countdownView.getCurrentLength() * 1000;
            uiHandler.sendMessage(closeMsg);
            return;
        }

        if (!replayDialogShown) {
            uiHandler.sendEmptyMessage(3);
            showReplayDialog();
        }
    }

    @Override
    public void onVideoPrepared() {
        VADLog.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""));

        Message message = uiHandler.obtainMessage();
        message.what = 0;
        duration = videoView.getDuration();
        message.arg1 = videoView.getCurrentPosition();
        uiHandler.sendMessage(message);
    }

    @Override
    public void onVideoStarted() {
        if (uiHandler != null) {
            uiHandler.post(progressTicker);
        }
    }

    @Override
    public void onVideoPlaying() {
        VADLog.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        startPolling();
        uiHandler.sendEmptyMessage(1);
    }

    @Override
    public void onVideoStopped() {
        VADLog.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        uiHandler.removeCallbacks(progressTicker);
        stopPolling();
        uiHandler.sendEmptyMessage(6);
    }

    public FocusImageView getCtrlVolView() {
        return volumeView;
    }

    public BasicVideoView getVideoView() {
        return videoView;
    }

    public void showReplayDialog() {
        if (!replayDialogShown && !continueDialogShown) {
            countdownView.setEnabled(false);
            volumeView.setEnabled(false);
            adButton.setEnabled(false);
            endDialogShowing = true;

            endPanel = new DialogView(getContext());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dialogWidth, dialogHeight);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            endPanel.setText(StringDecoder.decode("", ""));
            endPanel.setCloseButtonText(StringDecoder.decode("", ""));
            endPanel.setContinueButtonText(StringDecoder.decode("", ""));
            endPanel.setCloseButtonClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    replayDialogShown = false;
                    endDialogShowing = false;
                    requestSkip();
                }
            });

            endPanel.setContinueButtonClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    endDialogShowing = false;
                    replayDialogShown = false;
                    removeView(endPanel);
                    countdownView.setEnabled(true);
                    volumeView.setEnabled(true);
                    adButton.setEnabled(true);
                    uiHandler.sendEmptyMessage(4);
                }
            });
            addView(endPanel, params);
            replayDialogShown = true;
        }
    }

    public void replay() {
        uiHandler.sendEmptyMessage(4);
    }

    public void pause() {
        uiHandler.sendEmptyMessage(3);
    }

    public void showCloseButton() {
        countdownView.setShowCloseButton(true);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        videoView.updateVideoSize();
    }

    public void setADBtnViewText(String adBtnViewText) {
        adButton.setText(adBtnViewText);
    }

    public void setVideoPlayerListener(VideoPlayerListener videoPlayerListener) {
        this.videoPlayerListener = videoPlayerListener;
    }

    public void setVideoSource(String videoSource) {
        try {
            if (videoSource == null || videoSource.equals("")) {
                if (videoPlayerListener != null) {
                    videoPlayerListener.onVideoError(StringDecoder.decode("", ""));
                    countdownView.setVisibility(View.VISIBLE);
                    showCloseButton();
                }
            } else {
                videoView.setVideoPath(videoSource);
                videoView.startPlay();
            }
        } catch (Exception e) {
            if (videoPlayerListener != null) {
                videoPlayerListener.onVideoError(String.format(StringDecoder.decode("", ""), e.getMessage()));
                countdownView.setVisibility(View.VISIBLE);
                showCloseButton();
            }
        }
    }

    public interface VideoPlayerListener {
        void onVideoClose(int position);

        void onVideoCompletion(int duration);

        void onVideoStart(int position);

        void onVideoError(String message);

        /**
         * 点击上报
         */
        void onAdClick(int xpos, int ypos);

        void onDialogClosed();

        void onCloseAfterError();

        void onFirstFrame();
    }
}
