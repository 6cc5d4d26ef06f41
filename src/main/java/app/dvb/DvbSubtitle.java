/*
 * Wraps one list of cues given at construction; the overridden methods return constant values and
 * the same list whatever time they are asked about.
 */
package app.dvb;

import com.google.android.exoplayer2.text.h_2;

import java.util.List;

final class DvbSubtitle implements h_2 {

  private final List cues;

  public DvbSubtitle(List cues) {
    this.cues = cues;
  }

  @Override
  public int d() {
    return 1;
  }

  @Override
  public long b(int index) {
    return 0;
  }

  @Override
  public int a(long timeUs) {
    return -1;
  }

  @Override
  public List c(long timeUs) {
    return cues;
  }

}
