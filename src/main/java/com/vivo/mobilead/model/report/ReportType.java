package com.vivo.mobilead.model.report;

/**
 * Events of an ad that are reported to its tracking urls.
 */
public class ReportType {
    /**
     * Plain int codes 1 to 4; a new event needs an unused number.
     */
    public static final int LOAD = 1;
    public static final int SHOW = 2;
    public static final int CLICK = 3;
    public static final int CLOSE = 4;
}
