package com.bumptech.glide.request.b;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.bumptech.glide.load.DataSource;

/**
 * Builds an animation transition once and returns it for first resources that do not
 * come from the memory cache; all other loads get no transition.
 *
 * @param <R> The type of resource that will be returned.
 */
public class h<R> implements g<R> {
  private final k.a a;

  private f<R> b;

  public h(Animation animation) {
    this(new a(animation));
  }

  public h(int animationId) {
    this(new b(animationId));
  }

  h(k.a animationFactory) {
    this.a = animationFactory;
  }

  @Override
  public f<R> build(DataSource dataSource, boolean isFirstResource) {
    f<R> result;
    // Both conditions must hold; a memory-cache hit or a resource that is not the first gets the
    // no-op transition.
    if (dataSource != DataSource.MEMORY_CACHE && isFirstResource) {
      // The animation transition is created once and shared by every qualifying load.
      if (b == null) {
        b = new k<>(a);
      }
      result = b;
    } else {
      result = e.<R>get();
    }
    return result;
  }

  private static class b implements k.a {
    private final int a;

    public b(int animationId) {
      this.a = animationId;
    }

    @Override
    public Animation build(Context context) {
      // The resource is loaded again on each call, using the given context.
      return AnimationUtils.loadAnimation(context, a);
    }
  }

  private static class a implements k.a {
    private final Animation a;

    public a(Animation animation) {
      this.a = animation;
    }

    @Override
    public Animation build(Context context) {
      // The same Animation instance is returned on every call.
      return a;
    }
  }
}
