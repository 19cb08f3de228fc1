/*
 * The layouts that the code inflates, under their resource names.
 */
package unnamed;

import com.hikvision.hikconnect.R;

/**
 * Each constant holds the R.layout id of the same name, so code elsewhere inflates layouts through
 * this class.
 */
public final class LayoutRes {

    public static final int activity_add_remote_ctrl = R.layout.activity_add_remote_ctrl;
    public static final int activity_add_wireless_device = R.layout.activity_add_wireless_device;
    public static final int activity_alarm_time_setting = R.layout.activity_alarm_time_setting;
    public static final int activity_arm_process = R.layout.activity_arm_process;
    public static final int activity_attendance_device = R.layout.activity_attendance_device;
    public static final int activity_axiom_main_new = R.layout.activity_axiom_main_new;
    public static final int activity_detector_bind_camera = R.layout.activity_detector_bind_camera;
    public static final int activity_device_port_info = R.layout.activity_device_port_info;
    public static final int activity_device_time = R.layout.activity_device_time;
    /**
     * The language screens have two list layouts, this one and an axiom2 variant, and a separate
     * progress layout below.
     */
    public static final int activity_language_list = R.layout.activity_language_list;
    public static final int activity_language_list_axiom2 = R.layout.activity_language_list_axiom2;
    public static final int activity_language_switch_progress = R.layout.activity_language_switch_progress;
    public static final int activity_modify_defend_name = R.layout.activity_modify_defend_name;
    public static final int activity_select_list = R.layout.activity_select_list;
    public static final int activity_subsys_setting = R.layout.activity_subsys_setting;
    public static final int activity_system_option = R.layout.activity_system_option;
    public static final int activity_time_select = R.layout.activity_time_select;
    public static final int activity_user_verify = R.layout.activity_user_verify;
    /**
     * The layouts without the activity_ prefix are rows, items or fragments that are inflated
     * inside a screen.
     */
    public static final int alarm_time_setting_item = R.layout.alarm_time_setting_item;
    public static final int defend_settings = R.layout.defend_settings;
    public static final int defend_type_item = R.layout.defend_type_item;
    public static final int defend_type_select = R.layout.defend_type_select;
    public static final int fragment_daylight = R.layout.fragment_daylight;
    public static final int fragment_time_management = R.layout.fragment_time_management;
    public static final int item_attendance_device = R.layout.item_attendance_device;
    public static final int item_attendance_divider = R.layout.item_attendance_divider;
    public static final int item_attendance_message = R.layout.item_attendance_message;
    /**
     * LanguageAdapter.getView inflates this layout and casts its root to CheckedTextView, so the
     * root must stay that type.
     */
    public static final int item_language = R.layout.item_language;
    public static final int item_time_select = R.layout.item_time_select;
    /**
     * QualityCustomAdapter.getChildView casts this layout's root to CheckedTextView, so the root
     * must keep that type.
     */
    public static final int quality_child_item = R.layout.quality_child_item;
    public static final int quality_custom_landscape_layout = R.layout.quality_custom_landscape_layout;
    public static final int quality_custom_portrait_layout = R.layout.quality_custom_portrait_layout;
    /**
     * QualityCustomAdapter.getGroupView looks up group_name and group_value TextViews in this
     * layout, so both ids must exist in it.
     */
    public static final int quality_group_item = R.layout.quality_group_item;
    public static final int simple_list_item_single_choice = R.layout.simple_list_item_single_choice;

    /**
     * The constructor is private, so the class is never instantiated.
     */
    private LayoutRes() {
    }
}
