/*
 * Shows the account's credit balance with three buttons: info, invite friends and promo code. init
 * sets padding and background, then inflates and binds the layout. The binding routes each
 * button's clicks to one of the on...Click methods, and each method forwards to its listener when
 * one is set. setCredits formats the number before showing it.
 */
package com.talrador.android.app.view.list;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrador.android.app.R;
import com.talrador.android.app.data.listeners.QuestionClickListener;
import com.talrador.android.app.util.TalradorImageUtils;
import com.talrador.android.app.util.TalradorNumberUtils;

public class AvailableCreditsListItemView extends RelativeLayout {

    @BindView(R.id.list_item_available_credits_account_credits_textview)
    protected TextView mCreditsTextView;

    /**
     * All three listener fields start null. A click that arrives while its listener is null is
     * ignored.
     */
    private QuestionClickListener mQuestionClickListener;
    private InviteFriendsClickListener mInviteFriendsClickListener;
    private PromoCodeClickListener mPromoCodeClickListener;

    public AvailableCreditsListItemView(Context context) {
        this(context, null);
    }

    public AvailableCreditsListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    protected void init() {
        Resources resources = getResources();
        int top = resources.getDimensionPixelOffset(R.dimen.profile_button_vertical_padding);
        int bottom = resources.getDimensionPixelOffset(R.dimen.credits_bottom_padding);
        int side = resources.getDimensionPixelOffset(R.dimen.match_parent_padding_side);

        // Left and right share the side dimension and top uses the vertical button padding, while
        // bottom stays zero.
        setPadding(side, top, side, 0);

        setBackground(TalradorImageUtils.getDrawable(getContext(), R.drawable.background_list_item));

        View view = LayoutInflater.from(getContext()).inflate(R.layout.list_item_available_credits, this);
        // Binding after inflation fills mCreditsTextView and hooks the three buttons to the click
        // methods below.
        ButterKnife.bind(this, view);
    }

    @OnClick(R.id.list_item_available_credits_info_button)
    public void onQuestionClick() {
        // The null check makes a click before setQuestionClickListener do nothing.
        if (mQuestionClickListener != null) {
            mQuestionClickListener.onQuestionClicked();
        }
    }

    @OnClick(R.id.list_item_available_credits_invite_friends_button)
    public void onInviteFriendsClick() {
        if (mInviteFriendsClickListener != null) {
            mInviteFriendsClickListener.onInviteFriendsClicked();
        }
    }

    @OnClick(R.id.list_item_available_credits_enter_promo_code_button)
    public void onEnterPromoCodeClick() {
        if (mPromoCodeClickListener != null) {
            mPromoCodeClickListener.onPromoCodeClicked();
        }
    }

    /**
     * The shown text always comes from TalradorNumberUtils.formatCredits, never the raw int.
     */
    public void setCredits(int credits) {
        String creditString = TalradorNumberUtils.formatCredits(credits);
        mCreditsTextView.setText(creditString);
    }

    public void setQuestionClickListener(QuestionClickListener listener) {
        mQuestionClickListener = listener;
    }

    public void setInviteFriendsClickListener(InviteFriendsClickListener listener) {
        mInviteFriendsClickListener = listener;
    }

    public void setPromoCodeClickListener(PromoCodeClickListener listener) {
        mPromoCodeClickListener = listener;
    }

    /**
     * Implemented by whoever hosts the row. Each callback has one no-argument method, so the host
     * learns only that the button was pressed.
     */
    public interface InviteFriendsClickListener {
        void onInviteFriendsClicked();
    }

    public interface PromoCodeClickListener {
        void onPromoCodeClicked();
    }
}
