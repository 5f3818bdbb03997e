/*
 * Shows one group-buy item passed in the arguments: its picture, name, regular price, group price
 * and remark, plus a button that opens the order screen for it. No request is made.
 * onActivityCreated installs the view inflated in onCreateView, fills it straight from the
 * parcelled item, then shows the content. The hair category colours the prices and the button with
 * hc2, and other categories keep the layout's colours.
 */
package com.garreza.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garreza.model.Groupbuy;
import com.garreza.util.BeautyConstants;
import com.group.beauty.OrderDetailActivity;
import com.group.beauty.R;
import com.squareup.picasso.Picasso;

public class GroupBuyDetailFragment extends ProgressFragment {
    private View contentView;
    private Groupbuy groupbuy;
    private ImageView imageView;
    private TextView name;
    private TextView cost;
    private TextView group;
    private TextView desc;
    private Button button;
    private String shopGuid;
    private LinearLayout groupLayout;

    public static GroupBuyDetailFragment newInstance(int from, Groupbuy groupbuy, String shopGuid) {
        GroupBuyDetailFragment fragment = new GroupBuyDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("from", from);
        // The item is stored as a Parcelable and the shop Guid as a string, so both come back when
        // the fragment is re-created.
        bundle.putParcelable("groupbuy", groupbuy);
        bundle.putString("shopGuid", shopGuid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These are read in onCreate, which runs before onCreateView and onActivityCreated, so
        // groupbuy is set before the button listener or showBuy can use it.
        groupbuy = getArguments().getParcelable("groupbuy");
        shopGuid = getArguments().getString("shopGuid");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_groupbuy_detail, null);
        groupLayout = (LinearLayout) contentView.findViewById(R.id.groupLayout);
        imageView = (ImageView) contentView.findViewById(R.id.image);
        name = (TextView) contentView.findViewById(R.id.name);
        cost = (TextView) contentView.findViewById(R.id.price_cost);
        group = (TextView) contentView.findViewById(R.id.price_group);
        desc = (TextView) contentView.findViewById(R.id.desc);
        button = (Button) contentView.findViewById(R.id.button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the order screen for this item with order type ORDER_GROUP, this item's
                // Guid and the shop Guid.
                OrderDetailActivity.toOrderActivity(getActivity(), from, OrderDetailActivity.ORDER_GROUP, groupbuy.Guid, shopGuid);
            }
        });
        // Only BEAUTY_HAIR changes any colours; every other from value leaves the layout's colours
        // as they are.
        switch (from) {
            default:
                break;

            case BeautyConstants.BEAUTY_HAIR:
                cost.setTextColor(getResources().getColor(R.color.hc2));
                group.setTextColor(getResources().getColor(R.color.hc2));
                button.setBackgroundColor(getResources().getColor(R.color.hc2));
                break;
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void showBuy() {
        // The nopic image is shown while the picture loads and also if the load fails.
        Picasso.with(getActivity()).load(groupbuy.getIconUrl())
                .placeholder(R.drawable.nopic)
                .error(R.drawable.nopic)
                .into(imageView);
        name.setText(groupbuy.Projectname);
        // Both prices are formatted with two decimals, so a Value of 88.5 becomes 88.50 and a
        // Groupvalue of 0 becomes 0.00.
        String money = String.format("%.2f", groupbuy.Value);
        String groupmoney = String.format("%.2f", groupbuy.Groupvalue);
        System.out.println("cost \u94b1\u94b1\u94b1\u94b1\u94b1\u94b1\u94b1\u94b1\u94b1\u94b1\u94b1\u94b1\u94b1\u94b1  \u94b1\u94b1"+money);
        cost.setText(money);
        // A group price of exactly zero hides the whole group-price layout, so 0.00 never appears
        // there. Any other value is shown, and VISIBLE is set again each time.
        if (groupbuy.Groupvalue == 0) {
            groupLayout.setVisibility(View.GONE);
        } else {
            groupLayout.setVisibility(View.VISIBLE);
            group.setText(groupmoney);
        }
        desc.setText(String.valueOf(groupbuy.Project_remark));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The content view is installed before the empty text and before showBuy fills its views.
        // Since the data is already local, the content is shown straight away.
        setContentView(contentView);
        setEmptyText(getResources().getString(R.string.empty_data));
        obtainData();
    }

    private void obtainData() {
        showBuy();
        setContentShown(true);
    }
}
