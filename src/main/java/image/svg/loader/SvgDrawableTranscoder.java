/*
 * Turns a decoded SVG resource into a drawable by rendering it once to a Picture and wrapping that
 * in a PictureDrawable, which is returned as a plain Glide resource.
 */
package image.svg.loader;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;

import com.caverock.androidsvg.SVG;

/**
 * Convert Svg to PictureDrawable
 */
public class SvgDrawableTranscoder implements ResourceTranscoder<SVG, PictureDrawable> {

    @Override public Resource<PictureDrawable> transcode(Resource<SVG> toTranscode) {
        SVG svg = toTranscode.get();
        // Called with no size arguments, so the SVG is recorded as drawing commands at its own
        // document size rather than rasterized.
        Picture picture = svg.renderToPicture();
        PictureDrawable drawable = new PictureDrawable(picture);
        return new SimpleResource<>(drawable);
    }

    @Override public String getId() {
        return "";
    }
}
