/*
 * Lists registration states from unstarted through pending to rejected or verified.
 */
package com.talrador.android.app.data.model;

public enum RegistrationStatus {
    UNSTARTED, INCOMPLETE, PENDING, REJECTED, VERIFIED
}
