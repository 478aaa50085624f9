// Stand-in for the class that the data-binding compiler generates in a Gradle build: DataBindingUtil
// looks it up by this name, and it hands each layout to the app's own mapper.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.fendeza.evchargerlocator.DataBinderMapperImpl());
    }
}
