/*
 * Builds and formats TextView text: integrateInternalLink joins Text pieces into one string and
 * makes the LinkText pieces clickable, while formatString and fromHtml turn a formatted string
 * resource into styled HTML text. Two helpers cut a string to its first or last N characters. Text
 * and LinkText carry a resource id, a space flag and, for links, the ClickableSpan that
 * integrateInternalLink attaches.
 */
package com.talrador.android.app.util;

import android.content.Context;
import android.os.Build;
import android.support.annotation.StringRes;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.widget.TextView;

public class SupportTextUtils {

    public static void integrateInternalLink(TextView textView, Text... params) {
        final Context context = textView.getContext();
        // Without LinkMovementMethod the ClickableSpans set below receive no taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        final StringBuilder builder = new StringBuilder();
        final int[] startPos = new int[params.length];
        final int[] endPos = new int[params.length];
        for (int i = 0; i < params.length; i++) {
            final Text param = params[i];
            String string = param.getText(context);
            // A space goes before every piece except the first when that piece asks for one,
            // unless the text so far is empty or ends in a newline. For example, "Read" followed
            // by a link "terms" gives "Read terms", with the link span from 5 to 10.
            if (i != 0) {
                if (builder.length() < 1 || builder.charAt(builder.length() - 1) != '\n') {
                    if (param.shouldAppendSpace()) {
                        builder.append(" ");
                    }
                }
            }
            // Offsets are recorded after any inserted space, so the span covers only this piece's
            // own characters.
            startPos[i] = builder.length();
            builder.append(string);
            endPos[i] = builder.length();
        }
        // The SPANNABLE buffer type makes getText return a Spannable, which the cast below relies
        // on.
        textView.setText(builder.toString(), TextView.BufferType.SPANNABLE);

        final Spannable spanTxt = (Spannable) textView.getText();
        for (int i = 0; i < params.length; i++) {
            // isLink guards the cast to LinkText, since only LinkText returns true.
            if (params[i].isLink()) {
                spanTxt.setSpan(((LinkText) params[i]).getListener(),
                        startPos[i], endPos[i], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * getString substitutes the parameters before HTML parsing, so tags such as <b> in the
     * resource become styling.
     */
    public static void formatString(TextView textView, @StringRes int stringResId, Object... parameter) {
        textView.setText(SupportTextUtils.fromHtml(textView.getResources().getString(stringResId, parameter)));
    }

    /**
     * On API 24 and above, FROM_HTML_MODE_LEGACY gives the same result as the single-argument call
     * used on older releases.
     */
    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String html) {
        Spanned result;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            result = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(html);
        }
        return result;
    }
    // Get the first N characters of a string
    public static String getFirstNChar(String str, int N) {
            // Null or empty input gives an empty string, and a string shorter than N comes back
            // unchanged, so ("abc", 5) gives "abc" and ("abcdef", 3) also gives "abc".
            if (TextUtils.isEmpty(str))
                return "";
            else if(str.length()<N){
                return str;
            }else{
                return str.substring(0, N);
            }
        }

    /**
     * Same rules as getFirstNChar but keeps the tail, so ("abcdef", 3) gives "def".
     */
    public static String getLastNChar(String str, int N){
        if (TextUtils.isEmpty(str))
            return "";
        else if(str.length()<N){
            return str;
        }else{
            return str.substring(str.length() - N);
        }
    }

    /**
     * One piece of text for integrateInternalLink; getText prefers mText and otherwise loads
     * mResourceId from the given Context.
     */
    public static class Text {
        protected int mResourceId;
        protected String mText;
        protected boolean mShouldAppendSpace;

        public Text(int resourceId) {
            this(resourceId, true);
        }

        public Text(int resourceId, boolean shouldAppendSpace) {
            mResourceId = resourceId;
            mShouldAppendSpace = shouldAppendSpace;
        }

        public String getText(Context context) {
            return mText != null ? mText : context.getString(mResourceId);
        }

        public boolean shouldAppendSpace() {
            return mShouldAppendSpace;
        }

        public boolean isLink() {
            return false;
        }
    }

    public static class LinkText extends Text {
        private ClickableSpan mListener;

        public LinkText(int resourceId, ClickableSpan listener) {
            this(resourceId, true, listener);
        }

        public LinkText(int resourceId, boolean shouldAppendSpace, ClickableSpan listener) {
            super(resourceId, shouldAppendSpace);
            mListener = listener;
        }

        public Object getListener() {
            return mListener;
        }

        @Override
        public boolean isLink() {
            return true;
        }
    }
}
