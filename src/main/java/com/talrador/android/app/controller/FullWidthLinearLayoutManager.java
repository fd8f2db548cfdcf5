package com.talrador.android.app.controller;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Vertical LinearLayoutManager whose rows span the list's width when they come without layout
 * params of their own (e.g. row views built in code), instead of wrapping their content.
 */
public class FullWidthLinearLayoutManager extends LinearLayoutManager {

    public FullWidthLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
