package com.vivo.ad.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralledor.Exciting.StringDecoder;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.widget.AdContainer;
import com.vivo.ad.widget.AdClickListener;
import com.vivo.ad.widget.RoundImageView;
import com.vivo.ad.widget.TouchButton;
import com.vivo.mobilead.util.AdLabelUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableUtils;
import com.vivo.mobilead.util.PackageUtils;

public class AdDialog extends Dialog {
    private LinearLayout rootLayout;
    private RelativeLayout contentLayout;
    private AdContainer adContainer;
    private RoundImageView coverImage;
    private RoundImageView adImage;
    private Button closeButton;
    private Button bottomCloseButton;
    private TextView titleView;
    private TextView descriptionView;
    private TouchButton downloadButton;
    private ImageView iconImage;
    private LinearLayout iconLayout;
    private LinearLayout textLayout;
    private LinearLayout adLabelLayout;

    private AdDialogInfo adInfo;
    private AdClickListener clickListener;
    private AdModel adModel;

    public AdDialog(Context context, AdModel adModel, AdDialogInfo adInfo,
                    AdClickListener clickListener) {
        super(context, android.R.style.Theme_Dialog);
        this.adModel = adModel;
        this.adInfo = adInfo;
        this.clickListener = clickListener;

        setCanceledOnTouchOutside(false);//外部点击的时候不关闭
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
        //去掉系统自带背景
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setFeatureDrawableAlpha(0, 0);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initViews();
        refreshViews();

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                DensityUtils.dp2px(getContext(), 260), ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(rootLayout, layoutParams);
    }

    private Drawable createRoundedBackground(int color) {
        int roundRadius = DensityUtils.dp2px(getContext(), 3.33f);
        float[] outerRadius = new float[]{roundRadius, roundRadius, roundRadius, roundRadius,
                roundRadius, roundRadius, roundRadius, roundRadius};
        RoundRectShape roundRectShape = new RoundRectShape(outerRadius, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
        shapeDrawable.getPaint().setColor(color);
        shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
        return shapeDrawable;
    }

    private void initViews() {
        rootLayout = new LinearLayout(getContext());
        rootLayout.setOrientation(LinearLayout.VERTICAL);

        closeButton = new Button(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DensityUtils.dp2px(getContext(), 15.33f), DensityUtils.dp2px(getContext(), 15.33f));
        layoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        closeButton.setBackgroundDrawable(DrawableUtils.getDrawable(getContext(), StringDecoder.decode("", "")));
        closeButton.setLayoutParams(layoutParams);
        FrameLayout closeButtonFrame = new FrameLayout(getContext());
        LinearLayout.LayoutParams frameParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(getContext(), 22.995f), DensityUtils.dp2px(getContext(), 22.995f));
        frameParams.gravity = Gravity.RIGHT;
        closeButtonFrame.setLayoutParams(frameParams);
        closeButtonFrame.addView(closeButton);
        rootLayout.addView(closeButtonFrame);

        contentLayout = new RelativeLayout(getContext());
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(getContext(), 266.67f));
        contentLayout.setLayoutParams(contentParams);
        contentLayout.setBackgroundColor(Color.parseColor(StringDecoder.decode("", "")));
        rootLayout.addView(contentLayout);

        adContainer = new AdContainer(getContext());
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        adContainer.setLayoutParams(containerParams);
        contentLayout.addView(adContainer);

        adImage = new RoundImageView(getContext(), DensityUtils.dp2px(getContext(), 3.33f));
        adImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(getContext(), 266.67f));
        adImage.setLayoutParams(imageParams);
        adContainer.addView(adImage);

        textLayout = new LinearLayout(getContext());
        textLayout.setOrientation(LinearLayout.VERTICAL);
        textLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textLayout.setLayoutParams(textLayoutParams);
        adContainer.addView(textLayout);

        coverImage = new RoundImageView(getContext(), DensityUtils.dp2px(getContext(), 3.33f));
        coverImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        RelativeLayout.LayoutParams coverParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        coverImage.setLayoutParams(coverParams);
        contentLayout.addView(coverImage);

        iconLayout = new LinearLayout(getContext());
        iconLayout.setGravity(Gravity.CENTER);
        iconLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(getContext(), 106.67f)));
        iconLayout.setBackgroundDrawable(DrawableUtils.getDrawable(getContext(), StringDecoder.decode("", "")));
        iconImage = new RoundImageView(getContext(), DensityUtils.dp2px(getContext(), 11));
        int iconSize = DensityUtils.dp2px(getContext(), 65.33f);
        iconImage.setLayoutParams(new ViewGroup.LayoutParams(iconSize, iconSize));
        iconLayout.addView(iconImage);
        textLayout.addView(iconLayout);

        titleView = new TextView(getContext());
        titleView.setTextColor(Color.parseColor(StringDecoder.decode("", "")));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21.33f);
        titleView.setSingleLine(true);
        titleView.setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.setMargins(0, DensityUtils.dp2px(getContext(), 20f), 0, DensityUtils.dp2px(getContext(), 9.33f));
        titleView.setLayoutParams(titleParams);
        textLayout.addView(titleView);

        descriptionView = new TextView(getContext());
        descriptionView.setTextColor(Color.parseColor(StringDecoder.decode("", "")));
        descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
        descriptionView.setSingleLine(true);
        descriptionView.setGravity(Gravity.CENTER);
        descriptionView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textLayout.addView(descriptionView);

        downloadButton = new TouchButton(getContext());
        updateDownloadButton();//更新按钮效果
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(getContext(), 126.67f), DensityUtils.dp2px(getContext(), 33.33f));
        buttonParams.setMargins(0, DensityUtils.dp2px(getContext(), 36.67f), 0, DensityUtils.dp2px(getContext(), 22.67f));
        downloadButton.setLayoutParams(buttonParams);
        textLayout.addView(downloadButton);

        adLabelLayout = new LinearLayout(getContext());
        RelativeLayout.LayoutParams adLabelParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        adLabelParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        adLabelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        adLabelLayout.setLayoutParams(adLabelParams);
        adLabelLayout.setPadding(0, 5, 0, 5);
        adLabelLayout.setGravity(Gravity.CENTER_VERTICAL);
        adLabelLayout.setOrientation(LinearLayout.HORIZONTAL);
        //创建底部left圆角矩形
        GradientDrawable shapeDrawable = new GradientDrawable();
        int radius = DensityUtils.dp2px(getContext(), 3.33f);
        shapeDrawable.setColor(Color.parseColor(StringDecoder.decode("", "")));
        shapeDrawable.setCornerRadii(new float[]{0, 0, 0, 0, 0, 0, radius, radius});
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            adLabelLayout.setBackground(shapeDrawable);
        } else {
            adLabelLayout.setBackgroundDrawable(shapeDrawable);
        }

        //显示广告标签，底部
        if (adInfo != null) {
            if (AdLabelUtils.addAdLabel(getContext(), adInfo.getAppPackage(), adInfo.getAppVersion(), adInfo.getAppName(), adLabelLayout)) {
                if (adLabelLayout != null) {
                    contentLayout.removeView(adLabelLayout);
                }
                contentLayout.addView(adLabelLayout);
            }
        }

        bottomCloseButton = new Button(getContext());
        bottomCloseButton.setBackgroundDrawable(DrawableUtils.getDrawable(getContext(), StringDecoder.decode("", "")));
        LinearLayout.LayoutParams bottomCloseParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(getContext(), 33f), DensityUtils.dp2px(getContext(), 33f));
        bottomCloseParams.setMargins(0, DensityUtils.dp2px(getContext(), 26.33f), 0, 0);
        bottomCloseParams.gravity = Gravity.CENTER_HORIZONTAL;
        bottomCloseButton.setLayoutParams(bottomCloseParams);
        rootLayout.addView(bottomCloseButton);

        adContainer.setOnADWidgetClickListener(clickListener);
        downloadButton.setOnADWidgetClickListener(clickListener);
        coverImage.setOnADWidgetClickListener(clickListener);
        adImage.setOnADWidgetClickListener(clickListener);
        closeButton.setOnClickListener(dismissListener);
        closeButtonFrame.setOnClickListener(dismissListener);
        bottomCloseButton.setOnClickListener(dismissListener);
    }

    private void refreshViews() {
        if (adInfo == null) {
            return;
        }

        if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            closeButton.setVisibility(View.GONE);
            bottomCloseButton.setVisibility(View.VISIBLE);//需要底部关闭
        } else {
            closeButton.setVisibility(View.VISIBLE);
            bottomCloseButton.setVisibility(View.GONE);
        }


        if (adInfo.isImageOnly() || adInfo.isInteractive()) {
            contentLayout.setBackgroundDrawable(createRoundedBackground(Color.WHITE));
            adContainer.setVisibility(View.VISIBLE);
            coverImage.setVisibility(View.GONE);
            if (adInfo.getTemplateType() == 20) {
                iconLayout.setVisibility(View.VISIBLE);
                titleView.setVisibility(View.VISIBLE);
                descriptionView.setVisibility(View.VISIBLE);
                adImage.setVisibility(View.GONE);
                iconImage.setImageBitmap(adInfo.getIconBitmap());
                titleView.setText(adInfo.getTitle());
                descriptionView.setText(adInfo.getDescription());
            } else {
                iconLayout.setVisibility(View.GONE);
                titleView.setVisibility(View.GONE);
                descriptionView.setVisibility(View.GONE);
                adImage.setVisibility(View.VISIBLE);
                adImage.setImageBitmap(adInfo.getImageBitmap());

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                textLayout.setLayoutParams(layoutParams);
            }

            if (6 == adInfo.getActionType()) {
                downloadButton.setVisibility(View.GONE);
            }
        } else {
            contentLayout.setBackgroundDrawable(createRoundedBackground(Color.parseColor(StringDecoder.decode("", ""))));
            adContainer.setVisibility(View.GONE);
            coverImage.setVisibility(View.VISIBLE);
            coverImage.setImageBitmap(adInfo.getImageBitmap());
        }
    }

    private void updateButtonBackground(int templateType) {
        downloadButton.setBackgroundDrawable(templateType == 20 ?
                DrawableUtils.createSelector(getContext(),
                        DrawableUtils.getDrawable(getContext(), StringDecoder.decode("", "")),
                        DrawableUtils.getDrawable(getContext(), StringDecoder.decode("", "")))
                : DrawableUtils.getDrawable(getContext(), StringDecoder.decode("", "")));
    }

    private void updateDownloadButton() {
        if (adInfo == null) {
            return;
        }
        int templateType = adInfo.getTemplateType();
        if (adModel != null) {//安装状态更改图标
            if (PackageUtils.isAppInstalled(getContext(), adModel.getAppPackage())) { // 已安装状态
                if (adInfo.isCustomButton()) {
                    updateButtonBackground(templateType);
                } else {
                    downloadButton.setBackgroundDrawable(
                            20 == templateType ? DrawableUtils.createSelector(getContext(),
                                    DrawableUtils.getDrawable(getContext(), StringDecoder.decode("", "")),
                                    DrawableUtils.getDrawable(getContext(), StringDecoder.decode("", "")))
                                    : DrawableUtils.getDrawable(getContext(), StringDecoder.decode("", "")));
                }
            } else {
                downloadButton.setBackgroundDrawable(
                        20 == templateType ? DrawableUtils.createSelector(getContext(),
                                DrawableUtils.getDrawable(getContext(), StringDecoder.decode("", "")),
                                DrawableUtils.getDrawable(getContext(), StringDecoder.decode("", "")))
                                : DrawableUtils.getDrawable(getContext(), StringDecoder.decode("", "")));
            }
        }

        if (adInfo.isInteractive() && adInfo.isShowAction()) {//交互式的插屏，设置了showaction和自定义按钮
            updateButtonBackground(templateType);
        }
    }

    private View.OnClickListener dismissListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            dismiss();
        }
    };
}
