package com.bumptech.glide.request.b;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

/**
 * Fades from the view's current drawable (transparent when it has none) to the new one.
 */
public class d implements f<Drawable> {
  private final int a;
  private final boolean b;

  /**
   * @param duration The fade length in milliseconds.
   * @param crossFadeEnabled Whether the old drawable also fades out while the new one fades in.
   */
  public d(int duration, boolean crossFadeEnabled) {
    this.a = duration;
    this.b = crossFadeEnabled;
  }

  @Override
  public boolean transition(Drawable current, f.a adapter) {
    Drawable previous = adapter.getCurrentDrawable();
    if (previous == null) {
      previous = new ColorDrawable(Color.TRANSPARENT);
    }
    TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[] {previous, current});
    transitionDrawable.setCrossFadeEnabled(b);
    transitionDrawable.startTransition(a);
    adapter.setDrawable(transitionDrawable);
    return true;
  }
}
