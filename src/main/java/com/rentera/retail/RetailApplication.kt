package com.rentera.retail

import com.rentera.retail.adsdetail.adsDetailModule
import com.rentera.retail.allproduct.allproductModule
import com.rentera.retail.di.allProductByStatusModule
import com.rentera.retail.di.applicationModule
import com.rentera.retail.di.availableCategoryModule
import com.rentera.retail.di.categoryModule
import com.rentera.retail.di.loanApplyModule
import com.rentera.retail.di.loginModel
import com.rentera.retail.di.notiPrizeModule
import com.rentera.retail.di.orderDetailModuel
import com.rentera.retail.di.orderListModule
import com.rentera.retail.di.packageModule
import com.rentera.retail.di.productDetailModule
import com.rentera.retail.di.recentProductModule
import com.rentera.retail.di.registerModule
import com.rentera.retail.di.resetPasscodeModule
import com.rentera.retail.di.resetPhoneModule
import com.rentera.retail.di.serviceModule
import com.rentera.retail.di.shopByProductViewModule
import com.rentera.retail.di.shoppingCartModule
import com.rentera.retail.di.shoppingHistoryModule
import com.rentera.retail.di.surveyModule
import com.rentera.retail.di.wholesaleDetailModule
import com.rentera.retail.di.wholesaleListModule
import com.rentera.retail.main.stockModule
import com.rentera.retail.presentPoint.rewardPointModule
import com.rentera.retail.promotiondetail.promotionDetailModule
import com.rentera.retail.suggession.suggessionModule
import com.rentera.retail.utils.PreferenceUtil
import com.rentera.shared.Shared
import com.rentera.zayphoe.ZayPhoe
import com.rentera.zayphoe.utils.AppConstants
import com.google.firebase.FirebaseApp
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

/**
 * The app: Shared sets up MDetect, then the preferences, the Koin graph and the wallet's modules.
 */
class RetailApplication : Shared() {

    override fun onCreate() {
        super.onCreate()
        // the manifest's FirebaseInitProvider starts Firebase on a device; a host that runs no
        // providers needs it here (on a device this returns the app already started)
        FirebaseApp.initializeApp(this)
        PreferenceUtil.initPersistenceUtils(this)
        startKoin {
            androidContext(this@RetailApplication)
            modules(
                listOf(
                    applicationModule, serviceModule, registerModule, loginModel, categoryModule, packageModule,
                    shopByProductViewModule, productDetailModule, shoppingCartModule, surveyModule,
                    wholesaleListModule, wholesaleDetailModule, orderListModule, orderDetailModuel,
                    resetPasscodeModule, resetPhoneModule, allProductByStatusModule, availableCategoryModule,
                    recentProductModule, shoppingHistoryModule, notiPrizeModule, loanApplyModule,
                    stockModule, allproductModule, adsDetailModule, promotionDetailModule, rewardPointModule,
                    suggessionModule
                )
            )
        }
        ZayPhoe.init(this)
        // the logged-in shop for the wallet module, as the home list's wallet button sets it, so a
        // wallet or loan-care screen opened before the home list (from a push) loads its data
        if (PreferenceUtil.isLogin) PreferenceUtil.user?.let {
            AppConstants.USER_ID = it.id
            AppConstants.APP_TYPE = "retailshop"
        }
    }
}
