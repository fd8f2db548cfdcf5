/*
 * Verifies how AlertDialogFragment and DatePickerDialogFragment route a button press. With a
 * target fragment set, the press goes to that fragment's onActivityResult with the target's
 * request code. Without one, it goes to the host activity's DialogResultCallbacks with the
 * builder's request code. setUp builds a themed CallbacksActivity and adds a view-less
 * TargetFragment. Each test then shows a dialog, clicks a button, idles the main looper and checks
 * which of the two recorders was filled. Asserting on both recorders shows that the right receiver
 * was called and that the other was not.
 */
package com.talrador.android.app.controller.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.talrador.android.app.R;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog's answer reaches its target fragment through onActivityResult, or, without a target,
 * the activity's DialogResultCallbacks with the builder's request code.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogResultsTest {

    /**
     * Records each callback as "kind requestCode", such as "positive 4", so assertions compare
     * plain strings.
     */
    public static class CallbacksActivity extends BaseActivity implements AlertDialogFragment.DialogResultCallbacks {
        final List<String> results = new ArrayList<>();

        @Override
        public void onDialogPositiveResult(int requestCode) {
            results.add("positive " + requestCode);
        }

        @Override
        public void onDialogNegativeResult(int requestCode) {
            results.add("negative " + requestCode);
        }

        @Override
        public void onDialogNeutralResult(int requestCode) {
            results.add("neutral " + requestCode);
        }
    }

    /**
     * Records "requestCode resultCode" for each result and keeps the last data intent, which the
     * date test reads for the picked day.
     */
    public static class TargetFragment extends BaseFragment {
        final List<String> results = new ArrayList<>();
        Intent lastData;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            results.add(requestCode + " " + resultCode);
            lastData = data;
        }
    }

    private CallbacksActivity mActivity;
    private TargetFragment mTarget;

    @Before
    public void setUp() {
        mActivity = ScreenEventsTest.build(CallbacksActivity.class).setup().get();
        mTarget = new TargetFragment();
        // commitNow attaches the fragment synchronously, so it is in the manager before a dialog
        // names it as its target.
        mActivity.getSupportFragmentManager().beginTransaction().add(mTarget, "target").commitNow();
    }

    private AlertDialogFragment.Builder threeButtonAlert() {
        return new AlertDialogFragment.Builder()
                .setTitle("Leave?")
                .setPositiveButtonResId(android.R.string.ok)
                .setNegativeButtonResId(android.R.string.cancel)
                .setNeutralButtonResId(android.R.string.copy);
    }

    /**
     * The support AlertDialog and the platform DatePickerDialog are unrelated types, so the cast
     * follows the runtime type. Idling afterwards lets the click's posted work finish before the
     * test asserts.
     */
    private void click(Dialog dialog, int which) {
        if (dialog instanceof AlertDialog) {
            ((AlertDialog) dialog).getButton(which).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(which).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private AlertDialogFragment show(AlertDialogFragment dialog) {
        dialog.show(mActivity.getSupportFragmentManager(), "alert");
        // Idling runs the pending show transaction, so getDialog returns the created dialog to the
        // caller.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void alertButtonReachesTargetFragmentWithItsRequestCode() {
        // The builder's code 9 must lose to the target's code 21 once a target is set.
        AlertDialogFragment dialog = threeButtonAlert().setRequestCode(9).build();
        dialog.setTargetFragment(mTarget, 21);
        show(dialog);

        click(dialog.getDialog(), DialogInterface.BUTTON_NEGATIVE);

        assertEquals(1, mTarget.results.size());
        // The result code is the button constant itself, BUTTON_NEGATIVE, not an Activity result
        // code.
        assertEquals("21 " + DialogInterface.BUTTON_NEGATIVE, mTarget.results.get(0));
        assertTrue(mActivity.results.isEmpty());
    }

    @Test
    public void alertWithoutTargetReachesActivityCallbacksWithBuilderRequestCode() {
        // Two dialogs with codes 4 and 5 show that each callback carries its own dialog's code.
        AlertDialogFragment positive = show(threeButtonAlert().setRequestCode(4).build());
        click(positive.getDialog(), DialogInterface.BUTTON_POSITIVE);
        AlertDialogFragment neutral = show(threeButtonAlert().setRequestCode(5).build());
        click(neutral.getDialog(), DialogInterface.BUTTON_NEUTRAL);

        assertEquals(2, mActivity.results.size());
        assertEquals("positive 4", mActivity.results.get(0));
        assertEquals("neutral 5", mActivity.results.get(1));
        assertTrue(mTarget.results.isEmpty());
    }

    @Test
    public void datePickerReturnsPickedDayToTarget() {
        // The day picked later falls between the minimum and maximum dates set here, so the bounds
        // do not alter it.
        DatePickerDialogFragment picker = new DatePickerDialogFragment.Builder()
                .setTitleResId(R.string.next)
                .setPositiveButtonResId(android.R.string.ok)
                .setNegativeButtonResId(android.R.string.cancel)
                .setMinimumDate(new DateTime(1900, 1, 1, 0, 0))
                .setMaximumDate(new DateTime(2000, 12, 31, 0, 0))
                .setDate(new DateTime(1990, 5, 17, 15, 30))
                .build();
        picker.setTargetFragment(mTarget, 3);
        picker.show(mActivity.getSupportFragmentManager(), "date");
        shadowOf(Looper.getMainLooper()).idle();

        DatePickerDialog dialog = (DatePickerDialog) picker.getDialog();
        // DatePicker months are zero-based, so month 0 here appears as month 1 in the expected
        // LocalDate.
        dialog.getDatePicker().updateDate(1985, 0, 2);
        click(dialog, DialogInterface.BUTTON_POSITIVE);

        assertEquals(1, mTarget.results.size());
        // Unlike the alert, a positive pick reports Activity.RESULT_OK, and the day travels as a
        // serialized DateTime extra.
        assertEquals("3 " + Activity.RESULT_OK, mTarget.results.get(0));
        DateTime picked = (DateTime) mTarget.lastData.getSerializableExtra("DatePickerDialogFragment.Date");
        assertEquals(new LocalDate(1985, 1, 2), picked.toLocalDate());
    }
}
