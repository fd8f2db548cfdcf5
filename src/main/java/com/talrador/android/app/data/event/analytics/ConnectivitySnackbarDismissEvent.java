package com.talrador.android.app.data.event.analytics;

import com.talrador.android.app.data.event.TalradorEvent;

/**
 * For when the connectivity snackbar should be programmatically dismissed
 */
public class ConnectivitySnackbarDismissEvent extends TalradorEvent {
}
