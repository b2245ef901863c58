/*
 * Lets the user pick a city from a list filled by a cursor loader and a background load task. It
 * also shows the city nearest to the device's last known location. onCreate wires the list and
 * both buttons, starts loader 0 and CityLoadTask, then locates right away on the UI thread. close
 * finishes the screen with a slide-right animation.
 */
package com.zaltatra.core.ui;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatra.assistantHD.R;
import com.zaltatra.assistantHD.app.AppSession;
import com.zaltatra.core.db.CityCoordinateQuery;

/**
 * 选择城市: the cities the server serves, and the city this tablet is in (the one of citycode.db
 * nearest to its last known location).
 */
public class ActCitySel extends FragmentActivity {
	/**
	 * Stays null when no provider has a last known location or the nearest-city query returns
	 * null. The label then shows the failure text.
	 */
	String locatedCity = null;
	boolean openMainOnSelect = false;
	CityCursorAdapter cityAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.city_sel);

		cityAdapter = new CityCursorAdapter(this, this);
		ListView cityList = (ListView) findViewById(R.id.lv_valid_city);
		cityList.setAdapter(cityAdapter);
		cityList.setOnItemClickListener(new CitySelItemClickListener(this));

		View.OnClickListener clickListener = new CitySelClickListener(this);
		findViewById(R.id.btn_sure).setOnClickListener(clickListener);
		findViewById(R.id.btn_back).setOnClickListener(clickListener);

		getSupportLoaderManager().initLoader(0, null, new CitySelLoaderCallbacks(this));
		new CityLoadTask(this, this).execute();
		locate();
	}

	/** Takes the newest last known location of the providers and names its city. */
	private void locate() {
		LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		Location fix = null;
		// Only enabled providers are asked, and the newest fix by getTime wins. Example: a fix at
		// time 5000 beats one at 3000, whichever provider each came from.
		for (String provider : locationManager.getProviders(true)) {
			Location location = locationManager.getLastKnownLocation(provider);
			if (location != null && (fix == null || location.getTime() > fix.getTime())) {
				fix = location;
			}
		}
		if (fix != null) {
			// The session stores the fix as floats, which keeps about seven significant digits.
			// The city query still uses the full doubles.
			AppSession.setLocation((float) fix.getLatitude(), (float) fix.getLongitude());
			locatedCity = CityCoordinateQuery.queryNearestCity(this, fix.getLatitude(), fix.getLongitude());
		}
		findViewById(R.id.pb_locating).setVisibility(View.GONE);
		((TextView) findViewById(R.id.tv_cur_city)).setText(locatedCity != null ? locatedCity
				: getString(R.string.fail_get_location));
	}

	void close() {
		finish();
		// Called right after finish, so this animation replaces the default exit animation.
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}
}
