/*
 * Shows a web page chosen by the "Heading" extra. The heading is displayed, mapped by getUrl to an
 * address, and loaded in a JavaScript-enabled WebView whose client keeps link taps inside the view
 * and shows a loading dialog.
 */
package com.app.divinesparks.view.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.divinesparks.R;

public class WebViewActivity extends AppCompatActivity {
    WebView webView;
    TextView tv;
    String vUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        tv = findViewById(R.id.main_heading);
        String title = getIntent().getStringExtra("Heading");
        tv.setText(title);
        findViewById(R.id.back_icon).setOnClickListener(view -> finish());


        webView = findViewById(R.id.webview);
        webView.setWebViewClient(new WebViewClient() {
            // Created on the first resource load and never reset to null, so it is shown at most
            // once per screen and later navigations load without it.
            ProgressDialog progressDialog = null;

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true keeps navigation inside this WebView
                // instead of handing it to another app.
                webView.loadUrl(url);
                return true;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(WebViewActivity.this);
                    progressDialog.setMessage("Loading");
                    progressDialog.show();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // If the page finishes before any resource load, progressDialog is still null, and
                // the catch absorbs the resulting exception.
                try {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception ex) {
                }
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);

        // The client is set before this first load, so the dialog logic applies to it as well.
        webView.loadUrl(getUrl(title));
    }


    /**
     * Maps a heading to a page address by exact, case-sensitive match; title must not be null,
     * since switching on a null String throws. The "med" case also replaces the heading with the
     * "name" extra, and any unlisted heading falls through to a fixed video page.
     */
    private String getUrl(String title) {
        String url = "";
        switch (title) {
            case "Drair Services":
                url = "https://www.wellnessportal.example/api/forweb/getwebviewservice_PageData";
                break;
            case "Knowledge Base":
                url = "https://www.wellnessportal.example/api/forweb/getwebviewknowledgeBase_PageData";
                break;
            case "Drair Blog":
                url = "https://www.wellnessportal.example/api/forweb/getwebviewblog_PageData";
                break;
            case "Terms & conditions":
                url = "https://www.wellnessportal.example/api/forweb/getwebviewterms_conditionPageData";
                break;
            case "Privacy Policy":
                url = "https://www.wellnessportal.example/api/forweb/getwebviewterms_privacypolicyPageData";
                break;
            case "About The Divine Sparks":
                url = "https://www.brighthaven.example/about";
                break;
            case "Packages":
                url = "https://www.brighthaven.example/package";
                break;
            case "Modalities":
                url = "https://www.brighthaven.example/modalities";
                break;
            case "med":
                // Video pages bring their own URL and heading
                url = getIntent().getStringExtra("video");
                String name = getIntent().getStringExtra("name");
                tv.setText(name);
                break;
            default:
                url = "https://vimeo.com/722439514";
                break;
        }
        return url;
    }
}
