/*
 * Application subclass that initializes MDetect with the application context at startup.
 */
package com.rentera.shared

import android.app.Application
import me.myatminsoe.mdetect.MDetect

open class Shared : Application() {

    override fun onCreate() {
        super.onCreate()
        MDetect.init(applicationContext)
    }
}
