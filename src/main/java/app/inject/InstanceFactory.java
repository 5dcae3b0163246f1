/*
 * Wraps one fixed object as both a Factory and a Lazy. The of method rejects a null argument
 * through Preconditions, and get returns the stored object unchanged on each call.
 */
package app.inject;

import dagger.Lazy;
import dagger.internal.Preconditions;

public final class InstanceFactory<T> implements Factory<T>, Lazy<T> {

  @SuppressWarnings("unchecked")
  private static final InstanceFactory<Object> EMPTY =
      new InstanceFactory<>(null);

  private final T instance;

  private InstanceFactory(T instance) {
    this.instance = instance;
  }

  @SuppressWarnings("unchecked")
  public static  <T> Factory<T> of(T instance) {
    return new InstanceFactory<T>(Preconditions.checkNotNull(instance, "instance cannot be null"));
  }


  @Override
  public T get() {
    return instance;
  }
}
