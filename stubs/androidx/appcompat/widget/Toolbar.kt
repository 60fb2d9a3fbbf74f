// Stand-in for androidx.appcompat's Toolbar: the framework's Toolbar under the name the app uses.
package androidx.appcompat.widget

import android.content.Context
import android.util.AttributeSet

class Toolbar(context: Context, attrs: AttributeSet?) : android.widget.Toolbar(context, attrs)
