package tech.brimevo.smshelper;

import android.content.Intent;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Builds the SMS_RECEIVED broadcast that the phone sends: real 3gpp SMS-DELIVER PDUs, UCS-2 text,
 * at most 70 characters a PDU.
 */
public final class Sms {
    private Sms() {
    }

    public static Intent received(String from, String body) {
        // This is length divided by 70, rounded up, and at least 1, so an empty body still gives
        // one PDU. For example, 150 characters give 3 PDUs of 70, 70 and 10.
        int parts = Math.max(1, (body.length() + 69) / 70);
        Object[] pdus = new Object[parts];
        for (int i = 0; i < parts; i++) {
            pdus[i] = pdu(from, body.substring(i * 70, Math.min(body.length(), (i + 1) * 70)));
        }
        Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
        intent.putExtra("pdus", pdus);
        intent.putExtra("format", "3gpp");
        return intent;
    }

    /** No SMSC, SMS-DELIVER, the sender's digits as swapped BCD, UCS-2, zero timestamp. */
    private static byte[] pdu(String from, String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x00);
        out.write(0x04);
        // The address length counts digits, not bytes.
        out.write(from.length());
        out.write(0x81);
        // An odd digit count is padded with F, e.g. "955" becomes "955F", written as bytes 0x59
        // and 0xF5.
        String digits = from.length() % 2 == 0 ? from : from + "F";
        for (int i = 0; i < digits.length(); i += 2) {
            // Each pair is parsed as hex, so the sender may hold only digits; a '+' throws.
            out.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
        }
        out.write(0x00);
        out.write(0x08);
        out.write(new byte[7], 0, 7);
        byte[] userData = text.getBytes(StandardCharsets.UTF_16BE);
        // The length is in bytes: UCS-2 takes two per character, so 70 characters give 140.
        out.write(userData.length);
        out.write(userData, 0, userData.length);
        return out.toByteArray();
    }
}
