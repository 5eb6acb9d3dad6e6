/*
 * Factory hook that builds a new TokenInterceptor on every create call, from two fixed string
 * constants.
 */
package com.elnoren;

import com.elnoren.network.TokenInterceptor;
import com.elnoren.network.TokenInterceptorFactory;

public class ElnorenTokenInterceptorFactory extends TokenInterceptorFactory {

    @Override
    public TokenInterceptor create() {
        return new TokenInterceptor("TOKEN_KEY_PLACEHOLDER", "TOKEN_SECRET_PLACEHOLDER");
    }
}
