// Stand-in for an obfuscated name: androidx.fragment.app.Fragment. X is onCreateView, o0 onViewCreated, m0 onStart,
// u0 requireActivity, v0 requireContext, F0 startActivity; field I is the flag that m0 sets.
package c.l.b;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class m extends Fragment {
  public boolean I;

  public View X(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return null;
  }

  public void o0(View view, Bundle savedInstanceState) {
  }

  public void m0() {
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return X(inflater, container, savedInstanceState);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    o0(view, savedInstanceState);
  }

  @Override
  public void onStart() {
    super.onStart();
    m0();
  }

  public final FragmentActivity u0() {
    return requireActivity();
  }

  public final Context v0() {
    return requireContext();
  }

  public final void F0(Intent intent) {
    startActivity(intent);
  }
}
