package com.prilador.checkvehicleinsurancestatus

import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Calendar
import java.util.Locale
import java.util.SimpleTimeZone
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class ResultTest {

    /**
     * Puts each pair into the intent as a string extra and drives Result through create, start and
     * resume with setup(). It returns the controller so that a test can later pause, stop and
     * destroy the activity.
     */
    private fun launch(vararg extras: Pair<String, String>) = Robolectric.buildActivity(
        Result::class.java,
        Intent(RuntimeEnvironment.getApplication(), Result::class.java).apply { extras.forEach { putExtra(it.first, it.second) } }
    ).setup()

    /**
     * Gives the current moment shifted by whole calendar days in the default zone; -5 gives five
     * days ago.
     */
    private fun day(daysAhead: Int) = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, daysAhead) }

    /**
     * Uses an English locale so that a month such as Jan matches the dd-MMM-yyyy form whatever the
     * host locale is.
     */
    private fun date(daysAhead: Int, pattern: String) = SimpleDateFormat(pattern, Locale.ENGLISH).format(day(daysAhead).time)

    private fun Result.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Gives the drawable resource id that Robolectric's shadow recorded for the clip-art image.
     */
    private fun Result.icon() = shadowOf(findViewById<ImageView>(R.id.img_clipart).drawable).createdFromResId

    @Test
    fun dateAheadIsInsuredWithDaysLeft() {
        val result = launch(Helper.REG_NUM to "KA01", Helper.REG_NAM to "Ravi", Helper.REG_INS to date(10, "dd-MMM-yyyy")).get()
        assertEquals(R.drawable.right_icon, result.icon())
        assertEquals("Your Vehicle is Insured", result.text(R.id.chk_insu))
        assertEquals("Insurance Expire in : 10 days", result.text(R.id.exp_insu))
        assertEquals("Vehicle Number : KA01", result.text(R.id.veh_no))
        assertEquals("Owner Name : Ravi", result.text(R.id.own_na))
    }

    @Test
    fun daysLeftStayWholeAcrossAClockChange() {
        // With day-of-week 0, SimpleTimeZone takes exact dates. Daylight time, one hour by
        // default, starts at midnight five days ahead and ends at midnight five days ago. Today is
        // therefore standard time, while the expiry ten days ahead falls in summer time. The span
        // between them is 239 hours, which counted as whole 24-hour periods would be 9, yet 10
        // days is expected.
        val (summer, winter) = day(5) to day(-5)
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(SimpleTimeZone(0, "Summer in 5 days", summer.get(Calendar.MONTH), summer.get(Calendar.DAY_OF_MONTH),
            0, 0, winter.get(Calendar.MONTH), winter.get(Calendar.DAY_OF_MONTH), 0, 0))
        try {
            assertEquals("Insurance Expire in : 10 days", launch(Helper.REG_INS to date(10, "dd-MMM-yyyy")).get().text(R.id.exp_insu))
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun expiryTodayWithNumericMonthIsNotInsured() {
        // An expiry of today, written with a numeric month, is expected to count as uninsured. So
        // both month forms must parse, and a date equal to today counts as expired.
        val result = launch(Helper.REG_NUM to "KA01", Helper.REG_INS to date(0, "dd-MM-yyyy")).get()
        assertEquals(R.drawable.wrong_icon, result.icon())
        assertEquals("Your Vehicle is Not Insured", result.text(R.id.chk_insu))
    }

    @Test
    fun noInsuranceDateIsNotInsured() {
        val result = launch(Helper.REG_NUM to "KA01").get()
        assertEquals(R.drawable.wrong_icon, result.icon())
        assertEquals("Your Vehicle KA01 is Not Insured...", result.text(R.id.name_title))
    }

    @Test
    fun upArrowAndBackCloseResult() {
        val up = launch().get()
        // android.R.id.home is the menu id that the action bar's up arrow sends.
        shadowOf(up).clickMenuItem(android.R.id.home)
        assertTrue(up.isFinishing)
        val back = launch().get()
        back.onBackPressed()
        assertTrue(back.isFinishing)
    }

    @Test
    fun detailsButtonOpensResult2WithEveryExtra() {
        val keys = listOf(Helper.REG_NAM, Helper.REG_NUM, Helper.REG_DAT, Helper.REG_FIT, Helper.REG_CHA, Helper.REG_ENG,
            Helper.REG_CLS, Helper.REG_FUL, Helper.REG_MAK, Helper.REG_INS, Helper.REG_RTO, Helper.REG_STA)
        val labels = listOf("Registration Name", "Vehicle Number", "Registration Date", "Fitness Until", "Chassis Number",
            "Engine Number", "Class of Vehicle", "Fuel", "Maker Model", "Insurance", "RTO", "State")
        // Every value is a distinct date, so that the insurance one parses too.
        val values = keys.indices.map { "01-Jan-" + (2030 + it) }
        // Every key gets a distinct value, so any mix-up between keys and labels would change the
        // compared text.
        val result = launch(*keys.zip(values).toTypedArray()).get()
        result.findViewById<Button>(R.id.btn_veh_details).performClick()
        // Robolectric records started intents instead of launching them. Result2 is then built
        // from that same intent, so it reads exactly the extras that Result forwarded.
        val started = shadowOf(result).nextStartedActivity
        assertEquals(Result2::class.java.name, started.component!!.className)
        val details = Robolectric.buildActivity(Result2::class.java, started).setup().get()
        val expected = labels.zip(values).joinToString("\n") { (label, value) -> "$label : $value" }
        assertEquals(expected, details.findViewById<TextView>(R.id.details).text.toString())
    }

    @Test
    fun adsLoadAndShowThroughResult() {
        val controller = launch()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        controller.get().loadInterstitialAd()
        controller.get().showInterstitialAd()
        controller.pause().stop().destroy()
        val log = ShadowLog.getLogs().filter { it.tag == "MoPub" || it.tag == "AdMob" }.map { it.msg.substringBefore(",") }
        assertEquals(listOf("SDK started with ad unit mopub-fullscreen-ad-unit", "banner load",
            "interstitial mopub-fullscreen-ad-unit load", "interstitial mopub-fullscreen-ad-unit loaded",
            "interstitial mopub-fullscreen-ad-unit shown", "interstitial admob-interstitial-id load",
            "interstitial admob-interstitial-id shown", "interstitial mopub-fullscreen-ad-unit destroyed"), log)
    }

    @Test
    fun closingBeforeTheDelayedAdSetupDoesNotCrash() {
        // Closes Result before any delayed work has run, then lets that work run; the test passes
        // if nothing throws against the destroyed activity.
        launch().pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
    }
}
