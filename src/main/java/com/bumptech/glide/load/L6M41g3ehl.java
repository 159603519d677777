/*
 * Finds an image's orientation or type by asking a list of ImageHeaderParser objects in order and
 * stopping at the first one that gives a known answer. The answer can come from an InputStream, a
 * ByteBuffer (type only) or a ParcelFileDescriptorRewinder. Each source has its own public method,
 * which wraps the per-parser call in an anonymous QyOMkRWS0K or ZUDzn1Ocwp. It hands that callback
 * to one of the two shared loops, UOhvuy5dQ7 for orientation and LTbbupvCcn for type. An
 * orientation of -1 and the type UNKNOWN both mean that no parser could tell.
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

public final class L6M41g3ehl {

    /**
     * A null stream yields -1 at once, and no parser is called.
     */
    public static int zZafUN09Q9(List<ImageHeaderParser> parsers, final InputStream is, final ArrayPool byteArrayPool) throws IOException {
        if (is == null) {
            return -1;
        }
        InputStream toUse = is;
        // Each parser is rewound with mark/reset, so a stream without mark support is wrapped in a
        // RecyclableBufferedInputStream first.
        if (!is.markSupported()) {
            toUse = new RecyclableBufferedInputStream(is, byteArrayPool);
        }
        final InputStream finalIs = toUse;
        // 5 MB read limit so each parser can reset the stream to its start
        finalIs.mark(5242880);
        // The reset sits in a finally block, so the stream is back at the mark after each parser,
        // whether that parser returns or throws.
        return UOhvuy5dQ7(parsers, new QyOMkRWS0K() {
            @Override
            public int kKndU7Xp0i(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getOrientation(finalIs, byteArrayPool);
                } finally {
                    finalIs.reset();
                }
            }
        });
    }

    /**
     * Orientation from a file descriptor: each parser gets its own stream, opened on the
     * descriptor that parcelFileDescriptorRewinder.rewindAndGet() returns.
     */
    public static int kKndU7Xp0i(List<ImageHeaderParser> parsers, final ParcelFileDescriptorRewinder parcelFileDescriptorRewinder, final ArrayPool byteArrayPool) throws IOException {
        // Unlike the stream version, no state is shared between parsers: each call opens a fresh
        // buffered stream on the rewound descriptor.
        return UOhvuy5dQ7(parsers, new QyOMkRWS0K() {
            @Override
            public int kKndU7Xp0i(ImageHeaderParser parser) throws IOException {
                InputStream is = null;
                try {
                    is = new RecyclableBufferedInputStream(new FileInputStream(parcelFileDescriptorRewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
                    int orientation = parser.getOrientation(is, byteArrayPool);
                    return orientation;
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                        }
                    }
                    // After closing, the descriptor is rewound again so that the next parser, or
                    // the caller, starts from the beginning. A failure on close is ignored so that
                    // it cannot replace the parser's result.
                    parcelFileDescriptorRewinder.rewindAndGet();
                }
            }
        });
    }

    /**
     * Returns the first result other than -1; later parsers are not called. For example, if the
     * parsers give -1 and then 6, the result is 6 and a third parser never runs. An empty list
     * gives -1, and an exception from the callback ends the loop.
     */
    public static int UOhvuy5dQ7(List<ImageHeaderParser> parsers, QyOMkRWS0K orientationOperation) throws IOException {
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            int orientation = orientationOperation.kKndU7Xp0i(parsers.get(i));
            if (orientation != -1) {
                return orientation;
            }
        }
        return -1;
    }

    /**
     * Same mark and reset pattern as zZafUN09Q9, but a null stream yields UNKNOWN, and getType
     * takes no ArrayPool.
     */
    public static ImageHeaderParser.ImageType Pogjvw81h7(List<ImageHeaderParser> parsers, final InputStream is, final ArrayPool byteArrayPool) throws IOException {
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        InputStream toUse = is;
        if (!is.markSupported()) {
            toUse = new RecyclableBufferedInputStream(is, byteArrayPool);
        }
        final InputStream finalIs = toUse;
        finalIs.mark(5242880);
        return LTbbupvCcn(parsers, new ZUDzn1Ocwp() {
            @Override
            public ImageHeaderParser.ImageType kKndU7Xp0i(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getType(finalIs);
                } finally {
                    finalIs.reset();
                }
            }
        });
    }

    /**
     * The same buffer is passed to every parser, and nothing here rewinds it between calls.
     */
    public static ImageHeaderParser.ImageType OlqoAAo3lB(List<ImageHeaderParser> parsers, final ByteBuffer byteBuffer) throws IOException {
        if (byteBuffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        return LTbbupvCcn(parsers, new ZUDzn1Ocwp() {
            @Override
            public ImageHeaderParser.ImageType kKndU7Xp0i(ImageHeaderParser parser) throws IOException {
                return parser.getType(byteBuffer);
            }
        });
    }

    /**
     * Same per-parser open, close and rewind steps as kKndU7Xp0i, here asking for the image type.
     */
    public static ImageHeaderParser.ImageType hGjBKNfvx0(List<ImageHeaderParser> parsers, final ParcelFileDescriptorRewinder parcelFileDescriptorRewinder, final ArrayPool byteArrayPool) throws IOException {
        return LTbbupvCcn(parsers, new ZUDzn1Ocwp() {
            @Override
            public ImageHeaderParser.ImageType kKndU7Xp0i(ImageHeaderParser parser) throws IOException {
                InputStream is = null;
                try {
                    is = new RecyclableBufferedInputStream(new FileInputStream(parcelFileDescriptorRewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
                    ImageHeaderParser.ImageType type = parser.getType(is);
                    return type;
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                        }
                    }
                    parcelFileDescriptorRewinder.rewindAndGet();
                }
            }
        });
    }

    /**
     * The first result other than UNKNOWN wins. An empty list, or a list in which every parser
     * answers UNKNOWN, gives UNKNOWN.
     */
    public static ImageHeaderParser.ImageType LTbbupvCcn(List<ImageHeaderParser> parsers, ZUDzn1Ocwp typeOperation) throws IOException {
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser.ImageType type = typeOperation.kKndU7Xp0i(parsers.get(i));
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * Reads the orientation from one parser, with -1 when that parser cannot tell.
     */
    public interface QyOMkRWS0K {
        int kKndU7Xp0i(ImageHeaderParser imageHeaderParser) throws IOException;
    }

    /**
     * Reads the image type from one parser, with UNKNOWN when that parser cannot tell.
     */
    public interface ZUDzn1Ocwp {
        ImageHeaderParser.ImageType kKndU7Xp0i(ImageHeaderParser imageHeaderParser) throws IOException;
    }
}
