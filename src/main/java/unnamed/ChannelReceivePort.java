/*
 * The receiving side of a channel.
 */
package unnamed;

public interface ChannelReceivePort<E> {
}
