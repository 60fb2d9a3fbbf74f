// Stand-in for androidx.appcompat's AppCompatActivity: only what this app calls, on the framework's
// Activity and its action bar. The framework sends the up arrow to onNavigateUp.
package androidx.appcompat.app

import android.app.ActionBar
import android.app.Activity
import androidx.appcompat.widget.Toolbar

open class AppCompatActivity : Activity() {

    val supportActionBar: ActionBar?
        get() = actionBar

    fun setSupportActionBar(toolbar: Toolbar?) = setActionBar(toolbar)

    open fun onSupportNavigateUp(): Boolean = super.onNavigateUp()

    override fun onNavigateUp(): Boolean = onSupportNavigateUp()
}
