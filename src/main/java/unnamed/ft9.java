/*
 * EventBus's SimpleSubscriberInfo under the name the generated indexes use; field a and b() are
 * the subscriber class.
 */
package unnamed;

import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;

public class ft9 extends SimpleSubscriberInfo implements gt9 {
    public final Class<?> a;

    public ft9(Class<?> subscriberClass, boolean shouldCheckSuperclass, it9[] methodInfos) {
        super(subscriberClass, shouldCheckSuperclass, methodInfos);
        this.a = subscriberClass;
    }

    public Class<?> b() {
        return getSubscriberClass();
    }
}
