/*
 * Stands for the class the data binding compiler generates for the app module
 * (databinding-runtime ships only references to it). DataBindingUtil creates it once and asks it
 * for every binding; it hands each request on to the app's own mapper,
 * com.tg.live.DataBinderMapperImpl, which in turn adds the library mapper of databinding-adapters.
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.tg.live.DataBinderMapperImpl());
    }
}
