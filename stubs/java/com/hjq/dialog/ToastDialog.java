// Stand-in for the app template's dialog module (com.hjq.dialog), which is not served here: only
// the members this app calls.
package com.hjq.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hjq.base.BaseDialog;

/** A short-lived dialog with a type mark and a message; it closes itself after two seconds. */
public final class ToastDialog {

    private static final long DURATION_MS = 2000;

    private ToastDialog() {
    }

    public enum Type {
        WARN("!");

        final String mark;

        Type(String mark) {
            this.mark = mark;
        }
    }

    public static final class Builder {

        private final Context mContext;
        private Type mType = Type.WARN;
        private CharSequence mMessage;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setType(Type type) {
            mType = type;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            mMessage = message;
            return this;
        }

        public BaseDialog show() {
            LinearLayout content = Panel.column(mContext, 20);
            TextView mark = Panel.text(mContext, mType.mark, 32, Color.WHITE);
            mark.setTypeface(Typeface.DEFAULT_BOLD);
            content.addView(mark);
            content.addView(Panel.text(mContext, mMessage, 14, Color.WHITE));
            BaseDialog dialog = new BaseDialog(mContext, content, Panel.dp(mContext, 150), 0xCC000000);
            dialog.show();
            content.postDelayed(dialog::dismiss, DURATION_MS);
            return dialog;
        }
    }
}
