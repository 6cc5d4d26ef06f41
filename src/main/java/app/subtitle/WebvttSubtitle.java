/*
 * Exposes all cues of one decoded sample as a single event at time zero. For any negative time
 * there are no cues, and the next event index is 0. For any time from zero on, every cue is
 * returned, and -1 reports that no later event exists.
 */
package app.subtitle;

import com.google.android.exoplayer2.text.Subtitle;
import com.google.android.exoplayer2.util.Assertions;

import java.util.Collections;

import java.util.Collections;
import java.util.List;

final class WebvttSubtitle implements Subtitle {
    private final List cues;

    public WebvttSubtitle(List cues) {
        // The cue list is wrapped unmodifiable, so getCues hands out the same list without letting
        // callers change it.
        this.cues = Collections.unmodifiableList(cues);
    }

    @Override // com.google.android.exoplayer2.text.Subtitle
    public int getEventTimeCount() {
        return 1;
    }

    @Override // com.google.android.exoplayer2.text.Subtitle
    public int getNextEventTimeIndex(long timeUs) {
        return timeUs < 0 ? 0 : -1;
    }

    @Override // com.google.android.exoplayer2.text.Subtitle
    public long getEventTime(int index) {
        Assertions.a(index == 0);
        return 0L;
    }

    @Override // com.google.android.exoplayer2.text.Subtitle
    public List getCues(long timeUs) {
        return timeUs >= 0 ? this.cues : Collections.EMPTY_LIST;
    }
}
