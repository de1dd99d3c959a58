/*
 * Holds Common, a success/failure callback carrying untyped Object[] arguments.
 */
package zenvoza.cloudpick.utils.event;

public class Actions {
    public interface Common {
        void success(Object[] params);
        void failure(Object[] params);
    }
}
