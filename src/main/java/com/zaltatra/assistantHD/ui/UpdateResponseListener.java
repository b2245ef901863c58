/*
 * Reacts to the Umeng update check started from settings. An available update opens ActAutoUpdate
 * with the new version's details, and each of the other known results shows a short toast.
 */
package com.zaltatra.assistantHD.ui;

import android.content.Intent;
import android.widget.Toast;

import com.zaltatra.core.autoupdate.AppVersionHelper;
import com.zaltatra.core.autoupdate.bean.VersionBean;
import com.zaltatra.core.autoupdate.ui.ActAutoUpdate;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

final class UpdateResponseListener implements UmengUpdateListener {
	final ActSetting setting;

	UpdateResponseListener(ActSetting setting) {
		this.setting = setting;
	}

	@Override
	public final void onUpdateReturned(int result, UpdateResponse updateInfo) {
		switch (result) {
		// Result 0 means a newer version exists, 1 means the app is up to date, 2 means there is
		// no Wi-Fi (updates are checked only on Wi-Fi), and 3 means the check timed out. Other
		// codes are ignored.
		case 0:
			// The app's own update screen shows the new version and downloads it.
			Intent intent = new Intent(this.setting.activity, ActAutoUpdate.class);
			// The VersionBean carries the version code, version name and update log under the
			// extra key version_bean.
			intent.putExtra("version_bean", new VersionBean(updateInfo.versionCode, updateInfo.version, updateInfo.updateLog));
			this.setting.activity.startActivity(intent);
			break;
		case 1:
			Toast.makeText(setting.activity, "已是最新版本，版本号：" + AppVersionHelper.getVersionName(), Toast.LENGTH_SHORT).show();
			break;
		case 2:
			Toast.makeText(setting.activity, "没有wifi连接， 只在wifi下更新", Toast.LENGTH_SHORT).show();
			break;
		case 3:
			Toast.makeText(setting.activity, "检查更新超时", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
};
