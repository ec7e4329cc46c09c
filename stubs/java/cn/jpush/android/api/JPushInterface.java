// Stand-in for the JPush SDK (a push service): with no push server at hand, it makes a registration id at init (kept in
// the "jpush" SharedPreferences) and keeps the alias and tags set, readable in the public fields below. A push is
// delivered by broadcasting ACTION_NOTIFICATION_RECEIVED or ACTION_NOTIFICATION_OPENED with the extras JSON under
// EXTRA_EXTRA to the app's JPushMessageReceiver. Plain stand-in that lets the project's code run.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class JPushInterface {
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    /** The alias last set; null when none. */
    public static String alias;
    /** The tags last set. */
    public static Set<String> tags = new HashSet<>();
    private static String registrationId = "";

    /** The stand-in logs nothing either way. */
    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
        SharedPreferences sp = context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
        registrationId = sp.getString("registration_id", null);
        if (registrationId == null) {
            registrationId = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("registration_id", registrationId).apply();
        }
    }

    /** Empty until init. */
    public static String getRegistrationID(Context context) {
        return registrationId;
    }

    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
        JPushInterface.tags = new HashSet<>(tags);
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
    }

    public static void cleanTags(Context context, int sequence) {
        tags = new HashSet<>();
    }
}
