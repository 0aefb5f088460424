/*
 * Offers two Context extensions used once a code has been pulled from an SMS. copyCode places a
 * string on the clipboard, picking the modern or legacy clipboard service by API level.
 * showCodeNotification posts a notification whose tap and copy button both reopen
 * NotificationHandleActivity with the Message and a copy action, while a second button reopens it
 * with an update action; both intents are cloned from one base intent that carries the Message.
 */
package tech.brimevo.smshelper.common

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.support.v7.app.NotificationCompat
import tech.brimevo.smshelper.R
import tech.brimevo.smshelper.activity.NotificationHandleActivity
import tech.brimevo.smshelper.model.Message
import tech.brimevo.smshelper.receiver.MessageReceiver

fun Context.copyCode(code: String) {
    val systemService = getSystemService(Context.CLIPBOARD_SERVICE)
    // Below API 11 the clipboard service is the older text-only class, so the cast must match the
    // running version.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
        val manager = systemService as ClipboardManager
        manager.primaryClip = ClipData.newPlainText("code", code)
    } else {
        @Suppress("DEPRECATION")
        val manager = systemService as android.text.ClipboardManager
        manager.text = code
    }
}


fun Context.showCodeNotification(message: Message) {
    val intentBase = Intent(this, NotificationHandleActivity::class.java)
    intentBase.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    intentBase.putExtra(MessageReceiver.configKey, message)

    val copyIntent = Intent(intentBase)
    copyIntent.putExtra(MessageReceiver.actionKey, NotificationHandleActivity.copyAction)
    // Extras do not count when Android compares intents, so the two PendingIntents use distinct
    // request codes; sharing one code with FLAG_UPDATE_CURRENT would make both buttons carry the
    // same action.
    val copyNoteIntent = PendingIntent.getActivity(this, 100, copyIntent, PendingIntent.FLAG_UPDATE_CURRENT)

    val createRuleIntent = Intent(intentBase)
    createRuleIntent.putExtra(MessageReceiver.actionKey, NotificationHandleActivity.updateAction)
    val createRuleNoteIntent = PendingIntent.getActivity(this, 99, createRuleIntent, PendingIntent.FLAG_UPDATE_CURRENT)

    val builder = NotificationCompat.Builder(this)
            .setSmallIcon(R.drawable.icon)
            .setAutoCancel(true)
            // 上滑消息时候的提示
            .setTicker(message.number)
            .setContentIntent(copyNoteIntent)
            .setPriority(Notification.PRIORITY_MAX)
            .addAction(R.drawable.ic_content_copy_24dp, getString(R.string.notification_action_copy), copyNoteIntent)
            .addAction(R.drawable.ic_edit_black_24dp, getString(R.string.notification_action_update_regex), createRuleNoteIntent)
            .setDefaults(Notification.DEFAULT_ALL)
            .setContentTitle("验证码:" + if (message.code.isEmpty()) "解析失败" else message.code)

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        builder.setFullScreenIntent(copyNoteIntent, true)
    }

    val systemService = getSystemService(Context.NOTIFICATION_SERVICE)
    val manager = systemService as NotificationManager
    // The fixed id makes a newer code notification replace any earlier one instead of stacking.
    manager.notify(10141, builder.build())
}
