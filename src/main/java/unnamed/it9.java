/*
 * EventBus's SubscriberMethodInfo under the name the generated indexes use.
 */
package unnamed;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class it9 extends SubscriberMethodInfo {
    public it9(String methodName, Class<?> eventType, ThreadMode threadMode) {
        super(methodName, eventType, threadMode);
    }

    public it9(String methodName, Class<?> eventType, ThreadMode threadMode, int priority, boolean sticky) {
        super(methodName, eventType, threadMode, priority, sticky);
    }
}
