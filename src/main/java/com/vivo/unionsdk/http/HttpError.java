package com.vivo.unionsdk.http;

import com.ralledor.Exciting.StringDecoder;
import com.vivo.unionsdk.StringUtil;

/**
 * 错误
 */
public class HttpError {
    private int status = -1;
    
    private String message ;
    
    private boolean flag = false;

    public HttpError(int status) {
        this.status = status;
        if (status == 0) {
            message = StringUtil.getString(StringDecoder.decode("", ""));
        }
    }
}
