/*
 * Creates every pool thread as a JsThread running the given runnable.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class JsThreadFactory implements ThreadFactory {

    @Override
    public Thread newThread(Runnable runnable) {
        Thread jsThread = new JsThread(runnable);
        return jsThread;
    }
}
