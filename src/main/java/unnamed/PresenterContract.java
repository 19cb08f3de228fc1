/*
 * What the subsystem time settings screen asks of its presenter: send a changed configuration.
 */
package unnamed;

import com.hikvision.hikconnect.sdk.pre.http.bean.isapi.ConfigSubSysTimeInfo;

public interface PresenterContract {
    void saveConfig(ConfigSubSysTimeInfo configSubSysTimeInfo);
}
