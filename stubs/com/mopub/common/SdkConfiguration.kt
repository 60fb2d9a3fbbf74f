// Stand-in for the MoPub SDK's start settings: the ad unit it starts with.
package com.mopub.common

class SdkConfiguration private constructor(val adUnitId: String) {

    class Builder(private val adUnitId: String) {
        fun build() = SdkConfiguration(adUnitId)
    }
}
