/*
 * Attaches the views of an inflated FtueFragment layout to the fragment's fields and wires its
 * next button, then releases them on unbind. The constructor looks up every view by id as
 * required, so a layout missing one of the ids fails at bind time rather than later. unbind clears
 * the fields and the click listener. A second call throws, because target is set to null on the
 * first.
 */
package com.talrador.android.app.controller.ftue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

import me.relex.circleindicator.CircleIndicator;

public class FtueFragment_ViewBinding implements Unbinder {
  private FtueFragment target;

  private View nextButtonView;

  public FtueFragment_ViewBinding(final FtueFragment target, View source) {
    this.target = target;

    View view;
    target.mCirclePageIndicator = Utils.findRequiredViewAsType(source, R.id.fragment_ftue_circlepageindicator, "field 'mCirclePageIndicator'", CircleIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.fragment_ftue_viewpager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.fragment_ftue_next_button, "field 'mNextButton' and method 'nextClicked'");
    target.mNextButton = Utils.castView(view, R.id.fragment_ftue_next_button, "field 'mNextButton'", Button.class);
    nextButtonView = view;
    // The debouncing listener ignores taps that arrive before it re-enables itself, so a quick
    // double tap calls nextClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FtueFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCirclePageIndicator = null;
    target.mViewPager = null;
    target.mNextButton = null;

    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
  }
}
