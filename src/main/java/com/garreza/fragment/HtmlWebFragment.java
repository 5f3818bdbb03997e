/*
 * Shows an advisory article in a WebView beneath an optional header for the shop it belongs to.
 * Once the activity exists, the fragment first requests the shop record for its guid. Only when
 * that request finishes, whether it succeeded or failed, does it request the article and load the
 * article's Content as a URL. A good shop reply fills the header and stores the shop's Guid and
 * name, which a tap on the header later passes to ShopActivity. The progress view is replaced by
 * the content only when the article request finishes.
 */
package com.garreza.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garreza.adapter.GridHotkeyAdapter;
import com.garreza.model.AdvisoryInformation;
import com.garreza.model.ShopDetail;
import com.garreza.util.BeautyConstants;
import com.garreza.util.BeautyRestClient;
import com.garreza.widget.FullGridView;
import com.google.gson.Gson;
import com.group.beauty.R;
import com.group.beauty.ShopActivity;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.apache.http.Header;

public class HtmlWebFragment extends ProgressFragment implements
		OnClickListener {

	/**
	 * Read from the arguments in onCreate and sent as the guid parameter of both requests.
	 */
	private String guid;
	private View contentView;
	private RelativeLayout shopLayout;
	private WebView webView;
	private ImageView icon;
	private TextView distance;
	private TextView name;
	private TextView shopLable;
	private TextView address;
	private TextView phone;
	private FullGridView fullGridView;
	/**
	 * Set only by a shop reply with at least one record, so a header tap before then passes null
	 * values.
	 */
	private String shopGuid;
	private String shopName;

	public static HtmlWebFragment newInstance(int from, String guid) {
		HtmlWebFragment fragment = new HtmlWebFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("from", from);
		bundle.putString("guid", guid);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.guid = getArguments().getString("guid");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent and handed to the progress base in onActivityCreated, while
		// super.onCreateView supplies the view that is actually returned.
		contentView = inflater.inflate(R.layout.fragment_shop_web, null);

		shopLayout = (RelativeLayout) contentView
				.findViewById(R.id.shopItemLayout);
		shopLayout.setOnClickListener(this);

		shopLable = (TextView) contentView.findViewById(R.id.shopLable);
		address = (TextView) contentView.findViewById(R.id.address);
		phone = (TextView) contentView.findViewById(R.id.phone);

		webView = (WebView) contentView.findViewById(R.id.webView);
		icon = (ImageView) contentView.findViewById(R.id.icon);
		distance = (TextView) contentView.findViewById(R.id.distance);
		// The header hides the distance, although showHeadView still sets its text.
		distance.setVisibility(View.GONE);
		name = (TextView) contentView.findViewById(R.id.name);
		fullGridView = (FullGridView) contentView
				.findViewById(R.id.fullGridView);

		// Hair-type content gets the hc2 label colour, and every other type gets cc2.
		switch (from) {
		case BeautyConstants.BEAUTY_HAIR:
			shopLable.setBackgroundResource(R.color.hc2);
			break;
		default:
			shopLable.setBackgroundResource(R.color.cc2);
			break;
		}

		return super.onCreateView(inflater, container, savedInstanceState);
	}

	private void showHeadView(ShopDetail detail) {
		// Picasso shows the nopic drawable while loading and again if the image fails.
		Picasso.with(getActivity()).load(detail.getImageUrl())
				.placeholder(R.drawable.nopic)
				.error(R.drawable.nopic)
				.into(icon);
		name.setText(detail.Shopname);
		distance.setText(detail.getDistance());
		address.setText(detail.Address);
		phone.setText(detail.Phone);

		// A fresh adapter is built on each call, so its keys come only from this detail.
		GridHotkeyAdapter hotkeyAdapter = new GridHotkeyAdapter(getActivity(),
				from);
		fullGridView.setAdapter(hotkeyAdapter);
		if (detail != null) {
			hotkeyAdapter.setData(detail.getKeys());
		}

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// This must run after the base activity setup and before obtainData, because the request
		// callbacks toggle the content that is registered here.
		setContentView(contentView);
		setEmptyText(getResources().getString(R.string.empty_data));

		obtainData();

	}

	private void obtainData() {
		shopInfoTask();
	}

	private void webInfoTask() {
		RequestParams params = new RequestParams();
		params.put("guid", guid);
		params.put("withType", String.valueOf(from));
		params.put("reqType", "GetInfomationForID");

		// onFinish runs after both success and failure, so the spinner always gives way to the
		// content, even if nothing was loaded.
		BeautyRestClient.get(params, new AsyncHttpResponseHandler() {
			@Override
			public void onFinish() {
				super.onFinish();
				setContentShown(true);

			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
				String result = BeautyRestClient.parseResponse(responseBody);
				if (BeautyRestClient.isGoodJson(result)) {
					Gson gson = new Gson();
					ArrayList<AdvisoryInformation> informations = gson
							.fromJson(result,
									AdvisoryInformation.getCollectionType());
					// Only the first record is used, and its Content is loaded as a URL; a bad or
					// empty reply leaves the WebView blank.
					if (informations != null && !informations.isEmpty()) {
						AdvisoryInformation information = informations.get(0);
						webView.loadUrl(information.Content);
					}
				}
			}

		});
	}

	private void shopInfoTask(){
		RequestParams params = new RequestParams();
		params.put("guid", guid);
		params.put("withType", String.valueOf(from));
		params.put("reqType", "GetShopInfoForInformationId");
		
		// the web content is loaded once the shop request has finished
		BeautyRestClient.get(params, new AsyncHttpResponseHandler() {
			@Override
			public void onFinish() {
				super.onFinish();
				webInfoTask();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
				String result = BeautyRestClient.parseResponse(responseBody);
				// Replies that are not valid JSON and empty lists both hide the shop header.
				if (BeautyRestClient.isGoodJson(result)) {
					Gson gson = new Gson();
					ArrayList<ShopDetail> details = gson
							.fromJson(result,
									ShopDetail.getCollectionType());
					if (details != null && !details.isEmpty()) {
						shopLayout.setVisibility(View.VISIBLE);
						ShopDetail detail = details.get(0);
						shopGuid=detail.Guid;
						shopName = detail.Shopname;
						showHeadView(detail);
					}else{
						shopLayout.setVisibility(View.GONE);
					}
				}else{
					shopLayout.setVisibility(View.GONE);
				}
			}

		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shopItemLayout:
			ShopActivity.toShopActivity(getActivity(), shopGuid, shopName, from);
			break;
		}
	}

}
