/*
 * A popup for the pop_private layout that can be closed neither by touching outside nor by the
 * back key, so closing it is left to code such as the listeners the caller attaches.
 * setOnDissClick puts one listener on the confirm text, the dismiss image and the cancel text, and
 * setOnClick puts one listener on the two link texts.
 */
package com.drarebex.senssuncloudv3.customview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.drarebex.shealth.R;

import razerdp.basepopup.BasePopupWindow;

public class PopPrivateWindow extends BasePopupWindow {

    TextView tvUserProtocol;
    TextView tvPrivate;
    TextView tvConfirm;
    ImageView imgDismiss;
    TextView tvCancel;

    public PopPrivateWindow(Context context) {
        super(context);
        setAllowDismissWhenTouchOutside(false);
        setBackPressEnable(false);
    }

    @Override
    public View onCreateContentView() {
        View view = createPopupById(R.layout.pop_private);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Needs the views bound in onCreateContentView; a later call replaces the listener on all
     * three views.
     */
    public void setOnDissClick(View.OnClickListener onClickListener) {
        tvConfirm.setOnClickListener(onClickListener);
        imgDismiss.setOnClickListener(onClickListener);
        tvCancel.setOnClickListener(onClickListener);
    }

    public void setOnClick(View.OnClickListener onClickListener) {
        tvPrivate.setOnClickListener(onClickListener);
        tvUserProtocol.setOnClickListener(onClickListener);
    }

}
