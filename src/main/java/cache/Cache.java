/*
 * Declares a string-keyed cache contract. It covers per-key metadata, spans looked up or obtained
 * by key, position and length, files committed into the cache, and listeners told when spans are
 * added, removed or touched. Failures surface as CacheException, which extends IOException, so
 * handlers for IOException catch it too.
 */
package cache;

import java.io.File;
import java.io.IOException;

public interface Cache {

  class CacheException extends IOException {

    public CacheException(String message) {
      super(message);
    }

    public CacheException(Throwable cause) {
      super(cause);
    }

    public CacheException(String message, Throwable cause) {
      super(message, cause);
    }

  }

  interface CacheListener {


    void onSpanAdded(Cache cache, CacheSpan span);

    void onSpanRemoved(Cache cache, CacheSpan span);

    void onSpanTouched(Cache cache, CacheSpan oldSpan, CacheSpan newSpan);
  }

  ContentMetadata getMetadata(String key);

  void putMetadata(String key, ContentMetadataEdit edit) throws CacheException;

  void commitFile(File file, long length) throws CacheException;

  void release(CacheSpan span);

  CacheSpan peekSpan(String key, long position, long length);

  CacheSpan obtainSpan(String key, long position, long length) throws InterruptedException;

  void releaseSpan(CacheSpan span);


  File getCacheFile(String key, long position, long length) throws CacheException;
}
