package telrenex;

import androidx.annotation.NonNull;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A wrapper class for {@link java.io.InputStream}s that throws if the stream ends before the
 * expected number of bytes has been read.
 */
public final class LengthCheckingInputStream extends FilterInputStream {

  private final long expectedLength;
  private int bytesRead;

  private LengthCheckingInputStream(InputStream in, long expectedLength) {
    super(in);

    this.expectedLength = expectedLength;
  }

  /**
   * A count of -1 marks the end of the stream. It throws only if fewer bytes than expected
   * arrived. For example, 100 expected and 60 read gives an error naming both. Reading past the
   * expected length is allowed.
   */
  private int recordRead(int read) throws IOException {
    if (read >= 0) {
      bytesRead += read;
    } else if (expectedLength - bytesRead > 0) {
      throw new IOException("Failed to read all expected data"
          + ", expected: " + expectedLength
          + ", but read: " + bytesRead);
    }
    return read;
  }

  /**
   * Wraps the given stream with one that checks that the expected number of bytes was read.
   */
  public static InputStream wrap(InputStream other, long expectedLength) {
    return new LengthCheckingInputStream(other, expectedLength);
  }

  @Override
  public synchronized int available() throws IOException {
    return (int) Math.max(expectedLength - bytesRead, in.available());
  }

  /**
   * Any byte value, 0 to 255, counts as one byte. The -1 end marker goes through the end check.
   */
  @Override public synchronized int read() throws IOException {
    int read = super.read();
    recordRead(read >= 0 ? 1 : -1);
    return read;
  }

  @Override public int read(@NonNull byte[] buffer) throws IOException {
    return read(buffer, 0, buffer.length);
  }

  @Override
  public synchronized int read(@NonNull byte[] buffer, int byteOffset, int byteCount)
      throws IOException {
    return recordRead(super.read(buffer, byteOffset, byteCount));
  }
}
