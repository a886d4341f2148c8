/*
 * Hands out cross-fade transitions for drawables. Memory-cache loads get the no-op transition, and
 * every other load shares one DrawableCrossFadeTransition that is created lazily from this
 * factory's duration and cross-fade flag. Instances come from the nested Builder, which defaults
 * to 300 ms with cross-fade off.
 */
package com.bumptech.glide.request.transition;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;

/**
 * Generates a cross-fade transition for newly loaded drawables; loads from the memory
 * cache get no transition.
 */
public class DrawableCrossFadeFactory implements TransitionFactory<Drawable> {
  private final boolean isCrossFadeEnabled;
  private final int duration;

  /**
   * Null until the first build whose source is not the memory cache, then reused by every later
   * such build of this factory.
   */
  private DrawableCrossFadeTransition resourceTransition;

  /**
   * Protected, so code outside the package that is not a subclass obtains instances through
   * Builder.build().
   */
  protected DrawableCrossFadeFactory(int duration, boolean isCrossFadeEnabled) {
    this.duration = duration;
    this.isCrossFadeEnabled = isCrossFadeEnabled;
  }

  @Override
  public Transition<Drawable> build(DataSource dataSource, boolean isFirstResource) {
    // Memory-cache hits get the no-op transition; every other source shares one cross-fade
    // instance.
    return dataSource == DataSource.MEMORY_CACHE
         ? NoTransition.<Drawable>get()
         : getResourceTransition();
  }

  private Transition<Drawable> getResourceTransition() {
    // Created lazily on the first non-cache load and reused afterwards.
    if (resourceTransition == null) {
      resourceTransition = new DrawableCrossFadeTransition(duration, isCrossFadeEnabled);
    }
    return resourceTransition;
  }

  public static class Builder {
    /**
     * Default duration for the no-argument builder; cross-fade stays disabled unless set.
     */
    private static final int DEFAULT_DURATION_MS = 300;

    private int durationMillis;
    private boolean isCrossFadeEnabled;

    public Builder() {
      this(DEFAULT_DURATION_MS);
    }

    public Builder(int durationMillis) {
      this.durationMillis = durationMillis;
    }

    /**
     * Returns this builder so calls chain, e.g. new Builder(500).setCrossFadeEnabled(true).build()
     * gives a 500 ms factory with cross-fade on.
     */
    public Builder setCrossFadeEnabled(boolean isCrossFadeEnabled) {
      this.isCrossFadeEnabled = isCrossFadeEnabled;
      return this;
    }

    /**
     * Each call makes a new factory from the current settings, so later builder changes do not
     * reach factories already built, and each factory caches its own transition.
     */
    public DrawableCrossFadeFactory build() {
      return new DrawableCrossFadeFactory(durationMillis, isCrossFadeEnabled);
    }
  }
}
