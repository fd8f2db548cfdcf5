/*
 * A vertical header view that takes the list item background and the content of view_offer_head.
 * It has no bound fields and no methods beyond its setup.
 */
package com.talrador.android.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.talrador.android.app.R;
import com.talrador.android.app.util.TalradorImageUtils;

public class NoOfferHeadView extends LinearLayout {

    public NoOfferHeadView(Context context) {
        this(context, null);
    }

    public NoOfferHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The background is set from the constructor's context before init inflates the children.
        setBackground(TalradorImageUtils.getDrawable(context, R.drawable.background_list_item));

        init();
    }

    private void init() {

        View v = LayoutInflater.from(getContext()).inflate(R.layout.view_offer_head, this);
        ButterKnife.bind(this, v);
    }
}
