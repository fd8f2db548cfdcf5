/*
 * Binds CommentFragment's view fields and listeners to the inflated layout and undoes it. The
 * constructor looks up each required view by id, stores it in the fragment's fields, and routes
 * editor actions on the entry field to textSubmitted and debounced clicks on the send button to
 * sendMessage. It keeps its own references to those two views so unbind can detach their listeners
 * after clearing the fragment fields.
 */
package com.talrador.android.app.controller.comments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

public class CommentFragment_ViewBinding implements Unbinder {
  private CommentFragment target;

  private View entryEditTextView;

  private View sendButtonView;

  public CommentFragment_ViewBinding(final CommentFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent from the layout or the view has another
    // type, naming the field in the message.
    target.mCommentsRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_comment_recyclerview, "field 'mCommentsRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_comment_swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.fragment_comment_enter_comment_edittext, "field 'mEntryEditText' and method 'textSubmitted'");
    target.mEntryEditText = Utils.castView(view, R.id.fragment_comment_enter_comment_edittext, "field 'mEntryEditText'", EditText.class);
    entryEditTextView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // Only the fragment's result is returned; the action id and key event are not passed on.
        return target.textSubmitted();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_comment_send_button, "field 'mSendButton' and method 'sendMessage'");
    target.mSendButton = Utils.castView(view, R.id.fragment_comment_send_button, "field 'mSendButton'", Button.class);
    sendButtonView = view;
    // DebouncingOnClickListener ignores clicks arriving right after one it has just handled, so a
    // quick double tap sends one message.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendMessage();
      }
    });
    target.mRemainingCharsTextView = Utils.findRequiredViewAsType(source, R.id.fragment_comment_remaining_chars_textview, "field 'mRemainingCharsTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    CommentFragment target = this.target;
    // A second unbind call throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommentsRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mEntryEditText = null;
    target.mSendButton = null;
    target.mRemainingCharsTextView = null;

    ((TextView) entryEditTextView).setOnEditorActionListener(null);
    entryEditTextView = null;
    sendButtonView.setOnClickListener(null);
    sendButtonView = null;
  }
}
