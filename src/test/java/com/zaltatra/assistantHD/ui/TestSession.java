package com.zaltatra.assistantHD.ui;

import android.os.AsyncTask;

import com.zaltatra.assistantHD.model.MsptProvider;
import com.zaltatra.core.db2.AreaRepository;
import com.zaltatra.core.db2.CityRepository;
import com.zaltatra.core.db2.DatabaseAccess;

import java.lang.reflect.Field;
import java.util.concurrent.ThreadPoolExecutor;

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

	/** Lets the screens' tasks finish before the server stops, so that none ends in the next test. */
	static void end(BackendServer server) {
		ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		AppTour.waitFor(() -> tasks.getActiveCount() == 0 && tasks.getQueue().isEmpty());
		server.stop();
	}
}
