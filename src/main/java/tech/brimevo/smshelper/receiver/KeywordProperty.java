package tech.brimevo.smshelper.receiver;

import a.c.b.i;

/* Reflective reference to the "keyword" property getter. */
final class KeywordProperty extends i {
    /**
     * One shared instance; the constructor keeps no state.
     */
    public static final a.f.i INSTANCE = new KeywordProperty();

    KeywordProperty() {
    }

    @Override
    public String g() {
        return "keyword";
    }

    @Override
    public String h() {
        // JVM descriptor form: takes no arguments and returns java.lang.String.
        return "<get-keyword>()Ljava/lang/String;";
    }
}
