/*
 * Hands Glide's app-module calls to one SimpleAppGlideModule instance, created with this object
 * and kept for its life, so options, component registration and the manifest-parsing flag all come
 * from it. It excludes no other modules. Its request-manager factory builds GlideRequests, so
 * callers such as MainActivity can cast the result of Glide.with to GlideRequests.
 */
package com.bumptech.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import java.util.Collections;
import java.util.Set;

import kr.co.braretro.technology.clock.widget.free.util.GlideRequests;
import kr.co.braretro.technology.clock.widget.free.util.SimpleAppGlideModule;

/**
 * The app's Glide module as Glide loads it by this name: it wraps SimpleAppGlideModule, and its
 * request managers are GlideRequests. It sits in Glide's package because GeneratedAppGlideModule
 * is package-private there.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  private final SimpleAppGlideModule appGlideModule = new SimpleAppGlideModule();

  @Override
  public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    appGlideModule.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(@NonNull Context context, @NonNull Glide glide,
      @NonNull Registry registry) {
    appGlideModule.registerComponents(context, glide, registry);
  }

  @Override
  public boolean isManifestParsingEnabled() {
    return appGlideModule.isManifestParsingEnabled();
  }

  @NonNull
  @Override
  Set<Class<?>> getExcludedModuleClasses() {
    // An empty set means no module class is skipped.
    return Collections.emptySet();
  }

  @NonNull
  @Override
  RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
    // A new factory is made per call, and each build gives a fresh GlideRequests for that
    // lifecycle, tree node and context.
    return new RequestManagerRetriever.RequestManagerFactory() {
      @NonNull
      @Override
      public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
          @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        return new GlideRequests(glide, lifecycle, treeNode, context);
      }
    };
  }
}
