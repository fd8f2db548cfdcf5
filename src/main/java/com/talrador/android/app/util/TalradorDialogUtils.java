/*
 * Shows and hides one non-cancelable progress dialog and one OK alert dialog. Each uses a fixed
 * fragment tag, so a new one replaces any earlier one. Transactions commit allowing state loss, so
 * they may run after the host has saved its state.
 */
package com.talrador.android.app.util;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.talrador.android.app.controller.base.AlertDialogFragment;
import com.talrador.android.app.controller.base.ProgressDialogFragment;

public class TalradorDialogUtils {

    /**
     * A null manager does nothing. The new dialog is added and any existing one under the same tag
     * is removed in one transaction.
     */
    public static void showLoadingDialog(final FragmentManager fragmentManager, final int textRes) {
        if (fragmentManager == null) {
            return;
        }
        boolean isDialogExisting = false;

        final Fragment fragment = fragmentManager.findFragmentByTag("TalradorDialogUtils.progressDialog");
        if (fragment != null) {
            isDialogExisting = true;
        }

        // A positive text resource gives a labelled dialog; zero or less uses the no-argument
        // instance.
        final DialogFragment progressDialogFragment = textRes > 0
                ? ProgressDialogFragment.newInstance(textRes)
                : ProgressDialogFragment.newInstance();
        progressDialogFragment.setCancelable(false);

        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(progressDialogFragment, "TalradorDialogUtils.progressDialog");
        if (isDialogExisting) {
            transaction.remove(fragment);
        }
        transaction.commitAllowingStateLoss();
    }

    public static void hideLoadingDialog(final FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return;
        }

        final Fragment fragment = fragmentManager.findFragmentByTag("TalradorDialogUtils.progressDialog");
        // instanceof is false for null, so hiding when no dialog is shown does nothing.
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).dismissAllowingStateLoss();
        }
    }

    public static void showAlertDialog(final FragmentManager fragmentManager, final int stringRes) {
        showAlertDialog(fragmentManager, stringRes, 0);
    }

    /**
     * Any old alert is removed in its own commit before show adds the new one under the same tag.
     * A subtext id of zero leaves the message unset.
     */
    public static void showAlertDialog(final FragmentManager fragmentManager, final int stringRes, final int subStringRes) {
        final Fragment alertDialog = fragmentManager.findFragmentByTag("TalradorDialogUtils.alertDialog");
        if (alertDialog != null) {
            fragmentManager.beginTransaction()
                    .remove(alertDialog)
                    .commitAllowingStateLoss();
        }

        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder()
                .setTitleResId(stringRes)
                .setPositiveButtonResId(android.R.string.ok);

        if (subStringRes > 0) {
            builder.setMessageResId(subStringRes);
        }

        builder.build().show(fragmentManager, "TalradorDialogUtils.alertDialog");
    }

}
