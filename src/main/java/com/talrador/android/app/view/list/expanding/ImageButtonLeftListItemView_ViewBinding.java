/*
 * Connects ImageButtonLeftListItemView's mTextView to its view in a given view tree and
 * disconnects it again. The constructor looks the view up once, and unbind drops the reference and
 * can succeed only once.
 */
package com.talrador.android.app.view.list.expanding;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrador.android.app.R;

public class ImageButtonLeftListItemView_ViewBinding implements Unbinder {
	private ImageButtonLeftListItemView target;

	public ImageButtonLeftListItemView_ViewBinding(ImageButtonLeftListItemView target, View source) {
		this.target = target;

		target.mTextView = Utils.findRequiredViewAsType(source, R.id.list_item_help_left_image_button,
			"field 'mTextView'", TextView.class);
	}

	@Override
	public void unbind() {
		ImageButtonLeftListItemView target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.mTextView = null;
	}
}
