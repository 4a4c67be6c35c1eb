/*
 * Robolectric tests for Glide's image header and options classes. One checks that
 * ImageHeaderParserUtils finds the PNG type through both its stream and ByteBuffer paths and that
 * the parser reports no orientation. The other sets a memory option and a disk option, reads them
 * back, checks that updateDiskCacheKey feeds the digest, and checks that putAll gives an equal
 * copy.
 */
package com.bumptech.glide.load;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The Glide load parts kept in the app: the header parser utils and the options.
 */
@RunWith(RobolectricTestRunner.class)
public class GlideLoadPartsTest {

    /** The signature and IHDR chunk of a 1x1 RGBA PNG. */
    private static final byte[] PNG_HEADER = {
            (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n',
            0, 0, 0, 13, 'I', 'H', 'D', 'R', 0, 0, 0, 1, 0, 0, 0, 1, 8, 6, 0, 0, 0,
            0x1f, 0x15, (byte) 0xc4, (byte) 0x89};

    @Test
    public void headerParserUtilsFindTheImageType() throws Exception {
        List<ImageHeaderParser> parsers = Collections.<ImageHeaderParser>singletonList(new DefaultImageHeaderParser());
        // The stream path borrows its read buffers from this pool.
        LruArrayPool pool = new LruArrayPool();
        assertEquals(ImageHeaderParser.ImageType.PNG_A, ImageHeaderParserUtils.getType(parsers, new ByteArrayInputStream(PNG_HEADER), pool));
        assertEquals(ImageHeaderParser.ImageType.PNG_A, ImageHeaderParserUtils.getType(parsers, ByteBuffer.wrap(PNG_HEADER)));
        assertEquals(ImageHeaderParser.ImageType.UNKNOWN, ImageHeaderParserUtils.getType(parsers, (InputStream) null, pool));
        // A PNG has no orientation, so every parser answers -1.
        assertEquals(-1, ImageHeaderParserUtils.getOrientation(parsers, new ByteArrayInputStream(PNG_HEADER), pool));
    }

    @Test
    public void optionsHoldValuesAndFeedTheCacheKey() throws Exception {
        // A memory option has a default (90) that get returns while it is unset, and it adds
        // nothing to the disk cache key.
        Option<Integer> quality = Option.memory("quality", 90);
        // The updater puts the key bytes and then the value's bytes in Key.CHARSET into the
        // digest, so setting "webp" changes the key.
        Option<String> format = Option.disk("format", "png", (keyBytes, value, digest) -> {
            digest.update(keyBytes);
            digest.update(value.getBytes(Key.CHARSET));
        });
        Options options = new Options();
        assertEquals(Integer.valueOf(90), options.get(quality));
        options.set(quality, 50).set(format, "webp");
        assertEquals(Integer.valueOf(50), options.get(quality));
        // An option made without a default reads as null when it is unset.
        assertNull(new Options().get(Option.<String>memory("missing")));

        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        options.updateDiskCacheKey(digest);
        // Compares the hash of no input with the hash after updateDiskCacheKey; they differ only
        // if some option fed bytes in, here the format option's updater.
        assertFalse(Arrays.equals(MessageDigest.getInstance("SHA-256").digest(), digest.digest()));

        Options copy = new Options();
        copy.putAll(options);
        // putAll copies every option with its value, and Options equality compares those values.
        assertEquals(options, copy);
    }
}
