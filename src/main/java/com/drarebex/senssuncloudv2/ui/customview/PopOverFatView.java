/*
 * Shows a modal popup from the pop_over_fat layout with a tip, an image and two buttons, and turns
 * a button tap into one listener call. The constructor runs the base popup setup, which calls
 * onCreateContentView to inflate the layout and bind the views. Taps on cancel or save then reach
 * onViewClicked through the binding class, which reports false or true to the listener. Touches
 * outside the popup do not close it.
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

public class PopOverFatView extends BasePopupWindow {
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
     * Optional; when null, taps are only logged. onViewClicked never dismisses the popup, so the
     * listener is handed the popup in order to close it.
     */
    OnClickViewListener onClickViewListener;

    public void setOnClickViewListener(OnClickViewListener onClickViewListener) {
        this.onClickViewListener = onClickViewListener;
    }

    public PopOverFatView(Context context) {
        super(context);
        setAllowDismissWhenTouchOutside(false);
    }

    @Override
    public View onCreateContentView() {
        View view = createPopupById(R.layout.pop_over_fat);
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
        void onClick(PopOverFatView mPopupWindow,boolean isUpdate);
    }
}
