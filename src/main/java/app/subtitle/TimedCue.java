/*
 * Immutable holder that pairs a Cue with the start and end times given to its constructor.
 */
package app.subtitle;

import com.google.android.exoplayer2.text.Cue;

public final class TimedCue {
    public final Cue cue;
    public final long endTimeUs;
    public final long startTimeUs;

    public TimedCue(Cue cue, long startTimeUs, long endTimeUs) {
        this.cue = cue;
        this.startTimeUs = startTimeUs;
        this.endTimeUs = endTimeUs;
    }
}
