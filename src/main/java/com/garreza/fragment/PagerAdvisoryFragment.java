package com.garreza.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garreza.model.AdvisoryInformation;
import com.group.beauty.R;
import com.group.beauty.ShopWebActivity;
import com.squareup.picasso.Picasso;

public class PagerAdvisoryFragment extends Fragment implements View.OnClickListener {

	private int from;

	private AdvisoryInformation advisory;

	private ImageView imageView;
	private TextView lable;

	private int fromType = 0;

	private View rootview;

	public static PagerAdvisoryFragment newInstance(AdvisoryInformation advisory, int from, int type) {
		PagerAdvisoryFragment fragment = new PagerAdvisoryFragment();

		Bundle args = new Bundle();
		args.putParcelable("advisory", advisory);
		args.putInt("from", from);
		args.putInt("fromType", type);
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		lable.setText(advisory.Title);

		Picasso.with(getActivity()).load(advisory.getImageUrl())
				.placeholder(R.drawable.nopic).error(R.drawable.nopic)
				.into(imageView);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle b = getArguments();
		advisory = b.getParcelable("advisory");
		from = b.getInt("from", 0);
		fromType = b.getInt("fromType", 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		switch (from) {
		case 1:
			rootview = inflater.inflate(R.layout.viewpager_advisory_item_purple,
					container, false);
			break;

		default:
			rootview = inflater.inflate(
					R.layout.viewpager_advisory_item, container,
					false);
			break;
		}
		lable = (TextView) rootview.findViewById(R.id.pager_advisory_lable);
		imageView = (ImageView) rootview.findViewById(R.id.pager_advisory_photo);
		imageView.setOnClickListener(this);
		if (fromType == 0) {
			switch (from) {
			case 1:
				lable.setBackgroundResource(R.color.hc6);
				break;

			case 2:
				break;

			default:
				lable.setBackgroundResource(R.color.cc6);
				break;
			}
		}
		return rootview;
	}

	@Override
	public void onClick(View v) {

		switch (fromType) {
		case 1:
			break;

		default:
			ShopWebActivity.toWeb(getActivity(), from, advisory.Guid);
			break;
		}
	}
}
