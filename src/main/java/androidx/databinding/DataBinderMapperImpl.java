/*
 * The entry mapper that DataBindingUtil loads by this name, which the data-binding compiler
 * generates for each app: it merges the app's mapper and, through it, its modules' mappers.
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.hikvision.hikconnect.DataBinderMapperImpl());
    }
}
