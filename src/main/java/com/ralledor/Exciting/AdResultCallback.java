/*
 * AdLoader passes each forwarded ad event to onResult as a GsAdResult.
 */
package com.ralledor.Exciting;

import com.android.gs.mad.GsAdResult;

public interface AdResultCallback {
    void onResult(GsAdResult gsAdResult);
}
