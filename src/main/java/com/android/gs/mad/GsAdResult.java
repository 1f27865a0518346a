package com.android.gs.mad;

/**
 * Result of an ad call, under the shortened names the app compares.
 */
public enum GsAdResult {
    /** the ad failed to load: try again later */
    ؠ,
    /** no ad to show: stop asking */
    ހ,
    /** the ad is ready: show it */
    ށ,
    /** the ad was closed */
    ނ,
    /** the ad is on screen */
    ޅ
}
