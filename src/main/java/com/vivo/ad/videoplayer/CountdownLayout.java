package com.vivo.ad.videoplayer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralledor.Exciting.StringDecoder;
import com.vivo.ad.video.util.ColorUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ViewUtils;

/**
 * 倒计时布局
 * 
 */
public class CountdownLayout extends LinearLayout {

	private TextView lengthText;
	private TextView closeButton;

	public CountdownLayout(Context context) {
		super(context);
		this.initViews(context);
	}

	@SuppressWarnings("deprecation")
	private void initViews(Context context) {
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		this.setLayoutParams(params);
		int widgetHeight = DensityUtils.dp2px(this.getContext(), 33.0F);
		this.setOrientation(LinearLayout.HORIZONTAL);
		this.setGravity(Gravity.CENTER_VERTICAL);
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(ColorUtil.parseColor(StringDecoder.decode("", "")));
		drawable.setCornerRadius(DensityUtils.dp2px(context, 16.0F));
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			this.setBackground(drawable);
		} else {
			setBackgroundDrawable(drawable);
		}
		this.setPadding(DensityUtils.dp2px(context, 8.0F), 0,
				DensityUtils.dp2px(context, 8.0F), 0);
		params = new LayoutParams(widgetHeight, widgetHeight);
		lengthText = new TextView(context);
		lengthText.setGravity(Gravity.CENTER);
		lengthText.setTextColor(ColorUtil.parseColor(StringDecoder.decode("", "")));
		lengthText.setId(ViewUtils.generateViewId());
		lengthText.setTextSize(16.0F);
		addView(lengthText, params);
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, widgetHeight);
		closeButton = new TextView(context);
		closeButton.setTextColor(ColorUtil.parseColor(StringDecoder.decode("", "")));
		closeButton.setId(ViewUtils.generateViewId());
		closeButton.setGravity(Gravity.CENTER);
		closeButton.setTextSize(15.0F);
		closeButton.setTextColor(Color.WHITE);
		closeButton.setText(StringDecoder.decode("", ""));
		closeButton.setVisibility(GONE);
		params.setMargins(0, 0, DensityUtils.dp2px(context, 8.0F), 0);
		addView(closeButton, params);

	}

	public int getCurrentLength() {
		String text = lengthText.getText().toString();
		if (text.length() == 0) {
			return 0;
		}
		return Integer.parseInt(text.substring(0, text.length() - 1));
	}

	public void setOnCloseClickListener(OnClickListener listener) {
		closeButton.setOnClickListener(listener);
	}

	public void setShowCloseButton(boolean visible) {
		closeButton.setVisibility(visible ? VISIBLE : GONE);
	}

	// 设置视频时长
	public void setVideoLength(int length) {
		if (length < 0) {
			length = 0;
		}
		lengthText.setText(String.valueOf(length) + StringDecoder.decode("", ""));
	}

}
