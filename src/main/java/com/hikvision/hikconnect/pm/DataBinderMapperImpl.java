/*
 * The data-binding mapper of the pm module, which has no bound layouts in this app.
 */
package com.hikvision.hikconnect.pm;

import com.hikvision.hikconnect.EmptyDataBinderMapper;

public class DataBinderMapperImpl extends EmptyDataBinderMapper {
}
