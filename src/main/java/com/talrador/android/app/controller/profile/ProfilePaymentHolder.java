/*
 * Shows a profile's payment method in a single text row. The constructor binds the text view and
 * keeps the row's context. bind uses that context to format string resources and picks the text by
 * account type: the login e-mail for a PayPal account, or the card brand and last digits for a
 * credit card.
 */
package com.talrador.android.app.controller.profile;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrador.android.app.R;
import com.talrador.android.app.data.model.DebitAccount;

/**
 * View holder for Payment field
 */
public class ProfilePaymentHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.list_item_profile_payment_textview)
    protected TextView mPaymentTextView;

    private Context mContext;

    public ProfilePaymentHolder(View v) {
        super(v);
        ButterKnife.bind(this, v);

        mContext = v.getContext();
    }

    /**
     * When available is false, this returns before reading debitAccount, so debitAccount may then
     * be null; when it is true, debitAccount must be non-null.
     */
    public void bind(boolean available, DebitAccount debitAccount) {
        if (!available) {
            return;
        }
        switch(debitAccount.getAccountType()) {
            case PAYPAL:
                String email = debitAccount.getAccountLoginEmail();
                mPaymentTextView.setText(mContext.getString(R.string.paypal_email, email));
                break;
            case CREDIT_CARD:
                String cardType = debitAccount.getCardType().getPrettyName();
                String lastDigits = debitAccount.getLastDigits();
                mPaymentTextView.setText(mContext.getString(R.string.credit_card_type_last_four, cardType, lastDigits));
                break;
        }
    }
}
