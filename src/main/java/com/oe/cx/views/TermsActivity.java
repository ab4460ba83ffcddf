/*
 * Reuses the privacy page's screen, set up by the parent's onCreate. It then loads a bundled asset
 * page and retitles the action bar.
 */
package com.oe.cx.views;

import android.os.Bundle;

import com.oe.cx.R;

/**
 * The terms page: the privacy page's screen showing its own asset page and title.
 */
public final class TermsActivity extends PrivacyPolicyActivity {
  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    this.webView.loadUrl("file:///android_asset/terms.html");
    getSupportActionBar().setTitle(R.string.settings_terms);
  }
}
