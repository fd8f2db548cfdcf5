/*
 * Shows a promotion in a dialog with an image, a title, a message and a send button. The Promotion
 * travels in the fragment arguments from newInstance to init, which fills the views or dismisses
 * at once if none is found. Send needs write-storage permission. Without it the fragment requests
 * the permission and retries from onRequestPermissionsResult. With it, send logs a Mixpanel event,
 * asks DataManager to load the promotion's gig template, shows a loading dialog and closes. Every
 * dismissal records the promotion as shown, and a dismissal without send logs a no-thanks event.
 */
package com.talrador.android.app.controller.promotions;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrador.android.app.R;
import com.talrador.android.app.controller.base.TalradorDialogFragment;
import com.talrador.android.app.controller.permission.PermissionRequestActivity;
import com.talrador.android.app.data.DataManager;
import com.talrador.android.app.data.analytics.EventBuilder;
import com.talrador.android.app.data.analytics.MixpanelAnalyticsManager;
import com.talrador.android.app.data.model.Promotion;
import com.talrador.android.app.util.TalradorDialogUtils;
import com.talrador.android.app.util.TalradorImageUtils;
import com.talrador.android.app.util.TalradorPermissionUtils;

import javax.inject.Inject;

public class PromotionsDialogFragment extends TalradorDialogFragment {


    private static final String TAG = "PromotionsDialogFragment";

    /**
     * Bundle key written by newInstance and read back by init, so the same key is used on both
     * sides.
     */
    private static final String STATE_PROMOTION = "PromotionsDialogFragment.Promotion";

    @Inject
    DataManager mDataManager;

    @Inject
    MixpanelAnalyticsManager mMixpanel;

    @BindView(R.id.fragment_dialog_promotions_imageview)
    protected ImageView mImageView;

    @BindView(R.id.fragment_dialog_promotions_title_textview)
    protected TextView mTitleTextView;

    @BindView(R.id.fragment_dialog_promotions_message_textview)
    protected TextView mMessageTextView;

    private Promotion mPromotion;

    /**
     * False until send is tapped; onDismiss uses it to tell a decline from a send.
     */
    private boolean sendClicked;

    public static PromotionsDialogFragment newInstance(Promotion promotion) {
        PromotionsDialogFragment dialog = new PromotionsDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable(STATE_PROMOTION, promotion);
        dialog.setArguments(arguments);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new  AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Null root because the view is handed to the dialog builder rather than attached to a
        // parent.
        View view = inflater.inflate(R.layout.fragment_dialog_promotions, null);
        mUnbinder = ButterKnife.bind(this, view);
        builder.setView(view).setCancelable(true);
        // init runs after binding since it writes to the bound views.
        init();
        return builder.create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        mDataManager.saveShowedPromotion(mPromotion);
        if (!sendClicked) {
            mMixpanel.send(new EventBuilder.Builder("no thanks from promotion")
                    .addProp("promotion_id", (mPromotion == null || mPromotion.getId() == 0) ? "" : mPromotion.getId()).build());
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 1 is the request code used by onSendNowButtonClick.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d(TAG, "Permission WRITE_STORAGE Granted!");
                // On grant the send flow is rerun and now passes the permission check.
                onSendNowButtonClick();
            } else {
                Log.d(TAG, "Permission WRITE_STORAGE Denied!");
                //Checks if user has checked the box "never ask again"
                if (!TalradorPermissionUtils.shouldShowExplanation(getActivity(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                    // With further prompts blocked, the user is sent to PermissionRequestActivity
                    // for the storage permission instead.
                    startActivity(PermissionRequestActivity.newIntent(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE));

                }
            }
        }
    }

    private void init() {
        mPromotion = (Promotion) getArguments().get(STATE_PROMOTION);

        if (mPromotion == null) {
            dismiss();
            return;
        }

        String imageUrl = mPromotion.getImageUrl();
        String title = mPromotion.getTitle();
        String description = mPromotion.getDescription();

        // The image is loaded only for a non-empty URL, while title and message are set
        // unconditionally.
        if (!TextUtils.isEmpty(imageUrl)) {
            TalradorImageUtils.loadViewPagerGigImage(getActivity(), mImageView, Uri.parse(imageUrl));
        }

        mTitleTextView.setText(title);
        mMessageTextView.setText(description);
    }

    @OnClick(R.id.fragment_dialog_promotions_send_button)
    public void onSendNowButtonClick() {
        // Set first so onDismiss skips the no-thanks event for any dismissal after this tap.
        sendClicked = true;
        if (!TalradorPermissionUtils.hasPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            return;
        }

        mMixpanel.send(new EventBuilder.Builder("create gig from promotion").addProp("promotion_id", mPromotion.getId() == 0 ? "" : mPromotion.getId()).build());

        int gigTemplateId = mPromotion.getGigTemplateId();
        mDataManager.loadPromotionGigTemplate(gigTemplateId);
        // The loading dialog is shown before this one is dismissed; dismissAllowingStateLoss lets
        // the dismissal go through even if state has already been saved.
        TalradorDialogUtils.showLoadingDialog(getFragmentManager(), R.string.please_wait);
        dismissAllowingStateLoss();
    }

    @Override
    protected boolean usesInjection() {
        return true;
    }
}
