/*
 * Tests image messages in the text chat under Robolectric. Before each test, ChatSession signs Ann
 * in, opens the chat tab and pairs her with Bob's socket. The sending path is driven step by step:
 * the attach button, a gallery pick faked with a generated JPEG, the crop screen built from its
 * captured intent, and the crop result handed back to the main activity, after which the upload
 * dialog shows. Tests then check the message list, the events Bob's socket received, and, for a
 * received image, the viewer's share and save actions. The session and its server are closed after
 * each test.
 */
package pelbelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pelbelio.ChatSession.until;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.dialogs.ImageDisplayDialog;
import app.main.Preferences;
import cam.light.android.R;
import vego.cropper.CropImageActivity;

/** Images in the text chat: pick, crop, upload and send one; open a received one. */
@RunWith(RobolectricTestRunner.class)
public class ChatImageTest {
    private ChatSession session;

    @Before
    public void setUp() {
        // findPartner needs the tab and signed-in user that open sets up, so the order matters.
        session = new ChatSession();
        session.open();
        session.findPartner();
    }

    @After
    public void tearDown() {
        // session stays null if its constructor failed, and then there is nothing to close.
        if (session != null) session.close();
    }

    /** Picks a 400x300 JPEG from the gallery and crops it; the sending dialog is then showing. */
    private void pickAndCrop() throws IOException {
        File photo = new File(session.app.getCacheDir(), "photo.jpg");
        // A blank 400x300 image written with the JVM's ImageIO gives the gallery pick a real file.
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        ChatFragment chat = session.chat();
        chat.binding.sendMediaButton.performClick();
        assertTrue(chat.attachmentDialog.isShowing());
        chat.attachmentDialog.findViewById(R.id.galleryBtn).performClick();

        ShadowActivity main = shadowOf(session.activity);
        // The gallery is reached with an ACTION_GET_CONTENT request for result.
        Intent pick = main.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The pick is faked by returning the photo file's URI as the result data.
        main.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // After the pick, the main activity starts the crop screen for result.
        Intent cropIntent = main.getNextStartedActivityForResult().intent;
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropIntent).setup().get();
        crop.cropButton.performClick();
        ShadowActivity cropShadow = shadowOf(crop);
        assertEquals(Activity.RESULT_OK, cropShadow.getResultCode());
        // The crop result is handed back under the same request intent the main activity started.
        main.receiveResult(cropIntent, Activity.RESULT_OK, cropShadow.getResultIntent());
        assertTrue(chat.sendingDialog.isShowing());
    }

    @Test
    public void pickedImageIsCroppedUploadedAndSent() throws IOException {
        pickAndCrop();
        ChatFragment chat = session.chat();
        // Row 0 is the partner's greeting.
        until(() -> chat.messageAdapter.messages.size() == 2);
        // The new row has msgType 2, the same value the received-image test sends.
        assertEquals(2, chat.messageAdapter.messages.get(1).msgType);
        // The URL points to the file the server stored under uploads/.
        assertTrue(chat.messageAdapter.messages.get(1).msgUrl.startsWith(session.server.url() + "uploads/"));
        assertFalse(chat.sendingDialog.isShowing());
        until(() -> session.partnerEvents.stream().anyMatch(e -> e.startsWith("msg:")));
        // The payload text escapes each slash as \/, so the URL is matched in that form.
        assertTrue(session.partnerEvents.stream().anyMatch(e -> e.contains("\"msgType\":2")
                && e.contains(chat.messageAdapter.messages.get(1).msgUrl.replace("/", "\\/"))));
    }

    @Test
    public void cancelledAndRefusedUploadsSendNothing() throws IOException {
        pickAndCrop();
        ChatFragment chat = session.chat();
        // Cancelling closes the dialog, and 500 ms of looper clock then let any late reply land
        // before the second attempt.
        chat.sendingDialog.findViewById(R.id.cancelBtn).performClick();
        assertFalse(chat.sendingDialog.isShowing());
        ChatSession.idleFor(500);

        // Without a session token the server refuses the upload with its message.
        Preferences.saveString(session.app, "token", "");
        pickAndCrop();
        // The refusal closes the dialog and shows the server's message.
        until(() -> !chat.sendingDialog.isShowing());
        assertEquals("not signed in", ShadowToast.getTextOfLatestToast());
        // Only the partner's greeting remains, and Bob has received no msg event from either
        // attempt.
        assertEquals(1, chat.messageAdapter.messages.size());
        assertFalse(session.partnerEvents.stream().anyMatch(e -> e.startsWith("msg:")));
    }

    @Test
    public void receivedImageOpensInTheViewerWithSaveAndShare() {
        String url = session.server.url() + "img/photo.png";
        // Bob sends an image message whose URL points to the server, so the viewer can load it.
        session.partnerSends("{\"msgType\":2,\"msgUrl\":\"" + url + "\"}");
        ChatFragment chat = session.chat();
        // Row 1 needs a laid-out view holder before its image can be clicked.
        until(() -> chat.messageAdapter.recyclerView.findViewHolderForAdapterPosition(1) != null);
        chat.messageAdapter.recyclerView.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.img).performClick();

        ImageDisplayDialog viewer = (ImageDisplayDialog) ShadowDialog.getLatestDialog();
        assertTrue(viewer.isShowing());
        assertEquals(url, viewer.imageUrl);
        // Share and save are pressed only after the viewer's bitmap has loaded.
        until(() -> viewer.bitmap != null);

        viewer.binding.shareBtn.performClick();
        Intent share = shadowOf(session.activity).getNextStartedActivity();
        // Sharing opens a chooser wrapping an intent whose EXTRA_STREAM is set.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertNotNull(sent.getParcelableExtra(Intent.EXTRA_STREAM));

        viewer.binding.saveBtn.performClick();
        DownloadManager downloads = (DownloadManager) session.app.getSystemService(Context.DOWNLOAD_SERVICE);
        // Saving queues exactly one DownloadManager request and closes the viewer.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertFalse(viewer.isShowing());
    }
}
