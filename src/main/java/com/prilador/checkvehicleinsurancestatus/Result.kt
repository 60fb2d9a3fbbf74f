/*
 * Shows whether a vehicle is insured, using string extras from the launching intent, and shows ads
 * around that result. onCreate reads the insurance end date and sets the icon and text views. When
 * the date is missing or empty, the vehicle is shown as not insured. Otherwise the date is parsed
 * and compared with today to show either the days left or the expiry date. A button forwards the
 * same extras unchanged to Result2. The banner ad loads during onCreate; the MoPub interstitial is
 * created 200 ms later by initAds and shown as soon as it loads, and onDestroy cancels or destroys
 * that interstitial.
 */
package com.prilador.checkvehicleinsurancestatus

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.prilador.checkvehicleinsurancestatus.Helper.Companion.REG_CHA
import com.prilador.checkvehicleinsurancestatus.Helper.Companion.REG_CLS
import com.prilador.checkvehicleinsurancestatus.Helper.Companion.REG_DAT
import com.prilador.checkvehicleinsurancestatus.Helper.Companion.REG_ENG
import com.prilador.checkvehicleinsurancestatus.Helper.Companion.REG_FIT
import com.prilador.checkvehicleinsurancestatus.Helper.Companion.REG_FUL
import com.prilador.checkvehicleinsurancestatus.Helper.Companion.REG_INS
import com.prilador.checkvehicleinsurancestatus.Helper.Companion.REG_MAK
import com.prilador.checkvehicleinsurancestatus.Helper.Companion.REG_NAM
import com.prilador.checkvehicleinsurancestatus.Helper.Companion.REG_NUM
import com.prilador.checkvehicleinsurancestatus.Helper.Companion.REG_RTO
import com.prilador.checkvehicleinsurancestatus.Helper.Companion.REG_STA
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubInterstitial
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class Result : AppCompatActivity() {

    private var textMessage: EditText? = null

    //declaration
    private var chk_insu: TextView? = null
    private var exp_insu: TextView? = null
    private var veh_no: TextView? = null
    private var own_na: TextView? = null
    private var btnSubmit: Button? = null
    private var name_title: TextView? = null
    private var img_clipart: ImageView? = null
    /**
     * Assigned only in loadInterstitialAd, so loadInterstitialAd must run before
     * showInterstitialAd reads it.
     */
    private lateinit var mInterstitialAd: InterstitialAd

    //MoPub
    private lateinit var moPubInterstitial: MoPubInterstitial
    /**
     * Both MoPub fields are assigned only inside initAds, so they stay uninitialized if Result is
     * destroyed before the delayed post runs.
     */
    private lateinit var moPubInterstitialInterstitialAdListener: MoPubInterstitial.InterstitialAdListener

    private var regName = ""
    private var regNum = ""
    private var regChassis = ""
    private var regEngine = ""
    private var regClass = ""
    private var regDate = ""
    private var regFuel = ""
    private var regMake = ""
    private var regIns = ""
    private var regFit = ""
    private var regRto = ""
    private var regAge = ""
    private var regState = ""

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, which is
     * the main thread, so initAds runs on the UI thread.
     */
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_result)
        setSupportActionBar(findViewById<Toolbar>(R.id.my_toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        MyMoPub().init(this, getString(R.string.mopub_fullscreen_ad_unit))
        // initAds runs 200 ms after onCreate on the main thread's looper, unless Result is destroyed first.
        handler.postDelayed({ initAds() }, 200)

        //intent

        var i = intent

        val regDetails: MutableList<Array<String?>> = ArrayList()

        regDetails.add(arrayOf(REG_NAM, i.getStringExtra(REG_NAM)))//0 Registration Name
        regDetails.add(arrayOf(REG_NUM, i.getStringExtra(REG_NUM)))//1 Vehicle Number
        regDetails.add(arrayOf(REG_DAT, i.getStringExtra(REG_DAT)))//2 Registration Date
        regDetails.add(arrayOf(REG_FIT, i.getStringExtra(REG_FIT)))//3 Fitness Until
        regDetails.add(arrayOf(REG_CHA, i.getStringExtra(REG_CHA)))//4 chassis Number
        regDetails.add(arrayOf(REG_ENG, i.getStringExtra(REG_ENG)))//5 Engine Number
        regDetails.add(arrayOf(REG_CLS, i.getStringExtra(REG_CLS)))//6 class of vehicle
        regDetails.add(arrayOf(REG_FUL, i.getStringExtra(REG_FUL)))//7 fuel
        regDetails.add(arrayOf(REG_MAK, i.getStringExtra(REG_MAK)))//8 maker model
        regDetails.add(arrayOf(REG_INS, i.getStringExtra(REG_INS)))//9 insurance
        regDetails.add(arrayOf(REG_RTO, i.getStringExtra(REG_RTO)))//10 RTO
        regDetails.add(arrayOf(REG_STA, i.getStringExtra(REG_STA)))//11 state

        name_title = findViewById<TextView>(R.id.name_title)
        chk_insu = findViewById<TextView>(R.id.chk_insu)
        exp_insu = findViewById<TextView>(R.id.exp_insu)
        veh_no = findViewById<TextView>(R.id.veh_no)
        own_na = findViewById<TextView>(R.id.own_na)
        img_clipart = findViewById<ImageView>(R.id.img_clipart)

        // Taken for both a missing extra and an empty string; this branch leaves chk_insu and
        // exp_insu with whatever text the layout gives them.
        if (i.getStringExtra(REG_INS).isNullOrEmpty()) {
            img_clipart?.setImageResource(R.drawable.wrong_icon)
            name_title?.text = "Your Vehicle " + i.getStringExtra(REG_NUM) + " is Not Insured..."
            veh_no?.text = "Vehicle Number : " + i.getStringExtra(REG_NUM)
            own_na?.text = "Owner Name : " + i.getStringExtra(REG_NAM)
        } else {
            // Today is formatted as all-digit dd-MM-yyyy and split back into parts, so each part
            // is numeric and toInt accepts the leading zeros, e.g. "07" gives 7.
            @SuppressLint("SimpleDateFormat") val currentDate = SimpleDateFormat("dd-MM-yyyy").format(Date())
            val currentDateParts = currentDate.split("-")

            val currentDateDay = currentDateParts[0]
            val currentDateMonth = currentDateParts[1]
            val currentDateYear = currentDateParts[2]

            var regEndDate = i.getStringExtra(REG_INS)
            // The insurance extra is expected as day-month-year separated by hyphens; with fewer
            // than three parts, the index lookups below throw and onCreate fails.
            val regEndDetails = regEndDate.split("-")

            val regEndDateDay = regEndDetails[0]
            var regEndDateMonth = regEndDetails[1]
            val regEndDateYear = regEndDetails[2]

            // Turns a three-letter English month abbreviation into its number; any other text
            // stays unchanged, so a numeric month such as "08" still parses, while an unknown word
            // makes toInt throw NumberFormatException.
            when (regEndDateMonth) {
                "Jan" -> regEndDateMonth = "1"
                "Feb" -> regEndDateMonth = "2"
                "Mar" -> regEndDateMonth = "3"
                "Apr" -> regEndDateMonth = "4"
                "May" -> regEndDateMonth = "5"
                "Jun" -> regEndDateMonth = "6"
                "Jul" -> regEndDateMonth = "7"
                "Aug" -> regEndDateMonth = "8"
                "Sep" -> regEndDateMonth = "9"
                "Oct" -> regEndDateMonth = "10"
                "Nov" -> regEndDateMonth = "11"
                "Dec" -> regEndDateMonth = "12"
            }

            // Both calendars start at the current instant, and only their date fields are replaced
            // below.
            val today: Calendar = Calendar.getInstance()
            val futureDate: Calendar = Calendar.getInstance()

            // Calendar months are zero-based
            futureDate.set(regEndDateYear.toInt(), regEndDateMonth.toInt() - 1, regEndDateDay.toInt())
            today.set(currentDateYear.toInt(), currentDateMonth.toInt() - 1, currentDateDay.toInt())

            val startTime: Long = today.timeInMillis
            val endTime: Long = futureDate.timeInMillis
            // Both calendars keep the time of day they were created with, because set(year, month,
            // day) changes only the date fields, so the difference is whole days, give or take an
            // hour where the clocks change. Rounding it to whole 86,400,000 ms gives the day count,
            // e.g. 255,600,000 ms / 86,400,000 rounds to 3 days.
            val total_Days = Math.round((endTime - startTime) / (1000.0 * 60 * 60 * 24))//In days

            System.out.println("Today: In days: $total_Days days.")

            // Zero days, meaning the insurance ends today, counts as not insured; one day left or
            // more counts as insured.
            if (total_Days > 0) {
                img_clipart?.setImageResource(R.drawable.right_icon)
                chk_insu?.text = "Your Vehicle is Insured"
                veh_no?.text = "Vehicle Number : " + i.getStringExtra(REG_NUM)
                own_na?.text = "Owner Name : " + i.getStringExtra(REG_NAM)
                name_title?.text = "Insurance Upto: " + i.getStringExtra(REG_INS)
                // Shows the rounded count, e.g. an end date three days after today gives
                // "Insurance Expire in : 3 days".
                exp_insu?.text = "Insurance Expire in : " + total_Days + " days"
            } else {
                img_clipart?.setImageResource(R.drawable.wrong_icon)
                chk_insu?.text = "Your Vehicle is Not Insured"
                veh_no?.text = "Vehicle Number : " + i.getStringExtra(REG_NUM)
                own_na?.text = "Owner Name : " + i.getStringExtra(REG_NAM)
                name_title?.text = "Insurance Upto: " + i.getStringExtra(REG_INS)
                // The expired branch shows the raw end-date text rather than a negative day count.
                exp_insu?.text = "Insurance Expired in : " + i.getStringExtra(REG_INS)
            }
        }

        val btn = findViewById<Button>(R.id.btn_veh_details)

        // The listener captures the original intent i and copies all twelve extras under the same
        // keys, so Result2 receives exactly what Result received, nulls included.
        btn.setOnClickListener {

            val i2 = Intent(this, Result2::class.java)
            i2.putExtra(REG_NAM, (i.getStringExtra(REG_NAM)))
            i2.putExtra(REG_NUM, (i.getStringExtra(REG_NUM)))
            i2.putExtra(REG_DAT, (i.getStringExtra(REG_DAT)))
            i2.putExtra(REG_FIT, (i.getStringExtra(REG_FIT)))
            i2.putExtra(REG_CHA, (i.getStringExtra(REG_CHA)))
            i2.putExtra(REG_ENG, (i.getStringExtra(REG_ENG)))
            i2.putExtra(REG_CLS, (i.getStringExtra(REG_CLS)))
            i2.putExtra(REG_FUL, (i.getStringExtra(REG_FUL)))
            i2.putExtra(REG_MAK, (i.getStringExtra(REG_MAK)))
            i2.putExtra(REG_INS, (i.getStringExtra(REG_INS)))
            i2.putExtra(REG_RTO, (i.getStringExtra(REG_RTO)))
            i2.putExtra(REG_STA, (i.getStringExtra(REG_STA)))

            startActivity(i2)
        }

        // Helper is given this activity twice and fills the banner view rs_top_ad; it runs after
        // the insurance text is set.
        val helper = Helper(this, this)
        helper.loadAdByViewId(findViewById<AdView>(R.id.rs_top_ad))
    }

    /**
     * Each call creates a new InterstitialAd and replaces the one held before. Devices listed
     * through addTestDevice receive test ads from the Google Mobile Ads SDK instead of live ones.
     */
    fun loadInterstitialAd() {
        mInterstitialAd = InterstitialAd(this)
        mInterstitialAd.adUnitId = getString(R.string.app_interstitial_id)
        // Load ads into Interstitial Ads
        mInterstitialAd.loadAd(AdRequest.Builder()
            .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
            .addTestDevice("FADFE10C0DF6FBC72B40E36C1F91FFC1")
            .addTestDevice("1BC54591EBC12B9C80CB70F85A04D7F5")
            .addTestDevice("74422DEDFFD84A3611936EE7EC61A44D")
            .addTestDevice("CA148042AD0D29A24EAEDAAE2018817E")
            .build())

    }

    fun showInterstitialAd() {
        // Shows only an ad that has finished loading; otherwise the call does nothing and does not
        // start a load.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded) {
            mInterstitialAd.show()
        }
    }

    /**
     * Finishes instead of navigating to a declared parent, so the user returns to whichever
     * activity launched Result.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    /**
     * Finishing here gives the same result as Up navigation.
     */
    override fun onBackPressed() {
        finish()
    }

    private fun initAds() {
        // Uses the same ad unit string that onCreate passed to MyMoPub().init.
        moPubInterstitial = MoPubInterstitial(this, getString(R.string.mopub_fullscreen_ad_unit))
        moPubInterstitial.load()

        // Of these callbacks, only onInterstitialLoaded acts: it shows the ad at once, so a
        // fullscreen ad appears as soon as loading completes. Failures, clicks and dismissals are
        // ignored, and no retry is made.
        moPubInterstitialInterstitialAdListener = object : MoPubInterstitial.InterstitialAdListener {
            override fun onInterstitialLoaded(interstitial: MoPubInterstitial?) {

                showMoPubInterstitial()
            }

            override fun onInterstitialClicked(interstitial: MoPubInterstitial?) {
            }

            override fun onInterstitialDismissed(interstitial: MoPubInterstitial?) {
            }

            override fun onInterstitialFailed(interstitial: MoPubInterstitial?, errorCode: MoPubErrorCode?) {
            }

            override fun onInterstitialShown(interstitial: MoPubInterstitial?) {
            }
        }
        // The listener is attached after load() has been started.
        moPubInterstitial.setInterstitialAdListener(moPubInterstitialInterstitialAdListener)
    }

    private fun showMoPubInterstitial() {
        // isReady guards against showing an interstitial that is not ready to display.
        if (moPubInterstitial.isReady)
            moPubInterstitial.show()

    }

    override fun onDestroy() {

        // Passing null removes every pending message and callback, so a destroy within 200 ms of
        // onCreate cancels initAds before it can build an ad for a dead activity.
        handler.removeCallbacksAndMessages(null)
        // The isInitialized check covers the case where initAds never ran, because accessing the
        // lateinit property there would throw.
        if (::moPubInterstitial.isInitialized) moPubInterstitial.destroy()
        super.onDestroy()
    }
}
