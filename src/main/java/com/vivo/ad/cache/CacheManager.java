package com.vivo.ad.cache;

import android.text.TextUtils;

import com.ralledor.Exciting.StringDecoder;
import com.vivo.ad.model.AdMaterial;
import com.vivo.mobilead.manager.IdentifierManager;
import com.vivo.mobilead.net.HashUtils;
import com.vivo.mobilead.util.AppInfoUtil;
import com.vivo.mobilead.util.ThreadUtil;
import com.vivo.mobilead.util.VADLog;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

public class CacheManager {

    private String cacheDir;

    private static CacheManager instance;

    private final int maxCount;

    // 文件计数器
    private final AtomicInteger fileCount;

    private CacheManager(String rootDir, int maxFiles) {
        this.cacheDir = rootDir;
        this.maxCount = maxFiles;
        this.cleanExpired();
        AppInfoUtil.ensureCacheDir();
        fileCount = new AtomicInteger();
        countFiles();
    }

    public static synchronized CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager(AppInfoUtil.getCacheDir(), 100);
        }

        return instance;
    }


    private void countFiles() {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (CacheManager.this) {
                    try {
                        File file = new File(cacheDir);
                        File[] files = file.listFiles();
                        if (files != null) {
                            fileCount.set(files.length);
                        }
                        while (fileCount.get() > maxCount) {
                            VADLog.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + fileCount.get());
                            evictOldest();
                        }
                        VADLog.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + fileCount.get());
                    } catch (Exception e) {
                        e.printStackTrace();
                        VADLog.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + e);
                    }
                }
            }
        });
    }

    // 异步操作
    private void evictAsync() {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                evictOldest();
            }
        });
    }

    private void evictOldest() {
        synchronized (this) {
            try {
                File file = new File(cacheDir);
                File[] files = file.listFiles();
                if(files == null) {
                    return;
                }

                // 迭代，获取一个最老的文件
                int len = files.length;
                long oldestModified = 0L;
                File oldestFile = null;
                for (int i = 0; i < len; i ++) {
                    File curFile = files[i];
                    if(oldestFile == null) {
                        oldestModified = curFile.lastModified();
                        oldestFile = curFile;
                    } else {
                        long curModified = curFile.lastModified();
                        if(curModified < oldestModified) {
                            oldestModified = curModified;
                            oldestFile = curFile;
                        }
                    }
                }

                if(oldestFile != null) {
                    oldestFile.delete();
                    VADLog.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + oldestFile.getName() + StringDecoder.decode("", ""));
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                fileCount.addAndGet(-1);
            }
        }
    }

    private void cleanExpired() {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                long currTime = System.currentTimeMillis();
                long lastClean = IdentifierManager.getInstance().getLong(StringDecoder.decode("", ""), 0L);
                if(lastClean > currTime) {
                    IdentifierManager.getInstance().putLong(StringDecoder.decode("", ""), currTime);
                }

                long cleanInterval = 5 * 24 * 60 * 60 * 1000L;
                if(currTime - lastClean < cleanInterval) {
                    return;
                }

                String rootDir = AppInfoUtil.getRootDir();
                if(!TextUtils.isEmpty(rootDir)) {
                    File root = new File(rootDir);
                    AppInfoUtil.deleteDir(root);
                }
                IdentifierManager.getInstance().putLong(StringDecoder.decode("", ""), currTime);
            }
        });
    }

    private void touch(String filePath) {
        long now = System.currentTimeMillis();
        VADLog.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + filePath +StringDecoder.decode("", "") + now);
        File cacheFile = new File(cacheDir, fileName(filePath));
        if (cacheFile.isFile() && cacheFile.exists()) {
            cacheFile.setLastModified(now);
        }
    }

    public void addFile(final String path) {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (CacheManager.this) {
                    if (fileCount.get() >= maxCount) {
                        evictAsync();
                    }
                    fileCount.addAndGet(1);
                    touch(path);
                }
            }
        });
    }

    // 返回是否有文件尚未缓存，已缓存的文件会刷新修改时间
    public boolean hasMissing(AdMaterial material) {
        boolean miss = false;
        if(material != null && material.getImageUrls() != null && material.getImageUrls().size() != 0) {
            for(String path : material.getImageUrls()) {
                if(isCached(path)) {
                    refreshFile(path);
                } else {
                    miss = true;
                }
            }
        }
        return miss;
    }

    public boolean isCached(String path) {
        try {
            File cacheFile = new File(cacheDir, fileName(path));
            return cacheFile.exists();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void refreshFile(String path) {
        try {
            File cacheFile = new File(cacheDir, fileName(path));
            if(cacheFile.exists()) {
                touch(path);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean needsFetch(String path) {
        if(TextUtils.isEmpty(path)) {
            return false;
        }
        boolean needed = false;
        if (isCached(path)) {
            refreshFile(path);
        } else {
            needed = true;
        }
        return needed;
    }

    public String fileName(String path) {
        return HashUtils.hash(path);
    }

}
