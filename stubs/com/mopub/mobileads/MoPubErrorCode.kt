// Stand-in for the MoPub SDK's error codes: the one failure its interstitial stand-in reports.
package com.mopub.mobileads

enum class MoPubErrorCode { SDK_NOT_STARTED }
