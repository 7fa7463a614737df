/*
 * Turns the loudspeaker on only when no headset is attached. The constructor registers a receiver
 * for Bluetooth ACL connect and disconnect broadcasts and for wired-headset plug broadcasts. Each
 * broadcast re-runs updateSpeakerphone, which scans the current output devices. The constructor
 * never calls updateSpeakerphone itself, so the speaker state stays unchanged until the first
 * broadcast or an outside call.
 */
package app.webrtc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;

public final class AudioRouteManager {

    public final AudioManager audioManager;

    public final Context context;

    public final HeadsetReceiver headsetReceiver;

    /**
     * An inner class so it can reach the enclosing manager; it ignores what the intent carries and
     * rechecks every output device.
     */
    public final class HeadsetReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            AudioRouteManager.this.updateSpeakerphone();
        }
    }

    public AudioRouteManager(Context context) {
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.headsetReceiver = new HeadsetReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.bluetooth.device.action.ACL_CONNECTED");
        intentFilter.addAction("android.bluetooth.device.action.ACL_DISCONNECTED");
        intentFilter.addAction("android.intent.action.HEADSET_PLUG");
        context.registerReceiver(this.headsetReceiver, intentFilter);
    }

    /**
     * Scans outputs in order and stops at the first Bluetooth SCO or A2DP device, or wired headset
     * or headphones. For example, a list of built-in speaker then wired headset sets
     * headsetConnected at index 1 and turns the speaker off.
     */
    public final void updateSpeakerphone() {
        boolean headsetConnected = false;
        AudioDeviceInfo[] devices = this.audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
        int length = devices.length;
        int index = 0;
        while (true) {
            if (index >= length) {
                break;
            }
            int type = devices[index].getType();
            // wired headset or headphones, or Bluetooth device present: keep the speaker off
            if (type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO || type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP
                    || type == AudioDeviceInfo.TYPE_WIRED_HEADSET || type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES) {
                headsetConnected = true;
                break;
            } else {
                index++;
            }
        }
        // An empty device list leaves headsetConnected false, so the speaker turns on.
        this.audioManager.setSpeakerphoneOn(!headsetConnected);
    }
}
