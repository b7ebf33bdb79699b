/*
 * Plugs Glide into the banner library. The library calls displayImage for each page with its path
 * object, which Glide loads as given. placeholder_books shows while the image loads and again if
 * the load fails.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.youth.banner.loader.ImageLoader;

/** Loads each banner page's picture (its url) with Glide. */
public class BannerImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .placeholder(com.evvelio.xiaoshuo.R.drawable.placeholder_books)
                .error(com.evvelio.xiaoshuo.R.drawable.placeholder_books);
        Glide.with(context).load(path).apply(options).into(imageView);
    }
}
