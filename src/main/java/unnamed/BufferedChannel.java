/*
 * Holds one shared default buffer size for channels that both send and receive; it is read once
 * from a system property when the nested holder class loads.
 */
package unnamed;

import kotlinx.coroutines.channels.ReceiveChannel;
import kotlinx.coroutines.channels.SendChannel;
import kotlinx.coroutines.internal.SystemPropsKt;

public interface BufferedChannel<E> extends SendChannel<E>, ReceiveChannel<E> {

    public final class DefaultBuffer {

        public static final DefaultBuffer instance;
        public static final int DEFAULT_BUFFER_SIZE;

        static {
            instance = new DefaultBuffer();
            // The property is read with 64 as the default and 1 and 2147483646 as bounds.
            DEFAULT_BUFFER_SIZE = SystemPropsKt.systemProp("kotlinx.coroutines.channels.defaultBuffer", 64, 1, 2147483646);
        }

    }

    public static final BufferedChannel.DefaultBuffer DEFAULTS = DefaultBuffer.instance;

}
