/*
 * Lists the current user's invoice headers and returns the one the user picks to the caller.
 * Entries load in onCreate and again on every onResume, so the first launch sends two requests.
 * Tapping a row stores its id in Constant, sets Constant.flag_is, adds the entry to the launching
 * intent and finishes with BACK_READY_PAY. The edit label toggles the adapter's delete mode. The
 * add button opens InvoiceAddActivity only while fewer than three entries are loaded.
 */
package com.elriren.exing.activity.user.invoice;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.elriren.exing.R;
import com.elriren.exing.model.ParkPrice;
import com.elriren.exing.model.ResponseObject;
import com.elriren.exing.request.HttpUtlis;
import com.elriren.exing.tools.Constant;
import com.elriren.exing.tools.Util;

import java.util.List;

/**
 * 发票管理
 *
 */
public class InvoiceListAcitivy extends Activity {

	private ListView lv_invoice;
	private ImageView invoice_back;
	private RelativeLayout addInvoice;
	private TextView invoice_edit;
	private List<InvoiceDTO> list;
	/**
	 * True means not in edit mode; each tap flips this together with the label and the adapter
	 * flag.
	 */
	private boolean flag=true;
	private InvoiceAdapter invoiceAdapter;

	private ParkPrice mPrice;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invoice);
		invoiceAdapter=new InvoiceAdapter(this);
		init();		
		try {
			// A missing extra yields null, and a value of another type throws ClassCastException,
			// which is caught and leaves mPrice null.
			mPrice = (ParkPrice) getIntent().getSerializableExtra("carPrice");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		InvoiceAsyncTask invoiceAsyncTask=new InvoiceAsyncTask();
		invoiceAsyncTask.execute();
	}
	public void init(){
		lv_invoice=(ListView) findViewById(R.id.lv_invoice);
		invoice_back=(ImageView) findViewById(R.id.invoice_back);
		invoice_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Back uses the same result code as a selection but sends no data intent.
				setResult(Constant.BACK_READY_PAY);
				finish();
			}
		});
		addInvoice=(RelativeLayout) findViewById(R.id.add_invoice);
		invoice_edit=(TextView) findViewById(R.id.invoice_edit);
		invoice_edit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(flag){
					invoice_edit.setText("取消");
					invoiceAdapter.setFlag_edit(true);
					invoiceAdapter.notifyDataSetChanged();
					flag=false;
				}else{
					invoice_edit.setText("编辑");
					invoiceAdapter.setFlag_edit(false);
					invoiceAdapter.notifyDataSetChanged();
					flag=true;
				}
			}
		});
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on resume makes an entry added in InvoiceAddActivity appear when that screen
		// closes.
		InvoiceAsyncTask invoiceAsyncTask=new InvoiceAsyncTask();
		invoiceAsyncTask.execute();
	}
	
	private class InvoiceAsyncTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... arg) {
			try {
				String str = HttpUtlis.getRequestList("https://api.railway.example/gtslweb/user/invoice/"+Util.INSTANCE.getUser().getId(), null);
				ResponseObject result = JSON.parseObject(str, ResponseObject.class);
				if(str!=null){
					// obj is cast to String and parsed as a JSON array; list is assigned on the
					// worker thread and read afterwards in onPostExecute.
					list=JSON.parseArray((String) result.getObj(),InvoiceDTO.class);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(final String s) {
			// With no entries the adapter is neither attached nor given the empty list, so an
			// earlier adapter list stays in place.
			if(list!=null&&list.size()>0){
				invoiceAdapter.setList(list);
				lv_invoice.setAdapter(invoiceAdapter);
				
				lv_invoice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// list is the same object the adapter removes deleted rows from, so
						// positions here match the rows shown.
						Constant.id=list.get(position).getId();
						Constant.flag_is=true;
						// The result travels in the intent that started this screen.
						Intent intent=getIntent();
						Bundle mBundle=new Bundle();
						mBundle.putSerializable("invoice", list.get(position));
						intent.putExtras(mBundle);
						setResult(Constant.BACK_READY_PAY, intent);
						finish();
					}
				});
			}
			// Three entries is the limit: with two loaded the button opens the form, and with
			// three or more it shows a toast. The check is made again on each load.
			if(list==null||list.size()<3){
				addInvoice.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent=new Intent(InvoiceListAcitivy.this, InvoiceAddActivity.class);
						startActivity(intent);
					}
				});
			}else{
				addInvoice.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Toast.makeText(InvoiceListAcitivy.this, "已超过3个维护信息", Toast.LENGTH_SHORT).show();
					}
				});
			}
		}
	}
	
}
