/*
 * Abstract task bound to a start and end fixed at construction; subclasses supply execute on a
 * TaskTarget.
 */
package app.task;

import app.data.TaskTarget;

public abstract class RangedTask {
    public final int end;
    public final int start;

    public abstract void execute(TaskTarget target);

    public RangedTask(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
