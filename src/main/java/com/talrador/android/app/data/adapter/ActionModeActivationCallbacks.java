/*
 * Callback that a comment row calls when a long press starts selecting rows.
 */
package com.talrador.android.app.data.adapter;

public interface ActionModeActivationCallbacks {
    void actionModeActivated();
}
