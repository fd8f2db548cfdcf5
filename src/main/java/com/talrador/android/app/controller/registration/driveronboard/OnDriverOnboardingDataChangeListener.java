package com.talrador.android.app.controller.registration.driveronboard;

import com.talrador.android.app.data.model.ProximityAlert;
import com.talrador.android.app.data.model.Trip;

/**
 * Interface to expose callbacks to update state in the driver onboarding flow
 */
public interface OnDriverOnboardingDataChangeListener {

    /**
     * Update the proximity alerts with the given proximity alert
     */
    void updateLocalAlerts(ProximityAlert proximityAlert);

    /**
     * Update the longer alerts with the given trip alert
     */
    void updateLongerAlerts(Trip trip);

    /**
     * Clear the longer alerts
     */
    void clearLongerAlerts();

    /**
     * Sync the onboarding wizard buttons
     */
    void syncOnboardWizardButtons();

    /**
     * Did the user click the 'no thanks' button?
     */
    boolean clickedNoThanks();
}
