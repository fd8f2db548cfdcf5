/*
 * Receives the index of the tab the user selected.
 */
package com.talrador.android.app.controller.home;

public interface TabChangeListener {

    public void onTabSelect(int position);

}
