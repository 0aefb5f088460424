/*
 * Property reference named "regex" that DefaultRegexProvider passes when it reads the preference
 * value.
 */
package tech.brimevo.smshelper.model.database;

import kotlin.jvm.internal.LocalVariableReference;
import kotlin.reflect.KProperty0;

final class RegexProperty extends LocalVariableReference {

    public static final KProperty0 instance = new RegexProperty();

    @Override
    public String getName() {
        return "regex";
    }

    @Override
    public String getSignature() {
        return "<get-regex>()Ljava/lang/String;";
    }
}
