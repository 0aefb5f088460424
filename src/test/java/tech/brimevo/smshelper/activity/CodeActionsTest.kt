/*
 * Tests the path from a received code to what the user can do with it. It covers
 * SmsNotifyActivity's dialog and buttons, the notification's tap and action intents, the copy
 * action, and the update action that stores a sender's regex. Activities are built from an Intent
 * carrying the Message and an optional action, and dialogs are read back as the latest
 * AlertDialog. Activities started in turn are read from the application's shadow after the main
 * looper is idled. The last test sends a real SMS broadcast to show that a stored regex decides
 * the next code.
 */
package tech.brimevo.smshelper.activity

import android.app.Activity
import android.app.NotificationManager
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.support.v7.app.AlertDialog
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import tech.brimevo.smshelper.R
import tech.brimevo.smshelper.Sms
import tech.brimevo.smshelper.common.showCodeNotification
import tech.brimevo.smshelper.model.Message
import tech.brimevo.smshelper.model.SmsConfig
import tech.brimevo.smshelper.model.repository.SmsConfigRepository
import tech.brimevo.smshelper.receiver.MessageReceiver

@RunWith(RobolectricTestRunner::class)
class CodeActionsTest {

    private val app = RuntimeEnvironment.getApplication()
    private val repository = SmsConfigRepository.getInstance()

    /**
     * The code is already set on the Message, so the activities under test show it without any
     * parsing.
     */
    private fun message(number: String, code: String) = Message(number, "验证码 $code").apply { this.code = code }

    /**
     * With no action, no actionKey extra is put, which is how SmsNotifyActivity is started.
     */
    private fun <T : Activity> start(type: Class<T>, message: Message, action: String? = null): T {
        val intent = Intent(app, type).putExtra(MessageReceiver.configKey, message)
        if (action != null) {
            intent.putExtra(MessageReceiver.actionKey, action)
        }
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /**
     * Only the most recent dialog is returned, so each check must follow the start that showed it.
     */
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    private fun text() = (dialog().findViewById(android.R.id.message) as TextView).text.toString()

    /** The Message and action of the next NotificationHandleActivity started. */
    private fun handed(): Pair<Message, String> {
        // Idle first so anything the click posted to the main looper has run before the started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(app).nextStartedActivity
        // The assertion fails unless the next activity started is NotificationHandleActivity.
        assertEquals(NotificationHandleActivity::class.java.name, intent.component!!.className)
        return intent.getSerializableExtra(MessageReceiver.configKey) as Message to intent.getStringExtra(MessageReceiver.actionKey)!!
    }

    @Test
    fun theDialogShowsTheCodeAndHandsOnEachAction() {
        val message = message("10690001", "482913")
        val activity = start(SmsNotifyActivity::class.java, message)
        // The text is 验证码: followed directly by the code, with no space.
        assertEquals("验证码:482913", text())
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(message to NotificationHandleActivity.copyAction, handed())
        // The click closes the dialog, and its dismiss listener finishes the activity.
        assertTrue("finishes when the dialog closes", activity.isFinishing)

        // An empty code shows the failure text, and the neutral button hands on updateAction.
        start(SmsNotifyActivity::class.java, message("10690001", ""))
        assertEquals("验证码:解析失败", text())
        dialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        assertEquals(NotificationHandleActivity.updateAction, handed().second)
    }

    @Test
    fun theNotificationCarriesTheCopyAndUpdateActions() {
        val message = message("10690001", "482913")
        app.showCodeNotification(message)
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notification = shadowOf(manager).allNotifications.single()
        // The notification title uses the same 验证码: prefix as the dialog.
        assertEquals("验证码:482913", shadowOf(notification).contentTitle.toString())
        // Copy comes first and update second, which is why actions[1] is checked as the update
        // action below.
        assertEquals(listOf(app.getString(R.string.notification_action_copy), app.getString(R.string.notification_action_update_regex)),
                notification.actions.map { it.title.toString() })
        // Tapping the notification body itself runs the copy action with the same Message.
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(NotificationHandleActivity.copyAction, tap.getStringExtra(MessageReceiver.actionKey))
        assertEquals(message, tap.getSerializableExtra(MessageReceiver.configKey))
        assertEquals(NotificationHandleActivity.updateAction,
                shadowOf(notification.actions[1].actionIntent).savedIntent.getStringExtra(MessageReceiver.actionKey))
    }

    @Test
    fun theCopyActionCopiesAndToastsTheCode() {
        val activity = start(NotificationHandleActivity::class.java, message("10690001", "482913"), NotificationHandleActivity.copyAction)
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("482913", clipboard.primaryClip!!.getItemAt(0).text)
        assertEquals(app.getString(R.string.toast_format, "482913"), ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }

    private fun update(message: Message, regex: String?) {
        val activity = start(NotificationHandleActivity::class.java, message, NotificationHandleActivity.updateAction)
        // setView places the EditText as the first child of the appcompat custom container.
        val edit = (dialog().findViewById(android.support.v7.appcompat.R.id.custom) as ViewGroup).getChildAt(0) as EditText
        // A null regex means the dialog is cancelled.
        if (regex == null) {
            dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        } else {
            edit.setText(regex)
            dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        // Both buttons end in the dismiss listener, which finishes the activity once the looper
        // runs.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theUpdateActionStoresTheSendersRegexForTheNextSms() {
        // The first save for 955 inserts because no rule exists yet; the message text is stored as
        // the rule's content.
        update(message("955", "1234"), "[A-Z]{2}\\d{2}")
        val stored = repository.findConfigByNumber("955")
        assertEquals(SmsConfig(stored.id, "955", "验证码 1234", "[A-Z]{2}\\d{2}"), stored)

        // The second save updates in place: exactly one rule stays for 955, with the new regex.
        update(message("955", ""), "K\\d{3}")
        assertEquals(listOf("K\\d{3}"), repository.allConfigs.filter { it.number == "955" }.map { it.regex })

        update(message("955", ""), null)
        assertEquals("cancel stores nothing", "K\\d{3}", repository.getRegexForNumber("955"))

        // The text contains both K123 and AB12. The stored K\d{3} picks K123, so the later rule is
        // what the receiver uses.
        app.sendBroadcast(Sms.received("955", "验证码 K123 或 AB12"))
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(app).nextStartedActivity.getSerializableExtra(MessageReceiver.configKey) as Message
        assertEquals("K123", next.code)
    }
}
