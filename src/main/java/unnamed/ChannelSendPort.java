/*
 * The sending side of a channel.
 */
package unnamed;

public interface ChannelSendPort<E> {
}
