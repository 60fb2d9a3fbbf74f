// Stand-in for the MoPub SDK's start: it records that the SDK was started, and logs it; no network.
package com.mopub.common

import android.content.Context
import android.util.Log

object MoPub {

    var isSdkInitialized = false
        private set

    fun initializeSdk(context: Context, configuration: SdkConfiguration) {
        Log.i("MoPub", "SDK started with ad unit " + configuration.adUnitId)
        isSdkInitialized = true
    }
}
