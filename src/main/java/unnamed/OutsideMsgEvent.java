/*
 * An event that the EventBus indexes name; its own code is not part of this app.
 */
package unnamed;

public class OutsideMsgEvent {
}
