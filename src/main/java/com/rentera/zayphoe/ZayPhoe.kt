/*
 * Serves as the entry point for the ZayPhoe feature. init registers the feature's Koin modules,
 * and startZayPhoeActivity opens ZayPhoeActivity. init should run before any screen resolves those
 * dependencies.
 */
package com.rentera.zayphoe

import android.content.Context
import com.rentera.shared.utils.goToActivity
import com.rentera.zayphoe.di.easyPayHistoryModule
import com.rentera.zayphoe.di.easyPayModule
import com.rentera.zayphoe.di.billerDetailModule
import com.rentera.zayphoe.di.loanCareModule
import com.rentera.zayphoe.di.serviceModule
import com.rentera.zayphoe.di.topUpModule
import com.rentera.zayphoe.di.zayPhoeModule
import com.rentera.zayphoe.zayphoe.activity.ZayPhoeActivity
import org.koin.core.context.loadKoinModules

object ZayPhoe {
    fun init(context: Context) {
        // loadKoinModules adds to an already started Koin application, so a Koin application must
        // have been started first.
        loadKoinModules(
            listOf(serviceModule,
            easyPayModule,
            easyPayHistoryModule,
            billerDetailModule,
            zayPhoeModule,
            loanCareModule,
            topUpModule)
        )
    }

    /**
     * Builds the launch intent from the caller's context through ZayPhoeActivity.newIntent.
     */
    fun startZayPhoeActivity(context: Context) {
        goToActivity {
            context.startActivity(ZayPhoeActivity.newIntent(context))
        }
    }
}
