/*
 * Displays one advisory item as a pager page with its title and image, and opens its web page when
 * the image is tapped. onCreate reads the advisory, the from value and the page type from the
 * arguments. onCreateView picks a layout and label colour from those two ints, and
 * onActivityCreated fills the title and image once the views exist.
 */
package com.garreza.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garreza.adapter.PagerAdvisoryAdapter;
import com.garreza.model.AdvisoryInformation;
import com.garreza.util.BeautyConstants;
import com.group.beauty.R;
import com.group.beauty.ShopWebActivity;
import com.squareup.picasso.Picasso;

public class PagerAdvisoryFragment extends Fragment implements View.OnClickListener {

	private int from;

	private AdvisoryInformation advisory;

	private ImageView imageView;
	private TextView lable;

	/**
	 * Starts as PAGE_HOME, and onCreate applies the same default when the argument is absent.
	 */
	private int fromType = PagerAdvisoryAdapter.PAGE_HOME;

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
		fromType = b.getInt("fromType", PagerAdvisoryAdapter.PAGE_HOME);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// BEAUTY_HAIR uses the purple layout; every other from value uses the default one.
		switch (from) {
		case BeautyConstants.BEAUTY_HAIR:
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
		// The label colour is set only on home pages, and BEAUTY_LBS keeps the layout's own
		// background.
		if (fromType == PagerAdvisoryAdapter.PAGE_HOME) {
			switch (from) {
			case BeautyConstants.BEAUTY_HAIR:
				lable.setBackgroundResource(R.color.hc6);
				break;

			case BeautyConstants.BEAUTY_LBS:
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

		// Taps on shop pages do nothing; every other page type opens the advisory's web page by
		// its Guid.
		switch (fromType) {
		case PagerAdvisoryAdapter.PAGE_SHOP:
			break;

		default:
			ShopWebActivity.toWeb(getActivity(), from, advisory.Guid);
			break;
		}
	}
}
