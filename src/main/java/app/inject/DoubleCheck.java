package app.inject;

import dagger.Lazy;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Provider wrapper that calls the wrapped provider at most once and caches the result; it also
 * serves as a Lazy.
 */
public final class DoubleCheck<T> implements Provider<T>, Lazy<T> {
  /**
   * Private sentinel that no provider can return, so a cached null result still counts as
   * initialized.
   */
  private static final Object UNINITIALIZED = new Object();

  private volatile Provider<T> provider;
  private volatile Object instance = UNINITIALIZED;

  private DoubleCheck(Provider<T> provider) {
    this.provider = provider;
  }

  @SuppressWarnings("unchecked")
  public static <P extends Provider<T>, T> Lazy<T> lazy(P provider) {
    // A provider that is already a Lazy is returned as is rather than wrapped a second time.
    if (provider instanceof Lazy) {
      return (Lazy<T>) provider;
    }
    return new DoubleCheck<>(Preconditions.checkNotNull(provider));
  }

  @SuppressWarnings("unchecked")
  public static <P extends Provider<T>, T> Provider<T> provider(P provider) {

    Preconditions.checkNotNull(provider);

    // Wrapping a DoubleCheck again would add a second lock and cache around the same single value.
    if (provider instanceof DoubleCheck) {
      return provider;
    }

    return new DoubleCheck<>(provider);
  }

  private static Object checkNotRecursive(Object previousInstance, Object currentInstance) {
    // Set only if provider.get() re-entered this get() on the same thread and stored a value; both
    // calls must then yield the same object.
    if (previousInstance != UNINITIALIZED) {
      if (previousInstance != currentInstance) {
        throw new IllegalStateException(
            "Scoped provider was invoked recursively returning "
                + "different results: "
                + previousInstance
                + " & "
                + currentInstance
                + ". This is likely due to a circular dependency.");
      }
    }

    return currentInstance;
  }

  @SuppressWarnings("unchecked")
  @Override
  /**
   * Calls the wrapped provider only on the first invocation; later calls return the cached instance.
   */
  public T get() {
    // First read takes no lock; the lock is taken only while the value is uninitialized.
    Object result = this.instance;
    if (result == UNINITIALIZED) {
      synchronized (this) {
        // Read again under the lock because another thread may have finished initializing
        // meanwhile.
        result = this.instance;
        if (result == UNINITIALIZED) {
          result = provider.get();
          this.instance = checkNotRecursive(this.instance, result);
          // The provider is dropped after caching, so later calls cannot reach it.
          this.provider = null;
        }
      }
    }
    return (T) result;
  }
}
