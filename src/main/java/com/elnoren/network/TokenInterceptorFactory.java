/*
 * Abstract source of TokenInterceptor objects; subclasses implement create.
 */
package com.elnoren.network;

public abstract class TokenInterceptorFactory {
    public abstract TokenInterceptor create();
}
