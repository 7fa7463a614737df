// Stand-in for WebRTC's RtpReceiver: only named as a callback parameter type.
package org.webrtc;

public class RtpReceiver {
}
