package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads: it asks the app's own mapper for each layout.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    // Each layout lookup goes to this app mapper, and no other mapper is added.
    addMapper(new com.selsavik.drawpredictor.DataBinderMapperImpl());
  }
}
