package com.vivo.mobilead.net;

import android.content.Context;
import android.text.TextUtils;

import com.ralledor.Exciting.StringDecoder;
import com.vivo.ad.cache.CacheManager;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.DisplayInfo;
import com.vivo.mobilead.manager.DisplayManager;
import com.vivo.mobilead.manager.IdentifierManager;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.AdItem;
import com.vivo.mobilead.model.AdUrls;
import com.vivo.mobilead.parser.AdListParser;
import com.vivo.mobilead.parser.AdParser;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.VADLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class AdRequests {

    public interface MaterialListener {
        void onGet(AdItem ad);

        void onFail(int code, String msg);
    }

    public static class SingleAdTask implements Callable {
        private final String TAG = StringDecoder.decode("", "");
        private MaterialListener listener;
        private SignedRequest request;

        public SingleAdTask(String positionId, MaterialListener listener) {
            this.listener = listener;
            HashMap<String, String> requestMap = new HashMap<>();
            requestMap.put(StringDecoder.decode("", ""), positionId);

            this.request = new SignedRequest(2, AdUrls.singleAd, requestMap, null, new AdParser());
        }

        @Override
        public Object call() {
            return fetch();
        }

        public AdItem fetch() {
            HttpTask task = new HttpTask(request);
            try {
                AdItem ad = (AdItem) task.execute();
                if (listener != null) {
                    listener.onGet(ad);
                }
                return ad;
            } catch (HttpException error) {
                if (listener != null) {
                    listener.onFail(error.getCode(), error.getDetail());
                }
            }
            return null;
        }
    }

    public interface SimpleCallback {
        void onSuccess();

        void onError(AdError error);
    }

    public static class ResourcePreloadTask implements Callable {
        private final String TAG = StringDecoder.decode("", "");

        private String key;
        private String url;
        private SimpleCallback listener;

        public ResourcePreloadTask(String key, String url, SimpleCallback listener) {
            this.key = key;
            this.url = url;
            this.listener = listener;
        }

        @Override
        public Object call() {
            return preload();
        }

        public Integer preload() {
            if (url == null) {
                if (listener != null) {
                    AdError error = new AdError(109, StringDecoder.decode("", ""));
                    listener.onError(error);
                }
                return 1;
            }
            boolean shouldDownload = CacheManager.getInstance().needsFetch(url);
            VADLog.i(TAG, StringDecoder.decode("", "") + shouldDownload);
            if (shouldDownload) {
                FileDownloadRequest fileRequest = new FileDownloadRequest(url, CacheManager.getInstance().fileName(url), key, null);
                HttpTask httpTask = new HttpTask(fileRequest);
                try {
                    httpTask.executeChecked(3);
                    //ok, add to cache
                    CacheManager.getInstance().addFile(url);
                } catch (HttpException error) {
                    if (listener != null) {
                        AdError adError = new AdError(109, error.getDetail());
                        listener.onError(adError);
                    }
                    return 1;
                }
                if (listener != null) {
                    listener.onSuccess();
                }
            } else {
                if (listener != null) {
                    listener.onSuccess();
                }
            }
            return 0;
        }
    }

    public interface AdLoadCallback {
        void onSuccess(AdModel ad);

        void onError(AdError error, long elapsedTime);
    }

    public static class AdMaterialPreloadTask implements Callable {
        private final String TAG = StringDecoder.decode("", "");

        private AdModel ad;
        private AdLoadCallback callback;

        public AdMaterialPreloadTask(AdModel ad, AdLoadCallback callback) {
            this.ad = ad;
            this.callback = callback;
        }

        @Override
        public Object call() {
            return preloadMaterials();
        }

        public Integer preloadMaterials() {
            if (ad == null || ad.getMaterial() == null || ad.getMaterial().getImageUrls() == null || ad.getMaterial().getImageUrls().size() == 0) {
                if (callback != null) {
                    callback.onError(new AdError(105, StringDecoder.decode("", "")), 0L);
                }
                return 1;
            }

            long start = System.currentTimeMillis();
            if (CacheManager.getInstance().hasMissing(ad.getMaterial())) {
                for (String url : ad.getMaterial().getImageUrls()) {
                    FileDownloadRequest fileRequest = new FileDownloadRequest(url, CacheManager.getInstance().fileName(url), ad.getKey(), null);
                    HttpTask httpTask = new HttpTask(fileRequest);
                    try {
                        httpTask.executeChecked(4);
                        //ok, add to cache
                        CacheManager.getInstance().addFile(url);
                    } catch (HttpException error) {
                        if (callback != null) {
                            AdError adError = new AdError(105, error.getDetail());
                            callback.onError(adError, System.currentTimeMillis() - start);
                        }
                        return 1;
                    }
                }
                if (callback != null) {
                    callback.onSuccess(ad);
                }
            } else {
                if (callback != null) {
                    callback.onSuccess(ad);
                }
            }

            return 0;
        }

    }

    public interface ListCallback {
        void onSuccess(List<AdModel> ads);

        void onFail(int code, String msg);
    }

    public static class AdListTask implements Callable {

        private final String TAG = StringDecoder.decode("", "");

        private ListCallback listener;
        private SignedRequest request;

        public AdListTask(String positionId, String requestId, int count, ListCallback listener) {
            this.listener = listener;
            HashMap<String, String> requestMap = new HashMap<>();
            requestMap.put(StringDecoder.decode("", ""), positionId);
            if (TextUtils.isEmpty(requestId)) {
                requestId = "";
            }
            int requestedAdCount = IdentifierManager.getInstance().getInt(StringDecoder.decode("", ""), 1);
            if (count == 2) {
                requestMap.put(StringDecoder.decode("", ""), String.valueOf(requestedAdCount));
            }
            requestMap.put(StringDecoder.decode("", ""), requestId);
            requestMap.put(StringDecoder.decode("", ""), DeviceInfo.getUserAgent());
            requestMap.put(StringDecoder.decode("", ""), IdentifierManager.getInstance().getValue());

            Context context = VivoAdManager.getInstance().getCtx();
            if (context != null) {
                DisplayInfo displayInfo = DisplayManager.getInstance().getDisplayInfo(context);
                if (displayInfo != null) {
                    int width = displayInfo.getWidth();
                    int height = displayInfo.getHeight();
                    requestMap.put(StringDecoder.decode("", ""), String.valueOf(width));
                    requestMap.put(StringDecoder.decode("", ""), String.valueOf(height));
                }
            }
            this.request = new SignedRequest(2, AdUrls.adList, requestMap, null, new AdListParser());
        }

        @Override
        public Object call() {
            return fetchList();
        }

        public List<AdModel> fetchList() {

            HttpTask task = new HttpTask(request);
            try {
                List<AdModel> adList = (List<AdModel>) task.execute();
                if (listener != null) {
                    listener.onSuccess(adList);
                }
                return adList;
            } catch (HttpException error) {
                if (listener != null) {
                    listener.onFail(error.getCode(), error.getDetail());
                }
            }
            return null;
        }
    }
}
