/*
 * Creates contexts tied to one locale. wrap copies the current configuration, replaces its locale
 * with a single given locale, and returns this subclass around the configuration context built
 * from that copy.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

/**
 * Wraps a context so that its resources resolve in a given locale, whatever the device language.
 * BaseActivity uses it in attachBaseContext to force English on every screen.
 */
public class ContextWrapper extends android.content.ContextWrapper {

    public ContextWrapper(Context base) {
        super(base);
    }

    /**
     * Returns a wrapper around a copy of the context whose configuration carries only the given
     * locale. The context passed in is left unchanged.
     */
    public static ContextWrapper wrap(Context context, Locale newLocale) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        // From API level N (24) a configuration holds a locale list, so setLocales replaces the
        // whole list. Older levels only offer setLocale for a single locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocales(new LocaleList(newLocale));
        } else {
            configuration.setLocale(newLocale);
        }
        return new ContextWrapper(context.createConfigurationContext(configuration));
    }
}
