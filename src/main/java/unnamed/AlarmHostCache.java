/*
 * The current alarm host of the zone screens and, per host serial, the zone and detector type
 * lists already loaded from it.
 */
package unnamed;

import com.hikvision.hikconnect.sdk.pre.model.device.alarmhost.DefendTypeInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlarmHostCache {
    public static final AlarmHostCache INSTANCE = new AlarmHostCache();

    public String currentDeviceSerial;
    public final Map<String, List<DefendTypeInfo>> defendTypeMap = new HashMap<>();
    public final Map<String, List<DefendTypeInfo>> detectorTypeMap = new HashMap<>();

    /** defendType 0: zone types, otherwise detector types; null when none is cached. */
    public List<DefendTypeInfo> getTypeList(String deviceSerial, int defendType) {
        return (defendType == 0 ? defendTypeMap : detectorTypeMap).get(deviceSerial);
    }
}
