/*
 * Runs one connection attempt to a stored address and reports the outcome through the manager's
 * callback. It reports 1 with the current device on success, and 0 on failure or any exception. In
 * BLE mode it returns before connecting and reports nothing.
 */
package com.fenverix;

import android.content.Context;

public final class BlueConnectTask implements Runnable {
	public BlueManager2 manager;
	public String address;
	public long timeout;

	public BlueConnectTask(BlueManager2 manager1, String address1, long timeout1) {
		manager = manager1;
		address = address1;
		timeout = timeout1;
	}

	@Override
	public final void run() {
		try {
			if (BlueManager2.isBleMode(manager)) {
				BlueManager2.getListener(manager);
				// A blocked connect ends here without calling the callback.
				return;
			}
			BlueManager2.getTransport(manager).connect(address, (Context) BlueManager2.getContextRef().get(), timeout);
			if (BlueManager2.getTransport(manager).isConnected()) {
				BlueUtil.log("BlueManager", "connect success:" + address);
				// The current device is stored before the callback, so onResult receives the newly
				// connected device. The failure paths pass whatever device was stored earlier.
				BlueManager2.setCurrentDevice(manager, BlueManager2.getTransport(manager).getDevice());
				BlueManager2.getCallback(manager).onResult(1, BlueManager2.getCurrentDevice(manager));
			} else {
				BlueUtil.log("BlueManager", "connect failed:" + address);
				BlueManager2.getCallback(manager).onResult(0, BlueManager2.getCurrentDevice(manager));
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Exceptions from connect, the context cast or the callback lookup are reported like a
			// failed connect.
			BlueManager2.getCallback(manager).onResult(0, BlueManager2.getCurrentDevice(manager));
		}
	}
}
