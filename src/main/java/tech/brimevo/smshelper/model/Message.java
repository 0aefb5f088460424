/*
 * Holds one text message as its sender number and body, plus a reply text that can be changed
 * after construction. Equality and hashing use only the number and body, so two messages with
 * different replies still compare equal.
 */
package tech.brimevo.smshelper.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class Message implements Serializable {

    /**
     * Has no state or methods of its own; it is created once when the class loads.
     */
    public static final MessageCompanion companion = new MessageCompanion(null);
    /**
     * Changing this value makes previously serialized Message objects fail to deserialize.
     */
    private static final long serialVersionUID = 3L;

    /**
     * Starts as an empty string rather than null. It is left out of equals, hashCode and toString.
     */
    private String reply = "";

    private final String number;

    private final String content;

    public Message(String number, String content) {
        // The Kotlin Intrinsics checks throw at once on a null argument, so both fields are never
        // null.
        Intrinsics.checkNotNullParameter(number, "number");
        Intrinsics.checkNotNullParameter(content, "content");
        this.number = number;
        this.content = content;
    }

    /**
     * Returns the reply field.
     */
    public final String getCode() {
        return this.reply;
    }

    public final void setCode(String reply) {
        // Rejects null, which keeps the reply field non-null.
        Intrinsics.checkNotNullParameter(reply, "<set-?>");
        this.reply = reply;
    }

    public final String getNumber() {
        return this.number;
    }

    public final String getContent() {
        return this.content;
    }

    @Override
    public boolean equals(Object o) {
        // The same reference is equal without any field comparison; otherwise the other object
        // must be a Message with equal number and content.
        if (this != o) {
            if (o instanceof Message) {
                Message other = (Message) o;
                if (Intrinsics.areEqual(this.number, other.number) && Intrinsics.areEqual(this.content, other.content)) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String number = this.number;
        // Example: number "a" (hash 97) and an empty content (hash 0) give 97 * 31 + 0 = 3007.
        int result = (number != null ? number.hashCode() : 0) * 31;
        String content = this.content;
        return result + (content != null ? content.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "Message(number=" + this.number + ", content=" + this.content + ")";
    }

    public static final class MessageCompanion {

        private MessageCompanion() {
        }

        public MessageCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
