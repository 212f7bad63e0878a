/*
 * Keeps one process-wide instance around an SvgRequestBuilder. with must be called first to bind
 * an activity and create the builder; load and setDimensions then delegate to that builder and
 * return the instance for chaining.
 */
package image.svg.loader;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

public class SvgLoader {

    private Activity activity;
    private SvgRequestBuilder requestBuilder;
    private static SvgLoader instance;

    public static SvgLoader getInstance() {
        if (instance == null) {
            instance = new SvgLoader();
        }
        return instance;
    }

    /**
     * Each call makes a new builder, so settings applied through the previous one are not carried
     * over.
     */
    public SvgLoader with(Activity activity) {
        this.activity = activity;
        this.requestBuilder = new SvgRequestBuilder(activity);
        return instance;
    }

    /**
     * The URL string is parsed into a Uri and passed on unchanged; loading starts as soon as the
     * builder targets the view.
     */
    public SvgLoader load(final String url, ImageView imageView) {
        Uri uri = Uri.parse(url);
        requestBuilder.loadInto(uri, imageView);
        return instance;
    }

    public SvgLoader setDimensions(int width, int height) {
        requestBuilder.setPlaceholder(width, height);
        return instance;
    }

}
