package com.rentera.shared.exception

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import java.io.IOException

/**
 * Turns every failed call into a NetworkException, so the repositories can read the server's
 * message from errorBody. The body is read into memory here, so it stays readable later on any
 * thread.
 */
class NetworkExceptionInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = try {
            chain.proceed(chain.request())
        } catch (e: IOException) {
            throw NetworkException(e.localizedMessage, null, e)
        }
        if (response.isSuccessful) return response

        val body = response.body
        val bytes = body?.bytes() ?: ByteArray(0)
        throw NetworkException(
            "HTTP ${response.code} ${response.message}",
            bytes.toResponseBody(body?.contentType())
        )
    }
}
