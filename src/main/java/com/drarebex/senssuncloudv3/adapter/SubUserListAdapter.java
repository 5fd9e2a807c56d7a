/*
 * Lists UserVo entries through the quick-adapter library, drawing each row's name and a circular
 * head image. It also exposes the row's delete and edit icons as child-click targets. The library
 * holds the rows and calls convert for each one. createBaseViewHolder makes the library build this
 * class's ViewHolder, which caches the row's views.
 */
package com.drarebex.senssuncloudv3.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.senssuncloudv3.activity.common.GlobalV3;
import com.drarebex.shealth.R;

import java.util.List;

public class SubUserListAdapter extends BaseQuickAdapter<UserVo, SubUserListAdapter.ViewHolder> {


    public void setOnItemClickListener(MyItemClickListener listener){
        myItemClickListener=listener;
    }

    public void setData(List<UserVo> userVos){
        this.userVos=userVos;
    }


    public interface MyItemClickListener{
        void onItemClick(View view, int position, boolean isDelete);
    }
    List<UserVo> userVos;
    private Context mContext;
    private MyItemClickListener myItemClickListener;
    private boolean isDelete=false;

    /**
     * Stores a delete-mode flag that callers read back with isDelete.
     */
    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public SubUserListAdapter(Context context, List<UserVo> userVos, int layoutResId){
        super(layoutResId);
        mContext=context;
        this.userVos=userVos;
    }

    @Override
    protected void convert(ViewHolder helper, UserVo userVo) {

        helper.tvUserName.setText(userVo.getName());
        // Registering these ids lets the library's child-click listener receive taps on the delete
        // and edit icons.
        helper.addOnClickListener(R.id.img_delete).addOnClickListener(R.id.img_edit);
        // userId must be non-null here. The marker "add" gets a fixed icon instead of a loaded
        // image.
        if(userVo.getUserId().equals("add")){
            helper.imgHead.setImageResource(R.mipmap.ic_user_add);

        }else {
            String url=GlobalV3.isSingleVision?userVo.getLocalImage():userVo.getLocalImage();

            // Glide crops the image to a circle and shows the default head both when the load
            // fails and when the url is null.
            Glide.with(mContext)
                    .load(url)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop())
                            .error(R.mipmap.ic_default_head).fallback(R.mipmap.ic_default_head))
                    .into(helper.imgHead);

        }


    }

    @Override
    protected ViewHolder createBaseViewHolder(View view) {
        return new ViewHolder(view);
    }

    public class ViewHolder extends BaseViewHolder {
        private ImageView imgHead;
        private TextView tvUserName;
        private ImageView imgDelete;
        private MyItemClickListener mlistener=myItemClickListener;
        public ViewHolder(View itemView) {
            super(itemView);

            imgHead=(ImageView)itemView.findViewById(R.id.iv_head);
            imgDelete=(ImageView)itemView.findViewById(R.id.img_delete);
            tvUserName=(TextView)itemView.findViewById(R.id.tv_user_name);
        }

    }

}
