/*
 * Drives the app inside Robolectric for manual inspection, and asserts nothing. It builds
 * MainActivity and prints its preference tree. If the sms.from system property is set, it
 * broadcasts that SMS through Sms.received. It then prints the clipboard, the last toast, the next
 * started activity with its dialog, and each posted notification with its actions, all on standard
 * output.
 */
package tech.brimevo.smshelper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tech.brimevo.smshelper.activity.MainActivity;

/**
 * Starts the app under Robolectric: the settings screen, then, given -Dsms.from and -Dsms.body,
 * that SMS as the phone delivers it, and prints what the app did. Left out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void run() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("== Settings");
        print(main.getPreferenceScreen(), "");

        // Without sms.from the run stops after the settings; a missing sms.body is sent as empty
        // text.
        String from = System.getProperty("sms.from");
        if (from == null) {
            return;
        }
        Context app = RuntimeEnvironment.getApplication();
        System.out.println("== SMS from " + from + ": " + System.getProperty("sms.body"));
        app.sendBroadcast(Sms.received(from, System.getProperty("sms.body", "")));
        // The broadcast, and what the receiver posts in turn, runs only once the main looper is
        // idled, so the results are read after this.
        shadowOf(Looper.getMainLooper()).idle();

        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        System.out.println("clipboard: " + (clipboard.hasPrimaryClip() ? clipboard.getPrimaryClip().getItemAt(0).getText() : ""));
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        // A null intent means the receiver started no activity, which the tests show for the
        // auto-copy and notification paths.
        Intent started = shadowOf(main.getApplication()).getNextStartedActivity();
        if (started != null) {
            System.out.println("activity: " + started.getComponent().getShortClassName());
            // The recorded intent is replayed into a real activity so that its dialog is built and
            // can be read below.
            Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null) {
                // The dialog comes from the support library's AlertDialog, which keeps its title
                // under the appcompat alertTitle id.
                TextView title = dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle);
                TextView message = dialog.findViewById(android.R.id.message);
                System.out.println("dialog: " + title.getText() + " / " + message.getText());
            }
        }
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            System.out.println("notification: " + notification.extras.getCharSequence(Notification.EXTRA_TITLE));
            for (Notification.Action action : notification.actions) {
                System.out.println("  action: " + action.title);
            }
        }
    }

    /**
     * Walks the tree depth first, printing each title with its summary when there is one, and
     * indenting nested groups two spaces per level.
     */
    private static void print(PreferenceGroup group, String indent) {
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference preference = group.getPreference(i);
            System.out.println(indent + preference.getTitle() + (preference.getSummary() == null ? "" : " — " + preference.getSummary()));
            if (preference instanceof PreferenceGroup) {
                print((PreferenceGroup) preference, indent + "  ");
            }
        }
    }
}
