package tech.brimevo.smshelper.model.database;

import a.c.b.i;

/**
 * Names the "regex" property that the preference lookup in DefaultRegexProvider reads.
 */
final class RegexProperty extends i {

    public static final a.f.i instance = new RegexProperty();

    @Override
    public String g() {
        return "regex";
    }

    @Override
    public String h() {
        return "<get-regex>()Ljava/lang/String;";
    }
}
