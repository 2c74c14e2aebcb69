/*
 * Builds one AlertDialog in the constructor and shows it on request, forwarding each button click
 * to the listener.
 */
package brasaria.android.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A small dialog with a message, a confirm button and, when its text is given, a cancel button.
 */
public class Brasaria_Tip {

	private final AlertDialog mDialog;

	public Brasaria_Tip(Context context, boolean cancelable, String confirmText, String cancelText, String message, final OnTipClickListener listener) {
		// cancelable decides whether the back key can close the dialog; such a close calls neither
		// listener method.
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message).setCancelable(cancelable)
				.setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onClickConfirm();
					}
				});
		// With a null or empty cancel text, no button calls onClickCancel.
		if (cancelText != null && cancelText.length() > 0)
			builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					listener.onClickCancel();
				}
			});
		mDialog = builder.create();
	}

	public void show() {
		mDialog.show();
	}

	public interface OnTipClickListener {
		public void onClickConfirm();

		public void onClickCancel();
	}
}
