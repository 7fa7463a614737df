/*
 * Builds the dialog for reporting a chat. It inflates the report layout into a full-width,
 * centred, cancelable window with a transparent background, and hands the cancel and send buttons
 * to ReportDialogCloseListener and ReportSubmitListener. ReportChatResponseListener and
 * ReportChatErrorListener read this dialog's context, callback and loadingDialog. toJsonArray
 * turns a list of ChatMessage into a JSON array of the conversation.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;

import pelbelio.ChatFragment.ReportChatHandler;
import app.databinding.ReportBaseBinding;
import app.model.ChatMessage;

import androidx.databinding.DataBindingUtil;
import cam.light.android.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ReportChatDialog extends Dialog {

    public final ReportBaseBinding binding;
    public final ReportChatCallback callback;
    public final Context context;
    /**
     * Reset to -1 whenever the dialog is dismissed.
     */
    public int selectedIndex;
    /**
     * Both network listeners read this without a null check, so it must be created before a
     * request completes.
     */
    public ProgressDialog loadingDialog;

    public ArrayList<ChatMessage> messages = new ArrayList<>();

    public ReportChatDialog(Context context, ReportChatHandler callback) {
        super(context);
        this.context = context;
        this.callback = callback;
        // requestWindowFeature must run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ReportBaseBinding d = DataBindingUtil.inflate(LayoutInflater.from(context),R.layout.report_chat_dialog,null,false);
        this.binding = d;
        setContentView(d.getRoot());

        getWindow().getAttributes().windowAnimations = R.style.bounceDialogAnim;
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCancelable(true);
        getWindow().setGravity(Gravity.CENTER);
        d.cancelBtn.setOnClickListener(new ReportDialogCloseListener(this));
        d.sendBtn.setOnClickListener(new ReportSubmitListener(this));
    }


    /**
     * Builds one object per message, in list order, with keys msgType, msgText, msgURL and
     * isSender. An empty list gives an empty array. A JSONException is printed and the partly
     * filled object is still added, so the array length always equals the list size.
     */
    public static JSONArray toJsonArray(ArrayList<ChatMessage>messages) {
        JSONArray array = new JSONArray();
        for (int i = 0; i < messages.size(); i++) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("msgType", messages.get(i).msgType);
                jsonObject.put("msgText", messages.get(i).msgText);
                jsonObject.put("msgURL", messages.get(i).msgUrl);
                jsonObject.put("isSender", messages.get(i).isSender);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            array.put(jsonObject);
        }
        return array;
    }


    @Override
    public final void dismiss() {
        super.dismiss();
        // Runs after super.dismiss, so the selection is cleared on every close, including cancel,
        // which goes through dismiss.
        this.selectedIndex = -1;
    }

    /**
     * This interface has no methods. ReportChatResponseListener casts the callback to
     * ReportChatHandler to reach its chat fragment.
     */
    public interface ReportChatCallback {
    }
}
