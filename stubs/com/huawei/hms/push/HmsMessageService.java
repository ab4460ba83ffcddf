// Stand-in for Huawei's push service class (HMS, not served): a plain Service whose two callbacks HMS would call.
// Nothing here talks to Huawei; a test or host calls onNewToken and onMessageReceived as HMS would.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {
  public void onNewToken(String token) {
  }

  public void onMessageReceived(RemoteMessage message) {
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }
}
