package com.vivo.mobilead.net;

import com.ralledor.Exciting.StringDecoder;

import java.util.Map;

/**
 * Base class of an http request.
 */
public abstract class BaseRequest<T> extends BaseTask {

    private final String url;
    private final int type;

    private int timeout = 10 * 1000;

    private boolean cacheable = false;

    private RequestListener listener;


    /**
     * create a request with its type, url and listener.
     */
    public BaseRequest(int method, String url, RequestListener listener) {
        this.type = method;
        this.url = url;
        this.listener = listener;
    }

    /**
     * process the response result.
     *
     * @param response http response
     * @return process result
     * @throws HttpException when the response can not be processed
     */
    public abstract T process(Response response) throws HttpException;

    /**
     * get request's url.
     */
    public String getUrl() {
        return url;
    }

    /**
     * get request's http header
     */
    public abstract Map<String, String> getHeaders();

    /**
     * get the charset name of the request.
     */
    public String getCharset() {
        return StringDecoder.decode("", "");
    }

    /**
     * get request's type.
     */
    public int getType() {
        return type;
    }
}
