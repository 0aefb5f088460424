/*
 * Handles incoming SMS broadcasts: the raw PDUs are merged into one Message, which is kept only if
 * its text contains a configured keyword. A code is then extracted with the regex for the sender's
 * number and delivered in one of three ways chosen from preferences. configKey carries the Message
 * to the activities and the notification, and actionKey names the action
 * NotificationHandleActivity should take.
 */
package tech.brimevo.smshelper.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.preference.PreferenceManager
import android.telephony.SmsMessage
import java.util.regex.Pattern
import org.jetbrains.anko.startActivity
import tech.brimevo.smshelper.R
import tech.brimevo.smshelper.activity.SmsNotifyActivity
import tech.brimevo.smshelper.common.PreferenceFactory
import tech.brimevo.smshelper.common.copyCode
import tech.brimevo.smshelper.common.getString2
import tech.brimevo.smshelper.common.logWithTag
import tech.brimevo.smshelper.common.showCodeNotification
import tech.brimevo.smshelper.common.showToast
import tech.brimevo.smshelper.model.Message
import tech.brimevo.smshelper.model.repository.SmsConfigRepository

class MessageReceiver : BroadcastReceiver() {

    companion object {
        val configKey: String = "smsConfig"

        val actionKey: String = "action"
    }


    /**
     * 把短信收集组装为Message
     */
    private fun parseMessages(os: Array<Any?>?, format: String): Message? {

        if (os == null) {
            return null
        }
        val smsMessages = arrayListOf<SmsMessage>()
        for (o in os) {
            // From Marshmallow the broadcast's format extra must be passed when decoding; older
            // versions only offer the single-argument form.
            val message = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                SmsMessage.createFromPdu(o as ByteArray?, format)
            } else {
                SmsMessage.createFromPdu(o as ByteArray)
            }
            smsMessages.add(message)
        }
        // A long SMS arrives as several parts, so the sender is read from the first and the bodies
        // are joined in order.
        val sendPerson = smsMessages[0].originatingAddress

        val sb = StringBuilder()
        for (smsMessage in smsMessages) {
            sb.append(smsMessage.messageBody)
        }
        logWithTag("发送人: " + sendPerson + " \n 内容: " + sb)
        val content = sb.toString()
        return Message(sendPerson, content)
    }

    private fun matchesKeyword(message: Message): Boolean {

        val keyword: String by PreferenceFactory.create(
                getString2(R.string.key_setting_default_keyword),
                getString2(R.string.default_keyword)
        )

        // The setting holds several keywords separated by a backslash; any one found in the
        // content is enough, and an empty piece matches every message.
        for (key in keyword.split("\\")) {
            message.logWithTag("keyword " + keyword + " split " + key)
            if (message.content.contains(key)) {
                return true
            }
        }
        return false;
    }

    /**
     * 提取验证码
     * 该方法会修改message对象, 参数
     * [Message.code]
     */
    fun extractCode(message: Message) {
        // Messages of 1000 or more characters are not scanned, and their code stays unchanged.
        if (message.content.length >= 1000) {
            logWithTag("message content is too large")
            return
        }
        val regex = SmsConfigRepository.getInstance().getRegexForNumber(message.number)
        try {
            val compile = Pattern.compile(regex)
            val matcher = compile.matcher(message.content)
            // Only the first match is used, and group() returns the whole matched text rather than
            // a capture group; with no match code keeps its old value, and an invalid regex is
            // caught and logged.
            if (matcher.find()) {
                val code = matcher.group()
                message.code = code
            }
        } catch (e: Exception) {
            logWithTag(e.message)
        }

    }

    override fun onReceive(context: Context, intent: Intent) {
        val message = parseMessages(
                intent.extras.get("pdus") as Array<Any?>?,//pdus 字段可能为null
                intent.getStringExtra("format")
        )
        if (message != null && matchesKeyword(message = message)) {
            extractCode(message = message)
            // Auto-copy, off by default, wins over the rest; otherwise the dialog, on by default,
            // is shown. For example, with auto-copy off and the dialog off, only
            // showCodeNotification runs.
            if (PreferenceManager.getDefaultSharedPreferences(context)
                    .getBoolean(getString2(R.string.key_setting_auto_copy), false)) {
                context.copyCode(message.code)
                context.showToast(
                        context.getString(R.string.toast_format, message.code)
                )
            } else if (PreferenceManager.getDefaultSharedPreferences(context)
                    .getBoolean(getString2(R.string.key_setting_display_sms_dialog), true)) {
                context.startActivity<SmsNotifyActivity>(configKey to message)
            } else {
                context.showCodeNotification(message)
            }
        }

    }


}
