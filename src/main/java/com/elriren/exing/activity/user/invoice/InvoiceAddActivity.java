/*
 * Adds a personal invoice header for the current user. When finish is tapped, spaces are removed
 * from the title and tax-number fields, and a toast is shown if either is empty; otherwise an
 * AsyncTask starts. The task posts both values as JSON, with a fixed type and the user's id, and
 * keeps the response in result. onPostExecute then closes the screen on success, or shows a
 * failure toast.
 */
package com.elriren.exing.activity.user.invoice;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.elriren.exing.R;
import com.elriren.exing.model.ResponseObject;
import com.elriren.exing.request.HttpUtlis;
import com.elriren.exing.tools.Util;

import java.util.HashMap;
import java.util.Map;

public class InvoiceAddActivity extends Activity {

	private ImageView btn_nav_back;
	private EditText invoice_name,invoice_number;
	private TextView finish_invoice;
	/**
	 * Written by the click handler before the task starts, then read by doInBackground on the
	 * worker thread.
	 */
	private String title,number;
	/**
	 * Set only by a completed request; if doInBackground throws it keeps its previous value, and
	 * null counts as failure in onPostExecute.
	 */
	ResponseObject result;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addinvoice_self);		
		invoice_name=(EditText) findViewById(R.id.invoice_name);
		invoice_number=(EditText) findViewById(R.id.invoice_number);

		finish_invoice=(TextView) findViewById(R.id.finish_invoice);
		finish_invoice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				title=invoice_name.getText().toString();
				number=invoice_number.getText().toString();
				// Removes every ASCII space, including inner ones, so " AB 12 " becomes "AB12";
				// tabs and other whitespace remain.
				title=title.replaceAll(" ","");
				number=number.replaceAll(" ","");
				
				// The title is checked first, so when both fields are empty only the title toast
				// is shown.
				if(title==null||title.length()==0){
					Toast.makeText(InvoiceAddActivity.this, "抬头不能为空", Toast.LENGTH_SHORT).show();
				}else if(number==null||number.length()==0){
					Toast.makeText(InvoiceAddActivity.this,"税号不能为空", Toast.LENGTH_SHORT).show();
				}else{
					InvoiceAddAsyncTask invoiceAddAsyncTask = new InvoiceAddAsyncTask();
					invoiceAddAsyncTask.execute();
				}
			}
		});
		
		btn_nav_back=(ImageView) findViewById(R.id.btn_nav_back);
		btn_nav_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}
	
	
	private class InvoiceAddAsyncTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... arg) {
			try {
				Map<String, Object> dataMap = new HashMap<String, Object>();
				dataMap.put("title", title);
				dataMap.put("taxNumber", number);
				// The type is always the same fixed value, so this screen only creates personal
				// headers.
				dataMap.put("type", "个人");
				dataMap.put("userId", Util.INSTANCE.getUser().getId());
				String dataStr = JSON.toJSONString(dataMap);
				result= HttpUtlis.postRequest("https://api.railway.example/gtslweb/user/invoice/add",dataStr);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The return value is unused; the outcome reaches onPostExecute through the result
			// field.
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(final String  s) {
			if (result != null && result.isSuccess()) {
				// Finishing returns to the list screen, whose onResume reloads the entries.
				finish();
			} else {
				Toast.makeText(InvoiceAddActivity.this, "添加失败", Toast.LENGTH_SHORT).show();
			}
		}
	}
	

	
}
