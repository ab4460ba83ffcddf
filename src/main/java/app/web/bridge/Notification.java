/*
 * Holds the route string taken from an opened notification.
 */
package app.web.bridge;

public final class Notification {
    public String route;

    public Notification(String route) {
        this.route = route;
    }

}
