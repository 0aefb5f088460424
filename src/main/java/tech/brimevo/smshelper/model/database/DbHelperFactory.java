package tech.brimevo.smshelper.model.database;

import a.c.b.e;
import a.c.b.h;

import android.content.Context;

/**
 * Builds the shared helper for the lazy holder.
 */
final class DbHelperFactory extends h implements a.c.a.a_2 {

    public static final DbHelperFactory instance = new DbHelperFactory();

    @Override
    public Object a() {
        return this.createHelper();
    }

    public final SmsConfigDbHelper createHelper() {
        // Mask 1 makes the helper use the application context, so no caller context is needed.
        return new SmsConfigDbHelper((Context) null, 1, (e) null);
    }

    DbHelperFactory() {
        super(0);
    }


}
