package com.vivo.ad.videoplayer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.ralledor.Exciting.StringDecoder;
import com.vivo.mobilead.util.BitmapUtils;

/**
 * 触摸时抢占焦点
 * 
 */
public class FocusImageView extends ImageView implements View.OnTouchListener {
	private Context context;

	public FocusImageView(Context context) {
		this(context, null);
		this.context = context;
	}

	public FocusImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FocusImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

	private void initView() {
		setBackgroundColor(Color.argb(0, 0, 0, 0));
		setImageBitmap(BitmapUtils.getBitmap(getContext(), StringDecoder.decode("", "")));
		this.setOnTouchListener(this);
		this.setFocusableInTouchMode(true);
		this.setFocusable(true);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		requestFocus();
		return false;
	}

}
