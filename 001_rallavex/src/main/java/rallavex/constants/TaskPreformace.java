/*
 * Measures elapsed wall-clock milliseconds from a base time, either as a running total or as laps
 * that reset the base.
 */
package rallavex.constants;

/**
 * Use for performace to measure time
 */
public final class TaskPreformace {
    private long m_baseTime;

    public TaskPreformace() {
        m_baseTime = System.currentTimeMillis();
    }

    public TaskPreformace(long baseTime) {
        m_baseTime = baseTime;
    }

    public final long getTimeDifference() {
        // The clock is read twice, so time that passes between the two reads falls in neither this
        // lap nor the next.
        long ret = System.currentTimeMillis() - m_baseTime;
        m_baseTime = System.currentTimeMillis();
        return ret;
    }

    public final long getElapsedTime() {
        return System.currentTimeMillis() - m_baseTime;
    }
}
