package com.umeng.update;

/**
 * Stand-in for the update SDK's listener (not served by any registry). The status is 0 when a newer
 * version exists, 1 when none does, 2 when there is no wifi, 3 when the check timed out.
 */
public interface UmengUpdateListener {

	void onUpdateReturned(int status, UpdateResponse response);
}
