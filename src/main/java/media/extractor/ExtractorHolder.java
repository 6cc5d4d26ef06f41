/*
 * Abstract n_2 base that holds two class-wide objects, created once when the class loads: an a0_2
 * and a shared NoOpExtractor.
 */
package media.extractor;

import com.google.android.exoplayer2.extractor.a0_2;
import com.google.android.exoplayer2.extractor.n_2;

public abstract class ExtractorHolder implements n_2 {

  private static final a0_2 extractorFactory = new a0_2();
  public static final MediaExtractor noOpExtractor = new NoOpExtractor();

}
