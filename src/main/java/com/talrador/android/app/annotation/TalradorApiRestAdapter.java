package com.talrador.android.app.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Dagger qualifier for the API RestAdapter that WebService is created from.
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface TalradorApiRestAdapter {
}
