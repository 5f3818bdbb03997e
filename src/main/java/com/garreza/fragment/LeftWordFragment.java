/*
 * A dialog lets the user type a message and post it. Pressing OK with non-blank text sends an
 * EvaluateInfoAdd request carrying the text, the from type, guid as project_id, beautician_id and
 * a fixed denji of 3. Blank text only shows a toast. Any other click dismisses the dialog. On
 * success the dialog closes with a toast; on failure a toast appears and the dialog stays open.
 */
package com.garreza.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.garreza.util.BeautyRestClient;
import com.group.beauty.R;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class LeftWordFragment extends DialogFragment implements
		OnClickListener {

	private Button cancle, ok;
	private EditText editText;
	private int from;
	private String guid;
	private String beautician_id;
	
	public static LeftWordFragment newInstance(int from, String guid, String beautician_id) {
		LeftWordFragment fragment = new LeftWordFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("from", from);
		bundle.putString("guid", guid);
		bundle.putString("beautician_id", beautician_id);
		fragment.setArguments(bundle);
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If the caller gave no "from" argument, it falls back to 0.
		from = getArguments().getInt("from", 0);
		guid = getArguments().getString("guid");
		beautician_id = getArguments().getString("beautician_id");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_leftword, container, false);
		// The title bar is removed here, before the view is returned and the dialog is shown.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		cancle = (Button) v.findViewById(R.id.btnCancle);
		cancle.setOnClickListener(this);
		ok = (Button) v.findViewById(R.id.btnOK);
		ok.setOnClickListener(this);
		editText = (EditText) v.findViewById(R.id.editText);
		return v;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnOK:
			// Because of the trim, whitespace-only input counts as empty, but the request still
			// sends the untrimmed text.
			if (!editText.getText().toString().trim().equals("")) {
				evaluateTask();
			}else{
				Toast.makeText(getActivity(), "请输入", Toast.LENGTH_SHORT).show();
			}
			break;

		// The only other view wired to this listener is the cancel button.
		default:
			dismiss();
			break;
		}
	}

	private void evaluateTask() {
		RequestParams params = new RequestParams();
		params.put("from", String.valueOf(from));
		params.put("content", editText.getText().toString());
		// denji is always sent as 3; the user has no way to change it.
		params.put("denji", String.valueOf(3));
		params.put("project_id", guid);
		params.put("beautician_id", beautician_id);
		params.put("reqType", "EvaluateInfoAdd");

		BeautyRestClient.get(params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
				// The dialog closes once the message is taken; on failure it stays with the text.
				dismiss();
				Toast.makeText(getActivity(), "留言成功", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				Toast.makeText(getActivity(), "留言失败", Toast.LENGTH_SHORT).show();
			}

		});

	}

}
