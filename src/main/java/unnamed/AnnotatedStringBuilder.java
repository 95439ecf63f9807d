/*
 * Builds a MeasurePolicy, which is a text plus tagged ranges, by appending pieces. Appending a
 * MeasurePolicy copies its text and re-adds each of its ranges, shifted by the text length held
 * before the append, so offsets stay relative to the whole built text. Any other CharSequence or
 * char adds text only. toAnnotatedString snapshots the text and converts every stored MutableRange
 * without clearing text or annotations.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class AnnotatedStringBuilder implements Appendable {

    public final StringBuilder text;
    /**
     * Holds MutableRange entries whose offsets are already shifted into text.
     */
    public final ArrayList annotations;

    public AnnotatedStringBuilder() {

        this.text = new StringBuilder(16);
        new ArrayList();
        this.annotations = new ArrayList();
        new ArrayList();
    }

    public final void appendAnnotatedString(MeasurePolicy policy) {

        StringBuilder text = this.text;
        // The length before appending is the shift: with "ab" already held, a range 0..3 of the
        // appended policy is stored as 2..5.
        int length = text.length();
        text.append(policy.text);
        List ranges = policy.ranges;
        // A policy with null ranges contributes text only.
        if (ranges != null) {
            int size = ranges.size();
            for (int i = 0; i < size; i++) {
                TaggedRange range = (TaggedRange) ranges.get(i);
                Object item = range.item;
                int start = range.start + length;
                int end = range.end + length;
                String tag = range.tag;
                MutableRange shifted = new MutableRange(start, end, item, tag);
                annotations.add(shifted);
            }
        }
    }

    @Override
    public final Appendable append(CharSequence sequence) {

        if (sequence instanceof MeasurePolicy) {
            appendAnnotatedString((MeasurePolicy) sequence);
            return this;
        } else {
            text.append(sequence);
            return this;
        }
    }

    public final void appendAnnotatedRange(MeasurePolicy policy, int start, int end) {

        StringBuilder text = this.text;
        int length = text.length();
        // Only characters start..end are copied; the ranges come from RangeFilters.subRanges for
        // that slice and are shifted by the same prior length.
        text.append(policy.text, start, end);
        List list = RangeFilters.subRanges(policy, start, end, null);
        if (list != null) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                TaggedRange range = (TaggedRange) list.get(i);
                Object item = range.item;
                int newStart = range.start + length;
                int newEnd = range.end + length;
                String tag = range.tag;
                MutableRange shifted = new MutableRange(newStart, newEnd, item, tag);
                annotations.add(shifted);
            }
        }
    }

    public final MeasurePolicy toAnnotatedString() {

        StringBuilder text = this.text;
        String s = text.toString();
        ArrayList annotations;
        ArrayList list = new ArrayList(((annotations = this.annotations).size()));
        int size = annotations.size();
        for (int i = 0; i < size; i++) {

            // Each range is converted with the final text length as the argument to toRange.
            list.add(((MutableRange) annotations.get(i)).toRange(text.length()));
        }
        return new MeasurePolicy(s, list);
    }

    @Override
    public final Appendable append(CharSequence sequence, int start, int end) {

        if (sequence instanceof MeasurePolicy) {
            appendAnnotatedRange((MeasurePolicy) sequence, start, end);
            return this;
        } else {
            text.append(sequence, start, end);
            return this;
        }
    }

    @Override
    public final Appendable append(char c) {

        this.text.append(c);
        return this;
    }

    /**
     * Starts with the given policy's text and ranges already appended.
     */
    public AnnotatedStringBuilder(MeasurePolicy policy) {
        this();
        appendAnnotatedString(policy);
    }
}
