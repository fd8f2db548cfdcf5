/*
 * Formats a phone number in US style as the user types, by feeding each dialable character of the
 * text through a libphonenumber AsYouTypeFormatter and writing the formatter's output back into
 * the field. The text watcher set up in init does all the work. Its before- and on-change
 * callbacks watch for edits that touch separators and then turn formatting off. afterTextChanged
 * rebuilds the formatted string from scratch after every other edit. A self-change flag stops the
 * watcher from reacting to its own setText, and onSelectionChanged keeps the cursor at the end of
 * non-empty text.
 */
package com.talrador.android.app.view;

import android.content.Context;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.google.i18n.phonenumbers.AsYouTypeFormatter;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.talrador.android.app.util.TalradorNumberUtils;

public class PhoneNumberEditText extends ErrorEditText{

    /**
     * Shared by every reformat pass and cleared at the start of each pass and when formatting
     * stops, so its output reflects only the characters fed in the current pass.
     */
    private AsYouTypeFormatter mFormatter;
    /**
     * True only while afterTextChanged writes the formatted text back, so the nested watcher
     * callbacks set off by that setText are ignored.
     */
    private boolean mSelfChange = false;
    /**
     * Turned on when an edit removes or inserts a separator; after that no reformatting happens
     * until the text becomes empty again.
     */
    private boolean mStopFormatting;

    public PhoneNumberEditText(final Context context) {
        this(context, null);
    }

    public PhoneNumberEditText(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhoneNumberEditText(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // In the layout editor neither the formatter nor the watcher is created, so mFormatter
        // stays null.
        if (isInEditMode()) {
            return;
        }

        mFormatter = PhoneNumberUtil.getInstance().getAsYouTypeFormatter("US");

        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
                if (mSelfChange || mStopFormatting) {
                    return;
                }

                // Stop formatting when users are deleting digits in the middle of the string.
                if (count > 0 && hasSeparator(s, start, count)) {
                    // Here count is the number of characters about to be removed or replaced, so
                    // deleting a separator such as a dash or parenthesis stops formatting.
                    stopFormatting();
                }
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                if (mSelfChange || mStopFormatting) {
                    return;
                }

                // Stop formatting when users are deleting digits in the middle of the string.
                if (count > 0 && hasSeparator(s, start, count)) {
                    // Here count is the number of newly inserted characters, so typing or pasting
                    // a separator also turns formatting off.
                    stopFormatting();
                }
            }

            @Override
            public void afterTextChanged(final Editable s) {
                if (mStopFormatting) {
                    // Restart the formatting when all texts are clear.
                    mStopFormatting = (s.length() != 0);
                    return;
                }

                if (mSelfChange) {
                    // Ignore the change caused by setText().
                    return;
                }

                // The cursor position marks which digit the formatter should remember, so the
                // cursor can be placed again after the text is rewritten.
                final String formatted = reformat(s, getSelectionEnd());
                if (formatted != null) {
                    final int rememberedPos = mFormatter.getRememberedPosition();
                    mSelfChange = true;
                    // onSelectionChanged below moves any selection that does not sit at the end of
                    // non-empty text back to the end, so the cursor ends up after the last
                    // character.
                    setText(formatted);
                    // Put the cursor to a pre-defined position.
                    setSelection(formatted.length(), rememberedPos);
                    mSelfChange = false;
                }
            }

            /**
             * Based on the input to determine the correct formatting.
             */
            private String reformat(final CharSequence s, final int cursor) {
                // The index of char to the leftIndex of the cursor.
                // It is used to locate the cursor in the reformatted text.
                final int curIndex = cursor - 1;
                String formatted = null;
                // Every character is fed again on each pass, so state from the previous pass must
                // be discarded first.
                mFormatter.clear();

                // Characters at index 14 or later are never fed. When the text has no digits the
                // limit is 0, nothing is fed, and the method returns null, so afterTextChanged
                // leaves the text as it is.
                final int desiredFormatLength = getDesiredFormatLength(s);
                char lastNonSeparator = 0;
                boolean hasCursor = false;
                final int N = s.length();
                for (int i = 0; i < N; ++i) {
                    // The length will never exceed the total number of digits.
                    if (i < desiredFormatLength) {
                        final char c = s.charAt(i);
                        if (PhoneNumberUtils.isNonSeparator(c)) {
                            // Each non-separator is fed one step late, when the next one is found,
                            // so hasCursor can record whether the cursor sat on it or on a
                            // separator after it. For "555" with the cursor at 3, curIndex is 2:
                            // the first two 5s are fed plainly, and the third is held and then fed
                            // after the loop with its position remembered.
                            if (lastNonSeparator != 0) {
                                formatted = getFormattedNumber(lastNonSeparator, hasCursor);
                                hasCursor = false;
                            }
                            lastNonSeparator = c;
                        }
                        if (i == curIndex) {
                            hasCursor = true;
                        }
                    }
                }
                if (lastNonSeparator != 0) {
                    formatted = getFormattedNumber(lastNonSeparator, hasCursor);
                }
                return formatted;
            }

            private String getFormattedNumber(final char lastNonSeparator, final boolean hasCursor) {
                // Only the character at the cursor uses the remembering variant, and
                // afterTextChanged then reads that position back with getRememberedPosition.
                return hasCursor ? mFormatter.inputDigitAndRememberPosition(lastNonSeparator)
                        : mFormatter.inputDigit(lastNonSeparator);
            }

            private void stopFormatting() {
                mStopFormatting = true;
                mFormatter.clear();
            }

            private boolean hasSeparator(final CharSequence s, final int start, final int count) {
                // Scans s from start up to start + count; an empty range returns false.
                for (int i = start; i < start + count; ++i) {
                    if (!PhoneNumberUtils.isNonSeparator(s.charAt(i))) {
                        return true;
                    }
                }
                return false;
            }

            /**
             * Helper to decide how many characters of the string are formatted as a phone number.
             */
            private int getDesiredFormatLength(final CharSequence s) {
                // Only whether parseNumber returns anything matters here; its value decides
                // nothing else.
                final String justDigits = TalradorNumberUtils.parseNumber(s.toString());
                if(TextUtils.isEmpty(justDigits)) {
                    return 0;
                }

                // Length of a fully formatted number such as "(555) 555-5555".
                return 14;
            }
        });
    }

    @Override
    public void onSelectionChanged(final int selStart, final int selEnd) {
        // With empty text the normal selection handling runs. Otherwise both ends are moved to the
        // end of the text, which calls this method again with a selection that passes the check.
        final CharSequence text = getText();
        if (TextUtils.isEmpty(text)) {
            super.onSelectionChanged(selStart, selEnd);
            return;
        }
        if (selStart != text.length() || selEnd != text.length()) {
            setSelection(text.length(), text.length());
            return;
        }
    }
}
