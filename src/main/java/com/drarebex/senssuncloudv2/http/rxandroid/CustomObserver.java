/*
 * Adds nothing to CustomSubscriber: the constructor passes the dialog and context straight
 * through.
 */
package com.drarebex.senssuncloudv2.http.rxandroid;

import android.content.Context;

/**
 * The subscriber that the plan history download is written against: the app's CustomSubscriber,
 * with its wait-dialog and error handling, under this name.
 */
public abstract class CustomObserver<T> extends CustomSubscriber<T> {

    public CustomObserver(DialogAction mDialogAction, Context context) {
        super(mDialogAction, context);
    }
}
