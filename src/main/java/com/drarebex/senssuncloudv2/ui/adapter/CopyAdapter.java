/*
 * A RecyclerView adapter that always reports ten rows inflated from item_copy and binds nothing to
 * them, so data set on the base adapter does not change what is shown.
 */
package com.drarebex.senssuncloudv2.ui.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.ViewGroup;

import com.drarebex.senssuncloudv2.R;
import com.drarebex.senssuncloudv2.common.MyRecyclerViewAdapter;

public class CopyAdapter extends MyRecyclerViewAdapter<String, CopyAdapter.ViewHolder>
{

    public CopyAdapter(Context context)
    {
        super(context);


    }

    @Override
    public int getItemCount()
    {
        // The count is fixed and ignores getData(), so ten rows appear even when the data is
        // empty.
        return 10;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new CopyAdapter.ViewHolder(parent, R.layout.item_copy);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {


    }


    class ViewHolder extends MyRecyclerViewAdapter.ViewHolder
    {

        ViewHolder(ViewGroup parent, @LayoutRes int id)
        {
            super(parent, id);
        }
    }
}
