package com.bumptech.glide.request.b;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

/**
 * Starts an animation on the target view; the resource itself is still set by the caller.
 *
 * @param <R> The type of the loaded resource.
 */
public class k<R> implements f<R> {
  private final a a;

  k(a animationFactory) {
    this.a = animationFactory;
  }

  @Override
  public boolean transition(R current, f.a adapter) {
    View view = adapter.getView();
    if (view != null) {
      view.clearAnimation();
      view.startAnimation(a.build(view.getContext()));
    }
    return false;
  }

  /**
   * Makes the animation for a view's context.
   */
  interface a {
    Animation build(Context context);
  }
}
