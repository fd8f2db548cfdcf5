/*
 * Empty class with no fields or methods of its own.
 */
package com.talrador.android.app.data.event;

public class BaseEvent {

}
