/*
 * Holds one image view and its progress bar for the loader's whole life. Each call to load shows
 * the bar again and starts a Glide request bound to the image view's context, and that request's
 * listener hides the bar.
 */
package fenbedor.pauranik.kahaniya.hindi.stories_helper;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

/** Loads one story image into the image view, showing the progress bar until Glide is done. */
public class StoryLoader {
    private final ImageView imageView;
    private final ProgressBar progressBar;

    public StoryLoader(ImageView imageView, ProgressBar progressBar) {
        this.imageView = imageView;
        this.progressBar = progressBar;
    }

    public void load(String url, RequestOptions requestOptions) {
        progressBar.setVisibility(View.VISIBLE);
        Glide.with(imageView.getContext())
                .load(url)
                .apply(requestOptions)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        // Returning false leaves failure handling to Glide, so any error drawable
                        // in the caller's options is still applied.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        // Returning false lets Glide put the drawable into the image view itself;
                        // true would leave the view unchanged.
                        return false;
                    }
                })
                .into(imageView);
    }
}
