/*
 * Builds a detail screen from the starting intent's string extras. Each Helper key is paired with
 * a display label, and onCreate joins the pairs, in array order, into one newline-separated text
 * for the details view.
 */
package com.prilador.checkvehicleinsurancestatus

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

/**
 * Shows the twelve registration details that Result forwards, a "Label : value" line each.
 */
class Result2 : AppCompatActivity() {

    private val labels = arrayOf(
        Helper.REG_NAM to "Registration Name",
        Helper.REG_NUM to "Vehicle Number",
        Helper.REG_DAT to "Registration Date",
        Helper.REG_FIT to "Fitness Until",
        Helper.REG_CHA to "Chassis Number",
        Helper.REG_ENG to "Engine Number",
        Helper.REG_CLS to "Class of Vehicle",
        Helper.REG_FUL to "Fuel",
        Helper.REG_MAK to "Maker Model",
        Helper.REG_INS to "Insurance",
        Helper.REG_RTO to "RTO",
        Helper.REG_STA to "State")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_result2)
        // A missing extra shows as an empty value, for example "Fuel : ", never as "null".
        findViewById<TextView>(R.id.details).text =
            labels.joinToString("\n") { (key, label) -> label + " : " + intent.getStringExtra(key).orEmpty() }
    }
}
