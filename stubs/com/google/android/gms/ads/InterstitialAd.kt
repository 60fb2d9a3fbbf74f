// Stand-in for AdMob's interstitial: loaded once a load was asked for, and logs each call; no
// network and nothing drawn.
package com.google.android.gms.ads

import android.content.Context
import android.util.Log

class InterstitialAd(context: Context) {

    var adUnitId: String? = null

    var isLoaded = false
        private set

    fun loadAd(request: AdRequest) {
        Log.i("AdMob", "interstitial $adUnitId load, test devices " + request.testDevices)
        isLoaded = true
    }

    fun show() {
        Log.i("AdMob", "interstitial $adUnitId shown")
    }
}
