package androidx.databinding;

/**
 * The merged mapper that DataBindingUtil loads by this name. It holds the app's mapper, which
 * chains the common module's mapper through collectDependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    // Only the app's mapper is added here; its dependencies arrive through collectDependencies.
    addMapper(new com.peldeto.kkai.DataBinderMapperImpl());
  }
}
