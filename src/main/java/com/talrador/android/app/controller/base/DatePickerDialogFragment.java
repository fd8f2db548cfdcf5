/*
 * The Builder gathers title, button labels, bounds and the initial day into a Bundle used as the
 * fragment's arguments. onCreateDialog builds a DatePickerDialog from those arguments. Its
 * positive button calls deliverDate, which reads the picker's fields and sends them to the target
 * fragment.
 */
package com.talrador.android.app.controller.base;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

/**
 * Date picker built with {@link Builder}. Its positive button sends the picked day (at the start of
 * the day) to the target fragment as onActivityResult(targetRequestCode, RESULT_OK, data), with the
 * DateTime as Serializable extra "DatePickerDialogFragment.Date". Other buttons send nothing.
 */
public class DatePickerDialogFragment extends DialogFragment {

    /**
     * Argument keys shared by Builder and onCreateDialog.
     */
    private static final String KEY_TITLE_RES_ID = "DatePickerDialogFragment.TitleResId";
    private static final String KEY_HIDE_TITLE_WHEN_MATERIAL = "DatePickerDialogFragment.HideTitleWhenMaterial";
    private static final String KEY_POSITIVE_BUTTON_RES_ID = "DatePickerDialogFragment.PositiveButtonResId";
    private static final String KEY_NEGATIVE_BUTTON_RES_ID = "DatePickerDialogFragment.NegativeButtonResId";
    private static final String KEY_MINIMUM_DATE = "DatePickerDialogFragment.MinimumDate";
    private static final String KEY_MAXIMUM_DATE = "DatePickerDialogFragment.MaximumDate";
    private static final String KEY_DATE = "DatePickerDialogFragment.InitialDate";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Joda months run 1 to 12 and DatePicker months 0 to 11, hence the -1 when the dialog is
        // built: March is month 3 in Joda and month 2 in the picker.
        DateTime date = (DateTime) args.getSerializable(KEY_DATE);
        // A missing date opens the picker on the current day.
        if (date == null) {
            date = DateTime.now();
        }

        // The listener stays null: the result is sent from the positive button only.
        final DatePickerDialog dialog = new DatePickerDialog(getActivity(), null,
                date.getYear(), date.getMonthOfYear() - 1, date.getDayOfMonth());

        DateTime minimumDate = (DateTime) args.getSerializable(KEY_MINIMUM_DATE);
        if (minimumDate != null) {
            // Each bound is optional and is passed as the DateTime's instant in milliseconds.
            dialog.getDatePicker().setMinDate(minimumDate.getMillis());
        }
        DateTime maximumDate = (DateTime) args.getSerializable(KEY_MAXIMUM_DATE);
        if (maximumDate != null) {
            dialog.getDatePicker().setMaxDate(maximumDate.getMillis());
        }

        // Material date pickers show the date in their own header, so the title can be left out.
        boolean hideTitle = args.getBoolean(KEY_HIDE_TITLE_WHEN_MATERIAL)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
        // The title needs an id above 0; on pre-Lollipop devices it shows even when hiding was
        // requested.
        if (args.getInt(KEY_TITLE_RES_ID) > 0 && !hideTitle) {
            dialog.setTitle(args.getInt(KEY_TITLE_RES_ID));
        }

        // Without an id above 0, the dialog keeps the platform's default buttons. Because the
        // date-set listener is null, they send nothing.
        if (args.getInt(KEY_POSITIVE_BUTTON_RES_ID) > 0) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(args.getInt(KEY_POSITIVE_BUTTON_RES_ID)),
                    (d, which) -> deliverDate(dialog.getDatePicker()));
        }
        if (args.getInt(KEY_NEGATIVE_BUTTON_RES_ID) > 0) {
            // The empty listener makes this button only close the dialog.
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(args.getInt(KEY_NEGATIVE_BUTTON_RES_ID)),
                    (d, which) -> { });
        }

        return dialog;
    }

    private void deliverDate(DatePicker datePicker) {
        // Without a target fragment, the picked date is dropped.
        if (getTargetFragment() == null) {
            return;
        }
        // Converts back with +1: picker month 2 becomes Joda month 3. The day starts at midnight
        // in the default time zone.
        DateTime picked = new LocalDate(datePicker.getYear(), datePicker.getMonth() + 1,
                datePicker.getDayOfMonth()).toDateTimeAtStartOfDay();
        Intent data = new Intent();
        // DateTime is Serializable, which is how it fits into the Intent extra.
        data.putExtra("DatePickerDialogFragment.Date", picked);
        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, data);
    }

    public static class Builder {

        /**
         * Unset keys read back as 0, false or null in onCreateDialog, meaning no title, no hiding,
         * no custom button, no bound, or today.
         */
        private final Bundle mArgs = new Bundle();

        public Builder setTitleResId(int titleResId) {
            mArgs.putInt(KEY_TITLE_RES_ID, titleResId);
            return this;
        }

        public Builder setHideTitleWhenMaterial(boolean hideTitleWhenMaterial) {
            mArgs.putBoolean(KEY_HIDE_TITLE_WHEN_MATERIAL, hideTitleWhenMaterial);
            return this;
        }

        public Builder setPositiveButtonResId(int positiveButtonResId) {
            mArgs.putInt(KEY_POSITIVE_BUTTON_RES_ID, positiveButtonResId);
            return this;
        }

        public Builder setNegativeButtonResId(int negativeButtonResId) {
            mArgs.putInt(KEY_NEGATIVE_BUTTON_RES_ID, negativeButtonResId);
            return this;
        }

        public Builder setMinimumDate(DateTime minimumDate) {
            mArgs.putSerializable(KEY_MINIMUM_DATE, minimumDate);
            return this;
        }

        public Builder setMaximumDate(DateTime maximumDate) {
            mArgs.putSerializable(KEY_MAXIMUM_DATE, maximumDate);
            return this;
        }

        /**
         * The day the picker opens on; today when not set.
         */
        public Builder setDate(DateTime date) {
            mArgs.putSerializable(KEY_DATE, date);
            return this;
        }

        public DatePickerDialogFragment build() {
            DatePickerDialogFragment fragment = new DatePickerDialogFragment();
            // Copies the arguments, so this Builder can go on changing or build again without
            // touching this fragment.
            fragment.setArguments(new Bundle(mArgs));
            return fragment;
        }
    }
}
