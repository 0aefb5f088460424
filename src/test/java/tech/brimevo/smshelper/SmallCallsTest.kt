/*
 * Checks small shared helpers: serialization to text and back, the Java class of a Kotlin class,
 * the tags that log calls use, and finishing all activities the application tracks.
 */
package tech.brimevo.smshelper

import android.app.Activity
import app.reflect.getJavaClass
import org.alvanex.LogSource
import org.alvanex.logInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import tech.brimevo.smshelper.common.deserialize
import tech.brimevo.smshelper.common.logWithTag
import tech.brimevo.smshelper.common.serialize
import tech.brimevo.smshelper.model.Message
import tech.brimevo.smshelper.model.SmsConfig

@RunWith(RobolectricTestRunner::class)
class SmallCallsTest {

    /**
     * Its simple name is longer than a log tag may be, so the test can see how the tag is cut.
     */
    class ASourceWhoseNameIsLongerThanTheLimit : LogSource

    @Test
    fun objectsGoToTextAndBack() {
        val config = SmsConfig(3, "10086", "验证码 1234", "\\d{4}")
        // A round trip must give an equal SmsConfig, and text that is no encoding deserializes to
        // null rather than throwing.
        assertEquals(config, config.serialize().deserialize<SmsConfig>())
        assertNull("not an encoding".deserialize<SmsConfig>())
    }

    @Test
    fun primitiveKotlinClassesGiveTheirBoxedJavaClass() {
        assertEquals(Integer::class.java, Int::class.getJavaClass())
        assertEquals(String::class.java, String::class.getJavaClass())
    }

    @Test
    fun logsGoUnderTheirTags() {
        ASourceWhoseNameIsLongerThanTheLimit().logInfo("info")
        // The tag is the first 23 characters of the simple name: ASourceWhoseNameIsLonge.
        assertEquals("info", ShadowLog.getLogsForTag("ASourceWhoseNameIsLonge").single().msg)

        Message("10086", "text").logWithTag("debug")
        // For logWithTag the tag is the full class name with tech.brimevo.smshelper cut off, so it
        // keeps the leading dot.
        assertEquals("debug", ShadowLog.getLogsForTag(".model.Message").single().msg)
    }

    @Test
    fun finishAllFinishesTheTrackedActivitiesLastAddedFirst() {
        val finished = mutableListOf<String>()
        val app = RuntimeEnvironment.getApplication() as AppContext
        for (name in listOf("first", "second")) {
            app.addActivity(object : Activity() {
                override fun finish() {
                    finished += name
                }
            })
        }
        app.finishAll()
        // Activities added first then second are finished second then first, so finishAll walks
        // them from the newest.
        assertEquals(listOf("second", "first"), finished)
    }
}
