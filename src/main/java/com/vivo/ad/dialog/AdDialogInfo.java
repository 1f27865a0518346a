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

    public void setTemplateType(int type) {
        this.templateType = type;
    }

    public void setImageOnly(boolean bo) {
        this.imageOnly = bo;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setActionType(int type){
        this.actionType = type;
    }

    public void setInteractive(boolean bo) {
        this.interactive = bo;
    }

    public void setAppName(String name) {
        this.appName = name;
    }

    public void setCustomButton(boolean bo) {
        this.customButton = bo;
    }

    public boolean isImageOnly() {
        return imageOnly;
    }

    public void setAppPackage(String pkg) {
        this.appPackage = pkg;
    }

    public void setShowAction(boolean bo) {
        this.showAction = bo;
    }

    public boolean isInteractive() {
        return interactive;
    }

    public Bitmap getIconBitmap() {
        return iconBitmap;
    }

    public void setAppVersion(String vs) {
        this.appVersion = vs;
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
