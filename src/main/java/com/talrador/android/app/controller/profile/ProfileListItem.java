/*
 * Describes one row of the profile list for ProfileItemAdapter. It holds the row's view type, the
 * separator size and line options that SEPARATOR rows read, and the gig summary that PENDING_GIG
 * rows read. Every constructor chains into the four-argument one, so each field is set once, and
 * there are no setters.
 */
package com.talrador.android.app.controller.profile;

import com.talrador.android.app.data.model.GigSummary;
import com.talrador.android.app.view.list.SeparatorView;

/**
 * Holder for a ProfileListItemViewType and SeparatorView customization options for easier Adapter
 * binding. Especially useful as a general categorization of the type of Views we are going to create
 * inside our ViewHolder.
 */
public class ProfileListItem {
    private ProfileListItemViewType mProfileListItemViewType;
    private SeparatorView.SeparatorSizeOptions mSeparatorSizeOptions;
    private SeparatorView.SeparatorLineOptions mSeparatorLineOptions;
    private GigSummary mGigSummary;

    public ProfileListItem(ProfileListItemViewType profileListItemViewType) {
        // Defaults to STANDARD size and ALL lines with no gig summary; for example, new
        // ProfileListItem(EMAIL) gives a plain email row.
        this(profileListItemViewType, SeparatorView.SeparatorSizeOptions.STANDARD, SeparatorView.SeparatorLineOptions.ALL);
    }

    public ProfileListItem(ProfileListItemViewType profileListItemViewType, SeparatorView.SeparatorSizeOptions separatorSizeOptions, SeparatorView.SeparatorLineOptions separatorLineOptions) {
        // Keeps the given separator options and leaves the gig summary null, the usual form for
        // SEPARATOR rows.
        this(profileListItemViewType, separatorSizeOptions, separatorLineOptions, null);
    }

    public ProfileListItem(ProfileListItemViewType profileListItemViewType, GigSummary gigSummary) {
        // Leaves both separator options null, so this form fits PENDING_GIG rows but not SEPARATOR
        // rows, whose bind passes these options on to the separator holder.
        this(profileListItemViewType, null, null, gigSummary);
    }

    public ProfileListItem(ProfileListItemViewType profileListItemViewType, SeparatorView.SeparatorSizeOptions separatorSizeOptions, SeparatorView.SeparatorLineOptions separatorLineOptions, GigSummary gigSummary) {
        mProfileListItemViewType = profileListItemViewType;
        mSeparatorSizeOptions = separatorSizeOptions;
        mSeparatorLineOptions = separatorLineOptions;
        mGigSummary = gigSummary;
    }

    public ProfileListItemViewType getProfileListItemViewType() {
        return mProfileListItemViewType;
    }

    public SeparatorView.SeparatorSizeOptions getSeparatorSizeOptions() {
        return mSeparatorSizeOptions;
    }

    public GigSummary getGigSummary() {
        return mGigSummary;
    }

    public SeparatorView.SeparatorLineOptions getSeparatorLineOptions() {
        return mSeparatorLineOptions;
    }
}
