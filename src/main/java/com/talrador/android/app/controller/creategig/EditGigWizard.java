package com.talrador.android.app.controller.creategig;

import android.net.Uri;

import com.talrador.android.app.data.filter.FilterManager;
import com.talrador.android.app.data.model.GigDetail;
import com.talrador.android.app.data.model.NamedLocation;
import com.talrador.android.app.data.model.PackageImage;
import com.talrador.android.app.data.model.Person;
import com.talrador.android.app.data.model.Pricing;

import java.util.List;

import org.joda.time.DateTime;

/**
 * Host of the edit gig fragments, which set and read the gig's data through it.
 */
public interface EditGigWizard {
    /**
     * Method which sets the category for a gig
     */
    void setCategory(FilterManager.Category category);

    FilterManager.Category getCategory();

    /**
     * Method which sets the title for a gig
     */
    void setTitle(String title);

    /**
     * Method which sets the description for a gig
     */
    void setDescription(String description);

    /**
     * Method which sets the price for a gig
     */
    void setPrice(float price);

    /**
     * Method which sets the declared value for a gig
     */
    void setDeclaredValue(float declaredValue);

    float getDeclaredValue();

    /**
     * Method which sets the Pricing object for a gig
     */
    void setPricing(Pricing pricing);

    Pricing getPricing();

    /**
     * Method which sets the images for a gig
     */
    void setImages(List<PackageImage> images);

    /**
     * Method which sets the delivery deadline for a gig
     */
    void setDeliveryDeadline(DateTime deliveryDeadline);

    /**
     * Takes the deadline as a String, unlike setDeliveryDeadline, which takes a DateTime.
     */
    void setDeliveryDeadlineUpdate(String deadline);

    /**
     * Method which sets the size for a gig
     */
    void setSize(FilterManager.PackageSize size);

    /**
     * Method which sets whether delivery confirmation is required for a gig
     */
    void setDeliveryConfirmationRequired(boolean deliveryConfirmation);

    void setDeliveryConfirmationToggled(boolean confirmationToggled);

    /**
     * Method which sets the pickup location for a gig
     */
    void setPickupLocation(NamedLocation location);

    /**
     * Method which sets the delivery location for a gig
     */
    void setDeliveryLocation(NamedLocation location);

    /**
     * Method which sets the distance for a gig
     */
    void setDistance(float distance);

    /**
     * Method which sets whether the insurance is declined
     */
    void setDeclineInsurance(Boolean bool);

    /**
     * The boxed Boolean type admits null, so unboxing the result directly can throw.
     */
    Boolean getDeclineInsurance();

    void setPickupTime(DateTime pickupTime);

    DateTime getPickupTime();

    /**
     * An anonymous pickup is described by notes and a phone number only, not by a Person.
     */
    void setAnonymousPickup(String notes, String phone);

    void setPickupContact(Person person);

    /**
     * Takes no argument, unlike setPickupContact.
     */
    void setPickupContactToSelf();

    boolean isPickupContactSelf();

    void setDeliveryContact(Person person);

    /**
     * Takes no argument, unlike setDeliveryContact.
     */
    void setDeliveryContactToSelf();

    boolean isDeliveryContactSelf();

    int getSubmitButtonText();

    GigDetail getGigDetail();

    void removeLocalImage(int position);

    void updatePostGigButton();

    void saveGigLocally();

    void sendCompleteGigToServer();

    void sendCompleteGigToServerChecker();

    boolean hasPetDocuments();

    void addPhotoFile(int index, Uri imageUri);

    void addGigDocumentFile(String gigDocumentName, Uri imageUri);

    Uri[] getPhotoUris();

    Uri getLocalGigDocumentUri(String fileName);

    Uri getPhotoUriFromLocalImageArray(int position);
}
