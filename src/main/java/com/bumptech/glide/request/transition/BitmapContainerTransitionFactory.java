/*
 * Lets resources of type R that can yield a Bitmap reuse any drawable transition factory. build
 * asks the wrapped factory for a drawable transition and wraps it in an inner transition. When
 * that inner transition runs, it converts the model with the subclass's getBitmap and wraps the
 * bitmap in a BitmapDrawable made from the target view's Resources. It then hands that drawable to
 * the wrapped transition, so subclasses only supply the conversion.
 */
package com.bumptech.glide.request.transition;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;

/**
 * A base transition factory for resources that can be turned into a bitmap; it wraps
 * an existing transition factory for drawables.
 *
 * @param <R> The type of the loaded resource.
 */
public abstract class BitmapContainerTransitionFactory<R> implements TransitionFactory<R> {
  /**
   * Asked once per build call for the drawable transition; it is fixed for the life of this
   * factory.
   */
  private final TransitionFactory<Drawable> realFactory;

  public BitmapContainerTransitionFactory(TransitionFactory<Drawable> realFactory) {
    this.realFactory = realFactory;
  }

  @Override
  public Transition<R> build(DataSource dataSource, boolean isFirstResource) {
    // The drawable transition is built with the same source and first-resource flag, so the
    // wrapped factory alone decides whether an animation runs.
    Transition<Drawable> drawableTransition = realFactory.build(dataSource, isFirstResource);

    return new BitmapGlideAnimation(drawableTransition);
  }

  /**
   * Convert the given resource into a {@link android.graphics.Bitmap}.
   *
   * @param model The resource returned by the load.
   */
  protected abstract Bitmap getBitmap(R model);

  /**
   * Non-static so it can call the enclosing factory's getBitmap; each instance holds the drawable
   * transition produced by one build call.
   */
  private class BitmapGlideAnimation implements Transition<R> {
    private final Transition<Drawable> transition;

    public BitmapGlideAnimation(Transition<Drawable> transition) {
      this.transition = transition;
    }
    @Override
    public boolean transition(R model, ViewAdapter viewAdapter) {
      Resources resources = viewAdapter.getView().getResources();
      // Each transition wraps the converted bitmap using the target view's resources, so the
      // wrapped transition only ever sees drawables.
      BitmapDrawable bitmapDrawable = new BitmapDrawable(resources, getBitmap(model));

      // The boolean result is exactly what the wrapped drawable transition returns for the
      // converted drawable.
      return transition.transition(bitmapDrawable, viewAdapter);
    }
  }
}
