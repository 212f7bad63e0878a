/*
 * Fluent request setup returned by ImageLoader.load: pick a ResultType, then start with a listener
 * or an ImageView.
 */
package app.cache.api;

import android.widget.ImageView;

public interface RequestBuilder {


    ImageTask load(LoadListener loadListener);

    RequestBuilder resultType(ResultType resultType);

    ImageTask into(ImageView view);

}
