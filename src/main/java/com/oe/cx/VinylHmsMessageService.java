package com.oe.cx;

import android.util.Log;

import d.c.d.c.h;
import d.c.d.e.b_2;
import app.web.AppState;

public final class VinylHmsMessageService extends b_2 {
  /**
   * 生成token
   * */
  @Override
  public void j(String token) {
    AppState.Companion.hmsToken = token;
    Log.i("notification", "sending token to server.");
    // The token is stored in AppState even when null; only a non-null token is passed on.
    if (token != null) {
      h.T0(token);
    }
  }

  @Override
  public void g(d.c.d.e.c_2 message) {
    e.j.b.e_2.c(message);
    h.S0(this, message);
  }
}
