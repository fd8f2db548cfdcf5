/*
 * Carries the local UUID of a promotion that has ended, set once in the constructor.
 */
package com.talrador.android.app.data.event;

import java.util.UUID;

public class PromotionEndedEvent extends TalradorEvent {

    private UUID mLocalId;

    public PromotionEndedEvent(UUID localId) {

        mLocalId = localId;
    }
}
