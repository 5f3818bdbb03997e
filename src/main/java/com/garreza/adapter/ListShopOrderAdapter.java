/*
 * Binds a list of project orders to order rows, with a row layout chosen by the inherited from
 * value: the hair category gets a purple layout and every other value gets the default one.
 * setData swaps in the list and redraws the view. getView reuses recycled rows through a
 * ViewHolder kept in the row's tag, then fills in the project name, the time, the beautician name
 * and a status icon chosen from the status text.
 */
package com.garreza.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garreza.model.ProjectOrder;
import com.garreza.util.BeautyConstants;
import com.group.beauty.R;

import java.util.ArrayList;

public class ListShopOrderAdapter extends BeautyBaseAdapter {
    private ArrayList<ProjectOrder> orders;

    public ListShopOrderAdapter(FragmentActivity activity, int from) {
        super(activity, from);
    }

    public void setData(ArrayList<ProjectOrder> orders) {
        // The list is kept by reference, so later edits to it appear only after another
        // notifyDataSetChanged.
        this.orders = orders;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list and an empty list both count as zero rows, so nothing is drawn until setData
        // supplies orders.
        return (orders != null && !orders.isEmpty()) ? orders.size() : 0;
    }

    @Override
    public ProjectOrder getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so an id follows the position and not the order when the
        // list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflation and the findViewById lookups happen only for a new row. A recycled row gets
        // its holder back from the tag, so every layout branch must call setTag.
        if (convertView == null) {
            holder = new ViewHolder();

            // The default label comes first, but Java matches case labels regardless of their
            // order, so only BEAUTY_HAIR gets the purple layout.
            switch (from) {
                default:
                    convertView = inflater.inflate(R.layout.listview_myorder_item, parent, false);
                    holder.initView(convertView);
                    convertView.setTag(holder);
                    break;

                case BeautyConstants.BEAUTY_HAIR:
                    convertView = inflater.inflate(R.layout.listview_myorder_item_purple, parent, false);
                    holder.initView(convertView);
                    convertView.setTag(holder);
                    break;
            }

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ProjectOrder projectOrder = getItem(position);
        holder.proName.setText(projectOrder.Project_name);
        holder.proTime.setText(projectOrder.Time);
        holder.shopName.setText(projectOrder.Beautician_name);
        // Text equal to the first literal gets orderstatus2, the second gets orderstatus1, and any
        // other text gets orderstatus4. Every branch sets an icon, because a recycled row would
        // otherwise keep the previous order's icon.
        if (projectOrder.StatuesText.equals("通过")) {
            holder.proStatus.setImageResource(R.drawable.orderstatus2);
        } else if (projectOrder.StatuesText.equals("未审核")) {
            holder.proStatus.setImageResource(R.drawable.orderstatus1);
        } else {
            holder.proStatus.setImageResource(R.drawable.orderstatus4);
        }
        return convertView;
    }

    /**
     * Holds the four child views of one row, so a recycled row skips repeated findViewById calls.
     */
    class ViewHolder {
        TextView proName;
        TextView proTime;
        TextView shopName;
        ImageView proStatus;

        public void initView(View convertView) {
            proName = (TextView) convertView.findViewById(R.id.proName);
            proTime = (TextView) convertView.findViewById(R.id.proTime);
            shopName = (TextView) convertView.findViewById(R.id.shopName);
            proStatus = (ImageView) convertView.findViewById(R.id.proStatus);
        }
    }
}
