/*
 * Two-button popup with settable tip text that reports cancel or save to one listener, passing the
 * popup itself. The layout is bound in onCreateContentView, and outside touches cannot dismiss it.
 * The click handler does not dismiss it either, so the listener decides when it closes.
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

public class PopFailWeightView extends BasePopupWindow {
    private static final String TAG = "PopFailWeightView";
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_save)
    TextView tvSave;

    OnClickViewListener onClickViewListener;

    public void setOnClickViewListener(OnClickViewListener onClickViewListener) {
        this.onClickViewListener = onClickViewListener;
    }

    public PopFailWeightView(Context context) {
        super(context);
        // Unlike PopBandBindView, back press is left at BasePopupWindow's default.
        setAllowDismissWhenTouchOutside(false);
    }

    @Override
    public View onCreateContentView() {
        View view = createPopupById(R.layout.pop_fail_weight);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick({R.id.tv_cancel, R.id.tv_save})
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


    public interface OnClickViewListener {

        void onClick(PopFailWeightView view, boolean isSave);
    }

    /**
     * Writes into the bound tip view, so it works only after onCreateContentView has bound the
     * layout.
     */
    public void setText(String text) {
        tvTip.setText(text);
    }
}
