package com.talrador.android.app.data;

/**
 * Base class for data stores.
 */
public abstract class DataStore {
}
