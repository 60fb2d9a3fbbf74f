// Stand-in for AdMob's banner view: an empty FrameLayout that logs each load; no network.
package com.google.android.gms.ads

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.widget.FrameLayout

class AdView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    fun loadAd(request: AdRequest) {
        Log.i("AdMob", "banner load, test devices " + request.testDevices)
    }
}
