/*
 * Full profile of the signed-in account, extending the lite profile with verification, payment and
 * address data. Many flags are boxed Booleans, so a field missing from the JSON stays null, and
 * each accessor treats null as false. The account has two roles. getTalradorStatus and
 * getManagerStatus turn the stored flags and attached records into a VERIFIED, INCOMPLETE or
 * UNSTARTED status. getCompletedTalradorVerificationSteps reports the same inputs step by step.
 */
package com.talrador.android.app.data.model;

import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public class Profile extends ProfileLite implements Serializable {

	@SerializedName("can_create_gigs")
	private Boolean mIsManager;
	@SerializedName("can_bid_on_gigs")
	private Boolean mIsTalrador;
	@SerializedName("last_rating")
	private Rating mLastRating;
	@SerializedName("has_ssn")
	private Boolean mHasSsn;
	@SerializedName("tos_update_required")
	private Boolean mTosUpdateRequired;
	@SerializedName("guid")
	private String mGuid;
	@SerializedName("badge_ids")
	protected List<Integer> mBadgeIds;
	@SerializedName("last_known_location")
	private RecordedLocation mLastKnownLocation;

	@SerializedName("date_of_birth")
	private DateTime mDateOfBirth;
	private Boolean mHasMiddleName;
	private NamedLocation mAddress;
	private LocalDate mLicenseExpiration;
	private String mLicenseState;

	@SerializedName("preferred_address")
	private ProfileAddress mPreferredAddress;
	@SerializedName(value = "ssn")
	private String mSsn;
	@SerializedName("drivers_license")
	private DriversLicense mDriversLicense;
	@SerializedName("preferred_bank_account")
	private BankAccount mPreferredBankAccount;
	@SerializedName("phone_number_verified")
	private Boolean mPhoneNumberVerified;
	@SerializedName("preferred_debit_account")
	private DebitAccount mPreferredDebitAccount;
	@SerializedName("member_since")
	private DateTime mMemberSince;
	@SerializedName("ach_verified")
	private Boolean mAchVerified;
	@SerializedName("initials")
	private String mInitials;

	public Rating getLastRating() {
		return mLastRating;
	}

	public void setLastRating(Rating rating) {
		mLastRating = rating;
	}

	public boolean hasValidPreferredAddress() {
		return ProfileAddress.isValidStreetAddress(mPreferredAddress);
	}

	public ProfileAddress getPreferredAddress() {
		return mPreferredAddress;
	}

	public void setPreferredAddress(ProfileAddress preferredAddress) {
		this.mPreferredAddress = preferredAddress;
	}

	@Override
	public String getPreferredName() {
		// Always ends in a period. A preferred name "Ann B." loses its dots and gains one, giving
		// "Ann B.". With no preferred name, first "Ann" and last "Baker" give "Ann B.".
		return this.getPreferredNameLite() + ".";
	}

	@Override
	public String getPreferredNameLite() {
		// Unlike the parent version, this never returns null for a missing preferred name. It
		// falls back to first name plus last initial instead.
		return (mPreferredName != null) ? mPreferredName.replace(".", "") : getFirstNameLastInitial();
	}

	public BankAccount getPreferredBankAccount() {
		return mPreferredBankAccount;
	}

	public void setPreferredBankAccount(BankAccount account) {
		mPreferredBankAccount = account;
	}

	public boolean isAchVerified() {
		return mAchVerified != null && mAchVerified;
	}

	public boolean hasBankAccount() {
		return mPreferredBankAccount != null;
	}

	public DebitAccount getPreferredDebitAccount() {
		return mPreferredDebitAccount;
	}

	public void setPreferredDebitAccount(DebitAccount account) {
		mPreferredDebitAccount = account;
	}

	@Override
	public String getPhoneNumber() {
		return mPhoneNumber;
	}

	public String getFormattedPhoneNumber() {
		// Returns an empty string instead of passing null to PhoneNumberUtils.
		return (mPhoneNumber == null) ? "" : PhoneNumberUtils.formatNumber(mPhoneNumber);
	}

	public void setPhoneVerified(boolean isVerified) {
		this.mPhoneNumberVerified = isVerified;
	}

	public boolean isPhoneVerified() {
		return mPhoneNumberVerified != null && mPhoneNumberVerified;
	}

	public boolean hasDriversLicense() {
		return mDriversLicense != null;
	}

	public DriversLicense getDriversLicense() {
		return mDriversLicense;
	}

	public void setAchVerified(boolean isVerified) {
		mAchVerified = isVerified;
	}

	/**
	 * True when the profile is neither a manager nor a talrador.
	 */
	public boolean isBasic() {
		return !isManager() && !isTalrador();
	}

	/**
	 * Needs an avatar as well as the can_bid_on_gigs flag. Without one, getTalradorStatus falls
	 * through to INCOMPLETE or UNSTARTED.
	 */
	public boolean isTalrador() {
		return mIsTalrador != null && mIsTalrador && hasAvatar();
	}

	public RegistrationStatus getTalradorStatus() {
		// Any single piece of progress is enough for INCOMPLETE: basic info, driving info, a bank
		// account or the SSN flag.
		if (isTalrador()) {
			return RegistrationStatus.VERIFIED;
		} else if (hasBasicInfo() || hasDrivingInfo() || hasBankAccount() || hasSsn()) {
			return RegistrationStatus.INCOMPLETE;
		} else {
			return RegistrationStatus.UNSTARTED;
		}
	}

	public boolean isManager() {
		return (mIsManager != null && mIsManager);
	}

	public RegistrationStatus getManagerStatus() {
		// && binds tighter than ||. So the status is VERIFIED either for a manager, or for someone
		// with both a valid street address and a debit account. An address alone gives INCOMPLETE.
		if (isManager() || hasValidPreferredAddress() && hasDebitAccount()) {
			return RegistrationStatus.VERIFIED;
		} else if (hasValidPreferredAddress()) {
			return RegistrationStatus.INCOMPLETE;
		} else {
			return RegistrationStatus.UNSTARTED;
		}
	}

	public void setTalrador(boolean isTalrador) {
		mIsTalrador = isTalrador;
	}

	public boolean hasDebitAccount() {
		return mPreferredDebitAccount != null;
	}

	public DateTime getMemberSince() {
		return mMemberSince;
	}

	public DateTime getDateOfBirth() {
		return mDateOfBirth;
	}

	public boolean hasSsn() {
		return (mHasSsn != null && mHasSsn);
	}

	public boolean isTosUpdateRequired() {
		return mTosUpdateRequired != null && mTosUpdateRequired;
	}

	public String getGuid() {
		return mGuid;
	}

	public void setDateOfBirth(DateTime dob) {
		mDateOfBirth = dob;
	}

	public void setBadgeIds(List<Integer> badgeIds) {
		this.mBadgeIds = badgeIds;
	}

	public List<TalradorVerificationStep> getCompletedTalradorVerificationSteps() {
		// Steps are added in a fixed order: basic info, driving, background check, bank, then
		// photo. A step that is missing is simply left out.
		List<TalradorVerificationStep> completedSteps = new ArrayList<>();
		if (hasBasicInfo()) {
			completedSteps.add(TalradorVerificationStep.BASIC_INFO);
		}
		if (hasDrivingInfo()) {
			completedSteps.add(TalradorVerificationStep.DRIVING_INFO);
		}
		if (hasSsn()) {
			completedSteps.add(TalradorVerificationStep.BACKGROUND_CHECK);
		}
		if (hasBankAccount()) {
			completedSteps.add(TalradorVerificationStep.BANK_INFO);
		}
		// PHOTO counts only after at least one other step is complete, so an avatar alone yields
		// an empty list.
		if (completedSteps.size() != 0 && hasAvatar()) {
			completedSteps.add(TalradorVerificationStep.PHOTO);
		}
		return completedSteps;
	}

	public boolean hasBasicInfo() {
		String firstName = getFirstName();
		String lastName = getLastName();
		DateTime dob = getDateOfBirth();
		ProfileAddress address = getPreferredAddress();
		// The address only has to be non-null here. hasValidPreferredAddress applies the stricter
		// street-address check.
		return !TextUtils.isEmpty(firstName) &&
				!TextUtils.isEmpty(lastName) &&
				dob != null &&
				address != null;
	}

	public boolean hasDrivingInfo() {
		boolean hasLicense = hasDriversLicense();
		boolean hasVehicle = hasVehicle();
		// Requires both a license record and at least one vehicle.
		return hasLicense && hasVehicle;
	}

}
