package imaging;

import com.bumptech.glide.request.RequestOptions;

/**
 * The request options for a quick link's remote icon: Glide's defaults.
 */
public final class IconLoadOptions extends RequestOptions {
}
