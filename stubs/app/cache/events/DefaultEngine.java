/* Stand-in for the ad SDK's image-loader disk cache: one file per key, least recently used files dropped past maxSize. */
package app.cache.events;

import app.cache.api.ByteCache;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.ExecutorService;

public class DefaultEngine implements ByteCache {
    private final File directory;
    private final long maxSize;
    private final ExecutorService executor;

    public DefaultEngine(File directory, long maxSize, ExecutorService executor) {
        this.directory = directory;
        this.maxSize = maxSize;
        this.executor = executor;
    }

    private File fileFor(String key) {
        return new File(directory, UUID.nameUUIDFromBytes(key.getBytes(StandardCharsets.UTF_8)).toString());
    }

    @Override
    public synchronized byte[] get(String key) {
        File file = fileFor(key);
        if (!file.isFile()) return null;
        byte[] data = new byte[(int) file.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.readFully(data);
        } catch (IOException e) {
            return null;
        }
        file.setLastModified(System.currentTimeMillis());
        return data;
    }

    @Override
    public synchronized boolean put(String key, byte[] value) {
        if (key == null || value == null || !(directory.isDirectory() || directory.mkdirs())) return false;
        File file = fileFor(key);
        File tmp = new File(directory, file.getName() + ".tmp");
        try (FileOutputStream out = new FileOutputStream(tmp)) {
            out.write(value);
        } catch (IOException e) {
            tmp.delete();
            return false;
        }
        if (!tmp.renameTo(file)) {
            tmp.delete();
            return false;
        }
        executor.execute(this::trim);
        return true;
    }

    private synchronized void trim() {
        File[] files = directory.listFiles();
        if (files == null) return;
        // Newest first; once the running total passes maxSize, every older file goes.
        Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        long total = 0;
        for (File file : files) {
            total += file.length();
            if (total > maxSize) file.delete();
        }
    }
}
