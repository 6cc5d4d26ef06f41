package media.extractor;

/**
 * Empty {@link MediaExtractor} implementation.
 */
public final class NoOpExtractor implements MediaExtractor {

}
