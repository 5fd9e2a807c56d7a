// Stand-in for the app template's dialog module (com.hjq.dialog), which is not served here: only
// the members this app calls.
package com.hjq.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.hjq.base.BaseDialog;

/** A loading dialog: a spinning wheel with an optional message. Not cancelable unless set. */
public final class WaitDialog {

    private WaitDialog() {
    }

    public static final class Builder {

        private final Context mContext;
        private CharSequence mMessage;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setMessage(int id) {
            return setMessage(mContext.getText(id));
        }

        public Builder setMessage(CharSequence message) {
            mMessage = message;
            return this;
        }

        public BaseDialog create() {
            LinearLayout content = Panel.column(mContext, 20);
            content.addView(new ProgressBar(mContext));
            if (!TextUtils.isEmpty(mMessage)) {
                content.addView(Panel.text(mContext, mMessage, 14, Color.WHITE));
            }
            BaseDialog dialog = new BaseDialog(mContext, content, Panel.dp(mContext, 120), 0xCC000000);
            dialog.setCancelable(false);
            return dialog;
        }
    }
}
