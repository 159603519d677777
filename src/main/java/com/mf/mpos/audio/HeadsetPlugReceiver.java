/*
 * Tracks wired-headset and Bluetooth hands-free (SCO/HFP) connection state from system broadcasts.
 * It also forwards wired plug and unplug events to ReaderController.devicePlugListener. onReceive
 * dispatches on the intent action: the SCO and headset-connection branches update hfpConnected,
 * and the HEADSET_PLUG branch updates wiredHeadsetConnected and AudioState.headsetPlugged.
 */
package com.mf.mpos.audio;

import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.util.Log;

import com.fenverix.AudioState;
import com.fenverix.ReaderController;

public class HeadsetPlugReceiver extends BroadcastReceiver 
{

	public AudioManager audioManager;
	public final String tag  = "HeadsetPlugReceiver";
	public  boolean wiredHeadsetConnected = false;

	public boolean hfpConnected = false;
	

	public HeadsetPlugReceiver(AudioManager audioManager)
	{
		// Seeds the wired flag from the current audio route, so a headset that is already plugged
		// in reads as connected before any HEADSET_PLUG broadcast arrives.
		wiredHeadsetConnected = audioManager.isWiredHeadsetOn();
		this.audioManager = audioManager;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		
		Log.i(tag, "HeadsetPlugReceiver: " + intent.getAction() + " "  + intent.getExtras());

		// Each branch calls equals on getAction(), so an intent with no action would throw a
		// NullPointerException here.
		if (intent.getAction().equals(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED)) 
		{
	        // Defaults to -1 when the extra is missing. Any state other than CONNECTED, including
	        // -1, returns without clearing hfpConnected.
	        int status = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1);
	        
		    // check whether the bluetooth device is SCO connected
	        if(AudioManager.SCO_AUDIO_STATE_CONNECTED == status)
	        {
	        	if(false == hfpConnected)
		        	hfpConnected = true;
	        	
	        	Log.i(tag, "isHFPConnect = " + hfpConnected);
	        }
	        else
	        	return;
	    }
		else if(intent.getAction().equals(android.bluetooth.BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)) 
		{
			// With EXTRA_STATE present, only 2 (BluetoothProfile.STATE_CONNECTED) and 0
			// (BluetoothProfile.STATE_DISCONNECTED) change anything, and the branch always
			// returns. The disconnect switch below runs only when
			// the extra is absent, so the default of 0 clears hfpConnected.
			boolean BTCloseHeadSet = intent.hasExtra(BluetoothProfile.EXTRA_STATE);
			
			  int BTType = intent.getIntExtra(BluetoothProfile.EXTRA_STATE,0);
			   if(BTCloseHeadSet)
			   {
			    switch(BTType)
			    {
			     case 2:;
			    	 hfpConnected = true;
			     break;
			     case 0:;
			    	 hfpConnected = false;
			     break;
			    }
			    return;
			   }

			   switch(BTType)
			   {
			   case 0:;
				   hfpConnected = false;
				   break;
			   default:
			    return;
			   }

			   Log.i(tag, "isHFPConnect = " + hfpConnected);
	    }
		else if (intent.getAction().equals("android.intent.action.HEADSET_PLUG"))
		{
			
			if (intent.hasExtra("state"))
			{
				  // Only state 0 (unplugged) and 1 (plugged) act, and other values change nothing.
				  // devicePlugListener is dereferenced without a null check, so it must be set
				  // before these broadcasts arrive.
				  if(intent.getIntExtra("state", 0) == 0)
				  {
					  wiredHeadsetConnected = false;
					  AudioState.headsetPlugged = false;
						ReaderController.devicePlugListener.onHeadsetUnplug("");
				  }
				  else if (intent.getIntExtra("state", 0) == 1)
				  {
					  // On plug, the music stream is also raised to its maximum with flags 0, so
					  // no volume UI is shown.
					  wiredHeadsetConnected = true;
						ReaderController.devicePlugListener.onHeadsetPlug("");
						//设置音量为最大
						audioManager.setStreamVolume(audioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(audioManager.STREAM_MUSIC), 0);
				  }
			}
		}
		else if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
		{
			 // getStringExtra returns null when the extra is absent, hence the check. Reason
			 // "homekey" is only logged.
			 String reason = intent.getStringExtra("reason");
		        if (reason != null) 
		        {
		            if (reason.equals("homekey")) 
		            {
						Log.i(tag, "home key press");
		            }
		        }
		}
	}

	
}
