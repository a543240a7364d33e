/*
 * Declares a final video view that adds no behavior of its own, passing all six constructor
 * arguments unchanged to VideoViewBase.
 */
package app.media.view;

import app.media.base.VideoViewBase;
import app.media.core.LayerListener;
import app.media.core.ViewConfig;
import app.media.core.ViewHost;
import app.media.render.Renderer;

public final class TextureVideoView extends VideoViewBase {

    public TextureVideoView(ViewHost view, ViewConfig config, Renderer renderer, boolean flag, int usage, LayerListener listener) {
        super(view, config, renderer, flag, usage, listener);
    }
}
