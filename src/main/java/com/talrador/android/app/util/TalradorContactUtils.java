/*
 * Launches dial, SMS, e-mail and browser intents and reads a picked contact from the Contacts
 * provider. It also offers regex checks for phone numbers or e-mail addresses in free text, and
 * two OK dialogs. The support, feedback and social helpers resolve string resources and pass them
 * on to dialUser, the private emailTalrador overloads or openBrowser. getPerson first reads the
 * picked contact's id and display name, then hands the id to getContactEmail and getContactPhone,
 * which each run their own query over that contact's data rows. Every launcher here except
 * openBrowser sets FLAG_ACTIVITY_NEW_TASK on the intent it builds.
 */
package com.talrador.android.app.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.app.FragmentManager;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.talrador.android.app.R;
import com.talrador.android.app.controller.base.AlertDialogFragment;
import com.talrador.android.app.data.model.PackageImage;
import com.talrador.android.app.data.model.Person;

import java.util.regex.Pattern;

public class TalradorContactUtils {

    /**
     * Fixed fragment tags under which the two dialogs below are shown, so a FragmentManager can
     * find them by tag.
     */
    private static final String NO_PHONE_NUMBER_DIALOG = "TalradorContactUtils.NoPhoneNumberDialog";
    private static final String NO_EMAIL_DIALOG = "TalradorContactUtils.NoEmailDialog";

    public static void dialUser(final Context context, final String dialingString) {
        final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A null TelephonyManager still lets the dial go ahead; only a SIM state other than ready
        // shows the toast instead.
        if (telephonyManager == null || telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY) {
            // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
            final Intent callIntent = new Intent(Intent.ACTION_DIAL);
            callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The number is appended unchanged after "tel:", so "5551234" becomes tel:5551234.
            callIntent.setData(Uri.parse("tel:" + dialingString));
            context.startActivity(callIntent);
        } else {
            Toast.makeText(context, R.string.sim_issue_message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds an ACTION_SEND e-mail intent but does not start it; the caller launches it.
     */
    public static Intent newEmailIntent(final String address, final String subject, final String body, final String cc) {
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_EMAIL, new String[] {address});
        intent.putExtra(Intent.EXTRA_TEXT, body);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        // With no cc, the CC extra is stored as null rather than as an array holding null.
        intent.putExtra(Intent.EXTRA_CC, cc == null ? null : new String[] {cc});
        // The message/rfc822 MIME type limits handlers to apps that send e-mail messages.
        intent.setType("message/rfc822");
        return intent;
    }

    public static void smsUser(final Context context, final String smsString, String messageText) {
        Intent smsIntent = new Intent(Intent.ACTION_SENDTO);
        smsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // An smsto: URI opens a conversation with that number, and the sms_body extra fills in the
        // message text.
        smsIntent.setData(Uri.parse("smsto:" + smsString));
        smsIntent.putExtra("sms_body", messageText);
        context.startActivity(smsIntent);
    }

    public static void callTalradorAssist(final Context context) {
        // The number comes from a string resource, so it goes through the same SIM check as any
        // other dial.
        dialUser(context, context.getString(R.string.talrador_assist_number));
    }

    public static void callTalradorSupport(final Context context) {
        dialUser(context, context.getString(R.string.talrador_support_number));
    }

    public static void emailTalradorSupport(final Context context, final int subjectResId) {
        // Goes through the three-argument overload, so no body text is set.
        emailTalrador(context, subjectResId, R.string.talrador_support_email);
    }

    public static void emailTalradorFeedback(final Context context) {
        emailTalrador(context, R.string.let_us_know_email_subject, R.string.let_us_know_email_address);
    }

    /**
     * Mails a pickup, delivery or expense photo to the address in the photo_confirmation_email
     * resource. The subject includes gigId, and the pickup and delivery bodies are formatted with
     * the stage name.
     */
    public static void emailPhotoConfirmation(Context context, int gigId, PackageImage.PackageImageType packageImageType, Uri imageUri) {
        final String billingAddress = context.getString(R.string.photo_confirmation_email);
        final String emailChooserTitle = context.getString(R.string.photo_confirmation_email_chooser_title);

        // Uri.fromParts puts the address after the mailto scheme, so ACTION_SENDTO reaches only
        // apps that handle mailto.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", billingAddress, null));
        emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        switch(packageImageType) {
            case PICKUP:
                emailIntent.putExtra(Intent.EXTRA_SUBJECT,
                        context.getString(R.string.photo_confirmation_subject_pickup, gigId));
                emailIntent.putExtra(Intent.EXTRA_TEXT,
                        context.getString(R.string.photo_confirmation_body, "pickup"));
                break;
            case DELIVERY:
                emailIntent.putExtra(Intent.EXTRA_SUBJECT,
                        context.getString(R.string.photo_confirmation_subject_delivery, gigId));
                emailIntent.putExtra(Intent.EXTRA_TEXT,
                        context.getString(R.string.photo_confirmation_body, "delivery"));
                break;
            case EXPENSE:
                emailIntent.putExtra(Intent.EXTRA_SUBJECT,
                        context.getString(R.string.photo_confirmation_subject_expense, gigId));
                emailIntent.putExtra(Intent.EXTRA_TEXT,
                        context.getString(R.string.photo_confirmation_body_expense));
                break;
            // Any other image type leaves subject and body unset, but the image is still attached
            // and the chooser still shown.
            default:
                // ignore
        }
        emailIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        // Wrapping the intent in a chooser makes the user pick the mail app, under the chooser
        // title resource.
        context.startActivity(Intent.createChooser(emailIntent, emailChooserTitle));
    }

    private static void emailTalrador(final Context context, final int subjectResId, final int emailResId) {
        // A body id of zero fails the bodyResId > 0 test in the overload below, so no text extra
        // is added.
        emailTalrador(context, subjectResId, 0, emailResId);
    }

    /**
     * Each resource id is resolved to text only when it is positive; zero or negative ids leave
     * that extra off.
     */
    private static void emailTalrador(Context context, int subjectResId, int bodyResId, int emailResId) {
        final String email = context.getString(emailResId);
        final String emailChooserTitle = context.getString(R.string.talrador_support_email_chooser_title);

        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (subjectResId > 0) {
            intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(subjectResId));
        }
        if (bodyResId > 0) {
            intent.putExtra(Intent.EXTRA_TEXT, context.getString(bodyResId));
        }
        context.startActivity(Intent.createChooser(intent, emailChooserTitle));
    }

    /**
     * Sends to an arbitrary address. A null subject leaves the subject extra off, and the chooser
     * reuses the support chooser title.
     */
    public static void emailUser(final Context context, final String email, final String subject) {
        final String emailChooserTitle = context.getString(R.string.talrador_support_email_chooser_title);
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (subject != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        context.startActivity(Intent.createChooser(intent, emailChooserTitle));
    }

    /**
     * Returns null when the intent or its data URI is missing, when the query gives no cursor, or
     * when the cursor is empty. Otherwise it builds a Person from the first row's name plus the
     * email and phone looked up by id; either lookup can be null.
     */
    public static Person getPerson(Context context, Intent contactIntent) {
        if (contactIntent == null || contactIntent.getData() == null) {
            return null;
        }

        Uri contactUri = contactIntent.getData();
        ContentResolver cr = context.getContentResolver();

        final String idKey = ContactsContract.Contacts._ID;
        final String nameKey = ContactsContract.Contacts.DISPLAY_NAME;

        // Only _ID and DISPLAY_NAME are projected; the id is the key for the email and phone
        // queries below.
        Cursor cursor = cr.query(contactUri, new String[]{idKey, nameKey}, null, null, null);
        if (cursor == null) {
            return null;
        }
        if (!cursor.moveToFirst()) {
            // This early exit closes the cursor it obtained before returning null.
            cursor.close();
            return null;
        }
        String id = cursor.getString(cursor.getColumnIndex(idKey));
        String name = cursor.getString(cursor.getColumnIndex(nameKey));
        // The cursor is closed before the follow-up queries run, so only one contact cursor is
        // open at a time.
        cursor.close();

        String email = getContactEmail(context, id);
        String phone = getContactPhone(context, id);

        return new Person(email, name, phone);
    }

    // Returns the contact's home email, or the first one if there is none
    private static String getContactEmail(Context context, String id) {
        // Rows are scanned in provider order, stopping at the first TYPE_HOME row. Rows of type
        // work, home, other return the home address; work, other return the work one.
        String columnEmailKey = ContactsContract.CommonDataKinds.Email.DATA;
        String columnEmailType = ContactsContract.CommonDataKinds.Email.TYPE;
        String selectionClause = ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?";
        String[] selectionArgs = {id};
        boolean isEmailPrimary = false;
        int emailIndex, emailTypeIndex;
        Uri emailContentUri = ContactsContract.CommonDataKinds.Email.CONTENT_URI;
        ContentResolver cr = context.getContentResolver();
        Cursor emailCursor = cr.query(emailContentUri,
                new String[]{columnEmailKey, columnEmailType},
                selectionClause,
                selectionArgs, null);
        if (emailCursor == null) {
            // With no cursor there is nothing to close, so the method returns straight away.
            return null;
        }
        String firstEmail = null;
        String lastEmail = null;
        String primaryEmail = null;
        if (emailCursor.moveToFirst()) {
            emailIndex = emailCursor.getColumnIndex(columnEmailKey);
            emailTypeIndex = emailCursor.getColumnIndex(columnEmailType);
            // The first row is read before the loop so that firstEmail keeps it as the fallback.
            lastEmail = emailCursor.getString(emailIndex);
            firstEmail = lastEmail;
            if (emailCursor.getInt(emailTypeIndex) == ContactsContract.CommonDataKinds.Email.TYPE_HOME) {
                isEmailPrimary = true;
                primaryEmail = lastEmail;
            }
            // moveToNext runs only while no home row has been found, so the scan ends at the first
            // match.
            while (!isEmailPrimary && emailCursor.moveToNext()) {
                lastEmail = emailCursor.getString(emailIndex);
                if (emailCursor.getInt(emailTypeIndex) == ContactsContract.CommonDataKinds.Email.TYPE_HOME) {
                    isEmailPrimary = true;
                    primaryEmail = lastEmail;
                }
            }
        }
        emailCursor.close();
        // A contact with no email rows never enters the block above, so firstEmail stays null and
        // null is returned.
        return isEmailPrimary ? primaryEmail : firstEmail;
    }

    // Returns the contact's mobile number, or the first one if there is none
    private static String getContactPhone(Context context, String id) {
        // Uses the same scan as getContactEmail but matches TYPE_MOBILE: rows home, mobile give
        // the mobile number; home, work give the home one.
        String columnPhoneKey = ContactsContract.CommonDataKinds.Phone.NUMBER;
        String columnPhoneType = ContactsContract.CommonDataKinds.Phone.TYPE;
        String selectionPhoneClause = ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?";
        String[] selectionPhoneArgs = {id};
        boolean isPhonePrimary = false;
        int phoneIndex, phoneTypeIndex;
        Uri phoneContentUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        ContentResolver cr = context.getContentResolver();
        Cursor phoneCursor = cr.query(phoneContentUri,
                new String[]{columnPhoneKey, columnPhoneType},
                selectionPhoneClause,
                selectionPhoneArgs, null);
        if (phoneCursor == null) {
            return null;
        }
        String firstPhone = null;
        String lastPhone = null;
        String primaryPhone = null;
        if (phoneCursor.moveToFirst()) {
            phoneIndex = phoneCursor.getColumnIndex(columnPhoneKey);
            phoneTypeIndex = phoneCursor.getColumnIndex(columnPhoneType);
            lastPhone = phoneCursor.getString(phoneIndex);
            firstPhone = lastPhone;
            // A mobile number in the first row ends the search without entering the loop.
            if (phoneCursor.getInt(phoneTypeIndex) == ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE) {
                isPhonePrimary = true;
                primaryPhone = lastPhone;
            }
            while (!isPhonePrimary && phoneCursor.moveToNext()) {
                lastPhone = phoneCursor.getString(phoneIndex);
                if (phoneCursor.getInt(phoneTypeIndex) == ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE) {
                    isPhonePrimary = true;
                    primaryPhone = lastPhone;
                }
            }
        }
        phoneCursor.close();
        // A contact with no phone rows leaves firstPhone null.
        return isPhonePrimary ? primaryPhone : firstPhone;
    }

    public static void likeOnFacebook(Context context) {
        openBrowser(context, R.string.facebook_url);
    }

    public static void followOnTwitter(Context context) {
        openBrowser(context, R.string.twitter_url);
    }

    public static void visitCommunity(Context context) {
        openBrowser(context, R.string.community_url);
    }

    /**
     * Resolves the URL resource and views it with ACTION_VIEW, so whatever app handles that URL
     * opens it.
     */
    private static void openBrowser(Context context, int urlResId) {
        String url = context.getString(urlResId);
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

    public static String getFormattedPhoneNumber(String number) {
        if (number == null) {
            return "";
        }
        // Null gives an empty string. Otherwise separators are stripped before PhoneNumberUtils
        // reformats the number, so "555.123.4567" becomes "5551234567" first.
        return PhoneNumberUtils.formatNumber(PhoneNumberUtils.stripSeparators(number));
    }

    public static boolean containsPhoneNumber(String message) {
        // Whitespace is removed first, so "555 123 4567" is tested as "5551234567".
        String spacedMessage = message.replaceAll("\\s+", "");
        try {
            // The surrounding .* lets the class match anywhere. Any run of at least seven digits
            // or the listed punctuation counts, so "callmeat555-1234" matches on "555-1234".
            Pattern pattern = Pattern.compile(".*[ \\t0-9-+,.()/|]{7,12}.*");
            return pattern.matcher(spacedMessage).matches();
        } catch (RuntimeException exception) {
            // Any runtime exception from compiling or matching is reported as no match.
            return false;
        }
    }

    public static boolean containsEmail(String message) {
        String spacedMessage = message.replaceAll("\\s+", "");
        try {
            Pattern pattern = Pattern.compile(".*[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}.*");
            return pattern.matcher(spacedMessage).matches();
        } catch (RuntimeException exception) {
            return false;
        }
    }

    /**
     * Both dialogs use the sender message when isSender is true and the other message otherwise,
     * and each is shown under its own fixed tag.
     */
    public static void showNoPhoneNumberDialog(FragmentManager fragmentManager, boolean isSender) {
        new AlertDialogFragment.Builder()
                .setTitleResId(R.string.no_phone_number_dialog_title)
                .setMessageResId(isSender ? R.string.no_contact_info_dialog_message_sender :
                        R.string.no_contact_info_dialog_message_talrador)
                .setPositiveButtonResId(android.R.string.ok)
                .build()
                .show(fragmentManager, NO_PHONE_NUMBER_DIALOG);
    }

    public static void showNoEmailDialog(FragmentManager fragmentManager, boolean isSender) {
        new AlertDialogFragment.Builder()
                .setTitleResId(R.string.no_email_dialog_title)
                .setMessageResId(isSender ? R.string.no_contact_info_dialog_message_sender :
                        R.string.no_contact_info_dialog_message_talrador)
                .setPositiveButtonResId(android.R.string.ok)
                .build()
                .show(fragmentManager, NO_EMAIL_DIALOG);
    }

}
