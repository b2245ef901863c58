package com.zaltatra.assistantHD.ui;

import android.os.AsyncTask;

import java.util.concurrent.ThreadPoolExecutor;

import stub.run.AppTour;
import stub.server.BackendServer;

/** Points the app at the stand-in server, and lets the tasks finish before it stops. */
final class TestSession {

	static void begin(BackendServer server) throws Exception {
		AppTour.useServer(server);
	}

	/** Lets the screens' tasks finish before the server stops, so that none ends in the next test. */
	static void end(BackendServer server) {
		ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		// The queue is checked as well, because a queued task has not started yet and the active
		// count alone would miss it.
		AppTour.waitFor(() -> tasks.getActiveCount() == 0 && tasks.getQueue().isEmpty());
		server.stop();
	}
}
