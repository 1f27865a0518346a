package com.vivo.mobilead.net;

/**
 * A failed ad request: its code (101 no network or no answer, 102 bad answer, 103 empty answer,
 * 104 not JSON, else the server's return code) and a detail.
 */
public class HttpException extends RuntimeException {

    private final int code;
    private final String detail;

    /**
     * No detail: getMessage() and getDetail() both return null.
     */
    public HttpException(int code) {
        this(code, null);
    }

    public HttpException(int code, String detail) {
        // The detail doubles as the exception's message.
        super(detail);
        this.code = code;
        this.detail = detail;
    }

    public int getCode() {
        return code;
    }

    public String getDetail() {
        return detail;
    }
}
