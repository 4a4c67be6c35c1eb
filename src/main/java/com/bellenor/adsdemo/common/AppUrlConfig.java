/*
 * Picks the next in-house promo by walking the three static links in a fixed order, starting after
 * the one last shown. It pairs each link with the banner drawable at the same index and skips
 * links that hasValue rejects.
 */
package com.bellenor.adsdemo.common;

import android.app.Activity;

import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.R;

import telrenex.AdConfig;

/**
 * The three in-house promo links. SplashActivity stores each one that the ad config sends as a
 * web URL; the promo banner and dialog read them. An unset link is null.
 */
public class AppUrlConfig {
    public static String predchampUrl;
    public static String bitcoinUrl;
    public static String gameUrl;

    // Index of the link the next getAdConfig call starts from, so the promos take turns.
    private static int nextPromo = 0;

    /**
     * Returns the next promo (banner image and link) among the links that are set, turn by turn,
     * or null when none is set.
     */
    public static AdConfig getAdConfig(Activity activity) {
        String[] urls = {predchampUrl, bitcoinUrl, gameUrl};
        // Entry i of images is the banner for entry i of urls, so the two arrays must keep the
        // same order and length.
        int[] images = {R.drawable.qureka_predchamp_banner, R.drawable.qureka_bitcoin_banner, R.drawable.qureka_game_banner};
        for (int i = 0; i < urls.length; i++) {
            // Example: nextPromo is 1 and only predchampUrl is set. Index 1 and index 2 are
            // skipped, index 0 matches, predchampUrl is returned and nextPromo becomes 1 again.
            int index = (nextPromo + i) % urls.length;
            if (hasValue(urls[index])) {
                nextPromo = (index + 1) % urls.length;
                return new AdConfig(images[index], urls[index]);
            }
        }
        return null;
    }

    /**
     * True when the text is neither null, empty nor "null".
     */
    public static boolean hasValue(String value) {
        // isBlank runs first and catches null, so trim is never called on a null value.
        return !StringUtils.isBlank(value) && !value.trim().equalsIgnoreCase("null");
    }
}
