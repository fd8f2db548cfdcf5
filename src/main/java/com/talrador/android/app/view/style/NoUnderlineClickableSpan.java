package com.talrador.android.app.view.style;

import com.talrador.android.app.view.TalradorClickableSpan;

/**
 * The same span as {@link TalradorClickableSpan} (link styling without the underline; subclasses
 * supply onClick), under the name NewActiveGigContentFragment uses.
 */
public abstract class NoUnderlineClickableSpan extends TalradorClickableSpan {
}
