/*
 * Runnable that switches the call screen and WebRTC session to a newly matched peer described by
 * CallUserInfo. It locks the pager on page 1 and fills that page's RemoteVideoFragment with the
 * peer's avatar, gender, location or hidden badge, and report button. It then restarts CallSession
 * with the new room and role, creating a peer connection and offer only when this side initiates.
 * Finally it resets the chat panel to a connection notice plus the peer's contact handles. Because
 * it constructs a Handler, it must run on a thread with a Looper.
 */
package app.call.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Base64;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import app.dialogs.CountryPickerDialog;
import app.dialogs.ReportVideoDialog;
import app.videochat.adapter.ChatMessageAdapter;
import app.webrtc.CallSession;
import app.webrtc.OfferObserver;
import cam.light.android.R;
import app.videochat.model.CallUserInfo;
import app.videochat.model.ChatMessage;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Locale;

import org.webrtc.MediaConstraints;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;

public final class ConnectionSetupTask implements Runnable {

	public final VideoChatFragment.CallHost holder;

	public final CallUserInfo details;

	public ConnectionSetupTask(VideoChatFragment.CallHost holder, CallUserInfo details) {
		this.holder = holder;
		this.details = details;
	}

	@Override
	public final void run() {
		final PagerController pagerController = this.holder.fragment.pagerController;
		final ViewPager2 viewPager = pagerController.pager;
		// Swiping is turned off while the peer page is set up. PagerEnableTask is posted 2000 ms
		// later, at the end of the UI section.
		viewPager.setUserInputEnabled(false);
		viewPager.setCurrentItem(1, false);
		// The cast assumes the adapter's page 1 is always a RemoteVideoFragment.
		RemoteVideoFragment peerInfo = (RemoteVideoFragment) pagerController.adapter.createFragment(1);
		final CallUserInfo data = this.details;
		peerInfo.chatModel = data;
		if (!data.avatar.isEmpty()) {
			// Avatar arrives as a Base64-encoded image
			byte[] bytes = Base64.decode(data.avatar, Base64.DEFAULT);
			Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			peerInfo.binding.imageThumb.setImageBitmap(bitmap);
			peerInfo.binding.anim.setVisibility(View.GONE);
			peerInfo.binding.imageThumb.setVisibility(View.VISIBLE);
		}
		// Any gender other than exactly "m", including an empty string, gets the female icon and
		// pink background.
		if (data.gender.equals("m")) {
			peerInfo.binding.genderImg.setImageResource(R.drawable.male);
			peerInfo.binding.genderImg.setBackgroundResource(R.drawable.blue_rounded_background);
		} else {
			peerInfo.binding.genderImg.setImageResource(R.drawable.female);
			peerInfo.binding.genderImg.setBackgroundResource(R.drawable.pink_rounded_background);
		}
		// Hidden peers show the hidden label and the VIP icon instead of their location.
		if (data.hidden) {
			peerInfo.binding.countryText.setText(peerInfo.getString(R.string.hidden));
			Glide.with(peerInfo.context).load(R.drawable.vip_icon).into(peerInfo.binding.countryFlag);
		} else {
			String countryCode = data.countryCode;
			// This gives the country name in the device language. For example, language en with
			// code "DE" gives "Germany", and a region of "Bavaria" makes the text "Germany -
			// Bavaria".
			StringBuilder location = new StringBuilder(new Locale(Locale.getDefault().getLanguage(), countryCode)
					.getDisplayCountry());
			String region = data.region;
			if (!region.isEmpty()) {
				location.append(" - ");
				location.append(region);
			}
			peerInfo.binding.countryText.setText(location.toString());
			Glide.with(peerInfo.context).load(CountryPickerDialog.getFlagPath(countryCode))
					.placeholder(R.drawable.earth_icon).into(peerInfo.binding.countryFlag);
		}
		peerInfo.binding.infoLayout.setVisibility(View.VISIBLE);
		peerInfo.binding.reportBtn.setVisibility(View.VISIBLE);
		peerInfo.binding.reportBtn.setOnClickListener(new PreviewDialogClickListener(peerInfo, data));
		// The report dialog is created once per fragment and reused on later connections.
		if (peerInfo.previewDialog == null) {
			peerInfo.previewDialog = new ReportVideoDialog(peerInfo.context, new PreviewDialogCallback(peerInfo));
		}
		new Handler().postDelayed(new PagerEnableTask(pagerController), 2000L);

		final VideoChatFragment fragment = this.holder.fragment;
		final CallSession rtcManager = fragment.rtcManager;
		// The previous session is stopped before the new room name and initiator flag are written.
		rtcManager.stopCall();
		rtcManager.roomName = data.roomName;
		rtcManager.initiator = data.isInitiator;
		rtcManager.constraints = new MediaConstraints();
		rtcManager.constraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
		rtcManager.constraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));
		// Only the initiator builds the peer connection, adds the video and audio tracks, and
		// creates an offer here. The other side acts on the offer delivered through
		// SignalingMessageTask. If a connection still exists, creation is skipped.
		if (rtcManager.initiator && rtcManager.peerConnection == null) {
			PeerConnection.RTCConfiguration configuration = new PeerConnection.RTCConfiguration(rtcManager.iceServers);
			PeerConnectionFactory factory = rtcManager.factory;
			rtcManager.peerConnection = factory.createPeerConnection(configuration, rtcManager.observer);
			rtcManager.peerConnection.addTrack(rtcManager.videoTrack);
			PeerConnection peerConnection = rtcManager.peerConnection;
			rtcManager.audioTrack = factory.createAudioTrack("ARDAMSa0", factory.createAudioSource(rtcManager.constraints));
			rtcManager.audioTrack.setVolume(2.0);
			rtcManager.audioTrack.setEnabled(true);
			peerConnection.addTrack(rtcManager.audioTrack);
			// OfferObserver receives the result, and the constraints ask to receive both audio and
			// video from the remote side.
			rtcManager.peerConnection.createOffer(new OfferObserver(rtcManager), rtcManager.constraints);
		}
		// timeoutTask is scheduled 5000 ms ahead for both roles.
		rtcManager.handler.postDelayed(rtcManager.timeoutTask, 5000L);

		VideoMsgFragment videoMsgFragment = fragment.videoMsgFragment;
		videoMsgFragment.partner = data;
		// Full opacity and a hidden overlay make the chat input usable again for the new partner.
		videoMsgFragment.binding.bottomMainView.setAlpha(1.0F);
		videoMsgFragment.binding.blockInputOverlay.setVisibility(View.GONE);
		ChatMessageAdapter adapter = videoMsgFragment.adapter;
		ArrayList<ChatMessage> messages = adapter.messages;
		// The previous chat history is replaced by a single type-1 notice that a new connection
		// was created.
		messages.clear();
		messages.add(new ChatMessage(1, adapter.context.getString(R.string.new_connect_created)));
		adapter.notifyDataSetChanged();

		// Each non-empty contact field is posted as a system message of the form label, "::",
		// handle. Empty fields are skipped, and the order is fixed.
		String whatsApp = data.whatsapp;
		if (!whatsApp.isEmpty()) {
			String whatsappUrl = "whatsapp::" + whatsApp;
			videoMsgFragment.adapter.addSystemMessage(whatsappUrl);
		}
		String facebook = data.facebook;
		if (!facebook.isEmpty()) {
			String facebookUrl = "facebook::" + facebook;
			videoMsgFragment.adapter.addSystemMessage(facebookUrl);
		}
		String instagram = data.instagram;
		if (!instagram.isEmpty()) {
			String instagramUrl = "instagram::" + instagram;
			videoMsgFragment.adapter.addSystemMessage(instagramUrl);
		}
		String tiktok = data.tiktok;
		if (!tiktok.isEmpty()) {
			String tiktokUrl = "tiktok::" + tiktok;
			videoMsgFragment.adapter.addSystemMessage(tiktokUrl);
		}
	}
}
