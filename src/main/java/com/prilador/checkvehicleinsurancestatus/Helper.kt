package com.prilador.checkvehicleinsurancestatus

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView

/**
 * Holds the keys of the registration extras that the screens pass on, and loads the banner ads.
 */
class Helper(context: Context, activity: Activity) {

    fun loadAdByViewId(adView: AdView) {
        adView.loadAd(AdRequest.Builder().build())
    }

    companion object {
        const val REG_NAM = "reg_nam"
        const val REG_NUM = "reg_num"
        const val REG_DAT = "reg_dat"
        const val REG_FIT = "reg_fit"
        const val REG_CHA = "reg_cha"
        const val REG_ENG = "reg_eng"
        const val REG_CLS = "reg_cls"
        const val REG_FUL = "reg_ful"
        const val REG_MAK = "reg_mak"
        const val REG_INS = "reg_ins"
        const val REG_RTO = "reg_rto"
        const val REG_STA = "reg_sta"
    }
}
