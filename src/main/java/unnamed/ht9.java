/*
 * EventBus's SubscriberInfoIndex under the name the generated indexes use; a(Class) is the lookup.
 */
package unnamed;

import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

public interface ht9 extends SubscriberInfoIndex {
    gt9 a(Class<?> subscriberClass);

    @Override
    default SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        return a(subscriberClass);
    }
}
