/*
 * Drives the city selection screen under Robolectric with a faked GPS fix and a backend started
 * for each test. Each test gives the shadow LocationManager a last known location before the
 * activity is built, so the screen reads it during setup. One test clicks an entry in the server's
 * city list. The other presses the confirm button, which takes the located city only when the
 * server serves it. Results are read back from AppSession, which the screen writes, and from
 * whether the activity is finishing.
 */
package com.zaltatra.assistantHD.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatra.assistantHD.R;
import com.zaltatra.assistantHD.app.AppSession;
import com.zaltatra.core.ui.ActCitySel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.run.AppTour;
import stub.server.BackendServer;

/** City selection: the server's cities, and the located city when the service runs there. */
@RunWith(RobolectricTestRunner.class)
public class CitySelTest {
	private BackendServer server;

	@Before
	public void begin() throws Exception {
		server = BackendServer.start(0);
		// Runs before any activity is built, so the screens' requests go to this test's server.
		TestSession.begin(server);
	}

	@After
	public void stop() {
		// Waits until the AsyncTask pool has no active or queued task before stopping the server,
		// so no request from this test ends during the next one.
		TestSession.end(server);
	}

	/**
	 * The fix must be set before setup() builds the activity, since the located city label is
	 * already filled when setup returns; setTime gives the fix a current timestamp.
	 */
	private static ActCitySel startAt(double lat, double lon) {
		LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lon);
		fix.setTime(System.currentTimeMillis());
		// The provider is enabled as well as given a last known fix, so a check of provider state
		// sees GPS as on.
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		return Robolectric.buildActivity(ActCitySel.class).setup().get();
	}

	@Test
	public void aCityOfTheServersListIsChosen() {
		ActCitySel sel = startAt(32.06, 118.79);
		ListView list = sel.findViewById(R.id.lv_valid_city);
		// The list fills asynchronously, so the wait holds until the adapter exists and reports
		// all 7 cities; only then is indexing 0 to 6 below valid.
		AppTour.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 7);
		for (int i = 0; i < 7; i++) {
			Cursor city = (Cursor) list.getAdapter().getItem(i);
			// Each adapter item is a Cursor moved to its row; only the row whose cityName matches
			// gets the click, and the null view and id 0 leave the position as the only input.
			if ("苏州市".equals(city.getString(city.getColumnIndex("cityName")))) {
				list.performItemClick(null, i, 0);
			}
		}
		// The click stores the chosen city's id and name in AppSession and closes the screen.
		assertEquals(388, AppSession.getCityId());
		assertEquals("苏州市", AppSession.getCityName());
		assertTrue(sel.isFinishing());
	}

	@Test
	public void locatedCityIsTakenOnlyWhereTheServiceRuns() {
		ActCitySel sel = startAt(31.30, 120.58);
		// Here the located city is not one the server serves, so confirming brings up the invalid
		// city prompt and the screen stays open.
		assertEquals("苏州", ((TextView) sel.findViewById(R.id.tv_cur_city)).getText().toString());
		sel.findViewById(R.id.btn_sure).performClick();
		assertEquals(sel.getString(R.string.prompts_invalid_city),
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString());
		assertFalse(sel.isFinishing());

		// A new screen with the first fix: confirming stores city id 385 and finishes.
		sel = startAt(32.06, 118.79);
		sel.findViewById(R.id.btn_sure).performClick();
		assertEquals(385, AppSession.getCityId());
		assertTrue(sel.isFinishing());
	}
}
