package com.vivo.mobilead.util;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.ralledor.Exciting.StringDecoder;
import com.vivo.ad.cache.CacheManager;
import com.vivo.ic.BaseLib;
import com.vivo.mobilead.cache.ReportPayload;

import java.io.File;

/**
 * The app's own facts and the ad library's folders: the material cache (where downloads land),
 * a temp folder for downloads in progress, both under one root.
 */
public class AppInfoUtil {

    /**
     * Null while BaseLib has no context. The folders hang under the app's cache dir, which the
     * system may clear.
     */
    public static String getRootDir() {
        Context context = BaseLib.getContext();
        if (context == null) {
            return null;
        }
        return new File(context.getCacheDir(), StringDecoder.decode("", "")).getAbsolutePath();
    }

    public static String getCacheDir() {
        // The cache and temp folders are both direct children of the root.
        return new File(getRootDir(), StringDecoder.decode("", "")).getAbsolutePath();
    }

    /**
     * downloads land in the cache that CacheManager counts.
     */
    public static String getDownloadDir() {
        // Same folder as getCacheDir, so downloads land where CacheManager counts and getCachePath
        // looks.
        return getCacheDir();
    }

    public static String getTempDir() {
        return new File(getRootDir(), StringDecoder.decode("", "")).getAbsolutePath();
    }

    /**
     * Creates missing parent folders too; a failed mkdirs is not reported.
     */
    public static void ensureCacheDir() {
        File dir = new File(getCacheDir());
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * the file a material url was downloaded to.
     */
    public static String getCachePath(String url) {
        // The file name comes from CacheManager, so it must match how the downloader named the
        // file.
        return new File(getDownloadDir(), CacheManager.getInstance().fileName(url)).getAbsolutePath();
    }

    /**
     * Depth first, children before the folder, since a non-empty folder cannot be deleted.
     * listFiles is null for a plain file, so the same call removes a single file.
     */
    public static void deleteDir(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                deleteDir(file);
            }
        }
        dir.delete();
    }

    /**
     * the app's package and version, as the ad requests carry them.
     */
    public static String getAppInfo(Context context) {
        // The package name is set before the lookup, so a failed lookup still yields a payload
        // with it, only without a version. The error is logged.
        ReportPayload payload = new ReportPayload();
        payload.setPackageName(context.getPackageName());
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            payload.setVersionName(info.versionName);
        } catch (Exception e) {
            VADLog.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""), e);
        }
        return String.valueOf(payload.toJson());
    }
}
