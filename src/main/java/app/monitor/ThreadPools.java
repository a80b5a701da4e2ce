/*
 * Holds one process-wide cached thread pool, which creates threads on demand and reuses idle ones.
 */
package app.monitor;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ThreadPools {

    public static final Executor cachedExecutor = Executors.newCachedThreadPool();

}
