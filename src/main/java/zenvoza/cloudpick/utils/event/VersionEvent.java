/*
 * Event subtype with no fields of its own; receivers distinguish it by type.
 */
package zenvoza.cloudpick.utils.event;

import zenvoza.cloudpick.utils.eventbus.Event;

public class VersionEvent extends Event {
}
