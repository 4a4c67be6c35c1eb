/*
 * Runs a list of image header parsers over one image source until one of them gives a known
 * orientation or image type. Each public overload turns its source (a rewindable file descriptor,
 * an InputStream or a ByteBuffer) into a small reader callback. That callback feeds a single
 * parser and then puts the source back at its start. The two private loops walk the list in order
 * through those callbacks and stop at the first known answer. All parsers share one source, so
 * every reader must leave it where it found it, or later parsers would read from the middle of the
 * data.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

/**
 * Utility methods to run parsers until a known value is obtained.
 */
public final class ImageHeaderParserUtils {

  /**
   * Each parser gets its own pooled stream over the descriptor, and that stream is released
   * whether or not parsing succeeds.
   */
  public static int getOrientation(final List<ImageHeaderParser> parsers,
       final ParcelFileDescriptorRewinder descriptorRewinder, final ArrayPool byteArrayPool)
      throws IOException {
    // rewindAndGet is called before the stream is opened, so each parser reads from the start of
    // the file no matter where the previous parser left the descriptor.
    return getOrientationInternal(parsers, new OrientationReader() {
      @Override
      public int getOrientation(ImageHeaderParser parser) throws IOException {
        RecyclableBufferedInputStream is = null;
        try {
          is = new RecyclableBufferedInputStream(
              new FileInputStream(descriptorRewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
          return parser.getOrientation(is, byteArrayPool);
        } finally {
          if (is != null) {
            is.release();
          }
          // The descriptor is rewound again after the stream is released, so the next parser or
          // the caller finds it back at its start.
          descriptorRewinder.rewindAndGet();
        }
      }

    });
  }


  /**
   * A null stream yields -1. Streams without mark support are wrapped so every parser can start
   * from the same marked position.
   */
  public static int getOrientation(
    final List<ImageHeaderParser> parsers, InputStream is,  final ArrayPool byteArrayPool)
      throws IOException {
    if (is == null) {
      return ImageHeaderParser.UNKNOWN_ORIENTATION;
    }

    // mark and reset are needed because every parser reads from the same stream. Wrapping adds
    // that support through a buffer drawn from byteArrayPool.
    if (!is.markSupported()) {
      is = new RecyclableBufferedInputStream(is, byteArrayPool);
    }

    // Mark the stream here and rewind it after each parser.
    is.mark(5242880);
    // The mark limit is 5242880 = 5 * 1024 * 1024 bytes (5 MiB). If a parser reads beyond it, the
    // mark may be invalidated and reset can throw.
    final InputStream finalIs = is;

    // finalIs exists because the anonymous reader can only capture an effectively final variable,
    // and is may have been reassigned above.
    return getOrientationInternal(parsers, new OrientationReader() {

      @Override
      public int getOrientation(ImageHeaderParser parser) throws IOException {
        try {
          return parser.getOrientation(finalIs, byteArrayPool);
        } finally {
          // Resetting in finally returns the stream to the mark even when this parser stopped
          // partway, so the next parser starts at the same place.
          finalIs.reset();
        }
      }

    });
  }

  /**
   * A null buffer yields -1. The buffer is rewound after each parser so all of them read from the
   * same start.
   */
  public static int getOrientation(List<ImageHeaderParser> parsers,  final ByteBuffer buffer,  final ArrayPool byteArrayPool)
      throws IOException {
    // The buffer needs no wrapping. rewind sets its position to zero, so every parser starts at
    // the buffer's beginning, not at any position the caller had set.
    if (buffer == null)  {
      return ImageHeaderParser.UNKNOWN_ORIENTATION;
    }

    return getOrientationInternal(parsers, new OrientationReader() {

      @Override
      public int getOrientation(ImageHeaderParser parser) throws IOException {
        try {
          return parser.getOrientation(buffer, byteArrayPool);
         } finally {
          buffer.rewind();
        }
      }

    });
  }

  /**
   * Tries parsers in list order and returns the first result other than -1. An empty list yields
   * -1, and an IOException from any parser ends the search.
   */
  private static int getOrientationInternal(
    List<ImageHeaderParser> parsers, OrientationReader reader) throws IOException {
    // size is read once before the loop. Example: parsers [A, B], where A returns -1 and B returns
    // 6. The result is 6 after two calls, and A's reader has already restored the source before B
    // reads it.
    for (int i = 0, size = parsers.size(); i < size; i++) {
      ImageHeaderParser parser =  parsers.get(i);
      int result = reader.getOrientation(parser);
      if (result != ImageHeaderParser.UNKNOWN_ORIENTATION) {
        return result;
      }
    }
    return ImageHeaderParser.UNKNOWN_ORIENTATION;
  }

  /**
   * This is the image type counterpart of getOrientation. UNKNOWN, not -1, means that no parser
   * gave an answer.
   */
  public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> parsers,
       final ParcelFileDescriptorRewinder descriptorRewinder, final ArrayPool byteArrayPool)
      throws IOException {
    // Same open, parse, release and rewind sequence as the descriptor form of getOrientation. Here
    // parser.getType takes only the stream and no pool.
    return getTypeInternal(parsers, new TypeReader() {
      @Override
      public ImageHeaderParser.ImageType getType(ImageHeaderParser parser) throws IOException {
        RecyclableBufferedInputStream is = null;
        try {
          is = new RecyclableBufferedInputStream(
              new FileInputStream(descriptorRewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
          return parser.getType(is);
        } finally {
          if (is != null) {
            is.release();
          }
          descriptorRewinder.rewindAndGet();
        }
      }

    });
  }

  /**
   * A null stream yields UNKNOWN. The mark and reset rules are the same as in getOrientation.
   */
  public static ImageHeaderParser.ImageType getType(
    final List<ImageHeaderParser> parsers, InputStream is,  final ArrayPool byteArrayPool) throws IOException {
    if (is == null) {
      return ImageHeaderParser.ImageType.UNKNOWN;
    }

    if (!is.markSupported()) {
      is = new RecyclableBufferedInputStream(is, byteArrayPool);
    }

    // Mark the stream here and rewind it after each parser.
    is.mark(5242880);
    final InputStream finalIs = is;

    return getTypeInternal(parsers, new TypeReader() {

      @Override
      public ImageHeaderParser.ImageType getType(ImageHeaderParser parser) throws IOException {
        try {
          return parser.getType(finalIs);
        } finally {
          finalIs.reset();
        }
      }

    });
  }

  /**
   * Buffer form of getType. A null buffer yields UNKNOWN, and the buffer is rewound to position
   * zero after each parser. No pool is needed because nothing is wrapped.
   */
  public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> parsers,  final ByteBuffer buffer)
      throws IOException {
    if (buffer == null)  {
      return ImageHeaderParser.ImageType.UNKNOWN;
    }

    return getTypeInternal(parsers, new TypeReader() {

      @Override
      public ImageHeaderParser.ImageType getType(ImageHeaderParser parser) throws IOException {
        try {
          return parser.getType(buffer);
        } finally {
          buffer.rewind();
        }
      }

    });
  }

  /**
   * The first type other than UNKNOWN wins, so list order sets priority. An empty list yields
   * UNKNOWN.
   */
  private static ImageHeaderParser.ImageType getTypeInternal(
    List<ImageHeaderParser> parsers, TypeReader reader) throws IOException {
    // Example: the first parser returns UNKNOWN and the second returns PNG. The loop returns PNG
    // on its second pass, and a third parser is never called.
    for (int i = 0, size = parsers.size(); i < size; i++) {
      ImageHeaderParser imageHeaderParser =  parsers.get(i);
      ImageHeaderParser.ImageType type = reader.getType(imageHeaderParser);
      if (type != ImageHeaderParser.ImageType.UNKNOWN) {
        return type;
      }
    }
    return ImageHeaderParser.ImageType.UNKNOWN;
  }

  /**
   * Applies one parser to the source captured by the calling getType overload, and puts that
   * source back before returning.
   */
  private interface TypeReader {
     ImageHeaderParser.ImageType getType(ImageHeaderParser parser) throws IOException;
  }

  /**
   * Orientation counterpart of TypeReader. Each implementation restores the shared source in a
   * finally block, so the next parser sees it from its start.
   */
  private interface OrientationReader {
    int getOrientation(ImageHeaderParser parser) throws IOException;
  }

}
