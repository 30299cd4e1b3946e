package androidx.databinding;

/**
 * The merged mapper that DataBindingUtil loads by this name. The app's mapper
 * (com.peldeto.kkai.DataBinderMapperImpl) is added when it is on the classpath, and it chains the
 * common module's mapper itself; the common module's mapper is added directly in any case (the
 * merged mapper skips a mapper class it already holds).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    try {
      addMapper((DataBinderMapper) Class.forName("com.peldeto.kkai.DataBinderMapperImpl")
          .getDeclaredConstructor().newInstance());
    } catch (ReflectiveOperationException ignored) {
      // The app's bindings are not in this build.
    }
    addMapper(new qncx.external.common.DataBinderMapperImpl());
  }
}
