package com.bumptech.glide.request.b;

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
public abstract class a<R> implements g<R> {
  private final g<Drawable> a;

  public a(g<Drawable> drawableFactory) {
    this.a = drawableFactory;
  }

  @Override
  public f<R> build(DataSource dataSource, boolean isFirstResource) {
    // The drawable transition is built with the same source and first-resource flag, so the
    // wrapped factory alone decides whether an animation runs.
    f<Drawable> drawableTransition = a.build(dataSource, isFirstResource);

    return new a_2(drawableTransition);
  }

  /**
   * Convert the given resource into a {@link android.graphics.Bitmap}.
   *
   * @param model The resource returned by the load.
   */
  protected abstract Bitmap a(R model);

  private class a_2 implements f<R> {
    private final f<Drawable> b;

    public a_2(f<Drawable> drawableTransition) {
      this.b = drawableTransition;
    }
    @Override
    public boolean transition(R model, f.a viewAdapter) {
      Resources resources = viewAdapter.getView().getResources();
      // Each transition wraps the converted bitmap using the target view's resources, so the
      // wrapped transition only ever sees drawables.
      BitmapDrawable bitmapDrawable = new BitmapDrawable(resources, a(model));

      return b.transition(bitmapDrawable, viewAdapter);
    }
  }
}
