/*
 * Unchecked exception with no fields, messages or constructors of its own.
 */
package com.talrador.android.app.data.webservice;

public class UnauthorizedException extends RuntimeException {

}
