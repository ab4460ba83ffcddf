package com.oe.cx;

import android.app.Application;
import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;

import d.b.b.a.h;
import d.b.b.a.r;
import d.b.b.a.u.c_2;
import app.prefs.SessionPrefs;

import e.j.b.e_2;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.ProviderException;
import java.util.Arrays;

import javax.crypto.KeyGenerator;

/**
 * Creates or reuses the AES master key in the Android keystore at startup, then installs an
 * encrypted preferences store into SessionPrefs.
 */
public final class CXApp extends Application {

  @Override
  public void onCreate() {
    try {
      super.onCreate();
      SessionPrefs sessionPrefs = SessionPrefs.INSTANCE;
      Context context = getApplicationContext();
      e_2.d(context, "this.applicationContext");
      e_2.e(context, "context");
      // Validate the master key spec and create the key in the Android keystore if missing
      KeyGenParameterSpec keySpec = c.t.a.b_2.a;
      // Each spec check throws IllegalArgumentException, and the catch below rethrows it, so a
      // mismatched spec stops application start.
      if (keySpec.getKeySize() != 256) {
        throw new IllegalArgumentException("invalid key size, want 256 bits got " + keySpec.getKeySize() + " bits");
      }
      if (!Arrays.equals(keySpec.getBlockModes(), new String[]{"GCM"})) {
        throw new IllegalArgumentException("invalid block mode, want GCM got " + Arrays.toString(keySpec.getBlockModes()));
      }
      // 3 is PURPOSE_ENCRYPT (1) | PURPOSE_DECRYPT (2); a key limited to one purpose is rejected.
      if (keySpec.getPurposes() != 3) {
        throw new IllegalArgumentException("invalid purposes mode, want PURPOSE_ENCRYPT | PURPOSE_DECRYPT got " + keySpec.getPurposes());
      }
      if (!Arrays.equals(keySpec.getEncryptionPaddings(), new String[]{"NoPadding"})) {
        throw new IllegalArgumentException("invalid padding mode, want NoPadding got " + Arrays.toString(keySpec.getEncryptionPaddings()));
      }
      // A key that needs user authentication must stay usable for at least one second after
      // authenticating; per-operation authentication is refused.
      if (keySpec.isUserAuthenticationRequired() && keySpec.getUserAuthenticationValidityDurationSeconds() < 1) {
        throw new IllegalArgumentException("per-operation authentication is not supported (UserAuthenticationValidityDurationSeconds must be >0)");
      }
      String keystoreAlias = keySpec.getKeystoreAlias();
      KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
      // The AndroidKeyStore must be loaded with a null parameter before aliases can be queried.
      keyStore.load(null);
      // A key is generated only when the alias is absent, so later launches reuse it and stored
      // preferences stay readable.
      if (!keyStore.containsAlias(keystoreAlias)) {
        try {
          KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
          keyGenerator.init(keySpec);
          keyGenerator.generateKey();
        } catch (ProviderException providerException) {
          // Provider failures become a checked GeneralSecurityException, which still reaches the
          // catch-all below.
          throw new GeneralSecurityException(providerException.getMessage(), providerException);
        }
      }
      String masterKeyAlias = keySpec.getKeystoreAlias();
      e_2.d(masterKeyAlias, "getOrCreate(MasterKeys.AES256_GCM_SPEC)");
      // Build the encrypted preferences store on top of the master key
      c.t.a.a.b_2 keyScheme = c.t.a.a.b_2.AES256_SIV;
      c.t.a.a.c_2 valueScheme = c.t.a.a.c_2.AES256_GCM;
      int deterministicAeadConfig = d.b.b.a.u.b_2.a;
      r.f(new d.b.b.a.u.a(), true);
      r.g(new c_2());
      d.b.b.a.t.a.a();
      Context prefsContext = context.getApplicationContext();
      d.b.b.a.v.a.a.b_2 keyKeysetBuilder = new d.b.b.a.v.a.a.b_2();
      // The key and value keysets are stored under separate entries of the same
      // "encrypted_preferences" file.
      keyKeysetBuilder.e = keyScheme.c;
      keyKeysetBuilder.d(prefsContext, "__androidx_security_crypto_encrypted_prefs_key_keyset__",
          "encrypted_preferences");
      String keyUri = "android-keystore://" + masterKeyAlias;
      if (!keyUri.startsWith("android-keystore://")) {
        throw new IllegalArgumentException("key URI must start with android-keystore://");
      }
      keyKeysetBuilder.c = keyUri;
      d.b.b.a.v.a.a keyKeysetManager = keyKeysetBuilder.a();
      h keyKeysetHandle;
      synchronized (keyKeysetManager) {
        keyKeysetHandle = keyKeysetManager.c.b();
      }
      d.b.b.a.v.a.a.b_2 valueKeysetBuilder = new d.b.b.a.v.a.a.b_2();
      valueKeysetBuilder.e = valueScheme.c;
      valueKeysetBuilder.d(prefsContext, "__androidx_security_crypto_encrypted_prefs_value_keyset__",
          "encrypted_preferences");
      String valueUri = "android-keystore://" + masterKeyAlias;
      if (!valueUri.startsWith("android-keystore://")) {
        throw new IllegalArgumentException("key URI must start with android-keystore://");
      }
      valueKeysetBuilder.c = valueUri;
      d.b.b.a.v.a.a valueKeysetManager = valueKeysetBuilder.a();
      h valueKeysetHandle;
      synchronized (valueKeysetManager) {
        valueKeysetHandle = valueKeysetManager.c.b();
      }
      // SIV is deterministic, so the same preference name always encrypts to the same stored key
      // and lookups work; GCM values are randomized.
      d.b.b.a.c_2 deterministicAead = keyKeysetHandle.b(d.b.b.a.c_2.class);
      d.b.b.a.a aead = valueKeysetHandle.b(d.b.b.a.a.class);
      c.t.a.a encryptedPreferences = new c.t.a.a("encrypted_preferences", masterKeyAlias,
          prefsContext.getSharedPreferences("encrypted_preferences", 0), aead, deterministicAead);
      e_2.d(encryptedPreferences,
          "create(\n            \"encrypted_preferences\",\n            masterKeyAlias,\n            context,\n            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,\n            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM\n        )");
      // SessionPrefs holds the encrypted store only once every step above has succeeded.
      sessionPrefs.preferences = encryptedPreferences;
    } catch (Throwable throwable) {
      // Any failure, checked or not, leaves this method uncaught and aborts application start.
      throw sneakyThrow(throwable);
    }
  }

  // Rethrows checked exceptions without declaring them
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
