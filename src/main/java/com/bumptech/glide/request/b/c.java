package com.bumptech.glide.request.b;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;

/**
 * Generates a cross-fade transition for newly loaded drawables; loads from the memory
 * cache get no transition.
 */
public class c implements g<Drawable> {
  private final boolean b;
  private final int a;

  private d c;

  protected c(int duration, boolean crossFadeEnabled) {
    this.a = duration;
    this.b = crossFadeEnabled;
  }

  @Override
  public f<Drawable> build(DataSource dataSource, boolean isFirstResource) {
    // Memory-cache hits get the no-op transition from e; every other source shares one cross-fade
    // instance.
    return dataSource == DataSource.MEMORY_CACHE
         ? e.<Drawable>get()
         : a();
  }

  private f<Drawable> a() {
    // Created lazily on the first non-cache load and reused afterwards.
    if (c == null) {
      c = new d(a, b);
    }
    return c;
  }

  public static class a {
    /**
     * Default duration for the no-argument builder; cross-fade stays disabled unless set.
     */
    private static final int a = 300;

    private int b;
    private boolean c;

    public a() {
      this(a);
    }

    public a(int duration) {
      this.b = duration;
    }

    public a setCrossFadeEnabled(boolean isCrossFadeEnabled) {
      this.c = isCrossFadeEnabled;
      return this;
    }

    public c build() {
      return new c(b, c);
    }
  }
}
