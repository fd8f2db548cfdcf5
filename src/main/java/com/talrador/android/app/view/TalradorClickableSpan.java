/*
 * Base clickable span drawn as normal link text without an underline; subclasses supply onClick.
 */
package com.talrador.android.app.view;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

public abstract class TalradorClickableSpan extends ClickableSpan {

    @Override
    public void updateDrawState(TextPaint textPaint) {
        super.updateDrawState(textPaint);
        // This runs after the default styling, so the link color stays and only the underline is
        // removed.
        textPaint.setUnderlineText(false);
    }
}
