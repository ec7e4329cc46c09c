// Stand-in for the JPush SDK (a push service): a delivered notification. Plain stand-in that lets the project's code run.
package cn.jpush.android.api;

public class NotificationMessage {
    /** The extras JSON sent with the push. */
    public String notificationExtras;
}
