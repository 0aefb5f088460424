/*
 * Settings screen built from an XML preference resource. On creation it loads the preferences,
 * asks for the RECEIVE_SMS permission on Android M and later, and then wires up the screen. Wiring
 * shows stored values in the summaries of the keyword and regex preferences and hides a simulate
 * preference. That preference comes back after quick repeated clicks on the about entry. When the
 * permission result arrives, the permission state is checked again, and the request is repeated
 * while it is still denied.
 */
package tech.brimevo.smshelper.activity

import android.Manifest
import android.annotation.TargetApi
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.preference.PreferenceCategory
import android.preference.PreferenceManager
import tech.brimevo.smshelper.AppContext
import tech.brimevo.smshelper.R
import tech.brimevo.smshelper.activity.base.AppCompatPreferenceActivity
import tech.brimevo.smshelper.common.AndroidUtils
import tech.brimevo.smshelper.common.PreferenceFactory

class MainActivity : AppCompatPreferenceActivity() {

    /**
     * Ring of the three most recent click times on the about entry, oldest first. It starts as
     * zeros, so the first two clicks can never pass the 500 ms test.
     */
    private var clickTimes = LongArray(1 + 2)

    /**
     * Must run after the preference XML is loaded, because every lookup here goes through
     * findPreference on the loaded screen.
     */
    private fun initSettingPage() {


        /*
        * default keyword
        * */
        preferenceScreen
                .findPreference(getString(R.string.key_setting_default_keyword))
                .also {
                    // The stored keyword is read once so the summary is right on first display.
                    // Before anything is saved, the resource default is shown.
                    val keyword = PreferenceManager
                            .getDefaultSharedPreferences(this)
                            .getString(getString(R.string.key_setting_default_keyword), getString(R.string.default_keyword))
                    AndroidUtils.logWithTag(this@MainActivity, "keyword = $keyword")
                    it.summary = getString(R.string.summary_setting_default_keyword_template, keyword)
                }
                .setOnPreferenceChangeListener { preference, newValue ->
                    preference.summary = getString(R.string.summary_setting_default_keyword_template, newValue)
                    // Returning true lets the preference keep the new value. The summary is
                    // updated from newValue because the stored value may not have changed yet.
                    true
                }

        /*
        * default regex
        * */
        preferenceScreen
                .findPreference(getString(R.string.key_setting_default_regex))
                .also {
                    val regex = PreferenceManager
                            .getDefaultSharedPreferences(this)
                            .getString(getString(R.string.key_setting_default_regex), getString(R.string.default_regex))
                    // Same pattern as the keyword: the summary starts from the stored or default
                    // regex and then follows each change.
                    AndroidUtils.logWithTag(this@MainActivity, "regex = $regex")
                    it.summary = getString(R.string.summary_setting_default_regex_template, regex)
                }
                .setOnPreferenceChangeListener { preference, newValue ->
                    preference.summary = getString(R.string.summary_setting_default_regex_template, newValue)
                    true
                }


        //simulate
        val simulatePreference = this@MainActivity.preferenceScreen
                .findPreference(getString(R.string.key_setting_simulate))

        //remove
        if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("isPreferenceSimulateShow", false)) {
            (preferenceScreen
                    .findPreference(getString(R.string.key_setting_category_about)) as PreferenceCategory)
                    .removePreference(simulatePreference)
        }

        //show simulate preference by click

        preferenceScreen.findPreference(getString(R.string.key_setting_about)).setOnPreferenceClickListener {
            //拷贝数组,首先第一位丢弃, 其他位全部向前移动一位,最后一位设置当前时间
            System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.size - 1)
            // After the shift, the current uptime is written into the newest slot.
            clickTimes[clickTimes.size - 1] = SystemClock.uptimeMillis()
            // Three clicks within 500 ms trigger the reveal. For example, clicks at 1000, 1200 and
            // 1400 give [1000, 1200, 1400], and 1400 - 1000 = 400, which passes. The check reads
            // the clock again rather than the stored slot.
            if (SystemClock.uptimeMillis() - clickTimes[0] <= 500) {
                // The delegated property uses the same key string that decides above whether the
                // simulate preference is removed.
                var isPreferenceSimulateShow by PreferenceFactory.create("isPreferenceSimulateShow", false)
                if (!isPreferenceSimulateShow) {
                    // Setting the flag first means later rapid clicks see true and skip
                    // addPreference, so the entry is only added once.
                    isPreferenceSimulateShow = true
                    (preferenceScreen
                            .findPreference(getString(R.string.key_setting_category_about)) as PreferenceCategory)
                            .addPreference(simulatePreference)
                }
            }
            // Returning true marks the click as handled.
            true
        }
    }

    private fun requestSmsPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //动态权限
            if (checkSelfPermission(Manifest.permission.RECEIVE_SMS) == PackageManager.PERMISSION_DENIED) {
                // Request code 100 is not read back in onRequestPermissionsResult, which checks
                // the permission directly instead.
                requestPermissions(arrayOf(Manifest.permission.RECEIVE_SMS), 100)
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Back handling runs first, then finishAll on the shared AppContext instance.
        AppContext.instance.finishAll()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loading the XML here makes the preference screen exist before initSettingPage looks up
        // keys in it.
        addPreferencesFromResource(R.xml.main_preference)
        requestSmsPermission()

        initSettingPage()
    }


    @TargetApi(Build.VERSION_CODES.M)
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Checks the permission itself rather than the request code or grantResults, and asks
        // again after a toast while it is still denied, unless the user chose never to be asked.
        if (checkSelfPermission(Manifest.permission.RECEIVE_SMS) == PackageManager.PERMISSION_DENIED) {
            val message = getString(R.string.toast_need_sms_permission_to_receive_sms)
            AndroidUtils.showToast(this@MainActivity, message)
            if (shouldShowRequestPermissionRationale(Manifest.permission.RECEIVE_SMS))
                requestSmsPermission()//try get permission again
        }

    }
}
