// Stand-in for WebRTC's DataChannel: only named as a callback parameter type; no data channels here.
package org.webrtc;

public class DataChannel {
}
