/*
 * EventBus's SimpleSubscriberInfo under the name the generated indexes use; b() is the subscriber
 * class.
 */
package unnamed;

import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;

public class ft9 extends SimpleSubscriberInfo implements gt9 {
    public ft9(Class<?> subscriberClass, boolean shouldCheckSuperclass, it9[] methodInfos) {
        super(subscriberClass, shouldCheckSuperclass, methodInfos);
    }

    public Class<?> b() {
        return getSubscriberClass();
    }
}
