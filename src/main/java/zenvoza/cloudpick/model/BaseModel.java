/*
 * Empty class: it adds no fields or methods for subclasses to inherit.
 */
package zenvoza.cloudpick.model;

public class BaseModel {
}
