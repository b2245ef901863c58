/*
 * Handles the city picker's confirm and back buttons. Confirm accepts the located city only when
 * its looked-up ID is one of the six built-in city IDs. It then stores the city in AppSession,
 * opens MainActivity if asked to, and closes the picker. Any other ID shows an invalid-city
 * dialog, and confirming before a city is located shows a toast.
 */
package com.zaltatra.core.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.zaltatra.assistantHD.R;
import com.zaltatra.assistantHD.app.AppSession;
import com.zaltatra.assistantHD.ui.MainActivity;
import com.zaltatra.core.db.CityCoordinateQuery;

final class CitySelClickListener
		implements android.view.View.OnClickListener
{
	final ActCitySel citySel;

	CitySelClickListener(ActCitySel activity)
	{
		citySel = activity;
	}

	@Override
	public final void onClick(View view)
	{
		switch (view.getId()) {
		case R.id.btn_sure:
			if (citySel.locatedCity != null) {
				// A city with no coordinates keeps ID 0, which matches none of the accepted IDs
				// and leads to the dialog.
				int cityID = 0;
				CityCoordinateQuery.getInstance();
				String[] coordinates = CityCoordinateQuery.queryCoordinates(citySel, citySel.locatedCity);
				if (coordinates != null) {
					// The first element of the lookup result is parsed as the city ID; a
					// non-numeric value throws NumberFormatException.
					cityID = Integer.parseInt(coordinates[0]);
				}
				if ((cityID == 385) || (cityID == 300) || (cityID == 498)
						|| (cityID == 174) || (cityID == 447)
						|| (cityID == 439))
				{
					AppSession.setCityId(cityID);
					AppSession.setCityName(citySel.locatedCity);
					if (citySel.openMainOnSelect)
					{
						Intent intent = new Intent();
						intent.setClass(citySel, MainActivity.class);
						citySel.startActivity(intent);
						citySel.overridePendingTransition(R.anim.zoom_silent_push_down_in, R.anim.zoom_silent_push_down_out);
					}
					citySel.close();
				}
				else
				{
					new CitySelDialog(this, citySel).showDialog("", citySel.getString(R.string.prompts_invalid_city),
							"确定");

				}
				return;
			} else {
				Toast.makeText(citySel, "请等待定位结束", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.btn_back:
			citySel.close();
		}
	}
}
