package com.vivo.unionsdk.plugin;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.ralledor.Exciting.StringDecoder;
import com.vivo.unionsdk.Logger;
import com.vivo.unionsdk.SdkUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 插件加载器，用于加载提供服务的apk。
 */
public final class PluginLoader {

    private Context context = null;
    private String pluginDir;
    private LoadCallback callback;
    private PluginInfo plugin;
    private Handler handler = null;

    PluginLoader(Context context, LoadCallback callback) {
        this.context = context.getApplicationContext();
        this.callback = callback;
        this.handler = new Handler(this.context.getMainLooper());
        this.pluginDir = this.context.getFilesDir().getAbsolutePath()
                + File.separator + StringDecoder.decode("", "");
    }

    /**
     * 为已解析的插件创建Resources和Context，并把结果通知回调
     */
    final void attachPlugin() {
        PluginInfo info = plugin;
        if (info == null) {
            Logger.error(StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""));
            callback.onResult(false);
            return;
        }
        String packageName = info.getPackageName();
        String path = plugin.getPath();
        if (TextUtils.isEmpty(packageName)) {
            Logger.error(StringDecoder.decode("", ""),
                    StringDecoder.decode("", "")
                            + packageName + StringDecoder.decode("", "") + path);
            plugin = null;
            callback.onResult(false);
            return;
        }
        Resources resources = createResources(context, path);
        Context pluginContext;
        if (resources != null) {
            pluginContext = injectResources(context, resources);
            if (pluginContext == null) {
                Logger.error(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            }
        } else {
            Logger.error(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            pluginContext = null;
        }
        if (resources != null && pluginContext != null) {
            plugin.context = pluginContext;
            plugin.resources = resources;
            callback.onResult(true);

            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this.context);
            pref.edit().putInt(StringDecoder.decode("", ""),
                    SdkUtils.getVersionCode(this.context, this.context.getPackageName())).apply();
            pref.edit().putInt(StringDecoder.decode("", ""),
                    1540).apply();
            return;
        }
        plugin = null;
        callback.onResult(false);
    }

    public String getPluginDir(){
        return null;
    }

    public PluginInfo getPlugin() {
        return plugin;
    }

    public void reload(boolean force) {
        plugin = null;
        boolean replaceAssets = force ? true : needsReload();

        Logger.info(StringDecoder.decode("", ""),
            StringDecoder.decode("", "") + replaceAssets +
                    StringDecoder.decode("", "") + force);
         new LoadTask(replaceAssets).execute((Void[]) null);
    }

    private boolean needsReload() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        int lastVersion = pref.getInt(StringDecoder.decode("", ""), -1);
        int existVersion = pref.getInt(StringDecoder.decode("", ""), -1);

        return 1540 != existVersion ? true :
                (SdkUtils.getVersionCode(context, context.getPackageName()) != lastVersion);
    }

    /**
     * 注入资源到Context
     */
    @SuppressWarnings("rawtypes")
    private Context injectResources(Context packageContext, Resources newResources) {
        Context pluginContext = null;
        try {
            pluginContext = packageContext.createPackageContext(packageContext.getPackageName(), Context.CONTEXT_IGNORE_SECURITY);
            Class contextClz = pluginContext.getClass();
            // 通过反射把新的Resources设置到Context上，并让其内部对象使用宿主的ClassLoader和Application
            Field resourcesField = contextClz.getDeclaredField(StringDecoder.decode("", ""));
            resourcesField.setAccessible(true);
            resourcesField.set(pluginContext, newResources);

            Field holderField = contextClz.getDeclaredField(StringDecoder.decode("", ""));
            holderField.setAccessible(true);
            Object holder = holderField.get(pluginContext);
            Field classLoaderField = holder.getClass().getDeclaredField(StringDecoder.decode("", ""));
            classLoaderField.setAccessible(true);
            classLoaderField.set(holder, this.context.getClassLoader());

            Field applicationField = holder.getClass().getDeclaredField(StringDecoder.decode("", ""));
            applicationField.setAccessible(true);
            applicationField.set(holder, this.context.getApplicationContext());
            
        } catch (Exception e) {
            pluginContext = null;
            Logger.error(StringDecoder.decode("", ""), StringDecoder.decode("", ""), e);
        }
        return pluginContext;
    }
    
    /**
     * 创建插件的Resources
     */
    private Resources createResources(Context context, String pluginPath) {
        if (TextUtils.isEmpty(pluginPath)) {
            Logger.debug(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            return null;
        }
            
        Resources pluginResources = null;
        AssetManager pluginAssetManager = null;
        try {
            pluginAssetManager = AssetManager.class.newInstance();
            if (!loadApkAssets(pluginAssetManager, pluginPath)) {
                pluginAssetManager = null;
            }
        } catch (Exception e) {
            Logger.debug(StringDecoder.decode("", ""), StringDecoder.decode("", ""), e);
        }
        
        if (pluginAssetManager != null) {
            Resources hostResources = context.getResources();
            pluginResources = new Resources(pluginAssetManager, hostResources.getDisplayMetrics(), hostResources.getConfiguration());
        }
        return pluginResources;
    }

    /**
     * 通过反射把插件apk的路径交给AssetManager
     */
    private boolean loadApkAssets(AssetManager assetManager, String pluginPath) {
        try {
            Method method = assetManager.getClass().getMethod(StringDecoder.decode("", ""), new Class[] { String.class });
            Object result = method.invoke(assetManager, pluginPath);
            Logger.debug(StringDecoder.decode("", ""), StringDecoder.decode("", "") + result);
            return true;
        } catch (Exception e) {
            Logger.debug(StringDecoder.decode("", ""), StringDecoder.decode("", ""), e);
            return false;
        }
    }

    /**
     * 递归删除目录/文件
     */
    public static void deleteRecursively(File file) {
        if (file == null) {
            return;
        } else if (file.isFile()) {
            file.delete();
            return;
        } else if (file.isDirectory()) {
            File[] childFiles = file.listFiles();
            if (childFiles == null || childFiles.length == 0) {
                file.delete();
                return;
            }

            for (int i = 0; i < childFiles.length; i++) {
                deleteRecursively(childFiles[i]);
            }
            file.delete();
        }
    }

    public static boolean copyAssetToFile(Context context, String assetName, File file) {
        boolean result = false;
        File parentDir = file.getParentFile();
        if (parentDir != null) {
            deleteRecursively(parentDir);
            if (!parentDir.exists()) {
                parentDir.mkdirs();
            }
        }

        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                Logger.error(StringDecoder.decode("", ""), StringDecoder.decode("", ""), e);
            }
        }

        if (!file.exists()) {
            Logger.error(StringDecoder.decode("", ""),
                    StringDecoder.decode("", "")
                    + file.getAbsolutePath());
            return false;
        }

        InputStream in = null;
        OutputStream out = null;
        BufferedInputStream bis = null;
        try {
            in = context.getAssets().open(StringDecoder.decode("", "") + File.separator + assetName);
            bis = new BufferedInputStream(in);
            out = new BufferedOutputStream(new FileOutputStream(file));
            byte[] buffer = new byte[8192];
            int count = 0;
            while ((count = bis.read(buffer, 0, buffer.length)) > 0) {
                out.write(buffer, 0, count);
            }
            out.flush();
            out.close();
            out = null;
            bis.close();
            bis = null;
            result = true;
        } catch (Exception e) {
            Logger.debug(StringDecoder.decode("", ""), StringDecoder.decode("", ""), e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
        return result;
    }

    /**
     * 加载插件的异步任务
     */
    public class LoadTask extends AsyncTask<Void, Void, Void> {

        /** 强制加载 */
        private boolean force = false;

        private LoadTask(boolean force) {
            this.force = force;
        }

        PluginLoader getLoader() {
            return PluginLoader.this;
        }

        @Override
        protected Void doInBackground(Void... params) {
            this.loadPluginFromAssets();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            this.onLoadFinished();
        }

        protected Void loadPluginFromAssets(Void... params) {
            Logger.debug(StringDecoder.decode("", ""), StringDecoder.decode("", "") + force);
            String[] entries = null;
            try {
                entries = context.getAssets().list(StringDecoder.decode("", ""));
            } catch (IOException e) {
            }
            if (entries != null && entries.length > 0) {

                String assetsPlugin = null;
                for (String entry : entries) {
                    if (!TextUtils.isEmpty(entry) && entry.endsWith(StringDecoder.decode("", ""))) {
                        assetsPlugin = entry;
                        break;
                    }
                }
                Logger.debug(StringDecoder.decode("", ""),
                        StringDecoder.decode("", "")
                                + assetsPlugin);
                if (TextUtils.isEmpty(assetsPlugin)) {
                    return null;
                }

                File file = null;
                boolean copy = false;
                if (!force) {
                    // 判断目标文件是否已经存在
                    file = new File(pluginDir + File.separator + assetsPlugin);
                    copy = file.exists() && file.canRead();
                    Logger.debug(StringDecoder.decode("", ""), StringDecoder.decode("", "") + copy);
                }

                if (copy) {
                    plugin = parsePluginInfo(pluginDir + File.separator + assetsPlugin);
                } else {
                	deleteRecursively(new File(pluginDir));
                    file = new File(pluginDir + File.separator + assetsPlugin);
                    copy = copyAssetToFile(context, assetsPlugin, file);
                    Logger.info(StringDecoder.decode("", ""), StringDecoder.decode("", "") + copy);
                    if (copy) {
                        plugin = parsePluginInfo(pluginDir + File.separator + assetsPlugin);
                    }
                }
            }

            return null;
        }

        protected void onLoadFinished() {
            super.onPostExecute(null);
            Logger.debug(StringDecoder.decode("", ""), StringDecoder.decode("", "")
                    + String.valueOf(plugin));
            handler.post(new LoadResultRunnable(this));
        }

    }

    private PluginInfo parsePluginInfo(String apkPath) {
        if (TextUtils.isEmpty(apkPath)) {
            return null;
        }
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
            if (packageInfo != null) {
                PluginInfo info = new PluginInfo();
                info.packageName = packageInfo.packageName;
                info.path = apkPath;
                Logger.debug(StringDecoder.decode("", ""), StringDecoder.decode("", "") + info);
                return info;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public interface LoadCallback {
        void onResult(boolean success);
    }

    public static class PluginInfo {

        private String packageName;
        private String path;
        private Context context;
        private Resources resources;

        @Override
        public String toString() {
            return StringDecoder.decode("", "") + packageName +
                    StringDecoder.decode("", "") + path + StringDecoder.decode("", "");
        }

        public String getPath() {
			return path;
		}

		public Context getContext() {
            return context;
        }

        public Resources getResources() {
            return resources;
        }

        public String getPackageName() {
            return packageName;
        }

    }
}
