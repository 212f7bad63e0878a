/*
 * Reads a task's result and throws with a fixed message if it is null.
 */
package app.util.task;

import bolts.Task;
import app.util.check.ObjectUtils;

public class TaskUtils {
    public static <T> T requireResult(Task<T> task) {
        T result = task.getResult();
        ObjectUtils.requireNonNullMessage(result, "task must have not null result");
        return result;
    }
}
