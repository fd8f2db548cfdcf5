/*
 * Shows a vertical list of help entries and routes a tap on each entry to the matching help
 * action. setupAdapter fixes the rows as an array of HelpListItem constants, and HelpAdapter turns
 * each row's HelpListItemViewType ordinal into either a blank spacer or an icon-and-title row.
 * Each HelpHolder keeps the constant it was last bound to, and onClick switches on it. The
 * feedback entry opens a mail composer, the community and contact entries go to their own screens,
 * and every other entry opens a support web page whose URL is built from the constant's path
 * segment. Some entries also post an analytics screen event.
 */
package com.talrador.android.app.controller.help;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrador.android.app.R;
import com.talrador.android.app.controller.base.TalradorFragment;
import com.talrador.android.app.controller.base.TalradorSupportWebActivity;
import com.talrador.android.app.data.event.EventHelper;
import com.talrador.android.app.data.event.analytics.TalradorAnalyticEvent;
import com.talrador.android.app.data.event.analytics.screens.TalradorAnalyticScreenEvent;
import com.talrador.android.app.data.event.analytics.screens.moreinfo.HelpScreenEvent;
import com.talrador.android.app.data.event.analytics.screens.moreinfo.OnlineCommunityScreenEvent;
import com.talrador.android.app.data.event.analytics.screens.moreinfo.PetFAQsScreenEvent;
import com.talrador.android.app.data.event.analytics.screens.moreinfo.TalradorFAQsScreenEvent;
import com.talrador.android.app.data.event.analytics.screens.moreinfo.SenderFAQsScreenEvent;
import com.talrador.android.app.util.TalradorContactUtils;
import com.talrador.android.app.util.TalradorImageUtils;
import com.talrador.android.app.view.DividerItemDecoration;
import com.talrador.android.app.view.SpacerView;
import com.talrador.android.app.view.list.expanding.ImageButtonLeftListItemView;

import java.util.Arrays;
import java.util.List;

public class HelpFragment extends TalradorFragment {

    /**
     * Each constant carries a title string id, an icon drawable id, a URL path segment, a row view
     * type and an optional analytics event. Constants built without an event, namely
     * GIVE_US_FEEDBACK, CONTACT_US and SPACER, keep mScreenEvent null.
     */
    private enum HelpListItem {
        TALRADOR_FAQS(R.string.help_talrador_faqs, R.drawable.ic_help_talrador_faq, "talrador-faqs", new TalradorFAQsScreenEvent()),
        MANAGER_FAQS(R.string.help_sender_faqs, R.drawable.ic_help_shipper_faq, "shipper-faqs", new SenderFAQsScreenEvent()),
        PET_SHIPPING_FAQS(R.string.help_pet_shipping_faqs, R.drawable.ic_help_pet_faq, "pet-faqs", new PetFAQsScreenEvent()),
        GIVE_US_FEEDBACK(R.string.help_feedback, R.drawable.ic_help_feedbacks, "feedback"),
        COMMUNITY(R.string.help_community, R.drawable.ic_help_community, "community", new OnlineCommunityScreenEvent()),
        CONTACT_US(R.string.contact_us, R.drawable.ic_customer_support, "contact"),
        /**
         * Zero resource ids and an empty path are harmless here, because the adapter gives spacer
         * rows a SpacerHolder and never binds or clicks them.
         */
        SPACER(HelpListItemViewType.SPACER);

        private int mStringResourceId;
        private int mDrawableResourceId;
        private String mEndPoint;
        private HelpListItemViewType mHelpListItemViewType;
        private TalradorAnalyticScreenEvent mScreenEvent;

        /**
         * Chains to the view-type constructor with LEFT_IMAGE_BUTTON, so no screen event is set.
         */
        HelpListItem(int stringResourceId, int drawableResourceId, String endPoint) {
            this(stringResourceId, drawableResourceId, endPoint, HelpListItemViewType.LEFT_IMAGE_BUTTON);
        }

        HelpListItem(HelpListItemViewType helpListItemViewType) {
            this(0, 0, "", helpListItemViewType);
        }

        HelpListItem(int stringResourceId, int drawableResourceId, String endPoint, HelpListItemViewType helpListItemViewType) {
            mStringResourceId = stringResourceId;
            mDrawableResourceId = drawableResourceId;
            mEndPoint = endPoint;
            mHelpListItemViewType = helpListItemViewType;
        }

        /**
         * Used by the four constants that have an analytics event. The event object is created
         * once with the constant, and that same instance is returned on every later call to
         * getScreenEvent.
         */
        HelpListItem(int stringResourceId, int drawableResourceId, String endPoint, TalradorAnalyticScreenEvent screenEvent) {
            mStringResourceId = stringResourceId;
            mDrawableResourceId = drawableResourceId;
            mEndPoint = endPoint;
            mScreenEvent = screenEvent;
            mHelpListItemViewType = HelpListItemViewType.LEFT_IMAGE_BUTTON;
        }

        private int getStringResourceId() {
            return mStringResourceId;
        }

        private int getDrawableResourceId() {
            return mDrawableResourceId;
        }

        private String getEndPoint() {
            // Puts the path segment between the fixed help-site prefix and a trailing slash. For
            // example, "talrador-faqs" becomes ".../app/talrador-faqs/".
            return "https://www.courier-help.example/app/" + mEndPoint + "/";
        }

        private HelpListItemViewType getHelpListItemViewType() {
            return mHelpListItemViewType;
        }

        private TalradorAnalyticScreenEvent getScreenEvent() {
            return mScreenEvent;
        }
    }

    /**
     * The adapter reports these ordinals as RecyclerView view types, with SPACER as 0 and
     * LEFT_IMAGE_BUTTON as 1, and maps them back through values(). The order of these constants
     * therefore decides the numbers used.
     */
    private enum HelpListItemViewType {
        SPACER,
        LEFT_IMAGE_BUTTON
    }

    /**
     * Set by HelpFragment_ViewBinding during ButterKnife.bind in onCreateView, and null before
     * that call.
     */
    @BindView(R.id.help_recycler_view)
    protected RecyclerView mRecyclerView;

    public static HelpFragment newInstance() {
        return new HelpFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_help, container, false);
        // Binding has to come before setupAdapter, because setupAdapter reads mRecyclerView.
        mUnbinder = ButterKnife.bind(this, view);
        setupAdapter();
        return view;
    }

    /**
     * Returns null for constants built without an event. onClick only calls it in its default
     * branch, which is reached only by the three FAQ constants, and each of those carries an
     * event.
     */
    private TalradorAnalyticScreenEvent getScreenEventForListItem(HelpListItem listItem) {
        return listItem.getScreenEvent();
    }

    private void setupAdapter() {
        // The array order is the display order. SPACER appears twice, and both of those positions
        // get the spacer view type.
        HelpListItem[] listItems = {HelpListItem.SPACER,
                                    HelpListItem.TALRADOR_FAQS,
                                    HelpListItem.MANAGER_FAQS,
                                    HelpListItem.PET_SHIPPING_FAQS,
                                    HelpListItem.GIVE_US_FEEDBACK,
                                    HelpListItem.COMMUNITY,
                                    HelpListItem.SPACER,
                                    HelpListItem.CONTACT_US};
        // Arrays.asList gives a fixed-size list backed by the array, which is enough because the
        // adapter only reads it.
        List<HelpListItem> helpListItems = Arrays.asList(listItems);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        Drawable dividerDrawable = TalradorImageUtils.getDrawable(getActivity(), R.drawable.list_item_divider_medium);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(dividerDrawable, DividerItemDecoration.Orientation.VERTICAL));
        HelpAdapter helpAdapter = new HelpAdapter(helpListItems);
        mRecyclerView.setAdapter(helpAdapter);
    }

    @Override
    protected TalradorAnalyticEvent getAnalyticScreenEvent() {
        return new HelpScreenEvent();
    }

    /**
     * RecyclerView reuses holders, so mHelpListItem is replaced on each bind and onClick acts on
     * whatever row the view shows at that moment.
     */
    private class HelpHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageButtonLeftListItemView mImageButtonLeftListItemView;
        private HelpListItem mHelpListItem;

        public HelpHolder(ImageButtonLeftListItemView imageButtonLeftListItemView) {
            super(imageButtonLeftListItemView);
            mImageButtonLeftListItemView = imageButtonLeftListItemView;
            // The listener is attached once, when the holder is created, not on each bind. That
            // works because onClick reads the current mHelpListItem.
            mImageButtonLeftListItemView.setOnClickListener(this);
        }

        public void bindHelp(HelpListItem helpListItem) {
            mHelpListItem = helpListItem;
            int shipmentDrawableId = mHelpListItem.getDrawableResourceId();
            mImageButtonLeftListItemView.setLeftImage(shipmentDrawableId);
            int stringId = mHelpListItem.getStringResourceId();
            mImageButtonLeftListItemView.setButtonTitle(stringId);
        }

        @Override
        public void onClick(View v) {
            // Computed for every tapped item, but only the default branch uses it.
            String endPoint = mHelpListItem.getEndPoint();
            switch(mHelpListItem) {
                case GIVE_US_FEEDBACK:
                    // Builds a mailto URI of the form address, then ?subject=, then the feedback
                    // subject string with the literal "1.7.0" appended directly. Uri.encode
                    // escapes the subject so spaces and symbols stay valid in the URI.
                    Intent intent = new Intent(Intent.ACTION_SENDTO,
                            Uri.parse("mailto:"
                                    + getString(R.string.let_us_know_email_address)
                                    + "?subject="
                                    + Uri.encode(
                                    getString(R.string.help_feedback_subject) + "1.7.0")));
                    // If no app can handle a mailto SENDTO intent, startActivity throws
                    // ActivityNotFoundException, and a generic error toast is shown instead of
                    // crashing.
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        toast(R.string.error_generic);
                    }
                    break;
                case COMMUNITY:
                    // Posts a fresh event object rather than the instance stored on the COMMUNITY
                    // constant.
                    EventHelper.postEvent(new OnlineCommunityScreenEvent());
                    TalradorContactUtils.visitCommunity(getActivity());
                    break;
                case CONTACT_US:
                    Intent contactIntent = ContactUsActivity.newIntent(getActivity());
                    startActivity(contactIntent);
                    break;
                // Spacer rows are created as SpacerHolder, so this case is never reached through a
                // HelpHolder.
                case SPACER:
                    break;
                // Reached by TALRADOR_FAQS, MANAGER_FAQS and PET_SHIPPING_FAQS, all of which carry
                // a screen event. For example, PET_SHIPPING_FAQS opens the web activity titled
                // with its string and the URL ".../app/pet-faqs/". The event is posted before the
                // activity starts.
                default:
                    int stringId = mHelpListItem.getStringResourceId();
                    String title = getString(stringId);
                    Intent supportIntent = TalradorSupportWebActivity.newIntent(getActivity(), title, endPoint);
                    EventHelper.postEvent(getScreenEventForListItem(mHelpListItem));
                    startActivity(supportIntent);
                    break;
            }
        }
    }

    /**
     * Spacer rows hold no data, so this holder only wraps the view.
     */
    private class SpacerHolder extends RecyclerView.ViewHolder {
        public SpacerHolder(View itemView) {
            super(itemView);
        }
    }

    private class HelpAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<HelpListItem> mHelpListItems;

        public HelpAdapter(List<HelpListItem> helpListItems) {
            mHelpListItems = helpListItems;
        }

        @Override
        public int getItemCount() {
            return mHelpListItems.size();
        }

        @Override
        public int getItemViewType(int position) {
            // The view type is the enum ordinal, so SPACER gives 0 and every other constant gives
            // 1.
            return mHelpListItems.get(position).getHelpListItemViewType().ordinal();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            HelpListItemViewType[] helpListItemViewTypes = HelpListItemViewType.values();
            // viewType comes from getItemViewType, so it is always a valid index into values().
            switch (helpListItemViewTypes[viewType]) {
                case SPACER:
                    // getDimension returns pixels as a float, and the cast drops the fraction.
                    int miniSpacerHeightPx = (int) getResources().getDimension(R.dimen.list_view_mini_spacer_height);
                    SpacerView sv = new SpacerView(getActivity(), miniSpacerHeightPx);
                    return new SpacerHolder(sv);
                case LEFT_IMAGE_BUTTON:
                    ImageButtonLeftListItemView imageButtonLeftListItemView = new ImageButtonLeftListItemView(getActivity());
                    // Views built in code have no layout params of their own. MATCH_PARENT width
                    // makes each row span the full list.
                    RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                            RecyclerView.LayoutParams.WRAP_CONTENT);
                    imageButtonLeftListItemView.setLayoutParams(layoutParams);
                    return new HelpHolder(imageButtonLeftListItemView);
                default:
                    // Not reached with the current two view types.
                    return null;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            HelpListItem helpListItem = mHelpListItems.get(position);
            HelpListItemViewType helpListItemViewType = helpListItem.getHelpListItemViewType();
            switch (helpListItemViewType) {
                case LEFT_IMAGE_BUTTON:
                    ((HelpHolder) holder).bindHelp(helpListItem);
                    break;
                case SPACER:
                default:
                    break;
            }
        }
    }

}
