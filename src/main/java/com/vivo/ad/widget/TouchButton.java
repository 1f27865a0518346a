package com.vivo.ad.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

public class TouchButton extends Button implements View.OnClickListener {

	private AdClickListener clickListener;
	private int rawX = 0;
	private int rawY = 0;

	public TouchButton(Context context) {
		this(context, null);
	}

	public TouchButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TouchButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (clickListener != null) {
			clickListener.onClick(v, rawX, rawY, true);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			rawX = (int) event.getRawX();
			rawY = (int) event.getRawY();
		}
		return super.onTouchEvent(event);
	}

	public void setOnADWidgetClickListener(AdClickListener clickListener) {
		this.clickListener = clickListener;
	}
}
