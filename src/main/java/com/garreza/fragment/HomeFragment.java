/*
 * Builds a home screen inside a pull-to-refresh scroll view: a pager of top items with a dot
 * indicator, a grid of hot keywords, a short list of items, a "more" row and a search box.
 * onCreateView finds the views, attaches click and text listeners and applies the colour scheme
 * chosen by from. onActivityCreated installs the inflated view and starts three requests in a
 * fixed chain; each request's onFinish starts the next, so a failed step does not stop the later
 * ones. Pull-to-refresh reruns the same chain, and only the last step ends the refresh and shows
 * the content.
 */
package com.garreza.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garreza.adapter.GridProjectAdapter;
import com.garreza.adapter.ListAdvisoryAdapter;
import com.garreza.adapter.PagerAdvisoryAdapter;
import com.garreza.model.AdvisoryInformation;
import com.garreza.util.BeautyConstants;
import com.garreza.util.BeautyRestClient;
import com.garreza.widget.CirclePageIndicator;
import com.garreza.widget.FullGridView;
import com.garreza.widget.FullListView;
import com.google.gson.Gson;
import com.group.beauty.BeautyListActivity;
import com.group.beauty.R;
import com.group.beauty.SearchActivity;
import com.group.beauty.ShopWebActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.handmark.pulltorefresh.library.ScrollViewExtend;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.apache.http.Header;

public class HomeFragment extends ProgressFragment implements PullToRefreshBase.OnRefreshListener<ScrollViewExtend> {

	private View contentView;
	private PullToRefreshScrollView refreshScrollView;

	private ViewPager pager;
	private CirclePageIndicator pageIndicator;
	
	private ImageView indexIcon;

	private EditText indexEdit;
	private Button btnSearch;

	private FullGridView fullGridView;

	private RelativeLayout more;
	
	private TextView moreLable;

	private FullListView fullListView;

	public static HomeFragment newInstance(int from) {

		HomeFragment fragment = new HomeFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("from", from);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent because the superclass view is returned from this method;
		// contentView is installed later through setContentView in onActivityCreated.
		contentView = inflater.inflate(R.layout.fragment_home, null);
		refreshScrollView = (PullToRefreshScrollView) contentView
				.findViewById(R.id.scrollView);
		refreshScrollView.setOnRefreshListener(this);

		pager = (ViewPager) contentView.findViewById(R.id.pager);
		pageIndicator = (CirclePageIndicator) contentView.findViewById(R.id.indicator);
		
		indexIcon = (ImageView) contentView.findViewById(R.id.icon);
		
		indexEdit = (EditText) contentView.findViewById(R.id.indexEdit);
		// The watcher reads btnSearch, which is assigned a few lines below; it only does so when
		// the text changes.
		indexEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// The search button is visible only while the box holds text: typing "a" shows it,
				// and deleting back to an empty box hides it.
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
				Intent intent = new Intent(getActivity(), SearchActivity.class);
				AdvisoryInformation advisoryInformation = new AdvisoryInformation();
				// A typed search is marked isHot 0, while grid taps use 1; HotSearchFragment shows
				// its header card only when isHot is 1.
				advisoryInformation.isHot = 0;
				advisoryInformation.OtherName = indexEdit.getText().toString();
				intent.putExtra("keyWord", advisoryInformation);
				intent.putExtra("from", from);
				startActivity(intent);
			}
		});
		fullGridView = (FullGridView) contentView
				.findViewById(R.id.fullGridView);
		fullGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				AdvisoryInformation advisoryInformation = (AdvisoryInformation)
						parent.getAdapter().getItem(position);
				if (advisoryInformation != null) {
					Intent intent = new Intent(getActivity(),
							SearchActivity.class);
					// This sets the flag on the object the grid adapter holds, not on a copy made
					// here.
					advisoryInformation.isHot = 1;
					intent.putExtra("keyWord", advisoryInformation);
					intent.putExtra("from", from);
					startActivity(intent);
				}
			}
		});
		// The "more" row opens the full list, because the list on this screen shows only the first
		// five items loaded by pageTask.
		more = (RelativeLayout) contentView.findViewById(R.id.more);
		moreLable = (TextView) contentView.findViewById(R.id.moreLable);
		more.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						BeautyListActivity.class);
				intent.putExtra("from", from);
				startActivity(intent);
			}
		});
		fullListView = (FullListView) contentView
				.findViewById(R.id.fullListView);
		fullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// A position with no item yields null, and the tap is then ignored.
				AdvisoryInformation advisory = (AdvisoryInformation) parent.getAdapter().getItem(position);
				if (advisory != null) {
					ShopWebActivity.toWeb(getActivity(), from, advisory.Guid);
				}
				
			}
		});
		// Runs after every view it touches has been found above; the background, icon and label
		// all depend on from.
		setColor();
		// The view returned here comes from the superclass; contentView is handed over in
		// onActivityCreated.
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	private void setColor() {
		// The hair value uses the hc palette and also recolours the page indicator, and the LBS
		// value leaves the layout defaults. Every other value uses the cc palette and leaves the
		// indicator unchanged.
		switch (from) {
		case BeautyConstants.BEAUTY_HAIR:
			more.setBackgroundResource(R.color.hc2);
			pageIndicator.setBackgroundResource(R.color.hc2);
			contentView.setBackgroundResource(R.color.hc4);
			
			indexIcon.setImageResource(R.drawable.index_name_02);
			indexEdit.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.search_02), null, null, null);
			moreLable.setText("美发资讯");
			break;
		case BeautyConstants.BEAUTY_LBS:
			break;
		default:
			contentView.setBackgroundResource(R.color.cc4);
			indexIcon.setImageResource(R.drawable.index_name_01);
			indexEdit.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.search_01), null, null, null);
			more.setBackgroundResource(R.color.cc2);
			moreLable.setText("美容资讯");
			break;
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setContentView(contentView);
		setEmptyText(getResources().getString(R.string.empty_data));
		// Data loading starts only once the activity exists, because the adapters below need
		// getActivity() and the child fragment manager.
		obtainData();
	}

	private void obtainData() {
		topTask();
	}

	// Loads run in a chain: top items, then hot keywords, then the first page.
	private void topTask() {

		final RequestParams params = new RequestParams();
		// from is sent as text, for example 2 becomes "2", because RequestParams here takes string
		// values.
		params.put("withType", String.valueOf(from));
		params.put("reqType", "GetInformationForTop");
		BeautyRestClient.get(params, new AsyncHttpResponseHandler() {
			@Override
			public void onFinish() {
				super.onFinish();
				// onFinish runs after success and after failure, so the keyword grid loads even
				// when the top items fail.
				hotTask();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
				String jsonString = BeautyRestClient.parseResponse(responseBody);
				if (BeautyRestClient.isGoodJson(jsonString)) {
					Gson gson = new Gson();
					ArrayList<AdvisoryInformation> informations = gson.fromJson(
							jsonString, AdvisoryInformation.getCollectionType());
					// Bad JSON or an empty list leaves the pager with whatever adapter it already
					// had, so a refresh that returns nothing keeps the old pages.
					if (informations != null && !informations.isEmpty()) {
						
						// The pages are built with the child fragment manager because they live
						// inside this fragment; the indicator is bound only after the pager has
						// its adapter.
						PagerAdvisoryAdapter pagerAdvisoryAdapter = new PagerAdvisoryAdapter(getChildFragmentManager(), informations, from, PagerAdvisoryAdapter.PAGE_HOME);
						pager.setAdapter(pagerAdvisoryAdapter);
						pageIndicator.setViewPager(pager);
					}
				}
			}

		});
	}

	private void hotTask() {
		RequestParams params = new RequestParams();
		params.put("withType", String.valueOf(from));
		params.put("reqType", "GetKeyWordForTop");
		BeautyRestClient.get(params, new AsyncHttpResponseHandler() {
			@Override
			public void onFinish() {
				super.onFinish();
				// The third request starts here whatever the keyword request returned.
				pageTask();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
				String jsonString = BeautyRestClient.parseResponse(responseBody);
				if (BeautyRestClient.isGoodJson(jsonString)) {
					Gson gson = new Gson();
					ArrayList<AdvisoryInformation> projects = gson.fromJson(
							jsonString, AdvisoryInformation.getCollectionType());
					if (projects != null && !projects.isEmpty()) {
						GridProjectAdapter gridProjectAdapter = new GridProjectAdapter(
								getActivity(), from, BeautyConstants.PROJECT_FROM_HOME);
						// A new adapter is made on each load and attached before its data is set.
						fullGridView.setAdapter(gridProjectAdapter);
						gridProjectAdapter.setData(projects);
					}
				}
			}
		});
	}

	private void pageTask() {
		RequestParams params = new RequestParams();
		params.put("withType", String.valueOf(from));
		// Always asks for page 1 with 5 entries; no later page is requested from this screen.
		params.put("pageIdx", String.valueOf(1));
		params.put("pageSize", String.valueOf(5));
		params.put("reqType", "GetInformationForPage");
		BeautyRestClient.get(params, new AsyncHttpResponseHandler() {
			@Override
			public void onFinish() {
				super.onFinish();
				// This is the end of the chain: the pull-to-refresh spinner stops and the progress
				// view is replaced by content only after all three requests have finished.
				refreshScrollView.onRefreshComplete();
				setContentShown(true);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
				String jsonString = BeautyRestClient.parseResponse(responseBody);
				if (BeautyRestClient.isGoodJson(jsonString)) {
					Gson gson = new Gson();
					ArrayList<AdvisoryInformation> informations = gson.fromJson(
							jsonString, AdvisoryInformation.getCollectionType());
					if (informations != null && !informations.isEmpty()) {
						ListAdvisoryAdapter listAdvisoryAdapter = new ListAdvisoryAdapter(
								getActivity(), from);
						fullListView.setAdapter(listAdvisoryAdapter);
						listAdvisoryAdapter.setData(informations);
					}
				}
			}
		});
	}

	@Override
	public void onRefresh(PullToRefreshBase<ScrollViewExtend> refreshView) {
		// Restarts at the first step; the spinner keeps running until pageTask's onFinish.
		topTask();
	}

}
