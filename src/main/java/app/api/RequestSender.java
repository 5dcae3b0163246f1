/*
 * Sends POST requests through the shared Volley queue and passes each outcome to one
 * ResponseHandler, together with the callback id fixed at construction. uploadFiles sends a
 * multipart body that carries the JSON string as the "data" field and each file as its own part.
 * postJson sends a JSON object with a JSON content type. Both methods show the optional blocking
 * spinner before queueing and dismiss it after the handler has run, on success or error. For the
 * spinner to appear, prepareDialog(true) has to be called before a send.
 */
package app.api;

import app.util.FileUtil;

import com.garlara.app.logging.AppLogger;
import com.garlara.app.logging.ErrorLogger;

import android.app.ProgressDialog;
import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.garlara.app.application.AppController;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class RequestSender {
	
	private Context context;
	private ResponseHandler handler;
	/**
	 * This id is handed back with every success and error, so one handler can tell apart the
	 * requests of several senders.
	 */
	private int callbackId;
	
	////DEBUG
	private String tag = RequestSender.class.getSimpleName();
	/**
	 * Stays null until prepareDialog(true) is called; while it is null, showDialog and
	 * dismissDialog do nothing.
	 */
	private ProgressDialog progressDialog;

	public RequestSender(Context context,ResponseHandler handler,int callBackId) {
		this.context = context;
		this.handler = handler;
		this.callbackId = callBackId;
	}
	
	/**
	 * Builds the dialog only once. Later calls, or calls with false, keep an existing dialog, so a
	 * sender made blocking stays blocking.
	 */
	public void prepareDialog(boolean isBlocking){
		if(isBlocking && progressDialog == null){
			progressDialog = new ProgressDialog(context);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setInverseBackgroundForced(true);
			progressDialog.setMessage("Please wait...");
			progressDialog.setCancelable(false);
		}
	}

	public void uploadFiles(final String url,final List<File>files,final String jsonObject){
		
		showDialog();
		
		////DEBUG
		AppLogger.error(tag, "Request Url : " + url);
		AppLogger.error(tag, "Request body : " + jsonObject);
		
		Request<NetworkResponse> request = new MultipartRequest(Request.Method.POST, url, new Response.Listener<NetworkResponse>() {
			@Override
			public void onResponse(NetworkResponse response) {
				// Decodes the raw body with the platform default charset; the handler gets a
				// string, not parsed JSON.
				String json_string = new String(response.data);
				////DEBUG
				AppLogger.error(tag, "Response : " + json_string);
				// The handler runs before the dialog closes, so its work happens while the spinner
				// is still showing.
				handler.onSuccess(json_string, callbackId);
				dismissDialog();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				handler.onError(getErrorMessage(error), callbackId);
				dismissDialog();
			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				// The whole JSON body travels as a single text field.
				map.put("data", jsonObject);
				return map;
			};
			
			@Override
			protected Map<String, MultipartRequest.DataPart> getByteData() {
				Map<String, MultipartRequest.DataPart> fileMap = new HashMap<String, MultipartRequest.DataPart>();
				int length = files.size();
				// Part names follow list order, so two files give "File0" and "File1", and an
				// empty list adds no file parts.
				for (int i = 0; i < length; i ++) {
					File file = files.get(i);
					fileMap.put("File" + i, new MultipartRequest.DataPart(file.getName(), readFileBytes(file)));
				}
				return fileMap;
			};
		};

		// An initial timeout of 0 ms and a maximum retry count of -1 leave no retry attempt, so a
		// failed upload goes straight to the error listener.
		request.setRetryPolicy(new DefaultRetryPolicy(0, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		AppController.getInstance().addToRequestQueue(request);
	}
	
	public void postJson(final String url,final JSONObject jsonObject){
		
		showDialog();
		
		////DEBUG
		AppLogger.debug(tag, "Request url : " + url);
		AppLogger.debug(tag, "Request body : " + jsonObject.toString());
		
		Request<JSONObject> request = new JsonObjectRequest(Request.Method.POST,
				url, jsonObject, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				AppLogger.debug(tag, "Response data : " + response);
				// The parsed object is turned back into a string, so both send methods hand the
				// handler the same kind of value.
				handler.onSuccess(response.toString(), callbackId);
				dismissDialog();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				handler.onError(getErrorMessage(error), callbackId);
				dismissDialog();
			}
		}){
			@Override
			public Map<String, String> getHeaders() {
				HashMap<String, String> headers = new HashMap<String, String>();
				headers.put("Content-Type","application/json; charset=utf-8");
				return headers;
			}

		};
		// On a failure there is one retry, with its timeout grown to 10000 + 10000 × 1.0 = 20000
		// ms.
		request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
		AppController.getInstance().addToRequestQueue(request,"User");
	}
	
	
	private String getErrorMessage(VolleyError err){
		String msg = "General error";
		// Order matters here: NoConnectionError is a subclass of NetworkError, so testing it first
		// reports "Time out error" instead of "Network error".
		if (err instanceof TimeoutError || err instanceof NoConnectionError) {
			msg = "Time out error";
		} else if (err instanceof AuthFailureError || err instanceof ServerError) {
			msg = "Server error";
		} else if (err instanceof NetworkError) {
			msg = "Network error";
		} else if (err instanceof ParseError) {
			msg = "Parse error";
		} else {
			msg = "General error";
		}
		
		// Only the category is logged, not the error's own details.
		AppLogger.error(tag, "VOLLEY EXCEPTION : "+msg);
		return msg;
	}

	
	private byte[] readFileBytes(File file){
		return FileUtil.readBytes(file, 1536);
	}
	
	private void showDialog(){
		if(progressDialog != null){
			progressDialog.show();
		}
	}
	
	private void dismissDialog(){
		// Any exception from cancelling is logged rather than thrown, so it cannot escape the
		// response callback.
		try {
			if(progressDialog!=null && progressDialog.isShowing()){
				progressDialog.cancel();
			}
			
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

}
