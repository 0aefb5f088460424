package tech.brimevo.smshelper.model.database;

import a.c.b.h;

import tech.brimevo.smshelper.common.AndroidUtils;
import tech.brimevo.smshelper.common.PreferenceFactory;

/**
 * Supplies the lazily computed default regex.
 */
final class DefaultRegexProvider extends h implements a.c.a.a_2 {

    public static final DefaultRegexProvider instance = new DefaultRegexProvider();

    @Override
    public Object a() {
        return this.loadDefaultRegex();
    }

    public final String loadDefaultRegex() {
        // Reads the preference stored under key_setting_default_regex and falls back to the
        // default_regex resource when nothing is stored.
        return (String) PreferenceFactory.preference$default(PreferenceFactory.INSTANCE, AndroidUtils.getString2(tech.brimevo.smshelper.R.string.key_setting_default_regex),
                AndroidUtils.getString2(tech.brimevo.smshelper.R.string.default_regex), null, 4, null).getValue(null, (a.f.h) RegexProperty.instance);
    }

    DefaultRegexProvider() {
        super(0);
    }


}
