/*
 * Builds the login form into ProgressFragment's content slot and shows it at once. Both buttons
 * first require non-blank trimmed fields. Login posts the name, password, from and the UserLogin
 * request type, then reads userid from the JSON answer. When the id is present, it is committed
 * under the "Guid" preferences; registration forwards the fields as the extras regname and
 * regword.
 */
package com.garreza.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.garreza.util.BeautyConstants;
import com.garreza.util.BeautyRestClient;
import com.group.beauty.MyBookActivity;
import com.group.beauty.R;
import com.group.beauty.RegActivity;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Login page of the drawer. A right name and password store the user's id as RegActivity does and
 * open MyBookActivity; register hands the two fields on to RegActivity.
 */
public class LoginFragment extends ProgressFragment implements View.OnClickListener {

	private View contentView;
	private EditText loginName;
	private EditText loginPwd;

	public static LoginFragment newInstance(int from) {
		LoginFragment fragment = new LoginFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("from", from);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent. onActivityCreated moves it into the content frame that
		// super.onCreateView builds.
		contentView = inflater.inflate(R.layout.fragment_login, null);
		loginName = (EditText) contentView.findViewById(R.id.loginName);
		loginPwd = (EditText) contentView.findViewById(R.id.loginPwd);
		contentView.findViewById(R.id.btnLogin).setOnClickListener(this);
		contentView.findViewById(R.id.btnReg).setOnClickListener(this);
		// The returned view is ProgressFragment's frame, not the form.
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setContentView(contentView);
		// Nothing loads first, so the progress bar goes away at once. Because content now has a
		// child, the form shows rather than the empty text.
		setContentShown(true);
	}

	@Override
	public void onClick(View v) {
		// Trimmed, so a field of spaces counts as empty. The check runs before the switch, so it
		// blocks registration as well as login.
		String name = loginName.getText().toString().trim();
		String pwd = loginPwd.getText().toString().trim();
		if (name.equals("") || pwd.equals("")) {
			Toast.makeText(getActivity(), "请输入用户名和密码", Toast.LENGTH_SHORT).show();
			return;
		}
		switch (v.getId()) {
		case R.id.btnLogin:
			loginTask(name, pwd);
			break;
		case R.id.btnReg:
			Intent intent = new Intent(getActivity(), RegActivity.class);
			intent.putExtra("regname", name);
			intent.putExtra("regword", pwd);
			startActivity(intent);
			break;
		}
	}

	private void loginTask(String name, String pwd) {
		RequestParams params = new RequestParams();
		params.put("loginname", name);
		params.put("pwd", pwd);
		params.put("withType", String.valueOf(from));
		params.put("reqType", BeautyConstants.UserLogin);
		BeautyRestClient.post("", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
				String json = BeautyRestClient.parseResponse(responseBody);
				// Stays empty when the body is not a JSON object or has no userid key; optString
				// returns an empty string for a missing key.
				String userid = "";
				try {
					userid = new JSONObject(json).optString("userid");
				} catch (Exception e) {
					// not a JSON answer: no user
				}
				// A missing id is answered like a wrong password, and nothing is stored.
				if (userid.equals("")) {
					Toast.makeText(getActivity(), "用户名或密码错误", Toast.LENGTH_SHORT).show();
					return;
				}
				// commit writes synchronously, so the id is saved before MyBookActivity starts.
				getActivity().getSharedPreferences("Guid", Context.MODE_PRIVATE)
						.edit().putString("userid", userid).commit();
				startActivity(new Intent(getActivity(), MyBookActivity.class));
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				// Network and HTTP errors show the same message as bad credentials.
				Toast.makeText(getActivity(), "用户名或密码错误", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
