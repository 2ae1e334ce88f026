/*
 * Builds a plain list, fetches a JSON array of objects with id and name through the shared Volley
 * queue, and fills two lists in step: the adapter shows each name while values keeps the matching
 * id and name string. A tap uses the row's position to pick from values and sends it back under
 * getResultKey. Subclasses change the title, the address and the result key through the three
 * protected hooks, which onCreate calls.
 */
package com.dravifen.dravifen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.dravifen.dravifen.utils.ConstantsManager;
import com.dravifen.dravifen.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog screen listing the server's cities. A tap returns RESULT_OK with the extra "CITIES" set to
 * "id-:-name".
 */
public class CityDialogActivity extends Activity implements AdapterView.OnItemClickListener {
	/**
	 * Kept in the same order as the adapter's rows, because both are appended in one loop, so one
	 * row position indexes both.
	 */
	private final List<String> values = new ArrayList<String>();
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getTitleText());
		ListView listView = new ListView(this);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		setContentView(listView);

		// Utils.serverUrl lets the server.url system property send this request to another host.
		JsonArrayRequest request = new JsonArrayRequest(Utils.serverUrl(getUrl()),
				new Response.Listener<JSONArray>() {
					@Override
					public void onResponse(JSONArray response) {
						for (int i = 0; i < response.length(); i++) {
							JSONObject item = response.optJSONObject(i);
							values.add(item.optString("id") + ConstantsManager.SPLIT_KEY + item.optString("name"));
							adapter.add(item.optString("name"));
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(CityDialogActivity.this, "" + error, Toast.LENGTH_LONG).show();
					}
				});
		ImageCacheManager.getInstance().getQueueForMainmenu().add(request);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent data = new Intent();
		data.putExtra(getResultKey(), values.get(position));
		setResult(RESULT_OK, data);
		finish();
	}

	protected String getTitleText() {
		return "Select City";
	}

	protected String getUrl() {
		return "http://directory.example/cities.php";
	}

	protected String getResultKey() {
		return ConstantsManager.CITIES;
	}
}
