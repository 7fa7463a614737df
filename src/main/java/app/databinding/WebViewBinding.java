/*
 * Holds a layout's WebView and its ProgressBar for code that drives both; 0 observed fields are
 * reported because nothing is watched.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class WebViewBinding extends ViewDataBinding{

    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final WebView webView;

    public WebViewBinding(Object _bindingComponent, View _root, ProgressBar progressBar,
        WebView webView) {
      super(_bindingComponent, _root, 0);
      this.progressBar = progressBar;
      this.webView = webView;
    }

}
