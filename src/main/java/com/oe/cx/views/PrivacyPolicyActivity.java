package com.oe.cx.views;

import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.oe.cx.R;

import app.client.core.download.LanguageHelper;

public class PrivacyPolicyActivity extends AppCompatActivity {
  public static final String TAG = PrivacyPolicyActivity.class.getSimpleName();
  public FrameLayout container;
  public WebView webView;

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    setContentView(R.layout.activity_privacy_policy);
    this.container = (FrameLayout) findViewById(R.id.web_view_container);
    this.webView = new WebView(getApplicationContext());
    // Both -1 values are MATCH_PARENT, so the WebView fills the whole container.
    this.webView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
    // With a plain WebViewClient set, links are loaded inside this WebView instead of being handed
    // to a browser app.
    this.webView.setWebViewClient(new WebViewClient());
    this.container.addView(this.webView);
    String currentLanguage = LanguageHelper.currentLanguage(this);
    Log.i(TAG, "当前语言：" + currentLanguage);
    "zh-CN".equals(currentLanguage);
    WebView webView2 = this.webView;
    webView2.loadUrl("file:///android_asset/privacy_policy.html");
    getSupportActionBar().show();
    ActionBar actionBar = getSupportActionBar();
    String string = getResources().getString(R.string.opt_privacy);
    actionBar.setTitle(string);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The WebView is taken out of the container first, because destroy expects a WebView that is
    // no longer in the view hierarchy.
    this.container.removeAllViews();
    this.webView.destroy();
  }

  @Override
  public boolean onSupportNavigateUp() {
    // Up only finishes this activity and returns to the previous screen; returning true marks the
    // event handled.
    finish();
    return true;
  }
}
