/*
 * A centered loading dialog built only through createDialog, which stores the newest dialog in a
 * static field. setMessage, setTitile and onWindowFocusChanged all act on that shared instance
 * rather than on this. Once the window gets focus, the loading image's frame animation starts. The
 * setters return the shared dialog, so calls can be chained after createDialog.
 */
package com.util.ProgressDialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.util.useutil.R;

public class CustomProgressDialogSmall extends Dialog {

	private Context context = null;
	/**
	 * Holds only the most recent createDialog result, so a second dialog makes the first one's
	 * methods act on the newer one.
	 */
	private static CustomProgressDialogSmall customProgressDialog = null;

	public CustomProgressDialogSmall(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Unlike the one-argument constructor, this one leaves the context field null.
	 */
	public CustomProgressDialogSmall(Context context, int themeResId) {
		super(context, themeResId);
	}

	public static CustomProgressDialogSmall createDialog(Context context) {
		customProgressDialog = new CustomProgressDialogSmall(context, R.style.CustomProgressDialog);
		customProgressDialog.setContentView(R.layout.customprogressdialogsmall);
		// The gravity is set on the window's attributes object after the content view is set, so
		// the dialog shows centered.
		customProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;

		return customProgressDialog;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		// The guard covers dialogs made with the constructors directly, when createDialog has
		// never run.
		if (customProgressDialog == null) {
			return;
		}

		ImageView imageView = (ImageView) customProgressDialog.findViewById(R.id.loadingImageView);
		// The ImageView's background must be an AnimationDrawable, or this cast throws
		// ClassCastException.
		AnimationDrawable animationDrawable = (AnimationDrawable) imageView .getBackground();
		animationDrawable.start();
	}


	/**
	 *
	 * [Summary] setTitile 标题
	 *
	 */
	public CustomProgressDialogSmall setTitile(String strTitle)
	{
		return customProgressDialog;
	}

	/**
	 *
	 * [Summary] setMessage 提示内容
	 *
	 */
	public CustomProgressDialogSmall setMessage(String strMessage) {
		TextView tvMsg = (TextView) customProgressDialog
				.findViewById(R.id.id_tv_loadingmsg);

		// The check skips the text when the layout has no message view.
		if (tvMsg != null) {
			tvMsg.setText(strMessage);
		}

		return customProgressDialog;
	}

}
