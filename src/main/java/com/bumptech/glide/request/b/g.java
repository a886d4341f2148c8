package com.bumptech.glide.request.b;

import com.bumptech.glide.load.DataSource;

/**
 * Builds the transition for a load, from where the resource came from and whether it is the
 * first one for the request.
 *
 * @param <R> The type of the loaded resource.
 */
public interface g<R> {
  f<R> build(DataSource dataSource, boolean isFirstResource);
}
