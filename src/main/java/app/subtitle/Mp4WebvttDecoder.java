/*
 * Decodes one sample made of a run of top-level boxes into a single WebvttSubtitle. decode walks
 * the boxes one after another, passing each 'vttc' box to parseCueBox and skipping the others by
 * their declared size. parseCueBox walks the nested boxes, taking cue settings and cue text, and
 * builds one Cue. All cues from a sample go into the same subtitle, which shows them together from
 * time zero.
 */
package app.subtitle;

import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.SimpleSubtitleDecoder;
import com.google.android.exoplayer2.text.Subtitle;
import com.google.android.exoplayer2.text.SubtitleDecoderException;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.util.Util;

import java.util.ArrayList;
import java.util.Collections;

public final class Mp4WebvttDecoder extends SimpleSubtitleDecoder {
    private final ParsableByteArray buffer = new ParsableByteArray();

    public Mp4WebvttDecoder() {
        super("");
    }

    @Override
    protected Subtitle decode(byte[] bytes, int length, boolean reset) throws SubtitleDecoderException {
        // The buffer field is reused across calls, so it is reset onto the new bytes before each
        // sample is walked.
        this.buffer.reset(bytes, length);
        ArrayList<Cue> cues = new ArrayList<>();
        while (this.buffer.a() > 0) {
            if (this.buffer.a() < 8) {
                throw new SubtitleDecoderException("Incomplete Mp4Webvtt Top Level box header found.");
            }
            // A box's declared size includes its 8-byte header, so a box declaring 20 leaves 12
            // body bytes to parse or skip.
            int boxSize = this.buffer.q();
            // 'vttc' box
            if (this.buffer.q() == 1987343459) {
                cues.add(parseCueBox(this.buffer, boxSize - 8));
            } else {
                this.buffer.V(boxSize - 8);
            }
        }
        return new WebvttSubtitle(cues);
    }

    private static Cue parseCueBox(ParsableByteArray data, int remaining) throws SubtitleDecoderException {
        Cue.Builder builder = null;
        CharSequence charSequence = null;
        while (remaining > 0) {
            if (remaining < 8) {
                throw new SubtitleDecoderException("Incomplete vtt cue box header found.");
            }
            int boxSize = data.q();
            int boxType = data.q();
            int payloadLength = boxSize - 8;
            String payload = Util.D(data.getData(), data.f(), payloadLength);
            data.V(payloadLength);
            // For each inner box, remaining drops by the header plus the body: 30 bytes with a
            // 12-byte settings box leaves 30 - 8 - 4 = 18.
            remaining = (remaining - 8) - payloadLength;
            // 'sttg' box
            if (boxType == 1937011815) {
                builder = WebvttCueParser.parseCueSettings(payload);
            // 'payl' box
            } else if (boxType == 1885436268) {
                charSequence = WebvttCueParser.parseCueText(null, payload.trim(), Collections.EMPTY_LIST);
            }
        }
        // A later settings or text box overwrites an earlier one. Missing text becomes empty, and
        // without a settings box the cue is built from the text alone.
        if (charSequence == null) {
            charSequence = "";
        }
        if (builder != null) {
            return builder.setText(charSequence).build();
        }
        return WebvttCueParser.newCueForText(charSequence);
    }
}
