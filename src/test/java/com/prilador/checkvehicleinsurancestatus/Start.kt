package com.prilador.checkvehicleinsurancestatus

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/**
 * The app's start, with Robolectric as its Android host: Result gets an intent with the extras
 * given as -D values named as the REG_* keys' values. It prints what Result shows, presses the
 * vehicle-details button, prints the screen that opens, then closes Result; the Android log, where
 * the ad stand-ins report, is printed as it comes. Plain `mvn test` leaves it out (see README).
 */
@RunWith(RobolectricTestRunner::class)
class Start {

    @Test
    fun start() {
        ShadowLog.stream = System.out
        val intent = Intent(RuntimeEnvironment.getApplication(), Result::class.java)
        for (field in Helper::class.java.fields.filter { it.name.startsWith("REG_") }) {
            val key = field.get(null) as String
            System.getProperty(key)?.let { intent.putExtra(key, it) }
        }
        val controller = Robolectric.buildActivity(Result::class.java, intent).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        val result = controller.get()
        show(result)
        result.findViewById<Button>(R.id.btn_veh_details).performClick()
        val next = shadowOf(result).nextStartedActivity
        show(Robolectric.buildActivity(Class.forName(next.component!!.className).asSubclass(Activity::class.java), next).setup().get())
        result.onBackPressed()
        controller.pause().stop().destroy()
    }

    private fun show(activity: Activity) {
        println("== " + activity.javaClass.simpleName)
        fun walk(view: View) {
            when (view) {
                is TextView -> println(view.text)
                is ImageView -> view.drawable?.let { println("icon: " + activity.resources.getResourceEntryName(shadowOf(it).createdFromResId)) }
                is ViewGroup -> for (i in 0 until view.childCount) walk(view.getChildAt(i))
            }
        }
        walk(activity.findViewById(android.R.id.content))
    }
}
