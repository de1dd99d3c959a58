/*
 * Callback contract: ok() signals success, and fail(msg) reports failure with a message.
 */
package zenvoza.cloudpick.model;

public interface BaseAction {
	void ok();
	void fail(String msg);
}
