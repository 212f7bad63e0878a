/*
 * Checks the in-memory LRU caches for byte arrays and bitmaps against their byte budgets, and
 * LineReader's line splitting and end-of-input handling at a large and a tiny buffer size.
 */
package app.cache.events;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import app.cache.api.BitmapCache;
import app.cache.api.ByteArrayCache;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class CachesTest {

    @Test
    public void memoryCachesDropTheLeastRecentlyUsedEntryPastTheirByteBudget() {
        // A 1024-byte budget holds exactly two 512-byte arrays.
        ByteArrayCache bytes = ByteArrayCacheFactory.byteArrayCache(1024);
        bytes.put("a", new byte[512]);
        bytes.put("b", new byte[512]);
        // Reading a makes b the least recently used, so adding c (1536 bytes over a 1024 budget)
        // evicts b and keeps a.
        bytes.get("a");
        bytes.put("c", new byte[512]);
        assertNotNull(bytes.get("a"));
        assertNull(bytes.get("b"));
        // A null value is refused, and put reports this with false.
        assertFalse(bytes.put("d", null));

        Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        // The budget fits exactly two bitmaps of this size, so the third put evicts x, the oldest
        // entry that was never read.
        BitmapCache bitmaps = CacheFactory.bitmapCache(2 * BitmapLruCache.sizeOf(bitmap));
        bitmaps.put("x", bitmap);
        bitmaps.put("y", bitmap.copy(Bitmap.Config.ARGB_8888, false));
        bitmaps.put("z", bitmap.copy(Bitmap.Config.ARGB_8888, false));
        assertNull(bitmaps.get("x"));
        assertNotNull(bitmaps.get("y"));
        assertNotNull(bitmaps.get("z"));
    }

    @Test
    public void lineReaderStripsCarriageReturnsAndEndsWithEof() throws IOException {
        // 8192 finds each line inside one buffer; 4 makes every line span refills.
        for (int capacity : new int[] {8192, 4}) {
            LineReader reader = new LineReader(
                    new ByteArrayInputStream("one\r\ntwo\nthree\r\n".getBytes(UTF_8)), capacity, UTF_8);
            // A "\r\n" ending and a bare "\n" ending both give the line without the carriage
            // return.
            assertEquals("one", reader.readLine());
            assertEquals("two", reader.readLine());
            assertEquals("three", reader.readLine());
            // Past the last line, readLine throws EOFException instead of returning null.
            assertThrows(EOFException.class, reader::readLine);
        }
    }
}
