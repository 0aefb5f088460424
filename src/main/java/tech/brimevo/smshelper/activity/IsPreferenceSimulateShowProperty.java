package tech.brimevo.smshelper.activity;

import a.c.b.k;
import a.f.f;

/**
 * Property reference used as the key for the isPreferenceSimulateShow preference; g() gives the
 * name and h() the getter signature.
 */
final class IsPreferenceSimulateShowProperty extends k {

    public static final f simulateShowProperty = new IsPreferenceSimulateShowProperty();

    IsPreferenceSimulateShowProperty() {
    }

    @Override
    public String g() {
        return "isPreferenceSimulateShow";
    }

    @Override
    public String h() {
        return "<get-isPreferenceSimulateShow>()Z";
    }
}
