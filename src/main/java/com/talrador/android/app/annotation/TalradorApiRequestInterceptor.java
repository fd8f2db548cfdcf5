package com.talrador.android.app.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Dagger qualifier for the API request interceptor that adds the headers and Session-Token.
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface TalradorApiRequestInterceptor {
}
