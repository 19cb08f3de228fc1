/*
 * Holds one shared default buffer size for channels that both send and receive; it is read once
 * from a system property when the nested holder class loads.
 */
package unnamed;

public interface BufferedChannel<E> extends ChannelSendPort<E>, ChannelReceivePort<E> {

    public final class DefaultBuffer {

        public static final DefaultBuffer instance;
        public static final int DEFAULT_BUFFER_SIZE;

        static {
            instance = new DefaultBuffer();
            // The property is read with 64 as the default and 1 and 2147483646 as bounds; the
            // upper bound fits in an int, so the narrowing cast keeps the value.
            DEFAULT_BUFFER_SIZE = (int) SystemPropertyUtils.readLong("kotlinx.coroutines.channels.defaultBuffer", 64, 1, 2147483646);
        }

    }

    public static final BufferedChannel.DefaultBuffer DEFAULTS = DefaultBuffer.instance;

}
