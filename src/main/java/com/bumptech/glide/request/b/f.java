package com.bumptech.glide.request.b;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * A transition from the view's current content to a newly loaded resource.
 *
 * @param <R> The type of the loaded resource.
 */
public interface f<R> {

  /**
   * Runs the transition; returns true when it has put the resource into the view itself, false
   * when the caller still has to set it.
   */
  boolean transition(R current, a adapter);

  /**
   * Gives a transition access to the target view and its drawable.
   */
  interface a {
    View getView();

    Drawable getCurrentDrawable();

    void setDrawable(Drawable drawable);
  }
}
