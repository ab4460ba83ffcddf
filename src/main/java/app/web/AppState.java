/*
 * Process-wide singleton holding one mutable string, shared through the static instance.
 */
package app.web;

public final class AppState {
    public static final AppState instance = new AppState();

    public String value;
}
