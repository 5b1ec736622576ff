package com.rentera.shared.services.interceptor

import com.rentera.shared.services.GenerateTokenService
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sits between the app-type tag and the network on every service client. The code shows no token
 * format and no token endpoint, so requests pass on unchanged.
 */
class TokenInterceptor(private val service: GenerateTokenService) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
