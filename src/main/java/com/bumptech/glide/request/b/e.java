package com.bumptech.glide.request.b;

/**
 * The no-op transition: it does nothing and leaves setting the resource to the caller.
 *
 * @param <R> The type of the loaded resource.
 */
public class e<R> implements f<R> {
  private static final e<?> a = new e<>();

  @SuppressWarnings("unchecked")
  public static <R> f<R> get() {
    return (f<R>) a;
  }

  @Override
  public boolean transition(R current, f.a adapter) {
    return false;
  }
}
