/*
 * Checks the app start against the key store: saved session values read back through SessionPrefs
 * but appear neither as key nor as value in the raw encrypted_preferences file. A second onCreate
 * must reuse the existing master key, and a start without the AndroidKeyStore provider must fail.
 */
package com.oe.cx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.content.Context;

import androidx.security.crypto.MasterKeys;
import org.robolectric.RuntimeEnvironment;

import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.Security;

import org.junit.Test;

import app.prefs.SessionPrefs;
import keystore.AndroidKeyStoreStandIn;

/** Job 1: the start and the encrypted session store. */
public class StartTest extends AppTestBase {
  private static Key masterKey() throws Exception {
    KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
    // load(null) must come before any lookup; the alias comes from the AES-256-GCM spec and the
    // key has no password.
    keyStore.load(null);
    return keyStore.getKey(MasterKeys.AES256_GCM_SPEC.getKeystoreAlias(), null);
  }

  @Test
  public void startInstallsEncryptedStoreAndLaterStartsReuseTheKey() throws Exception {
    CXApp app = (CXApp) RuntimeEnvironment.getApplication();
    SessionPrefs.INSTANCE.save("Vinyl.Auth", "Vinyl.Auth=secret-cookie");
    assertEquals("Vinyl.Auth=secret-cookie", SessionPrefs.INSTANCE.preferences.getString("Vinyl.Auth", null));
    String raw = app.getSharedPreferences("encrypted_preferences", Context.MODE_PRIVATE).getAll().toString();
    assertFalse(raw, raw.contains("secret-cookie") || raw.contains("Vinyl.Auth"));

    Key key = masterKey();
    app.onCreate();
    // assertSame passes only if the second start left the existing key entry in place rather than
    // creating a new one.
    assertSame(key, masterKey());
    assertEquals("Vinyl.Auth=secret-cookie", SessionPrefs.INSTANCE.preferences.getString("Vinyl.Auth", null));
  }

  @Test
  public void keystoreFailureStopsTheStart() {
    CXApp app = (CXApp) RuntimeEnvironment.getApplication();
    // With the provider removed KeyStore.getInstance cannot find the type; finally reinstalls it
    // so later tests in the same JVM keep a key store.
    Security.removeProvider(AndroidKeyStoreStandIn.NAME);
    try {
      assertThrows(KeyStoreException.class, app::onCreate);
    } finally {
      AndroidKeyStoreStandIn.install();
    }
  }
}
