package kr.co.braretro.technology.clock.widget.free.util;

import com.bumptech.glide.module.AppGlideModule;

/**
 * Application-level Glide module using the default configuration.
 *
 * @see AppGlideModule
 */
public class SimpleAppGlideModule extends AppGlideModule {
}
