/*
 * A popup that shows the pop_new_user_weight layout and reports whether the user chose cancel or
 * save. ButterKnife binds its views and routes cancel and save clicks to onViewClicked, which
 * passes false for cancel and true for save to the registered listener. The popup cannot be closed
 * by touching outside it, and onViewClicked does not dismiss it.
 */
package com.drarebex.senssuncloudv3.customview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.drarebex.shealth.R;
import com.util.LOG;

import razerdp.basepopup.BasePopupWindow;

public class NewUserWeightView extends BasePopupWindow {

    private static final String TAG = "PopFailWeightView";

    TextView tvTip;
    ImageView img;
    TextView tvCancel;
    View line2;
    TextView tvSave;

    OnClickViewListener onClickViewListener;

    public void setOnClickViewListener(OnClickViewListener onClickViewListener) {
        this.onClickViewListener = onClickViewListener;
    }

    public interface OnClickViewListener {
        public void onClick(NewUserWeightView view, boolean isSave);
    }

    public NewUserWeightView(Context context) {
        super(context);
        setAllowDismissWhenTouchOutside(false);
    }

    @Override
    public View onCreateContentView() {
        View view = createPopupById(R.layout.pop_new_user_weight);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * A click on any other view falls through the switch unreported; when no listener is set,
     * cancel and save are only logged.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                LOG.d(TAG, "onViewClicked: cancel");
                if (onClickViewListener != null) {
                    onClickViewListener.onClick(this, false);
                }
                break;
            case R.id.tv_save:
                LOG.d(TAG, "onViewClicked: save");
                if (onClickViewListener != null) {
                    onClickViewListener.onClick(this, true);
                }
                break;
        }
    }
}
