/*
 * Tests the per-sender rule store through SmsConfigRepository. It covers insert, lookup, update,
 * listing and delete by number. It also covers the default regex given to a sender with no rule or
 * an empty one.
 */
package tech.brimevo.smshelper.model.database

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import tech.brimevo.smshelper.R
import tech.brimevo.smshelper.model.SmsConfig
import tech.brimevo.smshelper.model.repository.SmsConfigRepository

@RunWith(RobolectricTestRunner::class)
class RuleStorageTest {

    private val repository = SmsConfigRepository.getInstance()
    private val defaultRegex = RuntimeEnvironment.getApplication().getString(R.string.default_regex)

    // The store is the app's single one, shared by every test: each test keeps to numbers of its own.

    @Test
    fun rulesAreStoredFoundUpdatedListedAndDeletedByNumber() {
        val id = repository.insertConfig(SmsConfig(-1, "10086", "验证码 1234", "\\d{4}"))
        // insertConfig returns the new row id, and the config found afterwards carries that id.
        assertTrue(id > 0)
        assertEquals(SmsConfig(id.toInt(), "10086", "验证码 1234", "\\d{4}"), repository.findConfigByNumber("10086"))

        // The update is matched by number, not id: the -1 here still changes the stored rule,
        // which keeps its original id.
        repository.updateConfig(SmsConfig(-1, "10086", "验证码 AB12", "[A-Z]{2}\\d{2}"))
        assertEquals(listOf(SmsConfig(id.toInt(), "10086", "验证码 AB12", "[A-Z]{2}\\d{2}")), configsOf("10086"))
        assertEquals("[A-Z]{2}\\d{2}", repository.getRegexForNumber("10086"))

        // deleteByNumber returns how many rows were removed, so a second delete gives 0.
        assertEquals(1, repository.deleteByNumber("10086"))
        assertEquals(0, repository.deleteByNumber("10086"))
        assertEquals(emptyList<SmsConfig>(), configsOf("10086"))
    }

    private fun configsOf(number: String) = repository.allConfigs.filter { it.number == number }

    @Test
    fun aSenderWithoutARuleOrWithAnEmptyOneGetsTheDefaultRegex() {
        // A missing rule comes back as id -1 with empty content and the default regex, not null.
        assertEquals(SmsConfig(-1, "95588", "", defaultRegex), repository.findConfigByNumber("95588"))
        assertEquals(defaultRegex, repository.getRegexForNumber("95588"))
        // A stored rule whose regex is empty still yields the default.
        repository.insertConfig(SmsConfig(-1, "95588", "", ""))
        assertEquals(defaultRegex, repository.getRegexForNumber("95588"))
    }
}
