package com.talrador.android.app.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Dagger qualifier for the API error handler that reports 401s.
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface TalradorApiErrorHandler {
}
