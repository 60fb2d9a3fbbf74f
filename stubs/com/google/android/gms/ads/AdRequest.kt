// Stand-in for AdMob's ad request: it holds the test devices asked for; there is no ad service.
package com.google.android.gms.ads

class AdRequest private constructor(val testDevices: List<String>) {

    class Builder {
        private val testDevices = ArrayList<String>()

        fun addTestDevice(id: String) = apply { testDevices.add(id) }

        fun build() = AdRequest(testDevices)
    }
}
