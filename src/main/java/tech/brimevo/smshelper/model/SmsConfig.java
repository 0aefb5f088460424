/*
 * Describes one stored SMS rule: a row id, the sender number it applies to, a content text and a
 * regex text. The number and id are fixed, while content and regex can be replaced through
 * setters. The database layer builds these objects from table rows, and it uses id -1 to mean "no
 * row id yet". Equality and hashing cover all four fields.
 */
package tech.brimevo.smshelper.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class SmsConfig implements Serializable {

    public static final SmsConfigCompanion companion = new SmsConfigCompanion(null);
    /**
     * Changing this value breaks deserialization of instances serialized earlier.
     */
    private static final long serialVersionUID = 12L;

    private final int id;

    private final String number;

    private String content;

    private String regex;

    /**
     * Returns the same field as getRegex.
     */
    public final String getRegexText() {
        return this.regex;
    }

    public SmsConfig(int id, String number, String content, String regex) {
        Intrinsics.checkNotNullParameter(number, "number");
        Intrinsics.checkNotNullParameter(content, "content");
        // All three strings are checked for null here, so getters never return null.
        Intrinsics.checkNotNullParameter(regex, "regex");

        this.id = id;
        this.number = number;
        this.content = content;
        this.regex = regex;
    }

    // Applies the default arguments selected by the bit mask.
    public SmsConfig(int id, String number, String content, String regex, int mask, DefaultConstructorMarker marker) {
        // Example: with mask 5 (bits 1 and 4), id becomes -1 and content becomes "", while number
        // and regex are taken as passed. No bit replaces number, so it must always be supplied.
        this((mask & 1) != 0 ? -1 : id, number, (mask & 4) != 0 ? "" : content, (mask & 8) != 0 ? "" : regex);
    }

    // Copies the config, keeping the current value for every field selected by the bit mask.
    public static SmsConfig copy$default(SmsConfig config, int id, String number, String content, String regex, int mask, Object marker) {
        // Example: with mask 2, the copy keeps config's number and takes the passed id, content
        // and regex. Each copy is a new object, so the original is left unchanged.
        return config.copy((mask & 1) != 0 ? config.id : id, (mask & 2) != 0 ? config.number : number, (mask & 4) != 0 ? config.content : content,
                (mask & 8) != 0 ? config.regex : regex);
    }

    public final int getId() {
        return id;
    }

    public final SmsConfig copy(int id, String number, String content, String regex) {
        Intrinsics.checkNotNullParameter(number, "number");
        Intrinsics.checkNotNullParameter(content, "content");
        Intrinsics.checkNotNullParameter(regex, "regex");
        // Goes through the checked constructor, so a copy can never hold null strings.
        return new SmsConfig(id, number, content, regex);
    }

    public final String getNumber() {
        return this.number;
    }

    public final String getContent() {
        return this.content;
    }

    public final void setContent(String content) {
        Intrinsics.checkNotNullParameter(content, "<set-?>");

        this.content = content;
    }

    public final String getRegex() {
        return this.regex;
    }

    public final void setRegex(String regex) {
        Intrinsics.checkNotNullParameter(regex, "<set-?>");

        this.regex = regex;
    }


    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof SmsConfig) {
                SmsConfig other = (SmsConfig) o;
                // Because id is compared, the same number, content and regex under two different
                // ids are not equal.
                if (this.id == other.id && Intrinsics.areEqual(this.number, other.number) && Intrinsics.areEqual(this.content, other.content)
                        && Intrinsics.areEqual(this.regex, other.regex)) {
                    return true;
                }
                return false;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        int idHash = this.id * 31;
        String number = this.number;
        // Example: id 2, number "a" (97), and empty content and regex give ((2 * 31 + 97) * 31 +
        // 0) * 31 + 0 = 152799.
        int result = (idHash + (number != null ? number.hashCode() : 0)) * 31;
        String content = this.content;
        result = (result + (content != null ? content.hashCode() : 0)) * 31;
        String regex = this.regex;
        return result + (regex != null ? regex.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "SmsConfig(id=" + this.id + ", number=" + this.number + ", content=" + this.content + ", regex=" + this.regex + ")";
    }

    public static final class SmsConfigCompanion {

        private SmsConfigCompanion() {
        }

        public SmsConfigCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
