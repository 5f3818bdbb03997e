/*
 * Shows the shops that match a keyword in a pull-to-refresh list, with a header that can show a
 * card for a hot keyword. onCreate reads the keyword object from the arguments. onCreateView wires
 * the list, header, search box and colours, and onActivityCreated calls obtainData, which fills
 * the header, starts the first search and attaches the adapter. Each search fills the adapter; its
 * onFinish then looks up a brief for the header using the original keyword and ends any refresh.
 * Typing and searching replaces the rows but not the header.
 */
package com.garreza.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garreza.adapter.ListHotSearchAdapter;
import com.garreza.model.AdvisoryInformation;
import com.garreza.model.ShopDetail;
import com.garreza.util.BeautyConstants;
import com.garreza.util.BeautyRestClient;
import com.google.gson.Gson;
import com.group.beauty.R;
import com.group.beauty.ShopActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.apache.http.Header;

public class HotSearchFragment extends ProgressFragment implements
		PullToRefreshBase.OnRefreshListener<ListView> {

	private View contentView;

	private PullToRefreshListView loadMoreListView;

	private ListHotSearchAdapter adapter;

	private ListView listView;

	private View headView;

	private TextView more;

	private ImageView icon;

	private TextView name;

	private TextView desc;

	private AdvisoryInformation information;

	private ImageView searchIcon;

	private EditText searchEdit;
	private Button btnSearch;

	private RelativeLayout infoLayout;

	private View line;

	public static HotSearchFragment newInstance(int from,
			AdvisoryInformation information) {

		HotSearchFragment fragment = new HotSearchFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("from", from);
		// The keyword object may be null; every later use checks for that case.
		bundle.putParcelable("keyWord", information);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		final Bundle args = getArguments();
		// Relies on the arguments that newInstance sets; the keyword read here is kept for the
		// header, refreshes and header lookups.
		information = args.getParcelable("keyWord");
	}

	private void setHeadView(final AdvisoryInformation information) {

		// The card is shown only for hot keywords (isHot 1); Picasso shows the nopic image while
		// loading and when loading fails.
		if (information != null && information.isHot == 1) {
			infoLayout.setVisibility(View.VISIBLE);
			Picasso.with(getActivity()).load(information.getImageUrl())
					.placeholder(R.drawable.nopic).error(R.drawable.nopic)
					.into(icon);

			desc.setText(information.Brief);
			name.setText(information.Title);
		} else {
			infoLayout.setVisibility(View.GONE);
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		contentView = inflater.inflate(R.layout.fragment_hot_search, null);
		loadMoreListView = (PullToRefreshListView) contentView
				.findViewById(R.id.list);
		loadMoreListView.setOnRefreshListener(this);

		searchIcon = (ImageView) contentView.findViewById(R.id.search_icon);

		searchEdit = (EditText) contentView.findViewById(R.id.search_edit);
		searchEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.length() > 0) {
					btnSearch.setVisibility(View.VISIBLE);
				} else {
					btnSearch.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		btnSearch = (Button) contentView.findViewById(R.id.btnSearch);
		btnSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Searches with the typed text, which replaces the list rows, but the header and
				// later refreshes keep using the original keyword.
				keyTask(searchEdit.getText().toString());
			}
		});
		// getRefreshableView returns the ListView inside the pull-to-refresh wrapper, so the
		// header, selector and item clicks are attached to that inner list.
		listView = loadMoreListView.getRefreshableView();
		listView.setSelector(R.drawable.item_click_bg);
		headView = inflater.inflate(R.layout.listview_hot_search_header, null);

		infoLayout = (RelativeLayout) headView.findViewById(R.id.infoLayout);

		line = headView.findViewById(R.id.project_line);
		icon = (ImageView) headView.findViewById(R.id.icon);
		name = (TextView) headView.findViewById(R.id.project_name);

		desc = (TextView) headView.findViewById(R.id.project_desc);
		more = (TextView) headView.findViewById(R.id.more);
		// Added here, before obtainData sets the adapter, because older Android versions only
		// accept header views before setAdapter.
		listView.addHeaderView(headView);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// parent.getAdapter() is the header-wrapping adapter, so positions include the
				// header. The header was added without data, so tapping it yields null and is
				// ignored.
				ShopDetail shopDetail = (ShopDetail) parent.getAdapter()
						.getItem(position);
				if (shopDetail != null) {
					ShopActivity.toShopActivity(getActivity(), shopDetail.Guid,
							shopDetail.Shopname, from);
				}
			}
		});
		// The hair value uses the hc palette; all others use cc.
		switch (from) {
		case BeautyConstants.BEAUTY_HAIR:
			name.setTextColor(getResources().getColor(R.color.hc1));
			line.setBackgroundResource(R.color.hc5);
			more.setBackgroundResource(R.color.hc2);
			searchEdit.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.search_02), null, null, null);
			searchIcon.setImageResource(R.drawable.index_name_02);
			break;

		default:
			name.setTextColor(getResources().getColor(R.color.cc1));
			more.setBackgroundResource(R.color.cc2);
			line.setBackgroundResource(R.color.cc5);
			searchEdit.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.search_01), null, null, null);
			searchIcon.setImageResource(R.drawable.index_name_01);
			break;
		}
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		setContentView(contentView);
		setEmptyText(getResources().getString(R.string.empty_data));
		obtainData();
	}

	private void obtainData() {
		setHeadView(information);
		if (information != null) {
			// The request is asynchronous and its callback runs on the main thread after this
			// method returns, so the adapter created below exists when results arrive.
			keyTask(information.OtherName);
		}
		adapter = new ListHotSearchAdapter(getActivity(), from);
		listView.setAdapter(adapter);
		// Content is shown at once instead of waiting for the search; an empty adapter stays until
		// results come in.
		setContentShown(true);
	}

	// Fetches the brief for the header; hides the header when nothing is found.
	private void hotTask(String key) {
		RequestParams params = new RequestParams();
		params.put("withType", String.valueOf(from));
		params.put("keyWord", key);
		// The header lookup is a separate request from the shop search in keyTask.
		params.put("reqType", "GetKeyWordForSearch");
		BeautyRestClient.get(params, new AsyncHttpResponseHandler() {
			@Override
			public void onFinish() {
				super.onFinish();

			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
				String jsonString = BeautyRestClient.parseResponse(responseBody);
				if (BeautyRestClient.isGoodJson(jsonString)) {
					Gson gson = new Gson();
					ArrayList<ShopDetail> shopDetails = gson.fromJson(
							jsonString, ShopDetail.getCollectionType());
					if (shopDetails != null && !shopDetails.isEmpty()) {
						// Only the first result is used, and only its Brief; the title and image
						// set by setHeadView stay as they were.
						ShopDetail shopDetail = shopDetails.get(0);
						desc.setText(shopDetail.Brief);

					} else {
						// With no results the card is hidden even if setHeadView had shown it for
						// a hot keyword.
						infoLayout.setVisibility(View.GONE);
					}

				}
			}
		});
	}

	private void keyTask(String key) {
		RequestParams params = new RequestParams();
		params.put("withType", String.valueOf(from));
		params.put("keyWord", key);
		params.put("reqType", "GetShopInfoForSearch");
		// The search result goes into the list, and onFinish then starts the header lookup.
		BeautyRestClient.get(params, new AsyncHttpResponseHandler() {
			@Override
			public void onFinish() {
				super.onFinish();
				// The header lookup always uses the keyword the fragment was opened with, not the
				// key just searched; there is none when it was opened without one. Like the line
				// below, it also runs after a failed request.
				if (information != null) {
					hotTask(information.OtherName);
				}
				loadMoreListView.onRefreshComplete();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
				String jsonString = BeautyRestClient.parseResponse(responseBody);
				System.out.println("sdkfkfkjdfh" + jsonString);
				System.out.println("sdkfkfkjdfh" + jsonString);
				System.out.println("sdkfkfkjdfh" + jsonString);
				System.out.println("sdkfkfkjdfh" + jsonString);
				if (BeautyRestClient.isGoodJson(jsonString)) {
					Gson gson = new Gson();
					ArrayList<ShopDetail> shopDetails = gson.fromJson(
							jsonString, ShopDetail.getCollectionType());
					// An unreadable result keeps the previous rows; a search with no hits clears
					// them.
					if (shopDetails != null) {
						adapter.setData(shopDetails);
					}
				}
			}
		});
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// With no original keyword there is nothing to reload, so the refresh is ended at once;
		// otherwise the spinner would keep running.
		if (information != null) {
			keyTask(information.OtherName);
		} else {
			loadMoreListView.onRefreshComplete();
		}

	}

}
