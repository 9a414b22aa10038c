package kr.co.braretro.technology.clock.widget.free.util;

import com.bumptech.glide.request.RequestOptions;

/**
 * The {@link RequestOptions} that {@link GlideRequests} keeps.
 */
public final class GlideOptions extends RequestOptions {
}
