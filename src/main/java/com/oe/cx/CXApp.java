/*
 * Sets up encrypted settings storage when the app process starts. onCreate first checks that
 * MasterKeys.AES256_GCM_SPEC asks for a 256-bit AES key with GCM, encrypt plus decrypt purposes,
 * no padding, and no per-use authentication. It then creates that key in the Android keystore
 * under the spec's alias if the alias is absent. It opens an EncryptedSharedPreferences file named
 * "encrypted_preferences" on top of that key and hands it to SessionPrefs.INSTANCE. Any failure,
 * checked or not, leaves onCreate through sneakyThrow, so startup stops instead of running without
 * the store.
 */
package com.oe.cx;

import android.app.Application;
import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;

import android.content.SharedPreferences;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import app.prefs.SessionPrefs;

import e.j.b.e_2;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.ProviderException;
import java.util.Arrays;

import javax.crypto.KeyGenerator;

public final class CXApp extends Application {

  @Override
  public void onCreate() {
    try {
      // Even a failure in super.onCreate goes through the catch below and is rethrown unchanged.
      super.onCreate();
      SessionPrefs sessionPrefs = SessionPrefs.INSTANCE;
      Context context = getApplicationContext();
      e_2.d(context, "this.applicationContext");
      e_2.e(context, "context");
      // Validate the master key spec and create the key in the Android keystore if missing
      KeyGenParameterSpec keySpec = MasterKeys.AES256_GCM_SPEC;
      if (keySpec.getKeySize() != 256) {
        throw new IllegalArgumentException("invalid key size, want 256 bits got " + keySpec.getKeySize() + " bits");
      }
      if (!Arrays.equals(keySpec.getBlockModes(), new String[]{"GCM"})) {
        throw new IllegalArgumentException("invalid block mode, want GCM got " + Arrays.toString(keySpec.getBlockModes()));
      }
      // The value 3 is PURPOSE_ENCRYPT (1) OR PURPOSE_DECRYPT (2); a spec for only one purpose,
      // such as 1, is rejected.
      if (keySpec.getPurposes() != 3) {
        throw new IllegalArgumentException("invalid purposes mode, want PURPOSE_ENCRYPT | PURPOSE_DECRYPT got " + keySpec.getPurposes());
      }
      if (!Arrays.equals(keySpec.getEncryptionPaddings(), new String[]{"NoPadding"})) {
        throw new IllegalArgumentException("invalid padding mode, want NoPadding got " + Arrays.toString(keySpec.getEncryptionPaddings()));
      }
      // With authentication required, a validity of 0 or less would demand a fresh user check for
      // every single operation, which this setup rejects.
      if (keySpec.isUserAuthenticationRequired() && keySpec.getUserAuthenticationValidityDurationSeconds() < 1) {
        throw new IllegalArgumentException("per-operation authentication is not supported (UserAuthenticationValidityDurationSeconds must be >0)");
      }
      String keystoreAlias = keySpec.getKeystoreAlias();
      KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
      // The AndroidKeyStore must be loaded before it can be queried; null means no input stream or
      // password.
      keyStore.load(null);
      // The key is generated only on the first run; later starts find the alias and reuse the
      // stored key, so existing encrypted data stays readable.
      if (!keyStore.containsAlias(keystoreAlias)) {
        try {
          KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
          keyGenerator.init(keySpec);
          keyGenerator.generateKey();
        } catch (ProviderException providerException) {
          // The unchecked ProviderException is wrapped in a checked GeneralSecurityException,
          // which the outer catch then rethrows.
          throw new GeneralSecurityException(providerException.getMessage(), providerException);
        }
      }
      String masterKeyAlias = keySpec.getKeystoreAlias();
      e_2.d(masterKeyAlias, "getOrCreate(MasterKeys.AES256_GCM_SPEC)");
      // Build the encrypted preferences store on top of the master key
      EncryptedSharedPreferences.PrefKeyEncryptionScheme keyScheme = EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV;
      EncryptedSharedPreferences.PrefValueEncryptionScheme valueScheme = EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM;
      Context prefsContext = context.getApplicationContext();
      // The key and value keysets are stored under separate entries of the same
      // "encrypted_preferences" file; SIV is deterministic, so the same preference name always
      // encrypts to the same stored key and lookups work; GCM values are randomized.
      SharedPreferences encryptedPreferences = EncryptedSharedPreferences.create("encrypted_preferences", masterKeyAlias,
          prefsContext, keyScheme, valueScheme);
      e_2.d(encryptedPreferences,
          "create(\n            \"encrypted_preferences\",\n            masterKeyAlias,\n            context,\n            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,\n            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM\n        )");
      // Assigned last, so SessionPrefs only gets a store after every earlier step has succeeded.
      sessionPrefs.preferences = encryptedPreferences;
    } catch (Throwable throwable) {
      // Catching Throwable also covers checked keystore, IO and security exceptions that onCreate
      // cannot declare.
      throw sneakyThrow(throwable);
    }
  }

  // Rethrows checked exceptions without declaring them
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased at runtime, so the original exception object is thrown as is; the
    // RuntimeException return type only lets callers write "throw sneakyThrow(...)".
    throw (T) thrown;
  }
}
