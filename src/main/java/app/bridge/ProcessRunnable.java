/*
 * Runs a Kotlin no-argument function as a Runnable and discards whatever the function returns.
 */
package app.bridge;

import kotlin.jvm.functions.Function0;

public final class ProcessRunnable implements Runnable {
  public final Function0<?> process;

  public ProcessRunnable(Function0<?> process) {
    this.process = process;
  }

  @Override public final void run() {
    Function0<?> process = this.process;
    process.invoke();
  }
}
