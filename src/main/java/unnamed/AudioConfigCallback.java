/*
 * View callback that receives all custom audio configuration results in one list.
 */
package unnamed;

import com.hikvision.hikconnect.audioprocess.widget.CustomAudioConfigResultModel;

import java.util.ArrayList;

public interface AudioConfigCallback extends BaseView {
    void onConfigResult(ArrayList<CustomAudioConfigResultModel> arrayList);
}
