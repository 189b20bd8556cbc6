package androidx.databinding;

/**
 * The app's merged mapper, which DataBindingUtil loads by this name. It joins the app module's
 * mapper, whose collectDependencies brings in the library adapters' mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.cyvivia.trainschedule.DataBinderMapperImpl());
  }
}
