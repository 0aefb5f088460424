/*
 * Shows a received code in a dialog titled with the sender's number. Each button hands the same
 * Message and an action name on to NotificationHandleActivity. The activity exists only to host
 * the dialog and finishes when the dialog is dismissed.
 */
package tech.brimevo.smshelper.activity

import android.os.Bundle
import android.support.v7.app.AlertDialog
import org.jetbrains.anko.startActivity
import tech.brimevo.smshelper.R
import tech.brimevo.smshelper.activity.base.BaseActivity
import tech.brimevo.smshelper.model.Message
import tech.brimevo.smshelper.receiver.MessageReceiver

/**
 * Shows the sender's code in a dialog with the notification's two actions.
 */
class SmsNotifyActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val message = intent.getSerializableExtra(MessageReceiver.configKey) as Message
        // An empty code shows 解析失败 after the prefix instead of a blank, as when the sender's regex
        // is bad or the text was not searched.
        AlertDialog.Builder(this)
                .setTitle(message.number)
                .setMessage("验证码:" + if (message.code.isEmpty()) "解析失败" else message.code)
                .setPositiveButton(R.string.notification_action_copy) { _, _ ->
                    handle(message, NotificationHandleActivity.copyAction)
                }
                .setNeutralButton(R.string.notification_action_update_regex) { _, _ ->
                    handle(message, NotificationHandleActivity.updateAction)
                }
                .setOnDismissListener { finish() }
                .show()
    }

    private fun handle(message: Message, action: String) {
        // The extra keys are MessageReceiver's own, so NotificationHandleActivity reads the
        // dialog's and the notification's requests alike.
        startActivity<NotificationHandleActivity>(
                MessageReceiver.configKey to message,
                MessageReceiver.actionKey to action
        )
    }
}
