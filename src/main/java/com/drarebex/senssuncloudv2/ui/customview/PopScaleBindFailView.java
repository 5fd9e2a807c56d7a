/*
 * Shows a modal popup from the pop_scale_bind_fail layout with a tip, an image, a content text and
 * cancel/save buttons, and turns a tap into a single listener call. The base constructor triggers
 * onCreateContentView, which inflates the layout and binds the fields, tvContent included, through
 * the matching binding class. onViewClicked then reports false for cancel and true for save.
 * Outside touches do not dismiss it.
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

public class PopScaleBindFailView extends BasePopupWindow {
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
     * May stay null, in which case taps are only logged. The listener gets this popup and must
     * dismiss it itself, since onViewClicked never does.
     */
    OnClickViewListener onClickViewListener;
    @BindView(R.id.tv_content)
    TextView tvContent;

    public void setOnClickViewListener(OnClickViewListener onClickViewListener) {
        this.onClickViewListener = onClickViewListener;
    }

    public PopScaleBindFailView(Context context) {
        super(context);
        setAllowDismissWhenTouchOutside(false);
    }

    @Override
    public View onCreateContentView() {
        View view = createPopupById(R.layout.pop_scale_bind_fail);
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
        void onClick(PopScaleBindFailView mPopupWindow,boolean isBind);
    }
}
