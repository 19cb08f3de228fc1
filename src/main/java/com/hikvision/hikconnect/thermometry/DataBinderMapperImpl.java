/*
 * The data-binding mapper of the thermometry module, which has no bound layouts in this app.
 */
package com.hikvision.hikconnect.thermometry;

import com.hikvision.hikconnect.EmptyDataBinderMapper;

public class DataBinderMapperImpl extends EmptyDataBinderMapper {
}
