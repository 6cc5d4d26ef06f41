/*
 * Asks an ordered list of image header parsers for an orientation or an image type, and stops at
 * the first parser that gives a definite answer. Each public method puts its source (a rewindable
 * file descriptor, an input stream or a byte buffer) into a callback. The callback hands the
 * source to one parser and then returns the source to its start, so the next parser reads the same
 * bytes. applyParsers and applyTypeParsers walk the list in order. -1 means no orientation and
 * UNKNOWN means no type; both are returned for an empty list, and for a null stream or buffer.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class ImageHeaderParserUtils {
  // Read limit for mark() so every parser can reset the stream to its start.
  private static final int MARK_LIMIT_BYTES = 5 * 1024 * 1024;

  /**
   * Only static helpers are offered, so instances are never created.
   */
  private ImageHeaderParserUtils() {
  }

  /**
   * Each parser gets a new buffered stream over the descriptor, rewound to its start first, so one
   * parser's reads never move where the next one begins.
   */
  public static int getOrientation(
      List<ImageHeaderParser> parsers,
      final ParcelFileDescriptorRewinder rewinder,
      final ArrayPool byteArrayPool)
      throws IOException {
    return applyParsers(
        parsers,
        new IntParserCallback() {
          @Override
          public int parse(ImageHeaderParser parser) throws IOException {
            RecyclableBufferedInputStream inputStream = null;
            try {
              inputStream =
                  new RecyclableBufferedInputStream(
                      new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
              return parser.getOrientation(inputStream, byteArrayPool);
            } finally {
              if (inputStream != null) {
                try {
                  // A failure to close is ignored so it can't replace the parser's result or
                  // exception.
                  inputStream.close();
                } catch (IOException e) {
                }
              }
              // Rewinding again in finally leaves the descriptor at its start for later readers,
              // whether the parser returned or threw.
              rewinder.rewindAndGet();
            }
          }
        });
  }

  public static int getOrientationFromStream(
      List<ImageHeaderParser> parsers,
      InputStream is,
      final ArrayPool byteArrayPool)
      throws IOException {
    // A null stream gives -1, the same value as "no parser knew", and no parser is called.
    if (is == null) {
      return -1;
    }

    // Streams without mark/reset are wrapped in a buffered stream that supports them, and
    // byteArrayPool is passed to that stream.
    if (!is.markSupported()) {
      is = new RecyclableBufferedInputStream(is, byteArrayPool);
    }
    // The mark is set once, before any parser runs, and every reset in the callback returns to
    // this point.
    is.mark(MARK_LIMIT_BYTES);

    // The anonymous callback can only capture effectively final locals, and is may have been
    // reassigned above.
    final InputStream markedStream = is;
    return applyParsers(
        parsers,
        new IntParserCallback() {
          @Override
          public int parse(ImageHeaderParser parser) throws IOException {
            try {
              return parser.getOrientation(markedStream, byteArrayPool);
            } finally {
              // Reset runs in finally so the next parser and the caller start from the mark even
              // when a parser throws.
              markedStream.reset();
            }
          }
        });
  }

  /**
   * Returns the first result other than -1, in list order. For example, results -1, 6, 3 return 6
   * after two calls, and the third parser is never asked. An exception from a callback ends the
   * loop and reaches the caller.
   */
  private static int applyParsers(
      List<ImageHeaderParser> parsers, IntParserCallback callback) throws IOException {
    final int size = parsers.size();
    for (int i = 0; i < size; i++) {
      ImageHeaderParser parser = parsers.get(i);
      int result = callback.parse(parser);
      if (result != -1) {
        return result;
      }
    }

    return -1;
  }

  /**
   * Same flow as getOrientation, but each parser is asked for an ImageType and receives only the
   * stream, not the pool.
   */
  public static ImageHeaderParser.ImageType getType(
      List<ImageHeaderParser> parsers,
      final ParcelFileDescriptorRewinder rewinder,
      final ArrayPool byteArrayPool)
      throws IOException {
    return applyTypeParsers(
        parsers,
        new TypeParserCallback() {
          @Override
          public ImageHeaderParser.ImageType parse(ImageHeaderParser parser)
              throws IOException {
            RecyclableBufferedInputStream inputStream = null;
            try {
              inputStream =
                  new RecyclableBufferedInputStream(
                      new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
              return parser.getType(inputStream);
            } finally {
              if (inputStream != null) {
                try {
                  inputStream.close();
                } catch (IOException e) {
                }
              }
              rewinder.rewindAndGet();
            }
          }
        });
  }

  public static ImageHeaderParser.ImageType getTypeFromStream(
      List<ImageHeaderParser> parsers,
      InputStream is,
      final ArrayPool byteArrayPool)
      throws IOException {
    // A null stream maps to UNKNOWN, the same answer as when no parser recognises the data.
    if (is == null) {
      return ImageHeaderParser.ImageType.UNKNOWN;
    }

    if (!is.markSupported()) {
      is = new RecyclableBufferedInputStream(is, byteArrayPool);
    }
    is.mark(MARK_LIMIT_BYTES);

    final InputStream markedStream = is;
    return applyTypeParsers(
        parsers,
        new TypeParserCallback() {
          @Override
          public ImageHeaderParser.ImageType parse(ImageHeaderParser parser)
              throws IOException {
            try {
              return parser.getType(markedStream);
            } finally {
              markedStream.reset();
            }
          }
        });
  }

  /**
   * The same buffer object goes to every parser, and its position is restored after each parser.
   */
  public static ImageHeaderParser.ImageType getTypeFromBuffer(
      List<ImageHeaderParser> parsers, final ByteBuffer buffer)
      throws IOException {
    // A null buffer returns UNKNOWN without calling any parser.
    if (buffer == null) {
      return ImageHeaderParser.ImageType.UNKNOWN;
    }

    return applyTypeParsers(
        parsers,
        new TypeParserCallback() {
          @Override
          public ImageHeaderParser.ImageType parse(ImageHeaderParser parser)
              throws IOException {
            // Only the position is saved and restored; the buffer's limit and mark are not touched
            // here.
            int position = buffer.position();
            try {
              return parser.getType(buffer);
            } finally {
              buffer.position(position);
            }
          }
        });
  }

  /**
   * Type version of applyParsers. If the first parser answers UNKNOWN and the second gives any
   * other type, the second answer is returned and later parsers are skipped.
   */
  private static ImageHeaderParser.ImageType applyTypeParsers(
      List<ImageHeaderParser> parsers, TypeParserCallback callback) throws IOException {
    final int size = parsers.size();
    for (int i = 0; i < size; i++) {
      ImageHeaderParser parser = parsers.get(i);
      final ImageHeaderParser.ImageType type = callback.parse(parser);
      if (type != ImageHeaderParser.ImageType.UNKNOWN) {
        return type;
      }
    }

    return ImageHeaderParser.ImageType.UNKNOWN;
  }

  /**
   * Hides the source kind, so applyParsers runs one parser at a time without knowing whether it
   * reads a descriptor or a stream.
   */
  private interface IntParserCallback {
    int parse(ImageHeaderParser parser) throws IOException;
  }

  private interface TypeParserCallback {
    ImageHeaderParser.ImageType parse(ImageHeaderParser parser) throws IOException;
  }
}
