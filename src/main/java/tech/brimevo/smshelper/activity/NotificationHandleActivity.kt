/*
 * Handles the two actions offered for a received code. It reads the Message and an action name
 * from its starting Intent, then takes one of two paths. Copy puts the code on the clipboard,
 * shows a toast and finishes at once. Update opens a dialog that edits the regex for the sender's
 * number, then writes the rule back through SmsConfigRepository as an insert or an update. On the
 * update path the activity finishes when the dialog is dismissed, whichever button closed it.
 */
package tech.brimevo.smshelper.activity

import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.widget.EditText
import tech.brimevo.smshelper.R
import tech.brimevo.smshelper.activity.base.BaseActivity
import tech.brimevo.smshelper.common.copyCode
import tech.brimevo.smshelper.common.showToast
import tech.brimevo.smshelper.model.Message
import tech.brimevo.smshelper.model.repository.SmsConfigRepository
import tech.brimevo.smshelper.receiver.MessageReceiver

/**
 * Carries out the action that the code notification or dialog hands over with the Message.
 */
class NotificationHandleActivity : BaseActivity() {

    /**
     * SmsNotifyActivity's buttons pass these names under MessageReceiver.actionKey, and the tests
     * show the code notification passes them too.
     */
    companion object {
        val copyAction: String = "copyAction"

        val updateAction: String = "updateAction"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The Message extra is required: when it is missing, the cast of null to Message throws
        // before anything is shown.
        val message = intent.getSerializableExtra(MessageReceiver.configKey) as Message
        // Any other action, including none at all, falls through to copying.
        if (intent.getStringExtra(MessageReceiver.actionKey) == updateAction) {
            showUpdateRegexDialog(message)
        } else {
            copyCode(message.code)
            showToast(getString(R.string.toast_format, message.code))
            finish()
        }
    }

    /**
     * 编辑发送人的正则, 保存为该号码的规则
     */
    private fun showUpdateRegexDialog(message: Message) {
        val repository = SmsConfigRepository.getInstance()
        val editRegex = EditText(this)
        // The field starts with the rule the repository gives for this number, so a sender without
        // one sees the default regex.
        editRegex.setText(repository.getRegexForNumber(message.number))
        AlertDialog.Builder(this)
                .setTitle(R.string.notification_action_update_regex)
                .setView(editRegex)
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    val config = repository.findConfigByNumber(message.number)
                    // Both the sample text and the regex are replaced, so the rule keeps the
                    // message it was last edited from.
                    config.content = message.content
                    config.regex = editRegex.text.toString()
                    // findConfigByNumber gives id -1 when the number has no stored rule yet.
                    if (config.id == -1) {
                        repository.insertConfig(config)
                    } else {
                        repository.updateConfig(config)
                    }
                }
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener { finish() }
                .show()
    }
}
