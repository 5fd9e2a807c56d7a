// Stand-in for the app template's dialog module (com.hjq.dialog), which is not served here: only
// the members this app calls.
package com.hjq.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hjq.base.BaseDialog;

/** A dialog with an optional title, a message, a confirm button and an optional cancel button. */
public final class MessageDialog {

    private MessageDialog() {
    }

    /** Called after the dialog closed itself on a button. */
    public interface OnListener {

        void onConfirm(Dialog dialog);

        void onCancel(Dialog dialog);
    }

    public static final class Builder {

        private final Context mContext;
        private CharSequence mTitle;
        private CharSequence mMessage;
        private CharSequence mConfirm;
        private CharSequence mCancel;
        private OnListener mListener;

        public Builder(Context context) {
            mContext = context;
            mConfirm = context.getText(android.R.string.ok);
            mCancel = context.getText(android.R.string.cancel);
        }

        public Builder setTitle(int id) {
            return setTitle(mContext.getText(id));
        }

        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder setMessage(int id) {
            return setMessage(mContext.getText(id));
        }

        public Builder setMessage(CharSequence message) {
            mMessage = message;
            return this;
        }

        public Builder setConfirm(int id) {
            return setConfirm(mContext.getText(id));
        }

        public Builder setConfirm(CharSequence text) {
            mConfirm = text;
            return this;
        }

        public Builder setCancel(int id) {
            return setCancel(mContext.getText(id));
        }

        /** Null (or empty) shows no cancel button. */
        public Builder setCancel(CharSequence text) {
            mCancel = text;
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        public BaseDialog create() {
            LinearLayout content = Panel.column(mContext, 20);
            if (!TextUtils.isEmpty(mTitle)) {
                TextView title = Panel.text(mContext, mTitle, 18, Color.BLACK);
                title.setTypeface(Typeface.DEFAULT_BOLD);
                title.setPadding(0, 0, 0, Panel.dp(mContext, 12));
                content.addView(title);
            }
            content.addView(Panel.text(mContext, mMessage, 16, 0xFF333333));
            LinearLayout buttons = new LinearLayout(mContext);
            buttons.setPadding(0, Panel.dp(mContext, 16), 0, 0);
            content.addView(buttons, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            BaseDialog dialog = new BaseDialog(mContext, content, Panel.dp(mContext, 280), Color.WHITE);
            if (!TextUtils.isEmpty(mCancel)) {
                addButton(buttons, dialog, mCancel, 0xFF999999, false);
            }
            addButton(buttons, dialog, mConfirm, 0xFF1E88E5, true);
            return dialog;
        }

        public BaseDialog show() {
            BaseDialog dialog = create();
            dialog.show();
            return dialog;
        }

        private void addButton(LinearLayout buttons, BaseDialog dialog, CharSequence text, int color, boolean confirm) {
            TextView button = Panel.text(mContext, text, 16, color);
            int padding = Panel.dp(mContext, 10);
            button.setPadding(padding, padding, padding, padding);
            button.setOnClickListener((View v) -> {
                dialog.dismiss();
                if (mListener == null) {
                    return;
                }
                if (confirm) {
                    mListener.onConfirm(dialog);
                } else {
                    mListener.onCancel(dialog);
                }
            });
            buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
