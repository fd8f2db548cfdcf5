/*
 * Unchecked exception class that adds no fields or constructors.
 */
package com.talrador.android.app.data.webservice;

public class NoConnectivityException extends RuntimeException {

}
