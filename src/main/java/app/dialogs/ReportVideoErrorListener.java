package app.dialogs;

import android.content.Context;
import android.widget.Toast;

import api.ApiHelper;
import cam.light.android.R;

import com.android.volley.VolleyError;

public final class ReportVideoErrorListener implements ApiHelper.ErrorListener {

    public final ReportVideoDialog dialog;

    public ReportVideoErrorListener(ReportVideoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onError(VolleyError volleyError) {
        volleyError.printStackTrace();
        ReportVideoDialog d = dialog;
        if (d.loadingDialog.isShowing()) {
            d.loadingDialog.dismiss();
        }
        Context context = d.context;
        Toast.makeText(context, context.getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
    }
}
