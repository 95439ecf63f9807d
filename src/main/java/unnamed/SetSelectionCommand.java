/*
 * Describes a selection change as a start and end offset, which a applies to a gi0 buffer;
 * instances compare by value.
 */
package unnamed;

public final class SetSelectionCommand
implements di0 {
    public final int start;
    public final int end;

    public SetSelectionCommand(int n, int n2) {
        this.start = n;
        this.end = n2;
    }

    // clamps both ends to the buffer length and selects them in ascending order
    @Override
    public void a(gi0 buffer) {
        // Example: start 8 and end 3 on a buffer of length 5 become 5 and 3, so f(3, 5) is called.
        // Equal offsets take the else branch and call f with the same value twice.
        int n = it0.l(this.start, 0, buffer.a.b());
        int n2 = it0.l(this.end, 0, buffer.a.b());
        if (n < n2) {
            buffer.f(n, n2);
        } else {
            buffer.f(n2, n);
        }
    }

    public String toString() {
        return "SetSelectionCommand(start=" + this.start + ", end=" + this.end + ')';
    }

    public int hashCode() {
        // Uses the same two fields as equals, so equal commands hash alike; for example, start 2
        // and end 3 give 65.
        return this.start * 31 + this.end;
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof SetSelectionCommand)) {
            return false;
        }
        SetSelectionCommand setSelectionCommand = (SetSelectionCommand)object;
        if (this.start != setSelectionCommand.start) {
            return false;
        }
        return this.end == setSelectionCommand.end;
    }
}
