package com.rentera.retail.utils

import okhttp3.Interceptor
import okhttp3.Response

/**
 * The first interceptor of every service client. The code shows no wire form for the app type
 * (requests that need it carry app_type in their bodies), so requests pass on unchanged.
 */
class AppTypeInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
