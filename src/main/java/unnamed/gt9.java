/*
 * EventBus's SubscriberInfo under the name the generated indexes use.
 */
package unnamed;

import org.greenrobot.eventbus.meta.SubscriberInfo;

public interface gt9 extends SubscriberInfo {
}
