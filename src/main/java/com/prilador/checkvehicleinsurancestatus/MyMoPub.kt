package com.prilador.checkvehicleinsurancestatus

import android.content.Context
import com.mopub.common.MoPub
import com.mopub.common.SdkConfiguration

/**
 * Starts the MoPub SDK with the ad unit that the app's interstitials use.
 */
class MyMoPub {

    fun init(context: Context, adUnitId: String) {
        MoPub.initializeSdk(context, SdkConfiguration.Builder(adUnitId).build())
    }
}
