/*
 * Handles notification-open events by reading a route string from the payload's additional data. A
 * non-empty route is wrapped in a Notification and delivered to the listener at once. When no
 * listener is set, it is appended to pendingQueue instead. Events without additional data, or with
 * an empty route, are dropped.
 */
package app.web.bridge;

import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedList;
import java.util.Queue;

import org.json.JSONObject;

public final class NotificationQueue implements OneSignal.NotificationOpenedHandler {
    public final Queue<Notification> pendingQueue = new LinkedList<>();

    public static final NotificationQueue companion = null;
    public static final NotificationQueue instance = new NotificationQueue();
    public NotificationListener listener;

    @Override
    public void notificationOpened(OSNotificationOpenResult result) {
        JSONObject receivedData;
        String route;
        Notification notification;
        Unit it;
        Intrinsics.checkNotNullParameter(result, "result");

        receivedData = result.notification.payload.additionalData;
        if (receivedData == null)
            return;

        // optString returns an empty string for a missing key, so a missing route is dropped just
        // like an empty one.
        route = receivedData.optString("route");
        Intrinsics.checkNotNullExpressionValue(route, "route");
        if (route.length() == 0) return;

        notification = new Notification(route);
        NotificationListener listener = this.listener;
        if (listener != null) {
            listener.onNotification(notification);
            it = Unit.INSTANCE;
        } else {
            it = null;
        }

        if (it != null)
            return;
        else {
            pendingQueue.add(notification);
            return;
        }
    }

}
