/*
 * Shows a fixed contact list of five rows: two plain text headings and three tappable rows, each
 * with a left icon and a title. Each row is a ContactUsListItem constant that carries its string,
 * its drawable and its view type. ContactUsAdapter turns each constant into one of two custom row
 * views and reuses a convertView of the matching type. A click is mapped back to its constant and
 * passed to TalradorContactUtils for the email row and the two other image rows. Taps on the
 * headings or on the empty footer do nothing.
 */
package com.talrador.android.app.controller.help;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrador.android.app.R;
import com.talrador.android.app.controller.base.TalradorFragment;
import com.talrador.android.app.data.event.analytics.TalradorAnalyticEvent;
import com.talrador.android.app.data.event.analytics.screens.moreinfo.ContactUsScreenEvent;
import com.talrador.android.app.util.TalradorContactUtils;
import com.talrador.android.app.util.TalradorImageUtils;
import com.talrador.android.app.view.list.ClearTextViewListItemView;
import com.talrador.android.app.view.list.expanding.ImageButtonLeftListItemView;

import java.util.Arrays;
import java.util.List;

/**
 * 联系我们的页面
 */
public class ContactUsFragment extends TalradorFragment {

    @BindView(R.id.fragment_list_with_divider_list_view)
    protected ListView mListView;

    /**
     * A constant's ordinal is used as the ListView view type, so the values run from zero to count
     * minus one. getViewTypeCount reads values(), so adding a constant keeps the count in step.
     */
    private enum ContactUsListItemViewType {
        CLEAR_TEXT_VIEW,
        LEFT_IMAGE_BUTTON
    }

    /**
     * Each constant describes one row: its text, its optional icon and the kind of view that draws
     * it.
     */
    private enum ContactUsListItem {
        HOW_CAN_WE_HELP(R.string.contact_us_how_can_we_help, ContactUsListItemViewType.CLEAR_TEXT_VIEW),
        EMAIL_CUSTOMER_SUPPORT(R.string.help_email_support, R.drawable.ic_customer_support),
        STAY_IN_TOUCH(R.string.contact_us_stay_in_touch, ContactUsListItemViewType.CLEAR_TEXT_VIEW),
        LIKE_US_ON_FACEBOOK(R.string.contact_us_facebook, R.drawable.ic_help_facebook),
        FOLLOW_US_ON_TWITTER(R.string.contact_us_twitter, R.drawable.ic_help_twitter);

        /**
         * mDrawableResourceId is 0 for heading rows, which never read it.
         */
        private int mStringResourceId, mDrawableResourceId;
        private ContactUsListItemViewType mContactUsListItemViewType;

        ContactUsListItem(int stringResourceId, ContactUsListItemViewType contactUsListItemViewType) {
            // Builds heading rows, which have text but no icon.
            this(stringResourceId, 0, contactUsListItemViewType);
        }

        ContactUsListItem(int stringResourceId, int drawableResourceId) {
            // Builds image rows, which always use LEFT_IMAGE_BUTTON.
            this(stringResourceId, drawableResourceId, ContactUsListItemViewType.LEFT_IMAGE_BUTTON);
        }

        ContactUsListItem(int stringResourceId, int drawableResourceId, ContactUsListItemViewType contactUsListItemViewType) {
            mStringResourceId = stringResourceId;
            mDrawableResourceId = drawableResourceId;
            mContactUsListItemViewType = contactUsListItemViewType;
        }

        public int getStringResourceId() {
            return mStringResourceId;
        }

        public int getDrawableResourceId() {
            return mDrawableResourceId;
        }

        public ContactUsListItemViewType getContactUsListItemViewType() {
            return mContactUsListItemViewType;
        }
    }

    public static ContactUsFragment newInstance() {
        return new ContactUsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_list_with_divider, container, false);
        mUnbinder = ButterKnife.bind(this, v);

        // The footer is selectable but carries null data. A tap on it comes in as position 5, one
        // past the last item, and getItemAtPosition returns null for it.
        View emptyFooter = new View(getActivity());
        mListView.addFooterView(emptyFooter, null, true);

        // The adapter is set after the footer is added, because older platform versions reject
        // addFooterView once an adapter is in place.
        setupAdapter();

        return v;
    }

    private void setupAdapter() {
        // The order of this list is the display order, so positions 0 to 4 map to these constants.
        List<ContactUsListItem> items = Arrays.asList(
                ContactUsListItem.HOW_CAN_WE_HELP,
                ContactUsListItem.EMAIL_CUSTOMER_SUPPORT,
                ContactUsListItem.STAY_IN_TOUCH,
                ContactUsListItem.LIKE_US_ON_FACEBOOK,
                ContactUsListItem.FOLLOW_US_ON_TWITTER
        );

        ContactUsAdapter adapter = new ContactUsAdapter(getActivity(), items);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener((adapterView, view, i, l) -> {
            // Reads through the ListView rather than the adapter, because the list wraps the
            // adapter once a footer exists and positions count the footer too.
            ContactUsListItem item = (ContactUsListItem) mListView.getItemAtPosition(i);
            // Covers the footer, whose item is null.
            if (item == null) {
                return;
            }
            switch (item) {
                case EMAIL_CUSTOMER_SUPPORT:
                    TalradorContactUtils.emailTalradorSupport(getActivity(), R.string.talrador_support_email_subject_question);
                    break;
                case LIKE_US_ON_FACEBOOK:
                    TalradorContactUtils.likeOnFacebook(getActivity());
                    break;
                case FOLLOW_US_ON_TWITTER:
                    TalradorContactUtils.followOnTwitter(getActivity());
                    break;
                // The headings HOW_CAN_WE_HELP and STAY_IN_TOUCH reach this branch and are
                // ignored.
                default:
                    break;
            }
        });
    }

    @Override
    protected TalradorAnalyticEvent getAnalyticScreenEvent() {
        return new ContactUsScreenEvent();
    }

    private class ContactUsAdapter extends ArrayAdapter<ContactUsListItem> {

        public ContactUsAdapter(Context context, List<ContactUsListItem> items) {
            // A layout id of 0 is enough because getView builds every row itself and never uses
            // ArrayAdapter's default view inflation.
            super(context, 0, items);
        }

        @Override
        public int getViewTypeCount() {
            // Two types here, one pool of recycled views for each.
            return ContactUsListItemViewType.values().length;
        }

        @Override
        public int getItemViewType(int position) {
            // For example, position 1 is EMAIL_CUSTOMER_SUPPORT, whose LEFT_IMAGE_BUTTON ordinal
            // is 1. ListView then passes only a recycled view of type 1, which keeps the casts
            // below valid.
            return getItem(position).getContactUsListItemViewType().ordinal();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ContactUsListItem item = getItem(position);

            ContactUsListItemViewType viewType = item.getContactUsListItemViewType();
            switch (viewType) {
                case CLEAR_TEXT_VIEW:
                    return getTextView(item, convertView);
                case LEFT_IMAGE_BUTTON:
                // Any type that is not a heading falls through to the image row.
                default:
                    return getContactUsView(item, convertView);
            }
        }

        private View getTextView(ContactUsListItem item, View convertView) {
            // The cast holds because convertView always comes from this type's pool; it is null
            // when no recycled view is available.
            ClearTextViewListItemView v = (ClearTextViewListItemView)convertView;
            if(v == null) {
                v = new ClearTextViewListItemView(getActivity());
            }

            int stringResource = item.getStringResourceId();
            // The text is set on every call because a recycled view still shows the previous row's
            // text.
            v.setTextView(getString(stringResource));

            return v;
        }

        private View getContactUsView(ContactUsListItem item, View convertView) {
            ImageButtonLeftListItemView v = (ImageButtonLeftListItemView) convertView;
            if (v == null) {
                v = new ImageButtonLeftListItemView(getActivity());
            }

            int imageResource = item.getDrawableResourceId();
            // The icon and title are both reset on each call so a reused row never shows another
            // item's content.
            v.setLeftImage(TalradorImageUtils.getDrawable(getActivity(), imageResource));

            int stringResource = item.getStringResourceId();
            v.setButtonTitle(getString(stringResource));

            return v;
        }
    }
}
