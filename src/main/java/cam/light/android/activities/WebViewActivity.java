/*
 * Shows a web page in a WebView. onCreate reads the url extra, finishes with a toast when it is
 * null or empty, and otherwise loads it with JavaScript enabled. Two clients drive one progress
 * bar: the chrome client updates its value as the page loads, and the view client shows it when a
 * page starts and hides it when one finishes.
 */
package cam.light.android.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import app.base.BaseActivity;
import app.databinding.WebViewBinding;
import app.main.ViewUtils;

import cam.light.android.R;

public class WebViewActivity extends BaseActivity {


    public String currentUrl; // Store the current URL
    public WebViewBinding binding;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_web_view);
        ViewUtils.setTransparentStatusBar(this);
        Intent intent = getIntent();
        currentUrl = intent.getStringExtra("url"); // Extract the URL from the intent

        if (currentUrl == null || currentUrl.isEmpty()) {
            // Handle the case where the URL is missing
            Toast.makeText(this, "missing url", Toast.LENGTH_SHORT).show();
            // Returning after finish keeps the rest of setup from running without an address.
            finish();
            return;
        }

        binding.webView.getSettings().setJavaScriptEnabled(true); // Enable JavaScript
        // WebChromeClient reports progress from 0 to 100, and the value is copied directly into
        // the bar.
        binding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                binding.progressBar.setProgress(newProgress);
            }
        });
        // Because onPageStarted makes the bar visible again, it reappears for each navigation
        // inside the WebView, not only the first load.
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                binding.progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                binding.progressBar.setVisibility(View.VISIBLE);
            }
        }); // Use WebViewClient to handle page navigation
        binding.webView.loadUrl(currentUrl); // Load the URL passed from the intent
    }





}
