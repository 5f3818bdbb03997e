/*
 * Fills the about text while inflating, then shows the page with no loading step. The label comes
 * from the application info and the version from PackageInfo. If the package lookup fails, only
 * the label is shown.
 */
package com.garreza.fragment;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.group.beauty.R;

/**
 * Settings page of the drawer: an 关于 row with the app's label and the manifest's versionName.
 */
public class SetFragment extends ProgressFragment {

	private View contentView;

	public static SetFragment newInstance(int from) {
		SetFragment fragment = new SetFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("from", from);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView = inflater.inflate(R.layout.fragment_set, null);
		TextView about = (TextView) contentView.findViewById(R.id.aboutText);
		PackageManager manager = getActivity().getPackageManager();
		try {
			// Flag 0 asks for no extra package details, and versionName is filled anyway; the two
			// are joined with one space.
			PackageInfo info = manager.getPackageInfo(getActivity().getPackageName(), 0);
			about.setText(info.applicationInfo.loadLabel(manager) + " " + info.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			// Reached only if the app's own package is not found; the version is left out.
			about.setText(getActivity().getApplicationInfo().loadLabel(manager));
		}
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setContentView(contentView);
		// Content was set just before this, so the about row shows instead of the empty text.
		setContentShown(true);
	}
}
