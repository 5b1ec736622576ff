package com.rentera.retail

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.rentera.backend.BackendServer
import com.rentera.shared.utils.SharedConstants
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.os.Looper

/**
 * The start, not a test: `mvn -B test -Dtest=Start` runs the app in Robolectric from its launcher, as
 * the manifest declares it, against the backend replacement, and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class Start {

    @Test
    fun start() {
        val backend = BackendServer.start()
        SharedConstants.BASE_URL = backend.url
        val context = RuntimeEnvironment.getApplication()
        var intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        var activity: Activity? = null
        while (intent?.component != null) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent!!.component!!.className) as Class<Activity>
            val controller = Robolectric.buildActivity(type, intent).create()
            activity = controller.get()
            println("Opens: ${activity.javaClass.simpleName}")
            // a screen that finishes in onCreate (MainActivity for a new user) goes no further
            if (!activity.isFinishing) controller.start().postCreate(null).resume().visible()
            shadowOf(Looper.getMainLooper()).idle()
            intent = shadowOf(activity).nextStartedActivity
        }
        println("Screen: ${activity!!.javaClass.simpleName}")
        printTexts(activity.window.decorView)
        backend.stop()
    }

    private fun printTexts(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView) {
            val text = view.text?.toString().orEmpty().ifEmpty { view.hint?.toString().orEmpty() }
            if (text.isNotBlank()) println("  $text")
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
