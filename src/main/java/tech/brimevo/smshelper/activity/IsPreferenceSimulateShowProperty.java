package tech.brimevo.smshelper.activity;

import kotlin.jvm.internal.MutableLocalVariableReference;
import kotlin.reflect.KMutableProperty0;

/**
 * Property reference used as the key for the isPreferenceSimulateShow preference; getName() gives
 * the name and getSignature() the getter signature.
 */
final class IsPreferenceSimulateShowProperty extends MutableLocalVariableReference {

    public static final KMutableProperty0 simulateShowProperty = new IsPreferenceSimulateShowProperty();

    IsPreferenceSimulateShowProperty() {
    }

    @Override
    public String getName() {
        return "isPreferenceSimulateShow";
    }

    @Override
    public String getSignature() {
        return "<get-isPreferenceSimulateShow>()Z";
    }
}
