/*
 * A pull-to-refresh list shows advisory entries for the from type, and tapping one opens
 * ShopWebActivity with that entry's Guid. Entries are fetched 25 per page. A reply for page 1
 * replaces the adapter's data, and any other page index appends to it. Both the first load and
 * every pull call pageTask(1), so the list is always reloaded from the first page. Each request's
 * onFinish reveals the content and ends the refresh animation.
 */
package com.garreza.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.garreza.adapter.ListAdvisoryAdapter;
import com.garreza.model.AdvisoryInformation;
import com.garreza.util.BeautyRestClient;
import com.google.gson.Gson;
import com.group.beauty.R;
import com.group.beauty.ShopWebActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.apache.http.Header;

public class ListAdvisoryFragment extends ProgressFragment implements
		OnRefreshListener<ListView> {

	private PullToRefreshListView pullAndLoadListView;
	private View contentView;
	private ListView listView;
	private ListAdvisoryAdapter listAdvisoryAdapter;

	public static ListAdvisoryFragment newInstance(int from) {
		ListAdvisoryFragment fragment = new ListAdvisoryFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("from", from);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent and registered with the progress base in onActivityCreated.
		contentView = inflater.inflate(R.layout.fragment_list, null);
		pullAndLoadListView = (PullToRefreshListView) contentView
				.findViewById(R.id.list);
		pullAndLoadListView.setOnRefreshListener(this);

		listView = pullAndLoadListView.getRefreshableView();
		listView.setSelector(R.drawable.item_click_bg);
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The item is read through the parent's adapter rather than the field. A null item
				// is ignored.
				AdvisoryInformation advisory = (AdvisoryInformation) parent
						.getAdapter().getItem(position);
				if (advisory != null) {
					ShopWebActivity.toWeb(getActivity(), from, advisory.Guid);
				}
			}
		});
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setContentView(contentView);
		setEmptyText(getResources().getString(R.string.empty_data));
		
		obtainData();
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// A pull always reloads from page 1, so the new reply replaces the list instead of
		// appending to it.
		pageTask(1);
	}

	private void obtainData() {
		// The adapter is created only here, after onCreateView has set listView.
		listAdvisoryAdapter = new ListAdvisoryAdapter(getActivity(), from);
		listView.setAdapter(listAdvisoryAdapter);
		pageTask(1);
	}

	/**
	 * Example: pageTask(1) with a 25-row reply calls setData, which replaces the list; pageTask(2)
	 * would call setMoreData, which appends those rows.
	 */
	private void pageTask(final int index) {
		RequestParams params = new RequestParams();
		params.put("withType", String.valueOf(from));
		params.put("pageIdx", String.valueOf(index));
		params.put("pageSize", String.valueOf(25));
		params.put("reqType", "GetInformationForPage");

		BeautyRestClient.get(params, new AsyncHttpResponseHandler() {
			@Override
			public void onFinish() {
				super.onFinish();
				// onFinish also fires after a failure, so the spinner and the pull indicator never
				// stay stuck.
				setContentShown(true);
				pullAndLoadListView.onRefreshComplete();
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
					// An empty or invalid reply leaves the current rows as they are, even on a
					// refresh.
					if (informations != null && !informations.isEmpty()) {
						if (index == 1) {
							listAdvisoryAdapter.setData(informations);
						} else {
							listAdvisoryAdapter.setMoreData(informations);
						}
					}
				}
			}
		});

	}

}
