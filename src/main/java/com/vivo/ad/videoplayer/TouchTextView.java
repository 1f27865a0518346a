package com.vivo.ad.videoplayer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ralledor.Exciting.StringDecoder;
import com.vivo.ad.video.util.ColorUtil;
import com.vivo.mobilead.util.DensityUtils;

/**
 * 点击时回传相应坐标点
 * 
 */
public class TouchTextView extends TextView implements View.OnClickListener, View.OnTouchListener {
	public interface PositionListener {
		void onPositionClick(int x, int y);
	}

	private int downX;
	private int downY;
	private int upX;
	private int upY;
	private PositionListener positionListener;

	public TouchTextView(Context context) {
		this(context, null);
	}

	public TouchTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TouchTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.setOnClickListener(this);
		this.setOnTouchListener(this);
		this.setGravity(Gravity.CENTER);
		setTextSize(16f);
		setTextColor(Color.WHITE);

		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(ColorUtil.parseColor(StringDecoder.decode("", "")));
		drawable.setCornerRadius(DensityUtils.dp2px(context, 18.0F));
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			setBackground(drawable);
		} else {
			setBackgroundDrawable(drawable);
		}

	}

	@Override
	public void onClick(View v) {
		if (positionListener != null) {
			positionListener.onPositionClick(upX, upY);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = (int) event.getRawX();
			downY = (int) event.getRawY();
			break;
		case MotionEvent.ACTION_UP:
			upX = (int) event.getRawX();
			upY = (int) event.getRawY();
			break;
		}
		return false;
	}

	public void setOnAWClickListener(PositionListener listener) {
		positionListener = listener;
	}
}
