/*
 * Event type extending TalradorEvent that holds a UUID local id, set once by its constructor.
 */
package com.talrador.android.app.data.event;

import java.util.UUID;

public class PromotionLimitedEvent extends TalradorEvent {
    private UUID mLocalId;

    public PromotionLimitedEvent(UUID localId) {
        mLocalId = localId;
    }
}
