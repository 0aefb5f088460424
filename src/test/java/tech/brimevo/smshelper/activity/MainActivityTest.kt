/*
 * Tests MainActivity's settings screen. Summaries come from the stored or default value and follow
 * changes. Quick clicks on About reveal a hidden simulate item, which stays for later starts. The
 * SMS permission is requested, and denial is handled. Back closes every tracked activity.
 * Preferences are found by their string-resource keys, and listeners are called directly rather
 * than through clicks.
 */
package tech.brimevo.smshelper.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.preference.PreferenceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import tech.brimevo.smshelper.R
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * findPreference gives null for a preference that is not on the screen, which the simulate
     * checks rely on.
     */
    private fun MainActivity.find(key: Int) = preferenceScreen.findPreference(getString(key))

    @Test
    fun summariesShowTheStoredValueOrTheDefaultAndFollowChanges() {
        // The keyword is stored before start and must appear in its summary; the regex has nothing
        // stored, so its summary shows the default_regex string.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getString(R.string.key_setting_default_keyword), "code\\码").apply()
        val activity = start()
        val keyword = activity.find(R.string.key_setting_default_keyword)
        val regex = activity.find(R.string.key_setting_default_regex)
        assertEquals(app.getString(R.string.summary_setting_default_keyword_template, "code\\码"), keyword.summary)
        assertEquals(app.getString(R.string.summary_setting_default_regex_template, app.getString(R.string.default_regex)), regex.summary)

        // The change listener must return true so the new value is kept, and it updates the
        // summary itself.
        assertTrue(regex.onPreferenceChangeListener.onPreferenceChange(regex, "\\d{6}"))
        assertEquals(app.getString(R.string.summary_setting_default_regex_template, "\\d{6}"), regex.summary)
        assertNotNull(activity.find(R.string.key_setting_auto_copy))
        assertNotNull(activity.find(R.string.key_setting_display_sms_dialog))
    }

    @Test
    fun threeQuickClicksOnAboutShowTheSimulateItemForGood() {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10))
        val activity = start()
        assertNull(activity.find(R.string.key_setting_simulate))
        val about = activity.find(R.string.key_setting_about)
        // Three clicks 300 ms apart do nothing, while three 200 ms apart reveal the item, so the
        // allowed gap lies between those two.
        repeat(3) {
            about.onPreferenceClickListener.onPreferenceClick(about)
            ShadowSystemClock.advanceBy(Duration.ofMillis(300))
        }
        assertNull("slow clicks do nothing", activity.find(R.string.key_setting_simulate))
        repeat(3) {
            about.onPreferenceClickListener.onPreferenceClick(about)
            ShadowSystemClock.advanceBy(Duration.ofMillis(200))
        }
        assertNotNull(activity.find(R.string.key_setting_simulate))
        // The item still shows in a freshly started activity, so the revealed state outlives the
        // activity that revealed it.
        assertNotNull("shown on the next start too", start().find(R.string.key_setting_simulate))
    }

    @Test
    fun asksForTheSmsPermissionUntilGranted() {
        val shadow = shadowOf(start())
        // A start without RECEIVE_SMS granted asks for it at once.
        assertEquals(Manifest.permission.RECEIVE_SMS, shadow.lastRequestedPermission.requestedPermissions[0])

        // The answer comes back as the system gives it: still denied.
        fun deny() = shadow.receiveResult(shadow.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", arrayOf(Manifest.permission.RECEIVE_SMS))
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", intArrayOf(PackageManager.PERMISSION_DENIED)))
        // While a rationale should be shown, a denial gives a toast and asks again.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.RECEIVE_SMS, true)
        deny()
        assertEquals(app.getString(R.string.toast_need_sms_permission_to_receive_sms), ShadowToast.getTextOfLatestToast())
        assertNotNull("asks again", shadow.peekNextStartedActivityForResult())

        // "Never ask again": the system refuses at once, so asking again would loop.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.RECEIVE_SMS, false)
        // With no rationale left, a denial ends the requests.
        deny()
        assertNull(shadow.nextStartedActivityForResult)

        shadowOf(app).grantPermissions(Manifest.permission.RECEIVE_SMS)
        // Once the permission is granted, a new start asks for nothing.
        assertNull(shadowOf(start()).lastRequestedPermission)
    }

    @Test
    fun backFinishesEveryTrackedActivity() {
        val first = start()
        val second = start()
        // Back on the top activity also finishes the one beneath it.
        second.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(first.isFinishing && second.isFinishing)
    }
}
