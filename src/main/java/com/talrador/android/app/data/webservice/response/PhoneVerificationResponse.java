/*
 * Has no fields, so nothing from the reply body is kept.
 */
package com.talrador.android.app.data.webservice.response;

public class PhoneVerificationResponse {
}
