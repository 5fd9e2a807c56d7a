/*
 * Two-button popup that reports cancel or save to one listener, passing the popup itself. The
 * layout is bound in onCreateContentView. The constructor turns off dismissal by outside touch and
 * by back press, and the click handler does not dismiss either, so closing is left to the
 * listener.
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

public class PopBandBindView extends BasePopupWindow {
    private static final String TAG = "PopFailWeightView";
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.tv_save)
    TextView tvSave;

    OnClickViewListener onClickViewListener;

    public void setOnClickViewListener(OnClickViewListener onClickViewListener) {
        this.onClickViewListener = onClickViewListener;
    }

    public PopBandBindView(Context context) {
        super(context);
        setAllowDismissWhenTouchOutside(false);
        setBackPressEnable(false);
    }

    @Override
    public View onCreateContentView() {
        View view = createPopupById(R.layout.pop_band_bind);
        // Binding against the inflated popup content fills the fields and wires the buttons to
        // onViewClicked.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Cancel gives isSave false and save gives true. With no listener set, a tap does nothing.
     */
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

    /**
     * The popup is passed in so the callback can dismiss it or read its state.
     */
    public interface OnClickViewListener {

        void onClick(PopBandBindView view, boolean isSave);
    }


}
