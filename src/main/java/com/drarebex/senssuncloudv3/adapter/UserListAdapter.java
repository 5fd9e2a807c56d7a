/*
 * Renders UserVo entries as rows with a round head image and a name, and reports taps through
 * MyItemClickListener together with the adapter's delete-mode flag. The list comes from setData
 * and the listener from setOnItemClickListener. Each holder gets the listener that is current when
 * onCreateViewHolder runs. The flag, by contrast, is read from the adapter at click time, so
 * setDelete takes effect on existing rows without rebinding.
 */
package com.drarebex.senssuncloudv3.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hjq.image.ImageLoader;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.senssuncloudv3.activity.common.GlobalV3;
import com.drarebex.shealth.R;

import java.util.List;

public class UserListAdapter extends RecyclerView.Adapter<UserListAdapter.ViewHolder> {


    public void setOnItemClickListener(MyItemClickListener listener){
        myItemClickListener=listener;
    }

    public void setData(List<UserVo> userVos){
        this.userVos=userVos;
    }


    public interface MyItemClickListener{
        void onItemClick(View view,int position,boolean onlongclick);
    }
    List<UserVo> userVos;
    private Context mContext;
    private MyItemClickListener myItemClickListener;
    /**
     * Toggled by setDelete and passed as the third argument of onItemClick on each tap.
     */
    private boolean isDelete=false;

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public UserListAdapter(Context context){
        mContext=context;

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            if(userVos!=null&&userVos.size()>0){
                UserVo userVo=userVos.get(position);
                String localHead=userVo.getLocalImage();
                // Non-recyclable holders are not reused for other positions, so a row without a
                // loadable image never keeps another user's photo.
                holder.setIsRecyclable(false);
                holder.tvUserName.setText(userVo.getName());
                // The marker ids "add" and "xxx" get fixed icons, and the name set above still
                // shows.
                if("add".equals(userVo.getUserId())){
                    holder.imgHead.setImageResource(R.mipmap.ic_user_add);
                }else if("xxx".equals(userVo.getUserId())){
                    holder.imgHead.setImageResource(R.mipmap.ic_user_x);

                }else {
                    // An empty path or the literal text "null" skips loading and leaves the
                    // layout's image. Any exception during binding is caught and printed.
                    if (!TextUtils.isEmpty(userVo.getLocalImage())&&!"null".equals(userVo.getLocalImage())) {

                        String url=GlobalV3.isSingleVision?userVo.getLocalImage():userVo.getLocalImage();
                        ImageLoader.loadCircleImage(holder.imgHead,url);


                    }

                }

            }
        }catch (Exception  e){
            e.printStackTrace();;
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.user_list_item, parent, false);
        return new ViewHolder(view,myItemClickListener);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return userVos==null?0:userVos.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView imgHead;
        private TextView tvUserName;
        private MyItemClickListener mlistener;
        public ViewHolder(View itemView,MyItemClickListener listener) {
            super(itemView);
            mlistener=listener;
            itemView.setOnClickListener(this);
            imgHead=(ImageView)itemView.findViewById(R.id.iv_head);
            tvUserName=(TextView)itemView.findViewById(R.id.tv_user_name);
        }

        @Override
        public void onClick(View v) {
            if(mlistener!=null){
                // isDelete is the enclosing adapter's current flag, read now rather than at bind
                // time.
                mlistener.onItemClick(v,getPosition(),isDelete);
            }
        }
    }

}
