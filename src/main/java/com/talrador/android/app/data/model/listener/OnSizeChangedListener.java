package com.talrador.android.app.data.model.listener;

/**
 * Listener notified when a size changes.
 */
public interface OnSizeChangedListener {
  /**
   * @param newSize The new size.
   */
  void onSizeChanged(int newSize);
}
