/*
 * Sets up one Glide request pipeline for SVG: URIs are fetched as input streams, decoded to SVG by
 * SvgStreamDecoder whether they come from the network or the disk cache, transcoded to
 * PictureDrawable, faded in and watched by SvgLayerTypeListener. The pipeline is built once per
 * instance and reused, and loadInto applies source caching, the URI and the target view in that
 * order.
 */
package image.svg.loader;

import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.StreamEncoder;
import com.bumptech.glide.load.resource.file.FileToStreamDecoder;

import android.app.Activity;
import android.graphics.drawable.PictureDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.caverock.androidsvg.SVG;

import java.io.InputStream;

public class SvgRequestBuilder {

    /**
     * One mutable builder is shared by all loadInto calls, so settings from one call carry over to
     * later ones.
     */
    private GenericRequestBuilder<Uri, InputStream, SVG, PictureDrawable>
            loader;
    private final Activity activity;

    public SvgRequestBuilder(Activity activity) {
        this.activity = activity;
        initLoader();
    }


    private void initLoader() {
        GenericRequestBuilder<Uri, InputStream, SVG, PictureDrawable>
                requestBuilder = Glide.with(activity)
                .using(Glide.buildStreamModelLoader(Uri.class, activity), InputStream.class)
                .from(Uri.class)
                .as(SVG.class)
                .transcode(new SvgDrawableTranscoder(), PictureDrawable.class);
        // The source encoder writes the raw stream to the disk cache, and the cache decoder reads
        // that file back as a stream through the same SVG parser, so cached and fresh loads are
        // decoded the same way.
        requestBuilder.sourceEncoder(new StreamEncoder());
        requestBuilder.cacheDecoder(new FileToStreamDecoder<>(new SvgStreamDecoder()));
        requestBuilder.decoder(new SvgStreamDecoder());
        requestBuilder.animate(android.R.anim.fade_in);
        requestBuilder.listener(new SvgLayerTypeListener<Uri>());
        loader = requestBuilder;
    }

    public void loadInto(Uri uri, ImageView imageView) {
        // SOURCE keeps only the raw downloaded data, which the cache decoder set above can parse
        // again.
        loader.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        loader.load(uri);
        loader.into(imageView);
    }

    public void setPlaceholder(int width, int height) {
        loader.placeholder(width);
        loader.error(height);
    }
}
