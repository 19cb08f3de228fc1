/*
 * The data-binding mapper of the site module, which has no bound layouts in this app.
 */
package com.hikvision.hikconnect.site;

import com.hikvision.hikconnect.EmptyDataBinderMapper;

public class DataBinderMapperImpl extends EmptyDataBinderMapper {
}
