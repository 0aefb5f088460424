/*
 * Gives the lazy default-regex holder in SmsConfigDaoImpl a function that reads the regex stored
 * in preferences. It falls back to a bundled string resource when no value is stored.
 */
package tech.brimevo.smshelper.model.database;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import tech.brimevo.smshelper.common.AndroidUtils;
import tech.brimevo.smshelper.common.PreferenceFactory;

final class DefaultRegexProvider extends Lambda implements Function0 {

    public static final DefaultRegexProvider instance = new DefaultRegexProvider();

    @Override
    public Object invoke() {
        return this.loadDefaultRegex();
    }

    public final String loadDefaultRegex() {
        // The key and fallback both come from string resources. Mask 4 with null stands for the
        // third argument. RegexProperty is passed as the property whose value is read.
        return (String) PreferenceFactory.preference$default(PreferenceFactory.INSTANCE, AndroidUtils.getString2(tech.brimevo.smshelper.R.string.key_setting_default_regex),
                AndroidUtils.getString2(tech.brimevo.smshelper.R.string.default_regex), null, 4, null).getValue(null, RegexProperty.instance);
    }

    DefaultRegexProvider() {
        super(0);
    }


}
