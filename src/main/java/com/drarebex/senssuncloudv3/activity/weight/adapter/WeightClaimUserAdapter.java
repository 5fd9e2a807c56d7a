/*
 * Renders UserVo entries as rows with a round head image and a name, and reports row taps through
 * MyItemClickListener. The caller supplies the list through setData and the listener through
 * setOnItemClickListener, and neither triggers a redraw. The listener reaches only holders created
 * after it was set, because onCreateViewHolder hands each holder the listener current at that
 * moment.
 */
package com.drarebex.senssuncloudv3.activity.weight.adapter;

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
import com.drarebex.shealth.R;

import java.util.List;

public class WeightClaimUserAdapter extends RecyclerView.Adapter<WeightClaimUserAdapter.ViewHolder> {


    public void setOnItemClickListener(MyItemClickListener listener){
        myItemClickListener=listener;
    }

    /**
     * Replaces the list reference only, so the caller must call a notify method for the rows to
     * change.
     */
    public void setData(List<UserVo> userVos){
        this.userVos=userVos;
    }


    public interface MyItemClickListener{
        void onItemClick(View view,int position);
    }
    List<UserVo> userVos;
    private Context mContext;
    private MyItemClickListener myItemClickListener;

    public WeightClaimUserAdapter(Context context){
        mContext=context;

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            if(userVos!=null&&userVos.size()>0){
                // getItemCount returns the list size, so position is normally in range. Any
                // exception here, including one from image loading, is caught below and only
                // printed, and the row keeps whatever was already set.
                UserVo userVo=userVos.get(position);
                String localHead=userVo.getLocalImage();
                // A non-recyclable holder is not reused for another position, so a row that skips
                // the image load below never shows another user's head.
                holder.setIsRecyclable(false);
                holder.tvUserName.setText(userVo.getName());
                // The marker id "add" turns the row into an add entry: its own icon and a label
                // string replace the name set just above.
                if("add".equals(userVo.getUserId())){
                    holder.imgHead.setImageResource(R.mipmap.ic_claim_user_add);
                    holder.tvUserName.setText(mContext.getString(R.string.add_to));
                }else if("xxx".equals(userVo.getUserId())){
                    holder.imgHead.setImageResource(R.mipmap.ic_user_x);

                }else {
                    // Only a non-empty path that is not the literal text "null" is loaded.
                    // Otherwise the image view keeps what the layout gives it.
                    if (!TextUtils.isEmpty(userVo.getLocalImage())&&!"null".equals(userVo.getLocalImage())) {
                        String headImgStr=userVo.getLocalImage();
                        ImageLoader.loadCircleImage(holder.imgHead,headImgStr);

                    }

                }

            }
        }catch (Exception  e){
            e.printStackTrace();;
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_claim_user, parent, false);
        return new ViewHolder(view,myItemClickListener);
    }

    @Override
    public int getItemCount() {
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
                // getPosition reports the holder's position at click time, not the one it was
                // bound with.
                mlistener.onItemClick(v,getPosition());
            }
        }
    }

}
