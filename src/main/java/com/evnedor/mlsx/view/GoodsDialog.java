/*
 * Builder setters only store values; create() reads them all at once, inflates
 * R.layout.goods_dialog, fills its title view, adds the content view if one was set, and wires
 * both buttons before making that layout the dialog's content. Setters called after create() do
 * not change a dialog already built. Listeners receive the dialog and BUTTON_POSITIVE or
 * BUTTON_NEGATIVE, and the dialog stays open unless they dismiss it.
 */
package com.evnedor.mlsx.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evnedor.mlsx.R;

/**
 * A dialog with a title, a content view and two buttons, built through {@link Builder}. A button
 * hands the dialog to its listener, which decides whether to dismiss it.
 */
public class GoodsDialog extends Dialog {

	public GoodsDialog(Context context) {
		super(context);
	}

	public static class Builder {
		private Context context;
		private String title;
		private View contentView;
		private String positiveText, negativeText;
		private DialogInterface.OnClickListener positiveListener, negativeListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setContentView(View v) {
			this.contentView = v;
			return this;
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			this.positiveText = text;
			this.positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			this.negativeText = text;
			this.negativeListener = listener;
			return this;
		}

		public GoodsDialog create() {
			final GoodsDialog dialog = new GoodsDialog(context);
			// The window feature must be requested before setContentView at the end of create();
			// it drops the platform title bar, since the layout shows its own title.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			View layout = LayoutInflater.from(context).inflate(R.layout.goods_dialog, null);
			((TextView) layout.findViewById(R.id.goods_dialog_title)).setText(title);
			// The content view becomes a child of the frame, so it must not already have a parent;
			// passing the same view to a second create() fails.
			if (contentView != null) {
				((FrameLayout) layout.findViewById(R.id.goods_dialog_content)).addView(contentView,
						new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			button(dialog, (Button) layout.findViewById(R.id.goods_dialog_positive), positiveText, positiveListener,
					DialogInterface.BUTTON_POSITIVE);
			button(dialog, (Button) layout.findViewById(R.id.goods_dialog_negative), negativeText, negativeListener,
					DialogInterface.BUTTON_NEGATIVE);
			dialog.setContentView(layout);
			return dialog;
		}

		private void button(final GoodsDialog dialog, Button button, String text,
				final DialogInterface.OnClickListener listener, final int which) {
			// A button whose text was never set is hidden, while a text with a null listener gives
			// a visible button that does nothing.
			if (text == null) {
				button.setVisibility(View.GONE);
				return;
			}
			button.setText(text);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onClick(dialog, which);
					}
				}
			});
		}
	}
}
