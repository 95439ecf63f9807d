/*
 * A CancellationException that carries the TimeoutTask it was built with.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class TimeoutCancellation extends CancellationException {
    /**
     * Marked transient, so Java serialization of the exception leaves it out.
     */
    public final transient JobHandle detail;

    public TimeoutCancellation(String str, TimeoutTask task) {
        super(str);
        this.detail = task;
    }

}
