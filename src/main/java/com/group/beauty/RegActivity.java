/*
 * Registers a user: the submit tap starts a background thread that posts the login name and
 * password received from the previous screen, plus the typed phone number, to a user-add endpoint
 * and reads the whole reply. The thread reports the outcome to the handler as a numbered message,
 * and the handler shows a toast or opens the success screen on the main thread. On success the
 * returned userid is saved in the "Guid" preferences before that message is sent.
 */
package com.group.beauty;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class RegActivity extends Activity implements View.OnClickListener{
	/**
	 * The beauty.server system property overrides the base address; the query string already
	 * selects UserAdd, so the form body carries only the user fields.
	 */
	public static final String DOMAIN_API = System.getProperty("beauty.server", "http://203.0.113.10:804/") + "UserManage/handler1.ashx?reqType=UserAdd&";
	ImageView return_register;
	Button reg_bt_tijiao;
	EditText etnumber;
	private BufferedReader input; 
	String regname,regword;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
    
	/**
	 * Created while the activity is constructed on the main thread, so messages sent from the
	 * worker thread are handled on the UI thread. The codes are 1 for an existing user, 2 for
	 * registered, 3 for a phone rejected by the server, 4 for a failed local length check and 5
	 * for any exception.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				Toast.makeText(RegActivity.this, "当前用户已存在", Toast.LENGTH_SHORT).show();
			}else if (msg.what==2) {
				//代表注册成功
				Intent intentsucc=new Intent(RegActivity.this, RegSuccActivity.class);
				// CLEAR_TOP drops any activities above an existing success screen, and finishing
				// afterwards removes this form from the back stack.
				intentsucc.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intentsucc);
				RegActivity.this.finish();
			}else if (msg.what==3) {
				Toast.makeText(RegActivity.this, "请填写正确的手机号", Toast.LENGTH_SHORT).show();
			}
			else if (msg.what==4) {
				//请填写正确的手机号
				Toast.makeText(RegActivity.this, "请填写正确的手机号", Toast.LENGTH_SHORT).show();
			}else if (msg.what==5) {
				Toast.makeText(RegActivity.this, "注册失败，请稍后重试", Toast.LENGTH_SHORT).show();
			}
			
		}

	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reg);
		return_register=(ImageView) findViewById(R.id.return_register);
		reg_bt_tijiao=(Button) findViewById(R.id.reg_bt_tijiao);
		etnumber=(EditText)findViewById(R.id.etnumber);
		return_register.setOnClickListener(this);
		reg_bt_tijiao.setOnClickListener(this);
		Intent intent=getIntent();
		// The launching Intent must carry extras; with none, getExtras returns null and reading
		// regname throws.
		Bundle bundle=intent.getExtras();
		regname=bundle.getString("regname");
		regword=bundle.getString("regword");
		System.out.println("name:"+regname);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_register:
			finish();
			break;
		case R.id.reg_bt_tijiao:
			tijiao();
			break;
		default:
			break;
		}
		
	}
	//点提交按钮获取文本框的手机号如果符合规则就获取之前传入的用户名和密码传入接口，最后获取返回的userid存入sp中
		private void tijiao() {			
			new Thread() {
			      @Override
			      public void run() {
			    	  try {
			    		  String phonenumber = etnumber.getText().toString().trim();
			    		// Only the trimmed length is tested: an 11-character entry such as
			    		// 13800000000 passes, while a 10-character entry yields code 4 without any
			    		// network call.
			    		if (phonenumber.length()==11) {
							List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
							params.add(new BasicNameValuePair("withType", "0"));
							params.add(new BasicNameValuePair("loginname",regname));
							params.add(new BasicNameValuePair("pwd", regword));
							params.add(new BasicNameValuePair("phonenum", phonenumber));
							String param = URLEncodedUtils.format(params,
									"UTF-8");
							URL url = new URL(DOMAIN_API);
							System.out.println("传递的数据："+regname);
							System.out.println("传递的数据："+phonenumber);
							HttpURLConnection regconn = (HttpURLConnection) url.openConnection();
							regconn.setRequestMethod("POST");
							regconn.setConnectTimeout(5000);
							regconn.setDoOutput(true);
							regconn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
							regconn.connect();
							OutputStream body = regconn.getOutputStream();
							body.write(param.getBytes("UTF-8"));
							body.close();
							input = new BufferedReader(new InputStreamReader(
									regconn.getInputStream()));
							String answer = "";
							// Each line is prefixed with a newline, so the answer starts with one;
							// JSON parsing below skips that leading whitespace.
							while (true) {
								 String line = input.readLine();
								 if (line == null) {
									 break;
								 }
								answer += "\n" + line;
							}
							System.out.println("点击提交返回的数据："+answer);
						    // The markers are checked in order: phone error first, then existing
						    // user, then "true". A reply matching none of them sends no message,
						    // so the screen shows nothing.
						    if (answer.contains("手机号不正确")) {
								Message msg = new Message();
								msg.what = 3;
								msg.obj = answer;
								handler.sendMessage(msg);
							}else if (answer.contains("已存在")) {//已存在
								Message msg = new Message();
								msg.what = 1;
								msg.obj = answer;
								handler.sendMessage(msg);
							}else if (answer.contains("true")) {
								// A parse failure or a missing userid key throws into the catch,
								// giving code 5.
								JSONObject json = new JSONObject(answer);
								String userid = json.getString("userid");
								System.out.println("userid:]]]"+userid);
								preferences=RegActivity.this.getSharedPreferences("Guid", Context.MODE_PRIVATE);
								editor=preferences.edit();
								editor.putString("userid", userid);
								// commit writes synchronously, so the id is stored before the
								// success message is sent.
								editor.commit();
								String preid = preferences.getString("userid", null);
								System.out.println("储存到sharedpreference的userid:"+preid);
								Message msg = new Message();
								msg.what = 2;
								handler.sendMessage(msg);
							} 
						}else {
							Message msg = new Message();
							msg.what = 4;
							handler.sendMessage(msg);
						}
			    	  } catch (Exception e) {
			    		  e.printStackTrace();
			    		  handler.sendEmptyMessage(5);
				        } finally {
				            try {
				                if (input != null)
				                    input.close();
				            } catch (Exception e) {
				            }
				        }
				    }
				}.start();
			
	}	
}
