package com.rentera.shared.exception

import okhttp3.ResponseBody
import java.io.IOException

/**
 * A failed call: no answer (errorBody is null, cause holds the IOException), or an answer outside
 * 2xx (errorBody holds the server's body, still unread).
 */
class NetworkException(
    message: String? = null,
    val errorBody: ResponseBody? = null,
    cause: Throwable? = null
) : IOException(message, cause)
