/* Stand-in for the ad SDK's image-loader task: one named step run on a request. */
package app.cache.api.task;

import app.cache.events.ImageRequest;

public interface Task {
    String getName();

    void execute(ImageRequest request) throws Exception;
}
