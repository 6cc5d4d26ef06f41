/*
 * Reads two values from the first initialization byte array to build a parser, then wraps the cues
 * the parser decodes from each buffer in a DvbSubtitle.
 */
package app.dvb;

import com.google.android.exoplayer2.text.g_2;
import com.google.android.exoplayer2.text.h_2;
import com.google.android.exoplayer2.util.l0_2;

import java.util.List;

public final class DvbSubtitleDecoder extends g_2 {

  private final DvbSubtitleParser parser;

  public DvbSubtitleDecoder(List<byte[]> initializationData) {
    super("DvbDecoder");
    // Only the first array of initializationData is read; an empty list makes get(0) throw.
    l0_2 initializationByteData = new l0_2(initializationData.get(0));
    int subtitleWidth = initializationByteData.N();
    int subtitleHeight = initializationByteData.N();
    parser = new DvbSubtitleParser(subtitleWidth, subtitleHeight);
  }

  @Override
  protected h_2 A(byte[] data, int size, boolean reset) {
    // The parser is reset before this buffer is decoded, so the buffer is parsed from fresh state.
    if (reset) {
      parser.reset();
    }
    return new DvbSubtitle(parser.decode(data, size));
  }

}
