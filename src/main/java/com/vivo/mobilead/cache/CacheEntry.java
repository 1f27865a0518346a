package com.vivo.mobilead.cache;

import android.text.TextUtils;

import com.ralledor.Exciting.StringDecoder;
import com.vivo.mobilead.util.VADLog;

import java.util.Map;
import java.util.Set;

/**
 * CacheEntry实体类.
 */
public class CacheEntry {
    private long id;
    private String url;
    private long time;
    private int type;
    private int state;
    private String title;
    private String category;
    private String subcategory;
    private String tag;
    private String description;
    private String extra;
    private int pageIndex;
    private int retryCount = 0;
    private String pageNo;

    public CacheEntry(String url, String title, long time, int type, int state, long id) {
        this.url = url;
        this.title = title;
        this.time = time;
        this.type = type;
        this.state = state;
        this.id = id;
    }

    public CacheEntry(String url, String title) {
        this.url = url;
        this.title = title;
        this.time = System.currentTimeMillis();
        this.type = 1;
        this.state = 0;
        this.id = -1;
    }

    /**
     * Applies every entry of dict that has a non-empty value to url.
     *
     * @param url  url.
     * @param dict map.
     * @return url.
     */
    public static String replaceParams(String url, Map<String, String> dict) {
        if (dict == null) {
            return url;
        }

        Set<String> keySet = dict.keySet();
        for (String key : keySet) {
            String value = dict.get(key);
            if (!TextUtils.isEmpty(value)) {
                url = com.vivo.mobilead.manager.UrlUtil.replaceParam(url, key, value);
            }
        }
        return url;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getDescription() {
        if (TextUtils.isEmpty(description)) {
            return "";
        }
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String parsePageNo() {
        final String nStrings = "VBMaMUsN";
        String key = StringDecoder.decode(nStrings, "");
        if (!TextUtils.isEmpty(url) && url.contains(key)) {
            int start = url.indexOf(key) + key.length();
            int end = start + 3;
            if (end > url.length() - 1) {
                pageNo = url.substring(start);
            } else {
                pageNo = url.substring(start, end);
            }
            VADLog.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + pageNo);
        }
        return pageNo;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public long getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public long getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public int getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSubcategory() {
        return subcategory;
    }

    public void setSubcategory(String subcategory) {
        this.subcategory = subcategory;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public String toString() {
        return StringDecoder.decode("", "") + id +
                StringDecoder.decode("", "") + url + '\'' +
                StringDecoder.decode("", "") + time +
                StringDecoder.decode("", "") + type +
                StringDecoder.decode("", "") + state +
                StringDecoder.decode("", "") + title + '\'' +
                StringDecoder.decode("", "") + category + '\'' +
                StringDecoder.decode("", "") + subcategory + '\'' +
                StringDecoder.decode("", "") + tag + '\'' +
                StringDecoder.decode("", "") + pageIndex +
                StringDecoder.decode("", "") + retryCount +
                StringDecoder.decode("", "") + pageNo + '\'' +
                StringDecoder.decode("", "") + description + '\'' +
                '}';
    }
}
