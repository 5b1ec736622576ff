/*
 * Builds a new Retrofit for each provide call and returns its proxy for one service interface. All
 * providers go through provideRetrofit, so every service gets the same 60-second timeouts,
 * interceptor, Gson converter and RxJava2 adapter, and differs only in its base URL. Nothing is
 * cached here, so each call also creates a new OkHttpClient.
 */
package com.rentera.zayphoe.di.inject

import android.content.Context

import com.rentera.shared.exception.NetworkExceptionInterceptor
import com.rentera.zayphoe.easypay.api.BillerDetailService
import com.rentera.zayphoe.easypay.api.EasyPayHistoryService
import com.rentera.zayphoe.easypay.api.EasyPayService
import com.rentera.zayphoe.loancare.LoanCareService
import com.rentera.zayphoe.zayphoe.api.ZayPhoeService
import com.rentera.zayphoe.zayphoe.api.ZayPhoeTopupService

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Creates the wallet's Retrofit services, built like the retail ServiceInjector: every failed call
 * reaches the repositories as a NetworkException.
 */
class ServiceInjector {

    /**
     * Retrofit's builder rejects a base URL whose path doesn't end in "/": ".../care" fails while
     * ".../care/" works.
     */
    private fun provideRetrofit(baseUrl: String, context: Context): Retrofit {
        // The 60-second limits apply to connecting, writing and reading separately, so a whole
        // call can take longer.
        val client = OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(NetworkExceptionInterceptor())
                .build()

        // Gson turns bodies into the service types, and the RxJava2 adapter lets service methods
        // return Rx types such as Observable.
        return Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build()
    }

    /**
     * Every provider returns a fresh instance; sharing one is up to the caller.
     */
    fun provideEasyPayService(baseUrl: String, context: Context): EasyPayService =
            provideRetrofit(baseUrl, context).create(EasyPayService::class.java)

    fun provideEasyPayHistoryService(baseUrl: String, context: Context): EasyPayHistoryService =
            provideRetrofit(baseUrl, context).create(EasyPayHistoryService::class.java)

    fun provideBillerDetailService(baseUrl: String, context: Context): BillerDetailService =
            provideRetrofit(baseUrl, context).create(BillerDetailService::class.java)

    fun provideZayPhoeService(baseUrl: String, context: Context): ZayPhoeService =
            provideRetrofit(baseUrl, context).create(ZayPhoeService::class.java)

    fun provideLoanCareService(baseUrl: String, context: Context): LoanCareService =
            provideRetrofit(baseUrl, context).create(LoanCareService::class.java)

    fun provideTopupService(baseUrl: String, context: Context): ZayPhoeTopupService =
            provideRetrofit(baseUrl, context).create(ZayPhoeTopupService::class.java)
}
