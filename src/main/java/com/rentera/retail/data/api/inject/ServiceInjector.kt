/*
 * Builds Retrofit proxies for the app's HTTP API interfaces, one per provide method, and builds a
 * Chucker interceptor on request. Each service provider first builds a GenerateTokenService on a
 * client without a token interceptor, wraps it in a TokenInterceptor, and hands that to
 * provideRetrofit, which builds an OkHttp client and Retrofit instance around it and creates the
 * requested interface. The class holds no fields, so nothing is cached: every call builds new
 * clients, a new token service and a new interceptor. Callers must pass a base URL that Retrofit
 * accepts, since every provider passes it straight to Retrofit.Builder.baseUrl.
 */
package com.rentera.retail.data.api.inject

import android.content.Context

import com.chuckerteam.chucker.api.ChuckerCollector
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.chuckerteam.chucker.api.RetentionManager
import com.rentera.retail.adsdetail.AdsDetailService
import com.rentera.retail.allProductByStatus.AllProductByStatusService
import com.rentera.retail.allproduct.AllProductService
import com.rentera.retail.badin.RecentProductsService
import com.rentera.retail.category.CategoryService
import com.rentera.retail.deliverypackage.PackageService
import com.rentera.retail.loanform.api.LoanApplyCareService
import com.rentera.retail.loanform.api.LoanApplyService
import com.rentera.retail.login.LoginService
import com.rentera.retail.main.StockService
import com.rentera.retail.officephone.OfficePhoneService
import com.rentera.retail.orderdetail.OrderDetailService
import com.rentera.retail.orderlist.OrderListService
import com.rentera.retail.presentPoint.RewardPointService
import com.rentera.retail.productdetail.ProductDetailService
import com.rentera.retail.promotiondetail.PromotionDetailService
import com.rentera.retail.questionSurvey.SurveyService
import com.rentera.retail.register.RegisterService
import com.rentera.retail.resetpasscode.ProfileEditService
import com.rentera.retail.shopbyproduct.ShopByProductService
import com.rentera.retail.shopping_history.ShoppingHistoryService
import com.rentera.retail.shoppingcart.ShoppingCartService
import com.rentera.retail.suggession.SuggessionService
import com.rentera.retail.utils.AppTypeInterceptor
import com.rentera.retail.wholesaledetail.WholesaleDetailService
import com.rentera.retail.wholesaleshop.WholesaleListService
import com.rentera.shared.exception.NetworkExceptionInterceptor
import com.rentera.shared.services.GenerateTokenService
import com.rentera.shared.services.interceptor.TokenInterceptor

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Stateless factory; instances are interchangeable, and the same arguments give equal but separate
 * object graphs on each call.
 */
class ServiceInjector {

    /**
     * Builds a Chucker interceptor that records HTTP traffic for inspection on the device; it is
     * returned to the caller and not added by the client builders in this class.
     */
    fun provideChuckerInterceptor(context: Context): ChuckerInterceptor {
        // The true argument lets Chucker show a notification for captured calls, and records older
        // than one hour are pruned.
        val collector = ChuckerCollector(context, true, RetentionManager.Period.ONE_HOUR)
        // Bodies are stored up to 250,000 bytes, and response bodies are read even when the app's
        // own code does not consume them.
        return ChuckerInterceptor.Builder(context)
                .collector(collector)
                .maxContentLength(250_000L)
                .alwaysReadResponseBody(true)
                .build()
    }

    /**
     * Shared builder for every authenticated service; the token interceptor is passed in so each
     * service gets its own instance tied to its own token service.
     */
    private fun provideRetrofit(baseUrl: String, context: Context, tokenInterceptor: TokenInterceptor): Retrofit {
        // Each 60-second limit applies to its phase alone (connect, each write, each read); no
        // overall call timeout is set, so a slow call can run past 60 seconds in total.
        // Application interceptors run in the order added on the way out: AppTypeInterceptor, then
        // the token interceptor, then NetworkExceptionInterceptor nearest the network, with
        // responses passing back in reverse.
        val builder = OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(AppTypeInterceptor())
                .addInterceptor(tokenInterceptor)
                .addInterceptor(NetworkExceptionInterceptor())
        // A new OkHttpClient is built per call, so services do not share a connection pool or
        // dispatcher.
        val client = builder.build()

        // Retrofit.Builder.baseUrl throws IllegalArgumentException if the URL's path does not end
        // with a slash. Gson handles request and response bodies, and the RxJava2 adapter lets
        // interface methods return Rx types; created without a scheduler, those calls run on
        // whatever thread subscribes.
        return Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build()
    }


    // Used for token generation, so it carries no token interceptor.
    private fun provideBasicAuthRetrofit(baseUrl: String, context: Context): Retrofit {
        // Only NetworkExceptionInterceptor is added here, so requests made through this client
        // carry neither the app-type interceptor nor a token.
        val builder = OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(NetworkExceptionInterceptor())
        val client = builder.build()

        // Same converter and call adapter setup as provideRetrofit, so token responses are parsed
        // with Gson and returned as Rx types.
        return Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build()
    }


    /**
     * Public so callers can fetch tokens directly; each service provider below also calls it to
     * build the token source for its TokenInterceptor.
     */
    fun provideTokenService(baseUrl: String, context: Context): GenerateTokenService {
        return provideBasicAuthRetrofit(baseUrl, context)
                .create(GenerateTokenService::class.java)
    }


    /**
     * Same pattern as every provider below: one token client and one authenticated client, so each
     * call builds two Retrofit instances and two OkHttpClients.
     */
    fun provideLoginService(baseUrl: String, context: Context): LoginService {
        // Built before the main client because TokenInterceptor needs the token service at
        // construction time.
        val service = provideTokenService(baseUrl, context)
        // The TokenInterceptor is created inline and used only by this service's client, so token
        // handling is not shared with other services built by this class.
        return provideRetrofit(baseUrl, context, TokenInterceptor(service))
                .create(LoginService::class.java)
    }

    fun provideRegisterService(baseUrl: String, context: Context): RegisterService {
        val service = provideTokenService(baseUrl, context)
        return provideRetrofit(baseUrl, context, TokenInterceptor(service))
                .create(RegisterService::class.java)
    }


    /**
     * Calling two providers, for example this one and provideLoginService, yields four
     * OkHttpClients and two separate TokenInterceptors.
     */
    fun provideCategoryService(baseUrl: String, context: Context): CategoryService {
        val service = provideTokenService(baseUrl, context)
        return provideRetrofit(baseUrl, context, TokenInterceptor(service))
                .create(CategoryService::class.java)
    }
    fun providePackageService(baseUrl: String, context: Context): PackageService {
        val service = provideTokenService(baseUrl, context)
        return provideRetrofit(baseUrl, context, TokenInterceptor(service))
                .create(PackageService::class.java)
    }



    fun provideShopByProductService(baseUrl: String, context: Context): ShopByProductService {
        val service = provideTokenService(baseUrl, context)
        return provideRetrofit(baseUrl, context, TokenInterceptor(service))
                .create(ShopByProductService::class.java)
    }

    fun provideShoppingHistoryService(baseUrl: String, context: Context): ShoppingHistoryService {
        val service = provideTokenService(baseUrl, context)
        return provideRetrofit(baseUrl, context, TokenInterceptor(service))
                .create(ShoppingHistoryService::class.java)
    }

    fun provideProductDetailService(baseUrl: String, context: Context): ProductDetailService {
        val service = provideTokenService(baseUrl, context)
        return provideRetrofit(baseUrl, context, TokenInterceptor(service))
                .create(ProductDetailService::class.java)
    }

    /**
     * Built with the same interceptor chain as the other providers; nothing here differs per
     * service except the interface passed to create.
     */
    fun provideShoppingCartService(baseUrl: String, context: Context): ShoppingCartService {
        val service = provideTokenService(baseUrl, context)
        return provideRetrofit(baseUrl, context, TokenInterceptor(service))
                .create(ShoppingCartService::class.java)
    }

    fun provideSurveyService(baseUrl: String, context: Context): SurveyService {
        val service = provideTokenService(baseUrl, context)
        return provideRetrofit(baseUrl, context, TokenInterceptor(service))
                .create(SurveyService::class.java)
    }

    fun provideWholesaleListService(baseUrl: String, context: Context): WholesaleListService {
        val service = provideTokenService(baseUrl, context)
        return provideRetrofit(baseUrl, context, TokenInterceptor(service))
                .create(WholesaleListService::class.java)
    }


    fun provideWholesaleDetailService(baseUrl: String, context: Context): WholesaleDetailService {
        val service = provideTokenService(baseUrl, context)
        return provideRetrofit(baseUrl, context, TokenInterceptor(service))
                .create(WholesaleDetailService::class.java)
    }



    /**
     * The order list and order detail providers build independent clients, so an order list and
     * its detail screen do not share connections.
     */
    fun provideOrderListService(baseUrl: String, context: Context): OrderListService {
        val service = provideTokenService(baseUrl, context)
        return provideRetrofit(baseUrl, context, TokenInterceptor(service))
                .create(OrderListService::class.java)
    }



    fun provideOrderDetailService(baseUrl: String, context: Context): OrderDetailService {
        val service = provideTokenService(baseUrl, context)
        return provideRetrofit(baseUrl, context, TokenInterceptor(service))
                .create(OrderDetailService::class.java)
    }

    fun provideAllProductService(baseUrl: String, context: Context): AllProductService {
        val service = provideTokenService(baseUrl, context)
        return provideRetrofit(baseUrl, context, TokenInterceptor(service))
                .create(AllProductService::class.java)
    }



    /**
     * Builds AllProductByStatusService, separate from the AllProductService built just above, each
     * with its own client.
     */
    fun provideAllByStatusProductService(baseUrl: String, context: Context): AllProductByStatusService {
        val service = provideTokenService(baseUrl, context)
        return provideRetrofit(baseUrl, context, TokenInterceptor(service))
                .create(AllProductByStatusService::class.java)
    }

    fun provideSuggessionService(baseUrl: String, context: Context): SuggessionService {
        val service = provideTokenService(baseUrl, context)
        return provideRetrofit(baseUrl, context, TokenInterceptor(service))
                .create(SuggessionService::class.java)
    }

    /**
     * Returns the RecentProductsService imported from the badin package;
     * provideBuyerRecentProductService at the end builds a different interface with the same
     * simple name.
     */
    fun provideRecentProductService(baseUrl: String, context: Context): RecentProductsService {
        val service = provideTokenService(baseUrl, context)
        return provideRetrofit(baseUrl, context, TokenInterceptor(service))
                .create(RecentProductsService::class.java)
    }
    fun provideStockService(baseUrl: String, context: Context): StockService {
        val service = provideTokenService(baseUrl, context)
        return provideRetrofit(baseUrl, context, TokenInterceptor(service))
                .create(StockService::class.java)
    }
    fun provideOfficePhoneService(baseUrl: String, context: Context): OfficePhoneService {
        val service = provideTokenService(baseUrl, context)
        return provideRetrofit(baseUrl, context, TokenInterceptor(service))
                .create(OfficePhoneService::class.java)
    }

    fun provideRewardService(baseUrl: String, context: Context): RewardPointService {
        val service = provideTokenService(baseUrl, context)
        return provideRetrofit(baseUrl, context, TokenInterceptor(service))
                .create(RewardPointService::class.java)
    }
    fun providePromotionDetailService(baseUrl: String, context: Context): PromotionDetailService {
        val service = provideTokenService(baseUrl, context)
        return provideRetrofit(baseUrl, context, TokenInterceptor(service))
                .create(PromotionDetailService::class.java)
    }
    fun provideAdsDetailService(baseUrl: String, context: Context): AdsDetailService {
        val service = provideTokenService(baseUrl, context)
        return provideRetrofit(baseUrl, context, TokenInterceptor(service))
                .create(AdsDetailService::class.java)
    }
    /**
     * Despite the passcode wording in its name, this returns a ProfileEditService proxy built on
     * the usual authenticated client.
     */
    fun provideResetPasscodeService(baseUrl: String, context: Context):ProfileEditService{
        val service = provideTokenService(baseUrl, context)
        return provideRetrofit(baseUrl, context, TokenInterceptor(service))
            .create(ProfileEditService::class.java)
    }

    /**
     * The loan apply and loan apply care providers follow the same pattern and share no state with
     * each other.
     */
    fun provideLoanApplyService(baseUrl: String, context: Context): LoanApplyService {
        val service = provideTokenService(baseUrl, context)
        return provideRetrofit(baseUrl, context, TokenInterceptor(service))
                .create(LoanApplyService::class.java)
    }

    fun provideLoanApplyCareService(baseUrl: String, context: Context): LoanApplyCareService {
        val service = provideTokenService(baseUrl, context)
        return provideRetrofit(baseUrl, context, TokenInterceptor(service))
                .create(LoanApplyCareService::class.java)
    }

    /**
     * The fully qualified name is needed because the file already imports another
     * RecentProductsService from the badin package; writing the plain name would resolve to that
     * one instead.
     */
    fun provideBuyerRecentProductService(baseUrl: String, context: Context): com.rentera.buyerorder.recentProducts.RecentProductsService {
        val service = provideTokenService(baseUrl, context)
        return provideRetrofit(baseUrl, context, TokenInterceptor(service))
                .create(com.rentera.buyerorder.recentProducts.RecentProductsService::class.java)
    }
}
