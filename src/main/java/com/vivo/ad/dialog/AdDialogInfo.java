package com.vivo.ad.dialog;

import android.graphics.Bitmap;

public class AdDialogInfo {
    private boolean imageOnly;
    private boolean interactive;
    private int templateType;

    private String title;//广告标题
    private String description;//广告描述
    private Bitmap iconBitmap;//广告图标
    private Bitmap imageBitmap;//广告图片,有可能是封面

    private boolean customButton;
    private boolean showAction;
    private int actionType;

    private String appName;
    private String appPackage;
    private String appVersion;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTemplateType(int templateType) {
        this.templateType = templateType;
    }

    public void setImageOnly(boolean imageOnly) {
        this.imageOnly = imageOnly;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setActionType(int actionType){
        this.actionType = actionType;
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setCustomButton(boolean customButton) {
        this.customButton = customButton;
    }

    public boolean isImageOnly() {
        return imageOnly;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public void setShowAction(boolean showAction) {
        this.showAction = showAction;
    }

    public boolean isInteractive() {
        return interactive;
    }

    public Bitmap getIconBitmap() {
        return iconBitmap;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setIconBitmap(Bitmap bitmap) {
        this.iconBitmap = bitmap;
    }

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    public boolean isCustomButton() {
        return customButton;
    }

    public boolean isShowAction() {
        return showAction;
    }

    public int getTemplateType() {
        return templateType;
    }

    public int getActionType() {
        return actionType;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.imageBitmap = bitmap;
    }
}
