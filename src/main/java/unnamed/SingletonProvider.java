package unnamed;

import com.google.firebase.inject.Provider;

/**
 * The provider is one shared instance; get() calls InstanceFactory.create() on every call.
 */
public final class SingletonProvider implements Provider {

  public static final SingletonProvider INSTANCE = new SingletonProvider();

  public static Provider getInstance() {
    return INSTANCE;
  }

  @Override
  public Object get() {
    return InstanceFactory.create();
  }
}
