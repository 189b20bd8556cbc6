/*
 * Shows the page given in the "url" intent extra in a WebView with JavaScript enabled, with
 * forward, back and refresh image buttons bound by ButterKnife. onStart sets the client and loads
 * the url again each time the screen becomes visible. The inner client hides the WebView and shows
 * the progress bar while a page loads, then shows the WebView again when loading finishes.
 */
package com.cyvivia.trainschedule.activities;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvivia.trainschedule.R;
import com.cyvivia.trainschedule.utilities.HCProgress;

public class WebViewActivity extends AppCompatActivity {

    @BindView(R.id.web_activity_forword_button)
    ImageView forwardButton;
    @BindView(R.id.web_activity_back_button)
    ImageView backButton;
    @BindView(R.id.web_activity_refresh_button)
    ImageView refreshButton;
    @BindView(R.id.web_activity_webview)
    WebView webView;

    private String url = null;

    private Context context = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        // bind has to follow setContentView so the views exist. It fills the @BindView fields and
        // routes the three buttons to webViewController.
        ButterKnife.bind(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        initValues();
    }

    @OnClick({R.id.web_activity_forword_button, R.id.web_activity_back_button, R.id.web_activity_refresh_button})
    public void webViewController(View view) {
        // Tells the buttons apart by comparing the clicked view with the bound fields. Forward and
        // back do nothing when there is no history in that direction.
        if (view.equals(forwardButton)) {
            if (webView.canGoForward()) {
                webView.goForward();
            }
        } else if (view.equals(backButton)) {
            if (webView.canGoBack()) {
                webView.goBack();
            }
        } else if (view.equals(refreshButton)) {
            webView.reload();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs on every onStart, so coming back to this screen loads the url from the start again.
        loadContent();
    }

    private void initValues() {
        context = this;
    }

    private void loadContent() {
        // The client is set before loadUrl so that the first page's start and finish callbacks
        // reach it.
        webView.setWebViewClient(new HCWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        url = getIntent().getStringExtra("url");
        webView.loadUrl(url);
    }

    /**
     * While a page loads, the WebView is gone and a progress bar is shown in its place. Both are
     * reversed when the page finishes, including pages reached through the back, forward and
     * refresh buttons.
     */
    private class HCWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            view.setVisibility(View.GONE);

            HCProgress.showProgressBar(context, "讀取中");
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            view.setVisibility(View.VISIBLE);

            HCProgress.dismissProgressBar();
        }
    }
}
