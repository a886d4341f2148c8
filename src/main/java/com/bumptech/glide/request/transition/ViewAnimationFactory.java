/*
 * Gives a shared view-animation transition only to first resources that did not come from the
 * memory cache, and the no-op transition to every other load. The constructor picks how the
 * Animation is obtained: either an Animation instance kept as given, or an animation resource id
 * loaded through AnimationUtils with the Context passed in. That strategy is handed to a
 * ViewTransition created on the first qualifying build and returned for all later ones.
 */
package com.bumptech.glide.request.transition;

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
public class ViewAnimationFactory<R> implements TransitionFactory<R> {
  /**
   * Fixed at construction and passed unchanged to the ViewTransition when it is first created.
   */
  private final ViewTransition.ViewTransitionAnimationFactory viewTransitionAnimationFactory;

  /**
   * Null until the first qualifying build; after that every qualifying build returns this same
   * object.
   */
  private Transition<R> transition;

  public ViewAnimationFactory(Animation animation) {
    this(new ConcreteViewTransitionAnimationFactory(animation));
  }

  public ViewAnimationFactory(int animationId) {
    this(new ResourceViewTransitionAnimationFactory(animationId));
  }

  /**
   * Package-private, so code in this package can supply any ViewTransitionAnimationFactory
   * directly instead of an Animation or resource id.
   */
  ViewAnimationFactory(ViewTransition.ViewTransitionAnimationFactory viewTransitionAnimationFactory) {
    this.viewTransitionAnimationFactory = viewTransitionAnimationFactory;
  }

  /**
   * Example: build(DataSource.REMOTE, true) returns the shared ViewTransition, while
   * build(DataSource.REMOTE, false) and build(DataSource.MEMORY_CACHE, true) both return
   * NoTransition.
   */
  @Override
  public Transition<R> build(DataSource dataSource, boolean isFirstResource) {
    Transition<R> result;
    // Both conditions must hold; a memory-cache hit or a resource that is not the first gets the
    // no-op transition.
    if (dataSource != DataSource.MEMORY_CACHE && isFirstResource) {
      // The animation transition is created once and shared by every qualifying load.
      if (transition == null) {
        transition = new ViewTransition<>(viewTransitionAnimationFactory);
      }
      result = transition;
    } else {
      result = NoTransition.<R>get();
    }
    return result;
  }

  /**
   * Holds only the resource id; no Animation exists until build is called with a Context.
   */
  private static class ResourceViewTransitionAnimationFactory implements ViewTransition.ViewTransitionAnimationFactory {
    private final int animationId;

    public ResourceViewTransitionAnimationFactory(int animationId) {
      this.animationId = animationId;
    }

    @Override
    public Animation build(Context context) {
      // The resource is loaded again on each call, using the given context.
      return AnimationUtils.loadAnimation(context, animationId);
    }
  }

  private static class ConcreteViewTransitionAnimationFactory implements ViewTransition.ViewTransitionAnimationFactory {
    private final Animation animation;

    public ConcreteViewTransitionAnimationFactory(Animation animation) {
      this.animation = animation;
    }

    @Override
    public Animation build(Context context) {
      // The same Animation instance is returned on every call.
      return animation;
    }
  }
}
