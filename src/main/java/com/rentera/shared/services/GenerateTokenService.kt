package com.rentera.shared.services

/**
 * The token service that TokenInterceptor is given. The code shows no token endpoint, so it has no
 * calls.
 */
interface GenerateTokenService
