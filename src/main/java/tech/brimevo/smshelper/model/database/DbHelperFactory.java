/*
 * Supplies the no-argument function that the lazy holder in SmsConfigDbHelper calls once to build
 * the shared database helper.
 */
package tech.brimevo.smshelper.model.database;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DbHelperFactory extends Lambda implements Function0 {

    public static final DbHelperFactory instance = new DbHelperFactory();

    @Override
    public Object invoke() {
        // The Function0 entry point, which forwards to createHelper.
        return this.createHelper();
    }

    public final SmsConfigDbHelper createHelper() {
        // Mask 1 makes the helper open on the application context instead of the null argument.
        return new SmsConfigDbHelper(null, 1, null);
    }

    DbHelperFactory() {
        // Passes zero to Lambda, the number of arguments this function takes.
        super(0);
    }


}
