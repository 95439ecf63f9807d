/*
 * Holds one suspended call to LibraryUpdater.update: its fields keep that call's working values
 * across suspension points, and resuming reenters update with this object in place of the
 * arguments.
 */
package unnamed;

public final class LibraryUpdateContinuation extends ContinuationBase {
    public Object owner;
    public Object input;
    public ProgressTracker progressTracker;
    public Object current;
    public Object pending;
    public Object items;
    public Object entries;
    public Object element;
    public Object target;
    public LongBox progressBar;
    public WorkItem workItem;
    public WorkResult workResult;
    public boolean changed;
    public float progress;
    public Object result;
    public int label;

    public LibraryUpdateContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit of label marks this as a resumption, so update continues from its
        // saved state rather than treating the call as a new one.
        this.label = label | Integer.MIN_VALUE;
        return LibraryUpdater.update(null, null, null, null, null, null, null, this);
    }
}
