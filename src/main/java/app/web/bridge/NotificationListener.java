/*
 * Receives each Notification that NotificationQueue hands to its registered listener.
 */
package app.web.bridge;

public interface NotificationListener {
    void onNotification(Notification notification);

}
