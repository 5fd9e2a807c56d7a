/*
 * Shows a blocking popup from the pop_scale_bind layout with a tip, an image and cancel/save
 * buttons, and hands the user's choice to a listener. Construction runs the base setup, which
 * calls onCreateContentView to inflate and bind the views. A tap on either button then reaches
 * onViewClicked and becomes onClick(this, false) for cancel or onClick(this, true) for save.
 */
package com.drarebex.senssuncloudv2.ui.customview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drarebex.senssuncloudv2.R;
import com.util.LOG;

import razerdp.basepopup.BasePopupWindow;

public class PopScaleBindView extends BasePopupWindow {
    private static final String TAG = "PopFailWeightView";
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_save)
    TextView tvSave;

    /**
     * Optional; when null, taps are only logged.
     */
    OnClickViewListener onClickViewListener;

    public void setOnClickViewListener(OnClickViewListener onClickViewListener) {
        this.onClickViewListener = onClickViewListener;
    }

    public PopScaleBindView(Context context) {
        super(context);
        setAllowDismissWhenTouchOutside(false);
        // With the line above, neither an outside touch nor the back key closes the popup, so it
        // stays until a button's listener or other code dismisses it.
        setBackPressEnable(false);
    }

    @Override
    public View onCreateContentView() {
        View view = createPopupById(R.layout.pop_scale_bind);
        ButterKnife.bind(this,view);
        return view;
    }

    @OnClick({R.id.tv_cancel, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                LOG.d(TAG,"onViewClicked: cancel");
                if (onClickViewListener != null){
                    onClickViewListener.onClick(this,false);
                }
                break;
            case R.id.tv_save:
                LOG.d(TAG,"onViewClicked: save");
                if (onClickViewListener != null){
                    onClickViewListener.onClick(this,true);
                }
                break;
        }
    }

    public interface OnClickViewListener{
        void onClick(PopScaleBindView mPopupWindow,boolean isBind);
    }
}
