package com.talrador.android.app.data.event;

/**
 * For when the connectivity snackbar is shown
 */
public class ConnectivitySnackbarShowEvent extends TalradorEvent {
}
