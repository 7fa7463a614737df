package app.call.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Base64;

import androidx.viewpager2.widget.ViewPager2;

import app.dialogs.CountryPickerDialog;
import app.dialogs.ReportVideoDialog;
import app.videochat.adapter.ChatMessageAdapter;
import app.webrtc.CallSession;
import app.webrtc.OfferObserver;
import cam.light.android.R;
import model.CallUserInfo;
import model.ChatMessage;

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
		// Swiping is disabled so the user stays on the page being filled in below.
		viewPager.setUserInputEnabled(false);
		viewPager.b(1, false);
		// The cast assumes the adapter's page 1 is always a PeerInfoFragment.
		PeerInfoFragment peerInfo = (PeerInfoFragment) pagerController.adapter.getFragment(1);
		final CallUserInfo data = this.details;
		peerInfo.userInfo = data;
		if (!data.avatar.isEmpty()) {
			// Avatar arrives as a Base64-encoded image
			byte[] bytes = Base64.decode(data.avatar, 0);
			// decodeByteArray returns null for undecodable bytes, which leaves the avatar image
			// empty while the placeholder is still hidden.
			Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			peerInfo.binding.avatarImage.setImageBitmap(bitmap);
			peerInfo.binding.avatarPlaceholder.setVisibility(8);
			peerInfo.binding.avatarImage.setVisibility(0);
		}
		// Any value other than "m", including an empty one, gets the female icon.
		if (data.gender.equals("m")) {
			peerInfo.binding.genderIcon.setImageResource(R.drawable.male);
			peerInfo.binding.genderIcon.setBackgroundResource(R.drawable.blue_rounded_background);
		} else {
			peerInfo.binding.genderIcon.setImageResource(R.drawable.female);
			peerInfo.binding.genderIcon.setBackgroundResource(R.drawable.pink_rounded_background);
		}
		// A hidden location shows the hidden text and the VIP icon instead of a country and flag.
		if (data.hidden) {
			peerInfo.binding.locationText.setText(peerInfo.B(R.string.hidden));
			com.bumptech.glide.b_2.d(peerInfo.context).l(R.drawable.vip_icon).z(peerInfo.binding.flagImage);
		} else {
			String countryCode = data.countryCode;
			// The country name is localized to the device language, e.g. "FR" with English gives
			// "France", and region "Paris" gives "France - Paris".
			StringBuilder location = androidx.activity.e_2.h(new Locale(Locale.getDefault().getLanguage(), countryCode)
					.getDisplayCountry());
			String region = data.region;
			if (!region.isEmpty()) {
				location.append(" - ");
				location.append(region);
			}
			peerInfo.binding.locationText.setText(location.toString());
			((com.bumptech.glide.k_2) com.bumptech.glide.b_2.d(peerInfo.context).m(CountryPickerDialog.flagUrl(countryCode))
					.j(R.drawable.earth_icon)).z(peerInfo.binding.flagImage);
		}
		peerInfo.binding.infoContainer.setVisibility(0);
		peerInfo.binding.detailsContainer.setVisibility(0);
		peerInfo.binding.actionButton.setOnClickListener(new PeerActionClickListener(peerInfo, data));
		// The report dialog is created once and reused for later connections.
		if (peerInfo.reportDialog == null) {
			peerInfo.reportDialog = new ReportVideoDialog(peerInfo.context, new ReportDialogCallback(peerInfo));
		}
		new Handler().postDelayed(new DelayedPagerTask(pagerController), 2000L);

		final VideoChatFragment fragment = this.holder.fragment;
		final CallSession rtcManager = fragment.rtcManager;
		// Reset comes first so state from the previous call is cleared. The room name must be set
		// before signaling arrives, because incoming messages for other rooms are dropped.
		rtcManager.reset();
		rtcManager.roomName = data.roomName;
		rtcManager.initiator = data.isInitiator;
		rtcManager.constraints = new MediaConstraints();
		rtcManager.constraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
		rtcManager.constraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));
		// Only the initiator builds the connection and sends an offer here. The other side waits
		// for the incoming offer.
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
			rtcManager.peerConnection.createOffer(new OfferObserver(rtcManager), rtcManager.constraints);
		}
		// The timeout is scheduled for both roles, 5 seconds after setup.
		rtcManager.handler.postDelayed(rtcManager.timeoutTask, 5000L);

		VideoMsgFragment videoMsgFragment = fragment.videoMsgFragment;
		videoMsgFragment.userInfo = data;
		videoMsgFragment.binding.chatPanel.setAlpha(1.0F);
		videoMsgFragment.binding.waitingView.setVisibility(8);
		ChatMessageAdapter adapter = videoMsgFragment.adapter;
		ArrayList<ChatMessage> messages = adapter.messages;
		// Chat history from the previous peer is dropped, leaving only the "new connection"
		// notice.
		messages.clear();
		messages.add(new ChatMessage(1, adapter.context.getString(R.string.new_connect_created)));
		adapter.refresh();

		// Each non-empty handle is added as "platform::handle", e.g. "whatsapp::12345".
		String whatsApp = data.whatsapp;
		if (!whatsApp.isEmpty()) {
			String whatsappUrl = "whatsapp::" + whatsApp;
			videoMsgFragment.adapter.addContact(whatsappUrl);
		}
		String facebook = data.facebook;
		if (!facebook.isEmpty()) {
			String facebookUrl = "facebook::" + facebook;
			videoMsgFragment.adapter.addContact(facebookUrl);
		}
		String instagram = data.instagram;
		if (!instagram.isEmpty()) {
			String instagramUrl = "instagram::" + instagram;
			videoMsgFragment.adapter.addContact(instagramUrl);
		}
		String tiktok = data.tiktok;
		if (!tiktok.isEmpty()) {
			String tiktokUrl = "tiktok::" + tiktok;
			videoMsgFragment.adapter.addContact(tiktokUrl);
		}
	}
}
