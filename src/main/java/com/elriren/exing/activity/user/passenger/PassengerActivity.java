/*
 * Lists the logged-in user's saved passengers. onCreate creates the adapter and starts
 * PassengerAsyncTask, which fetches and parses the list on a background thread. onPostExecute then
 * binds the list and opens PassengerDetailActivity for a tapped row. passenger_back and
 * addPassenger take a View so they can act as click handlers.
 */
package com.elriren.exing.activity.user.passenger;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.elriren.exing.R;
import com.elriren.exing.request.HttpUtlis;
import com.elriren.exing.tools.Util;

import java.util.ArrayList;
import java.util.List;

public class PassengerActivity extends Activity {

	private List<PassengerDTO> list = null;
	private PassengerAdapter passengerAdapter;
	private ListView lv_passenger;
	
	/**
	 * Lazily creates an empty list, so callers never get null even after a failed or empty
	 * response.
	 */
	public List<PassengerDTO> getList() {
		if (list == null) {
			list = new ArrayList<PassengerDTO>();
		}
		return list;
	}

	public void setList(List<PassengerDTO> list) {
		this.list = list;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_passenger);
		
		passengerAdapter = new PassengerAdapter(this);
		lv_passenger = (ListView) findViewById(R.id.lv_passenger);
		
		PassengerAsyncTask passengerAsyncTask = new PassengerAsyncTask();
		passengerAsyncTask.execute();
	}
	
	public void passenger_back(View view){
		finish();
	}

	public void addPassenger(View view) {
		Intent intent = new Intent(PassengerActivity.this, PassengerAddActivity.class);
		// The list is loaded only in onCreate, so a passenger added here does not appear when the
		// user returns to this same instance.
		startActivity(intent);
	}
	
	private class PassengerAsyncTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			try {
				String result = null;
				String url = "https://server.example/gtslweb/user/passenger/" + Util.INSTANCE.getUser().getId();
				result = HttpUtlis.getRequestList(url, null);
				List<PassengerDTO> passengerDTOList = JSON.parseArray(result, PassengerDTO.class);
				// If parsing yields null, the lazy getList later replaces it with an empty list.
				setList(passengerDTOList);
			} catch (Exception e) {
				// A failure is only logged. The result stays null, so no message reaches the user.
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(String result) {
			// getList never returns null, so the adapter is always attached; after a failure the
			// list is simply empty.
			if (getList() != null) {
				passengerAdapter.setList(getList());
				lv_passenger.setAdapter(passengerAdapter);
				lv_passenger.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent,
							View view, int position, long id) {
						Intent intent = new Intent(PassengerActivity.this, PassengerDetailActivity.class);
						Bundle mBundle = new Bundle();
						// This key must match the one PassengerDetailActivity reads.
						mBundle.putSerializable("passengerDetail", getList().get(position));
						intent.putExtras(mBundle);
						startActivity(intent);
					}
				});
			}
		}
	}
	
}
