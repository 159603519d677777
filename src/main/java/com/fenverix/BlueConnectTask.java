package com.fenverix;

import android.content.Context;

public final class BlueConnectTask implements Runnable {
	public BlueManager manager;
	public String address;
	public long timeout;

	public BlueConnectTask(BlueManager manager1, String address1, long timeout1) {
		manager = manager1;
		address = address1;
		timeout = timeout1;
	}

	@Override
	public final void run() {
		try {
			if (BlueManager.isConnectBlocked(manager)) {
				BlueManager.getListener(manager);
				// throw null raises a NullPointerException, which the catch below takes, so a
				// blocked connect ends without calling the callback.
				throw null;
			}
			BlueManager.getTransport(manager).connect(address, (Context) BlueManager.getContextRef().get(), timeout);
			if (BlueManager.getTransport(manager).isConnected()) {
				BlueUtil.log("BlueManager", "connect success:" + address);
				BlueManager.setCurrentDevice(manager, BlueManager.getTransport(manager).getDevice());
				// Result 1 reports success and 0 failure; on failure the device passed is whatever
				// was stored before.
				BlueManager.getCallback(manager).onResult(1, BlueManager.getCurrentDevice(manager));
			} else {
				BlueUtil.log("BlueManager", "connect failed:" + address);
				BlueManager.getCallback(manager).onResult(0, BlueManager.getCurrentDevice(manager));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
