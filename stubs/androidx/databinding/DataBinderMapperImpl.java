// Stand-in for the root mapper that the data-binding compiler generates into the app
// (androidx.databinding.DataBinderMapperImpl): it starts from the app module's mapper, whose
// dependencies name the library modules' mappers; the library mappers are named as well so that
// their layouts bind while the app module is not in the build.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.zentetor.welrera.DataBinderMapperImpl");
        addMapper("com.zentetor.onelib.DataBinderMapperImpl");
        addMapper("com.zentetor.uilib.DataBinderMapperImpl");
    }
}
