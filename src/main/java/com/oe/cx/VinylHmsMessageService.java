/*
 * Handles HMS push callbacks. A new token is saved in AppState.instance.value and, when it is not
 * null, passed to OneSignal's HMS bridge; each received message goes to the same bridge.
 */
package com.oe.cx;

import android.util.Log;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.onesignal.OneSignalHmsEventBridge;
import app.web.AppState;

public final class VinylHmsMessageService extends HmsMessageService {
  /**
   * 生成token
   * */
  @Override
  public void onNewToken(String token) {
    // Saved before the null check, so a null token also replaces the stored value.
    AppState.instance.value = token;
    Log.i("notification", "sending token to server.");
    if (token != null) {
      OneSignalHmsEventBridge.onNewToken(this, token);
    }
  }

  @Override
  public void onMessageReceived(RemoteMessage message) {
    e.j.b.e_2.c(message);
    OneSignalHmsEventBridge.onMessageReceived(this, message);
  }
}
