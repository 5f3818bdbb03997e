/*
 * Shows one project's details and lets the user book it with a chosen date, time and beautician.
 * onCreate reads the arguments and registers a local broadcast receiver, and onCreateView inflates
 * and wires the views. onActivityCreated then hands the content view to the progress wrapper and
 * starts the project request, whose completion triggers the beautician request. The date, time and
 * beautician dialogs report back only through local broadcasts, which fill orderDate, orderTime
 * and orderUser. submitTask sends whatever those three fields hold when it is pressed, which is
 * empty strings by default.
 */
package com.garreza.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garreza.model.Beautician;
import com.garreza.model.ProjectOrder;
import com.garreza.util.BeautyConstants;
import com.garreza.util.BeautyRestClient;
import com.google.gson.Gson;
import com.group.beauty.OrderDetailActivity;
import com.group.beauty.R;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.apache.http.Header;

public class OrderDetailFragment extends ProgressFragment implements
		View.OnClickListener {

	private int fromPro;
	private String guid;
	private View contentView;

	private TextView orderLable;
	private EditText descName;
	private EditText descPhone;
	private TextView descDate;
	private TextView descTime;
	private TextView descPeople;
	private RelativeLayout dateLayout;
	private RelativeLayout timeLayout;
	private RelativeLayout proplelayout;
	/**
	 * Filled only by beauticianTask and stays null until that request returns a non-empty list;
	 * the DIALOG_USER branch of the receiver ignores selections while it is null.
	 */
	private ArrayList<Beautician> beauticianUsers;
	private String shopGuid;
	/**
	 * The receiver registered in initReg filters on exactly these three actions and branches on
	 * them to decide which field a broadcast fills.
	 */
	public static final String DIALOG_DATE = "com.garreza.fragment.dialog.date";
	public static final String DIALOG_TIME = "com.garreza.fragment.dialog.time";
	public static final String DIALOG_USER = "com.garreza.fragment.dialog.user";

	private ImageView proIcon;
	private TextView proPrice;
	private TextView proName;
	private TextView proDesc;
	/**
	 * Beautician labels in the same order as beauticianUsers, so an index chosen in the user
	 * dialog maps back to the matching Guid; null until beauticianTask succeeds.
	 */
	private String[] users;

	private Button btnSubmit;

	/**
	 * Packs the values into the argument Bundle so they survive fragment recreation; onCreate
	 * reads guid, fromPro and shopGuid back from it.
	 */
	public static OrderDetailFragment newInstance(int from, int fromPro,
			String guid, String shopGuid) {

		OrderDetailFragment fragment = new OrderDetailFragment();

		Bundle args = new Bundle();
		args.putInt("from", from);
		args.putString("guid", guid);
		args.putInt("fromPro", fromPro);
		args.putString("shopGuid", shopGuid);
		fragment.setArguments(args);

		return fragment;
	}

	/**
	 * Uses the app-local broadcast manager, so only broadcasts sent inside this process reach the
	 * receiver; onDestroy unregisters the same instance.
	 */
	private void initReg() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(DIALOG_DATE);
		filter.addAction(DIALOG_TIME);
		filter.addAction(DIALOG_USER);

		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
				broadcastReceiver, filter);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The progress wrapper takes contentView here rather than in onCreateView, which returns
		// the parent's own layout.
		setContentView(contentView);
		setEmptyText(getResources().getString(R.string.empty_data));
		obtainData();
	}

	private void showPro(ProjectOrder pro) {
		Picasso.with(getActivity()).load(pro.getIconUrl())
				.placeholder(R.drawable.nopic).error(R.drawable.nopic)
				.into(proIcon);
		// Two decimal places, e.g. a Value of 58.5 is shown as 58.50.
		proPrice.setText(String.format("%.2f", pro.Value));
		proName.setText(pro.Projectname);
		proDesc.setText(pro.Content);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflated without a parent; it is attached later through setContentView in
		// onActivityCreated.
		contentView = inflater.inflate(R.layout.fragment_order_detail, null);

		orderLable = (TextView) contentView.findViewById(R.id.orderLable);
		descName = (EditText) contentView.findViewById(R.id.descName);
		descPhone = (EditText) contentView.findViewById(R.id.descPhone);

		dateLayout = (RelativeLayout) contentView
				.findViewById(R.id.dateLayout);
		timeLayout = (RelativeLayout) contentView
				.findViewById(R.id.timeLayout);

		proplelayout = (RelativeLayout) contentView
				.findViewById(R.id.proplelayout);

		descDate = (TextView) contentView.findViewById(R.id.descDate);
		descTime = (TextView) contentView.findViewById(R.id.descTime);
		descPeople = (TextView) contentView.findViewById(R.id.descPeople);

		dateLayout.setOnClickListener(this);
		timeLayout.setOnClickListener(this);
		proplelayout.setOnClickListener(this);
		proIcon = (ImageView) contentView.findViewById(R.id.icon);
		proPrice = (TextView) contentView.findViewById(R.id.price);
		proName = (TextView) contentView.findViewById(R.id.project_name);
		proDesc = (TextView) contentView.findViewById(R.id.project_desc);

		btnSubmit = (Button) contentView.findViewById(R.id.btnSubmit);
		btnSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				submitTask();
			}
		});
		contentView.findViewById(R.id.btnLeftWord).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// orderUser is still an empty string here until a beautician has been picked.
				LeftWordFragment.newInstance(from, guid, orderUser).show(getChildFragmentManager(), "留言");
			}
		});

		// BEAUTY_HAIR gets the hc2 colours, including the submit button background; every other
		// value uses cc2 and leaves the button's background as the layout defines it.
		switch (from) {
		case BeautyConstants.BEAUTY_HAIR:
			orderLable.setBackgroundResource(R.color.hc2);
			proPrice.setTextColor(getResources().getColor(R.color.hc2));
			proName.setTextColor(getResources().getColor(R.color.hc2));
			btnSubmit.setBackgroundColor(getResources().getColor(R.color.hc2));
			break;

		default:
			orderLable.setBackgroundResource(R.color.cc2);
			proPrice.setTextColor(getResources().getColor(R.color.cc2));
			proName.setTextColor(getResources().getColor(R.color.cc2));
			break;
		}

		// Returns the ProgressFragment's wrapper view, not contentView.
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	/**
	 * Sends the booking as a GET using the values the dialogs stored. If neither date nor time was
	 * picked, time is a single space, and beautician_id stays empty until a beautician is chosen.
	 * The user id comes from the Guid shared preferences, with a fixed fallback when none is
	 * stored.
	 */
	private void submitTask() {

		RequestParams params = new RequestParams();
		params.put("project_id", guid);
		params.put("beautician_id", orderUser);
		params.put("time", orderDate + " " + orderTime);
		params.put("user_id", getActivity().getSharedPreferences("Guid", Context.MODE_PRIVATE)
				.getString("userid", "48bf4e4f-55d4-4cc3-9f50-d85f13cb11a2"));
		params.put("withType", String.valueOf(from));
		params.put("reqType", "AppointmentAdd");

		BeautyRestClient.get(params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
				// Shown for any success response; the body is not parsed.
				Toast.makeText(getActivity(), "预定成功", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				Toast.makeText(getActivity(), "预定失败", Toast.LENGTH_SHORT).show();
			}
		});

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		guid = getArguments().getString("guid");
		// Falls back to ORDER_OTHER when the caller supplied no fromPro.
		fromPro = getArguments().getInt("fromPro", OrderDetailActivity.ORDER_OTHER);
		shopGuid = getArguments().getString("shopGuid");

		// Registered here and unregistered in onDestroy, so the receiver spans the whole fragment
		// lifetime, not just the view's.
		initReg();

	}

	private void obtainData() {
		// Content is shown at once; the project fields fill in when projectTask's response
		// arrives.
		setContentShown(true);
		projectTask();
	}

	/**
	 * Loads the shop's beauticians for the picker. On a non-empty parsed list it builds users from
	 * each Label and keeps the list for resolving Guids. On failure or an empty list, both fields
	 * keep their previous values.
	 */
	private void beauticianTask() {
		RequestParams params = new RequestParams();
		params.put("guid", shopGuid);
		params.put("withType", String.valueOf(from));
		params.put("reqType", "GetBeauticianForShopId");

		BeautyRestClient.get(params, new AsyncHttpResponseHandler() {

			@Override
			public void onFinish() {
				super.onFinish();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
				String response = BeautyRestClient.parseResponse(responseBody);
				if (BeautyRestClient.isGoodJson(response)) {
					Gson gson = new Gson();

					ArrayList<Beautician> beauticianUser = gson.fromJson(
							response, Beautician.getCollectionType());

					if (null != beauticianUser && !beauticianUser.isEmpty()) {
						// For a response with three beauticians, users becomes a three-element
						// array whose positions 0 to 2 line up with beauticianUsers.
						users = new String[beauticianUser.size()];

						for (int i = 0; i < beauticianUser.size(); i++) {
							users[i] = beauticianUser.get(i).Label;
						}
						beauticianUsers = beauticianUser;
					}
				}
			}
		});
	}

	/**
	 * Fetches the project by guid and renders it through showPro; a response that is not good JSON
	 * or parses to null leaves the project views blank.
	 */
	private void projectTask() {

		RequestParams params = new RequestParams();
		params.put("guid", guid);
		params.put("withType", String.valueOf(from));
		params.put("reqType", "GetProjectByID");

		BeautyRestClient.get(params, 
				new AsyncHttpResponseHandler() {
					// onFinish runs after both success and failure, so the beautician request
					// starts either way.
					@Override
					public void onFinish() {
						super.onFinish();
						// load the shop's beauticians once the project request is done
						beauticianTask();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						super.onSuccess(statusCode, headers, responseBody);
						String response = BeautyRestClient
								.parseResponse(responseBody);
						if (BeautyRestClient.isGoodJson(response)) {
							Gson gson = new Gson();
							ProjectOrder project = gson.fromJson(response,
									ProjectOrder.class);
							if (null != project) {
								showPro(project);
							}
						}
					}
				});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Must pair with initReg's registration of the same receiver instance.
		LocalBroadcastManager.getInstance(getActivity())
				.unregisterReceiver(broadcastReceiver);
	}

	@Override
	public void onClick(View v) {

		// Each layout opens its dialog in the child fragment manager; the choice comes back
		// through broadcastReceiver, not as a return value.
		switch (v.getId()) {
		case R.id.dateLayout:
			DialogDateFragment dialog = DialogDateFragment.newInstance(from);
			dialog.show(getChildFragmentManager(), "选择日期");
			break;
		case R.id.timeLayout:
			DialogTimeFragment dTime = DialogTimeFragment.newInstance(from);
			dTime.show(getChildFragmentManager(), "选择时间");
			break;
		case R.id.proplelayout:
			// users is null until beauticianTask succeeds, so the dialog may receive null.
			DialogUserListFragment user = DialogUserListFragment.newInstance(
					from, users);
			user.show(getChildFragmentManager(), "美容师");
			break;

		default:
			break;
		}

	}

	/**
	 * Empty until the matching broadcast arrives; submitTask sends them unchanged.
	 */
	private String orderDate = "";
	private String orderTime = "";
	private String orderUser = "";
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent.getAction().equals(DIALOG_DATE)) {
				orderDate = intent.getStringExtra("date");
				descDate.setText(orderDate);
				Log.i(this.getClass().getName(), intent.getStringExtra("date"));
			} else if (intent.getAction().equals(DIALOG_TIME)) {
				orderTime = intent.getStringExtra("time");
				descTime.setText(orderTime);
				Log.i(this.getClass().getName(), intent.getStringExtra("time"));
			} else if (intent.getAction().equals(DIALOG_USER)) {
				// The extra is an index into beauticianUsers, defaulting to 0; e.g. index 2 takes
				// the third beautician's Guid for the booking and its Label for display. If the
				// list never loaded, the selection is only logged.
				if (null != beauticianUsers && !beauticianUsers.isEmpty()) {
					orderUser = beauticianUsers.get(intent.getIntExtra("user",
							0)).Guid;
					descPeople.setText(beauticianUsers.get(
							intent.getIntExtra("user", 0)).Label);
				}
				Log.i(this.getClass().getName(),
						intent.getIntExtra("user", 0) + "");
			}

		}
	};
}
