/*
 * Robolectric tests for two ads-demo pieces. The first writes an ad setup string through
 * AdPreferenceStore.writeString under the key that loadAdvertiseObject reads and checks the parsed
 * AdvertiseObject. The second builds CustomTextView and CustomButton with and without their font
 * attribute and compares the typefaces.
 */
package com.bellenor.adsdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.util.AttributeSet;

import com.bellenor.adsdemo.common.AdPreferenceStore;
import com.bellenor.adsdemo.view.CustomButton;
import com.bellenor.adsdemo.view.CustomTextView;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import telrenex.AdvertiseObject;

/**
 * The ads demo parts: the stored ad priority as the banner code reads it, and the custom views'
 * fonts.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsDemoPartsTest {

    @Test
    public void adPreferenceStoreReadsTheStoredAdPriority() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // On a fresh activity nothing is stored yet, so loading yields null rather than an empty
        // object.
        assertNull(AdPreferenceStore.loadAdvertiseObject(activity));
        // The key string "AdvertiseObject" has to be the one loadAdvertiseObject reads, or the
        // load below returns null again.
        AdPreferenceStore.writeString(activity, "AdvertiseObject",
                "{\"priority\":\"F,G\",\"F\":{\"I\":\"f-i\",\"SNB\":\"f-snb\"},\"G\":{\"I\":\"g-i\",\"B\":\"g-b\"}}");
        AdvertiseObject stored = AdPreferenceStore.loadAdvertiseObject(activity);
        assertEquals("F,G", stored.getAdOrder());
        assertEquals("f-snb", stored.getFacebookAd().getPlacementId());
        assertEquals("g-b", stored.getGoogleAd().getAdUnitId());
    }

    @Test
    public void customViewsUseTheFontTheirAttributeNames() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        AttributeSet textAttrs = Robolectric.buildAttributeSet().addAttribute(R.attr.font_text, "DejaVuSans.ttf").build();
        AttributeSet buttonAttrs = Robolectric.buildAttributeSet().addAttribute(R.attr.font_btn, "DejaVuSans.ttf").build();
        // No attributes at all, which gives each view class its default typeface for the
        // comparison.
        AttributeSet noAttrs = Robolectric.buildAttributeSet().build();
        CustomTextView text = new CustomTextView(activity, textAttrs);
        CustomButton button = new CustomButton(activity, buttonAttrs);
        assertNotNull(text.getTypeface());
        assertNotNull(button.getTypeface());
        // The font comes from assets/font, so it differs from the typeface of a view without it.
        assertNotEquals(new CustomTextView(activity, noAttrs).getTypeface(), text.getTypeface());
        assertNotEquals(new CustomButton(activity, noAttrs).getTypeface(), button.getTypeface());
    }
}
