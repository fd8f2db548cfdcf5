package com.talrador.android.app.data.event;

import com.talrador.android.app.data.model.NamedLocation;

/**
 * Does not extend TalradorEvent; it carries only the validated location.
 */
public class AddressValidationSuccessEvent {

    private NamedLocation mNamedLocation;

    public AddressValidationSuccessEvent(NamedLocation namedLocation) {
        mNamedLocation = namedLocation;
    }

    /**
     * Get named location after successful address validation.
     */
    public NamedLocation getNamedLocation() {
        return mNamedLocation;
    }
}
