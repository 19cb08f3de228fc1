/*
 * The view ids that the code looks up or binds, under their resource names.
 */
package unnamed;

import com.hikvision.hikconnect.R;

public final class IdRes {

    public static final int attendance_device_list = R.id.attendance_device_list;
    public static final int attendance_device_name = R.id.attendance_device_name;
    public static final int attendance_door_state = R.id.attendance_door_state;
    public static final int btn_save = R.id.btn_save;
    public static final int bypass_layout = R.id.bypass_layout;
    public static final int cancel_button = R.id.cancel_button;
    public static final int clear_iv = R.id.clear_iv;
    public static final int close_iv = R.id.close_iv;
    public static final int confirm_button = R.id.confirm_button;
    public static final int connect_ipc_layout = R.id.connect_ipc_layout;
    public static final int custom_list = R.id.custom_list;
    public static final int daylight = R.id.daylight;
    public static final int defend_bypass = R.id.defend_bypass;
    public static final int defend_bypass_loading = R.id.defend_bypass_loading;
    public static final int defend_name = R.id.defend_name;
    public static final int defend_type = R.id.defend_type;
    public static final int defend_type_layout = R.id.defend_type_layout;
    public static final int delay_layout_container = R.id.delay_layout_container;
    public static final int delete_btn = R.id.delete_btn;
    public static final int delete_btn_container = R.id.delete_btn_container;
    public static final int detail_tv = R.id.detail_tv;
    public static final int detector_detail = R.id.detector_detail;
    public static final int detector_type = R.id.detector_type;
    public static final int detector_type_layout = R.id.detector_type_layout;
    public static final int detector_type_lv = R.id.detector_type_lv;
    public static final int device_info_layout = R.id.device_info_layout;
    public static final int device_type_tv = R.id.device_type_tv;
    public static final int device_wireless_recv = R.id.device_wireless_recv;
    public static final int enter_delaytime = R.id.enter_delaytime;
    public static final int enter_delaytime_layout = R.id.enter_delaytime_layout;
    public static final int et_name = R.id.et_name;
    public static final int exit_delaytime = R.id.exit_delaytime;
    public static final int exit_delaytime_layout = R.id.exit_delaytime_layout;
    public static final int faultDetect = R.id.faultDetect;
    public static final int group_name = R.id.group_name;
    public static final int group_value = R.id.group_value;
    public static final int ipc_name_tv = R.id.ipc_name_tv;
    public static final int iv_delete = R.id.iv_delete;
    public static final int iv_guide = R.id.iv_guide;
    public static final int list_view = R.id.list_view;
    public static final int loading_fail = R.id.loading_fail;
    public static final int loading_layout = R.id.loading_layout;
    public static final int lv_language = R.id.lv_language;
    public static final int lv_time = R.id.lv_time;
    public static final int ly_name = R.id.ly_name;
    public static final int ly_operate = R.id.ly_operate;
    public static final int ly_serial = R.id.ly_serial;
    public static final int ly_time = R.id.ly_time;
    public static final int ly_tip = R.id.ly_tip;
    public static final int main_content_layout = R.id.main_content_layout;
    public static final int main_load_layout = R.id.main_load_layout;
    public static final int name_tv = R.id.name_tv;
    public static final int optionManagement = R.id.optionManagement;
    public static final int optionTab = R.id.optionTab;
    public static final int optionViewPager = R.id.optionViewPager;
    public static final int picker_hour = R.id.picker_hour;
    public static final int picker_minute = R.id.picker_minute;
    public static final int picker_second = R.id.picker_second;
    public static final int quality_container = R.id.quality_container;
    public static final int refresh_loading_tv = R.id.refresh_loading_tv;
    public static final int rly_time = R.id.rly_time;
    public static final int select_subsys_layout = R.id.select_subsys_layout;
    public static final int select_type_layout = R.id.select_type_layout;
    public static final int select_wirelesss_recv_layout = R.id.select_wirelesss_recv_layout;
    public static final int serial_num_tv = R.id.serial_num_tv;
    public static final int submit_btn = R.id.submit_btn;
    public static final int timeManagement = R.id.timeManagement;
    public static final int timeTab = R.id.timeTab;
    public static final int timeViewPager = R.id.timeViewPager;
    public static final int title = R.id.title;
    public static final int title_bar = R.id.title_bar;
    public static final int tv_arm = R.id.tv_arm;
    public static final int tv_disarm = R.id.tv_disarm;
    public static final int tv_guide = R.id.tv_guide;
    public static final int tv_seq = R.id.tv_seq;
    public static final int tv_status = R.id.tv_status;
    public static final int tv_subsys = R.id.tv_subsys;
    public static final int tv_time = R.id.tv_time;
    public static final int tv_tip = R.id.tv_tip;

    private IdRes() {
    }
}
