/*
 * Collects the merged answers of the subsystem list and configuration requests into the two lists
 * it was given. When both have arrived it keeps the configuration as the host's cached subsystem
 * list and has the presenter show the states; an error closes the waiting dialog and is shown.
 */
package unnamed;

import com.google.common.base.Optional;
import com.hikvision.hikconnect.alarmhost.axiom.view.ArmProcessPresenter;
import com.hikvision.hikconnect.isapi.common.resp.BaseResponseStatusResp;
import com.hikvision.hikconnect.sdk.pre.http.bean.isapi.SubSysStatusResp;
import com.hikvision.hikconnect.sdk.pre.http.bean.isapi.SubSystemResp;
import com.hikvision.hikconnect.sdk.pre.http.bean.isapi.SubsysConfigItem;
import com.hikvision.hikconnect.sdk.pre.http.bean.isapi.SubsysConfigResp;

import java.util.ArrayList;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class SubsysCallback implements Observer<Optional<BaseResponseStatusResp>> {
    public final ArrayList<SubsysConfigItem.SubsysConfigInfo> subsysConfigInfoList;
    public final ArrayList<SubSysStatusResp> subSysStatusList;
    public final ArmProcessPresenter presenter;
    public final BaseView view;

    public SubsysCallback(ArrayList<SubsysConfigItem.SubsysConfigInfo> subsysConfigInfoList,
                          ArrayList<SubSysStatusResp> subSysStatusList,
                          ArmProcessPresenter presenter, BaseView view) {
        this.subsysConfigInfoList = subsysConfigInfoList;
        this.subSysStatusList = subSysStatusList;
        this.presenter = presenter;
        this.view = view;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Optional<BaseResponseStatusResp> resp) {
        BaseResponseStatusResp value = resp.orNull();
        if (value instanceof SubSystemResp) {
            subSysStatusList.addAll(((SubSystemResp) value).SubSysList);
        } else if (value instanceof SubsysConfigResp) {
            for (SubsysConfigItem item : ((SubsysConfigResp) value).SubsysList) {
                subsysConfigInfoList.add(item.SubSys);
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        view.dismissWaitingDialog();
        presenter.showError(e, StringRes.hc_public_operational_fail);
    }

    @Override
    public void onComplete() {
        view.dismissWaitingDialog();
        AppState.getInstance().subSystemList.clear();
        AppState.getInstance().subSystemList.addAll(subsysConfigInfoList);
        presenter.showSubsystems(subSysStatusList, false);
    }
}
