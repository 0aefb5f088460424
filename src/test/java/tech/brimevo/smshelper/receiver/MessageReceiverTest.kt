/*
 * Tests MessageReceiver, starting from a real SMS_RECEIVED broadcast built by Sms.received. It
 * checks the dialog activity and its parsed Message, the auto-copy setting, and the notification
 * when the dialog is off. It also covers the keyword filter, the joining of multi-part texts, a
 * length limit, and per-sender regexes. Settings are written straight into the default
 * SharedPreferences before each broadcast.
 */
package tech.brimevo.smshelper.receiver

import android.app.NotificationManager
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.preference.PreferenceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import tech.brimevo.smshelper.R
import tech.brimevo.smshelper.Sms
import tech.brimevo.smshelper.activity.SmsNotifyActivity
import tech.brimevo.smshelper.model.Message
import tech.brimevo.smshelper.model.SmsConfig
import tech.brimevo.smshelper.model.repository.SmsConfigRepository

@RunWith(RobolectricTestRunner::class)
class MessageReceiverTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun receive(from: String, body: String) {
        app.sendBroadcast(Sms.received(from, body))
        // The receiver runs, and starts what it starts, only when the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun setting(key: Int, on: Boolean) =
            PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(app.getString(key), on).apply()

    /** The Message handed to the dialog, or null when none was started. */
    private fun dialogMessage(): Message? {
        // A null next intent means the receiver started no activity.
        val intent = shadowOf(app).nextStartedActivity ?: return null
        assertEquals(SmsNotifyActivity::class.java.name, intent.component!!.className)
        // The receiver starts the dialog from a context that is not an Activity, which requires
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue("started from the receiver's context", intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        return intent.getSerializableExtra(MessageReceiver.configKey) as Message
    }

    @Test
    fun aCodeSmsOpensTheDialogWithTheCode() {
        receive("10690001", "【银行】您的验证码是 482913, 5分钟内有效。")
        val message = dialogMessage()!!
        assertEquals("10690001", message.number)
        // The default regex picks the six digits that follow the keyword.
        assertEquals("482913", message.code)
    }

    @Test
    fun autoCopyPutsTheCodeOnTheClipboard() {
        setting(R.string.key_setting_auto_copy, true)
        receive("10690001", "验证码 7788, 请勿泄露")
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("7788", clipboard.primaryClip!!.getItemAt(0).text)
        assertEquals(app.getString(R.string.toast_format, "7788"), ShadowToast.getTextOfLatestToast())
        // With auto-copy on, the code goes to the clipboard with a toast, and no dialog is
        // started.
        assertNull(dialogMessage())
    }

    @Test
    fun withoutTheDialogTheNotificationIsPosted() {
        setting(R.string.key_setting_display_sms_dialog, false)
        receive("10690001", "动态码 135790")
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertEquals(1, shadowOf(manager).allNotifications.size)
        assertNull(dialogMessage())
    }

    @Test
    fun onlyKeywordTextsGoOn() {
        // Digits in a text without a keyword are not treated as a code, so nothing is started.
        receive("10690001", "您的快递单号 123456 已发出")
        assertNull(dialogMessage())
    }

    @Test
    fun aLongTextInSeveralPdusIsJoinedAndSearched() {
        // The body is 80 characters of greeting plus 10 for the keyword and code: 90 characters,
        // sent as PDUs of 70 and 20 that the receiver must join before searching.
        val body = "您好".repeat(40) + "验证码 246810"
        receive("10690001", body)
        val message = dialogMessage()!!
        assertEquals(body, message.content)
        assertEquals("246810", message.code)
    }

    @Test
    fun tooLongTextsAreNotSearched() {
        // At 1011 characters the text is not searched, so the code stays empty even though 123456
        // follows the keyword.
        receive("10690001", "验证码 123456 " + "x".repeat(1000))
        assertEquals("", dialogMessage()!!.code)
    }

    @Test
    fun theSendersRegexComesFirstAndABadOneLeavesTheCodeEmpty() {
        val repository = SmsConfigRepository.getInstance()
        // Sender 9551's rule finds AB12 ahead of the six-digit order number. Sender 9561's pattern
        // has an unclosed group, so the dialog still starts, with an empty code.
        repository.insertConfig(SmsConfig(-1, "9551", "", "[A-Z]{2}\\d{2}"))
        repository.insertConfig(SmsConfig(-1, "9561", "", "(\\d"))
        receive("9551", "验证码 AB12, 订单 123456")
        assertEquals("AB12", dialogMessage()!!.code)
        receive("9561", "验证码 123456")
        assertEquals("", dialogMessage()!!.code)
    }
}
