/*
 * Sends one POST body to the configured base URL on a background thread and hands the reply text
 * to a Handler on the UI thread. onPreExecute can show a transparent progress dialog,
 * doInBackground writes the first argument and reads the reply, and onPostExecute dismisses the
 * dialog and posts the result. Network failures produce a fixed error string in place of a reply,
 * so the handler still receives a message.
 */
package com.braletor.iplapp.network;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.braletor.iplapp.Utils.AppConfig;
import com.braletor.iplapp.Utils.AppUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;

public class PostRequestTask extends AsyncTask<String, Integer, String> {

	Context context;
	String tag = PostRequestTask.class.getName();
	Handler handler;
	ProgressDialog progressDialog = null;
	boolean showProgress = false;

	public PostRequestTask(Context context,boolean showProgress, Handler handler) {
		this.context = context;
		this.showProgress=showProgress;
		this.handler=handler;
	}

	@Override
	protected String doInBackground(String... postData) {

		StringBuilder stringBuilder=null;
		HttpURLConnection connection = null;
		try {
			URL url = new URL(AppConfig.baseUrl);
			connection = (HttpURLConnection)url.openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			DataOutputStream outputStream = new DataOutputStream(connection.getOutputStream());
			AppUtils.logVerbose(tag,"Alex request ["+postData[0]+"]");
			// Only the first argument is sent; writeBytes keeps just the low byte of each char, so
			// characters outside Latin-1 are cut down.
			outputStream.writeBytes(postData[0]);
			// Reading the input stream completes the request; an HTTP error status throws
			// IOException here, which ends in the fallback string.
			BufferedInputStream bufferedInputStream = new BufferedInputStream(connection.getInputStream());
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(bufferedInputStream));
			stringBuilder = new StringBuilder();
			String line;
			// readLine drops line terminators, so a multi-line reply arrives joined into one line.
			while ((line = bufferedReader.readLine()) != null) {
				stringBuilder.append(line);
			}
		} catch ( UnsupportedEncodingException e) {
			e.printStackTrace();
			stringBuilder = new StringBuilder("UnsupportedEncodingException Occured");

		} catch (IOException e) {
			stringBuilder = new StringBuilder("IOException Occured");
			e.printStackTrace();
		} finally {
			// Closes the socket and its streams, whether the request succeeded or not.
			if (connection != null) {
				connection.disconnect();
			}
		}

		return stringBuilder.toString();
	}

	public void dismissProgressDialog(){
		if ((progressDialog != null) && progressDialog.isShowing()) {
			progressDialog.dismiss();
			// Clearing the field lets showProgressDialog build a new dialog on a later call.
			progressDialog = null;
		}
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		dismissProgressDialog();
		AppUtils.logVerbose(tag,"Alex response ["+result+"]");
		Bundle bundle=new Bundle();
		// The receiving handler reads the reply or error text under the "data" key.
		bundle.putString("data", result);
		Message message=new Message();
		message.setData(bundle);
		handler.sendMessage(message);
	}

	public void showProgressDialog(){
		if (progressDialog== null) {
			progressDialog = ProgressDialog.show(context, "", "");
			progressDialog.getWindow().setBackgroundDrawable( new ColorDrawable( Color.TRANSPARENT ) );
			// The custom layout replaces the default dialog body, whose title and message are
			// empty.
			progressDialog.setContentView(com.braletor.iplapp.R.layout.custom_progress);
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The dialog is created on the UI thread before doInBackground starts.
		if (showProgress){
			showProgressDialog();
		}
	}
}
