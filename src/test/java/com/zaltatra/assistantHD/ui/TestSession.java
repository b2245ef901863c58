package com.zaltatra.assistantHD.ui;

import com.zaltatra.assistantHD.model.MsptProvider;
import com.zaltatra.core.db2.AreaRepository;
import com.zaltatra.core.db2.CityRepository;
import com.zaltatra.core.db2.DatabaseAccess;

import java.lang.reflect.Field;

import org.robolectric.RuntimeEnvironment;

import stub.run.AppTour;
import stub.server.BackendServer;

/**
 * Each test has a new application and database; the repositories (process-wide singletons) are
 * pointed at them, and the app at the stand-in server.
 */
final class TestSession {

	static void begin(BackendServer server) throws Exception {
		AppTour.useServer(server);
		Field helper = DatabaseAccess.class.getDeclaredField("databaseHelper");
		helper.setAccessible(true);
		for (DatabaseAccess repository : new DatabaseAccess[] { AreaRepository.getInstance(), CityRepository.getInstance() }) {
			((MsptProvider.DatabaseHelper) helper.get(repository)).close();
			helper.set(repository, new MsptProvider.DatabaseHelper(RuntimeEnvironment.getApplication()));
		}
	}
}
