/*
 * Holds a shared singleton with a main-thread executor and derives pool sizes from the processor
 * count.
 */
package tasks;

public final class TaskPools {
    public static final TaskPools instance = new TaskPools();

    public static final int CORE_POOL_SIZE;
    public static final int MAX_POOL_SIZE;

    public final DispatchExecutor mainThreadExecutor = new DispatchExecutor(0);

    static {
        // For example, 4 processors give a core size of 5 and a maximum of 9.
        int availableProcessors = Runtime.getRuntime().availableProcessors();
        CORE_POOL_SIZE = availableProcessors + 1;
        MAX_POOL_SIZE = availableProcessors * 2 + 1;
    }
}
