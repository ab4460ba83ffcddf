// Stand-in for Huawei's push message (HMS, not served): the data payload that OneSignal's HMS bridge reads.
package com.huawei.hms.push;

public class RemoteMessage {
  private final String data;

  public RemoteMessage(String data) {
    this.data = data;
  }

  public String getData() {
    return data;
  }
}
