/*
 * Builds a FrameLayout that stacks a centred ProgressBar, a full-size content frame and a centred
 * empty TextView. Subclasses inflate their layout in onCreateView and return super's frame. Then,
 * in onActivityCreated, they call setContentView and setContentShown. The visibility of the three
 * children changes only in setContentShown.
 */
package com.garreza.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Base of the list and detail fragments: its own view shows a progress indicator until
 * setContentShown(true), then the content set with setContentView, or the empty text when there
 * is no content. from is the arguments' "from" (0 if none).
 */
public class ProgressFragment extends Fragment {

	/**
	 * Read in onCreate, so subclasses can use it from onCreateView on.
	 */
	protected int from;

	private ProgressBar progress;
	private FrameLayout content;
	private TextView empty;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		from = getArguments() == null ? 0 : getArguments().getInt("from", 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		FrameLayout root = new FrameLayout(getActivity());
		FrameLayout.LayoutParams center = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
		progress = new ProgressBar(getActivity());
		root.addView(progress, center);
		content = new FrameLayout(getActivity());
		content.setVisibility(View.GONE);
		root.addView(content, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		empty = new TextView(getActivity());
		empty.setVisibility(View.GONE);
		// Made from a copy of the centred params, so the empty text gets its own LayoutParams
		// object.
		root.addView(empty, new FrameLayout.LayoutParams(center));
		return root;
	}

	/**
	 * onCreateView must have run first. Earlier content is removed, so calling this again still
	 * leaves one child.
	 */
	public void setContentView(View view) {
		content.removeAllViews();
		content.addView(view, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setEmptyText(CharSequence text) {
		empty.setText(text);
	}

	public void setContentShown(boolean shown) {
		progress.setVisibility(shown ? View.GONE : View.VISIBLE);
		// Chooses between content and empty text by whether a view has been set, not by what it
		// holds. shown with no content gives the empty text, and not shown hides both behind the
		// progress bar.
		boolean hasContent = content.getChildCount() > 0;
		content.setVisibility(shown && hasContent ? View.VISIBLE : View.GONE);
		empty.setVisibility(shown && !hasContent ? View.VISIBLE : View.GONE);
	}
}
