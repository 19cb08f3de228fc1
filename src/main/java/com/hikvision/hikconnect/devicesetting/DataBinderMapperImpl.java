/*
 * The data-binding mapper of the devicesetting module, which has no bound layouts in this app.
 */
package com.hikvision.hikconnect.devicesetting;

import com.hikvision.hikconnect.EmptyDataBinderMapper;

public class DataBinderMapperImpl extends EmptyDataBinderMapper {
}
