// Stand-in for the MoPub SDK's interstitial: no network, nothing drawn, each call logged. A load
// answers later on the main looper, as a network load would: loaded once the SDK was started,
// else failed.
package com.mopub.mobileads

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.mopub.common.MoPub

/**
 * The activity argument is ignored here, unlike the MoPub SDK, whose interstitial shows its ad
 * from that activity.
 */
class MoPubInterstitial(activity: Activity, private val adUnitId: String) {

    interface InterstitialAdListener {
        fun onInterstitialLoaded(interstitial: MoPubInterstitial?)
        fun onInterstitialFailed(interstitial: MoPubInterstitial?, errorCode: MoPubErrorCode?)
        fun onInterstitialShown(interstitial: MoPubInterstitial?)
        fun onInterstitialClicked(interstitial: MoPubInterstitial?)
        fun onInterstitialDismissed(interstitial: MoPubInterstitial?)
    }

    private val handler = Handler(Looper.getMainLooper())
    private var listener: InterstitialAdListener? = null

    var isReady = false
        private set

    fun setInterstitialAdListener(listener: InterstitialAdListener?) {
        this.listener = listener
    }

    fun load() {
        Log.i(TAG, "interstitial $adUnitId load")
        handler.post {
            if (MoPub.isSdkInitialized) {
                isReady = true
                Log.i(TAG, "interstitial $adUnitId loaded")
                listener?.onInterstitialLoaded(this)
            } else {
                Log.i(TAG, "interstitial $adUnitId failed")
                listener?.onInterstitialFailed(this, MoPubErrorCode.SDK_NOT_STARTED)
            }
        }
    }

    fun show() {
        if (!isReady) return
        Log.i(TAG, "interstitial $adUnitId shown")
        listener?.onInterstitialShown(this)
    }

    fun destroy() {
        handler.removeCallbacksAndMessages(null)
        listener = null
        isReady = false
        Log.i(TAG, "interstitial $adUnitId destroyed")
    }

    private companion object {
        const val TAG = "MoPub"
    }
}
