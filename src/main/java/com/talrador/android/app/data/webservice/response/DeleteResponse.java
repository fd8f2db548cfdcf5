/*
 * Has no fields, so Gson maps nothing from the reply body into it.
 */
package com.talrador.android.app.data.webservice.response;

public class DeleteResponse {
}
