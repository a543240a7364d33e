/*
 * Turns bridge messages into the creation and removal of native video, text, button and image
 * views on an AdVideoView host, with one handler per host and kind. Creating branches read
 * geometry and settings from the payload, add the view hidden at margin offsets, register its
 * listeners with AdSdk and record them and their names on the host, then store it under its id.
 * Removing branches pull the id from the host's maps, report a missing entry to the session, and
 * detach the view.
 */
package app.ad.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.Executors;

import measurement.AdFailureReason;
import sdk.AdSdk;
import session.AdSession;
import strings.MessageFormat;
import app.threads.TaskRunnable;

/**
 * Kind 0 creates a video, 1 removes one, 2 and 3 post a task, 4 creates a text view or button, 5
 * removes one, 6 creates an image, and any other value removes an image.
 */
public final class ViewCommandHandler implements CommandHandler {
    public final int kind; public final AdVideoView host;

    public ViewCommandHandler(AdVideoView host, int k) { this.kind = k; this.host = host; }

    @Override
    public final void handle(BridgeMessage m) {
        // Each branch first asks the host to accept the message and returns with no effect when it
        // does not.
        switch (kind) {
            case 0: { AdVideoView v = this.host;
        if (!v.accepts(m)) { return; }
        SynchronizedJson p = m.payload;
        int id = p.getIntOrZero("id");
        AdContainer video = new AdContainer(v.context);
        // Each container gets new drawing helpers, an empty state object and its own single-thread
        // executor.
        video.active = true;
        video.paint = new Paint();
        video.antiAliasPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        video.rect = new RectF();
        video.state = new SynchronizedJson();
        video.executor = Executors.newSingleThreadExecutor();
        video.owner = v;
        video.id = id;
        video.setSurfaceTextureListener(video);
        video.adSessionId = p.getString("ad_session_id");
        video.xPixels = p.getIntOrZero("x");
        video.yPixels = p.getIntOrZero("y");
        video.widthPixels = p.getIntOrZero("width");
        video.heightPixels = p.getIntOrZero("height");
        video.timerEnabled = p.getBoolean("enable_timer");
        video.progressEnabled = p.getBoolean("enable_progress");
        video.filePath = p.getString("filepath");
        video.videoWidth = p.getIntOrZero("video_width");
        video.videoHeight = p.getIntOrZero("video_height");
        AdSdk.getCore().getDevice().getClass();
        video.scale = DisplayUtils.getDisplayScale();
        ValueHelpers.logEvent(true, "Original video dimensions = " + video.videoWidth + "x" + video.videoHeight, 0, 3);
        video.setVisibility(View.INVISIBLE);
        // The view is sized from the payload and positioned by top and left margins of x and y;
        // gravity 0 anchors it top-left so the margins act as coordinates.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                video.widthPixels, video.heightPixels);
        lp.setMargins(video.xPixels, video.yPixels, 0, 0);
        lp.gravity = 0;
        v.addView(video, lp);

        // A spinner is made only when requested and an application context exists; otherwise
        // progressBar stays unset.
        if (video.progressEnabled) {
            Context ctx = AdSdk.appContext;
            if (ctx != null) {
                ProgressBar bar = new ProgressBar(ctx);
                video.progressBar = bar;
                // The spinner side is 100 times the display scale, e.g. scale 2.5 gives 250×250
                // pixels, centered by gravity 17 rather than placed by margins.
                int p2 = (int)(video.scale * 100);
                FrameLayout.LayoutParams plp = new FrameLayout.LayoutParams(p2, p2, 17);
                v.addView(bar, plp);
            }
        }
        video.player = new MediaPlayer();
        video.prepared = false;
        try {
            // Remote sources are streamed by URL, local files are opened by descriptor.
            if (!video.filePath.startsWith("http")) {
                // Only the descriptor is handed to the player; the stream is closed as soon as
                // this block ends.
                try (FileInputStream stream = new FileInputStream(video.filePath)) {
                    video.player.setDataSource(stream.getFD());
                }
            } else {
                // Any path starting with http, https included, is flagged as streaming and given
                // to the player as a URL string.
                video.streaming = true;
                video.player.setDataSource(video.filePath);
            }
            // The container takes error, prepared and completion callbacks, all attached before
            // prepareAsync starts.
            video.player.setOnErrorListener(video);
            video.player.setOnPreparedListener(video);
            video.player.setOnCompletionListener(video);
            video.player.prepareAsync();
        } catch (IOException e) {
            String msg = "Failed to create/prepare MediaPlayer: " + e.toString();
            AdSdk.getCore().getLogger().log(false, msg, 0, 0);
            video.handleError();
        }

        // AdActionHandler index 0 through 5 matches the six event names in registration order,
        // play through set_volume.
        var l1 = new AdActionHandler(video, 0);
        AdSdk.addListener("VideoView.play", l1); v.listeners.add(l1);
        var l2 = new AdActionHandler(video, 1);
        AdSdk.addListener("VideoView.set_bounds", l2); v.listeners.add(l2);
        var l3 = new AdActionHandler(video, 2);
        AdSdk.addListener("VideoView.set_visible", l3); v.listeners.add(l3);
        var l4 = new AdActionHandler(video, 3);
        AdSdk.addListener("VideoView.pause", l4); v.listeners.add(l4);
        var l5 = new AdActionHandler(video, 4);
        AdSdk.addListener("VideoView.seek_to_time", l5); v.listeners.add(l5);
        var l6 = new AdActionHandler(video, 5);
        AdSdk.addListener("VideoView.set_volume", l6); v.listeners.add(l6);
        v.names.add("VideoView.play");
        v.names.add("VideoView.set_bounds");
        v.names.add("VideoView.set_visible");
        v.names.add("VideoView.pause");
        v.names.add("VideoView.seek_to_time");
        v.names.add("VideoView.set_volume");

        // The same id keys both the video map and the shared view map; the removal branch needs
        // both entries.
        v.videos.put(id, video);
        v.views.put(id, video);
        v.registerView(video, AdFailureReason.OTHER);
        return;
    }
            case 1: { AdVideoView v = this.host;
        if (!v.accepts(m)) { return; }
        SynchronizedJson p = m.payload;
        int id = p.getIntOrZero("id");
        // Both maps drop the id before the check, so a half-present entry is still removed from
        // whichever map had it.
        View vw = (View) v.views.remove(Integer.valueOf(id));
        AdContainer video = (AdContainer) v.videos.remove(Integer.valueOf(id));
        if (vw == null || video == null) {
            // An unknown id is reported to the session with the message type and a string built
            // from the id.
            AdSession s = AdSdk.getCore().getSession();
            String es = MessageFormat.concat(id, "");
            s.reportError(m.type, es);
            return;
        }
        // Teardown releases the player if present, marks a container with a frame as released,
        // stops the executor taking new tasks, then detaches the view.
        if (video.player != null) { video.release(); }
        if (video.frame != null) { video.released = true; }
        video.executor.shutdown();
        v.removeView(video);
        return;
    }
            case 2: { AdVideoView v = this.host;
        if (!v.accepts(m)) { return; }
        // Nothing is done inline; a TaskRunnable carrying this handler, the message and code 20 is
        // posted through the Dispatcher.
        Dispatcher.post(new TaskRunnable(this, false, m, 20));
        return;
    }
            case 3: { AdVideoView v = this.host;
        if (!v.accepts(m)) { return; }
        // Same as kind 2 but with code 21.
        Dispatcher.post(new TaskRunnable(this, false, m, 21));
        return;
    }
            case 4: { AdVideoView v = this.host;
        if (!v.accepts(m)) { return; }
        SynchronizedJson p = m.payload;
        int id = p.getIntOrZero("id");
        View widget;
        // An editable payload gets an EditableTextView with its own listeners; otherwise a
        // ButtonView, using the device default button style only when button is true.
        if (p.getBoolean("editable")) {
            EditableTextView etv = new EditableTextView(v.context);
            etv.id = id;
            etv.container = v;
            etv.adSessionId = p.getString("ad_session_id");
            etv.xPixels = p.getIntOrZero("x");
            etv.yPixels = p.getIntOrZero("y");
            etv.widthPixels = p.getIntOrZero("width");
            etv.heightPixels = p.getIntOrZero("height");
            etv.fontFamily = p.getIntOrZero("font_family");
            etv.fontStyle = p.getIntOrZero("font_style");
            etv.fontSize = p.getIntOrZero("font_size");
            etv.backgroundColor = p.getString("background_color");
            etv.fontColor = p.getString("font_color");
            etv.text = p.getString("text");
            etv.alignX = p.getIntOrZero("align_x");
            etv.alignY = p.getIntOrZero("align_y");
            widget = etv;
            TextView tv = (TextView) widget;
            tv.setVisibility(View.INVISIBLE);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(etv.widthPixels, etv.heightPixels);
            lp.setMargins(etv.xPixels, etv.yPixels, 0, 0);
            lp.gravity = 0;
            v.addView(tv, lp);
            // Family 0 to 3 selects DEFAULT, SERIF, SANS_SERIF or MONOSPACE; any other value keeps
            // the TextView's current typeface.
            int ff = etv.fontFamily;
            if (ff != 0) { if (ff != 1) { if (ff != 2) { if (ff == 3) { tv.setTypeface(Typeface.MONOSPACE); } } else { tv.setTypeface(Typeface.SANS_SERIF); } } else { tv.setTypeface(Typeface.SERIF); } } else { tv.setTypeface(Typeface.DEFAULT); }
            // Style is applied on top of the chosen family, so it must come after it: 0 NORMAL, 1
            // BOLD, 2 ITALIC, 3 BOLD_ITALIC, anything else unchanged.
            int fs = etv.fontStyle;
            if (fs != 0) { if (fs != 1) { if (fs != 2) { if (fs == 3) { tv.setTypeface(tv.getTypeface(), Typeface.BOLD_ITALIC); } } else { tv.setTypeface(tv.getTypeface(), Typeface.ITALIC); } } else { tv.setTypeface(tv.getTypeface(), Typeface.BOLD); } } else { tv.setTypeface(tv.getTypeface(), Typeface.NORMAL); }
            tv.setText(etv.text);
            tv.setTextSize(etv.fontSize);
            // Horizontal gravity from align_x and vertical gravity from align_y are computed
            // separately and combined with OR.
            tv.setGravity(EditableTextView.toGravity(true, etv.alignX) | EditableTextView.toGravity(false, etv.alignY));
            // An empty color string skips parsing and leaves the TextView's default color.
            if (!etv.backgroundColor.equals("")) { tv.setBackgroundColor(Dispatcher.parseColor(etv.backgroundColor)); }
            if (!etv.fontColor.equals("")) { tv.setTextColor(Dispatcher.parseColor(etv.fontColor)); }
            // TextCallback indices 1 to 9 go with set_visible through set_text in registration
            // order, and index 0 with align.
            var t1 = new TextCallback(etv, 1);
            AdSdk.addListener("TextView.set_visible", t1); v.listeners.add(t1);
            var t2 = new TextCallback(etv, 2);
            AdSdk.addListener("TextView.set_bounds", t2); v.listeners.add(t2);
            var t3 = new TextCallback(etv, 3);
            AdSdk.addListener("TextView.set_font_color", t3); v.listeners.add(t3);
            var t4 = new TextCallback(etv, 4);
            AdSdk.addListener("TextView.set_background_color", t4); v.listeners.add(t4);
            var t5 = new TextCallback(etv, 5);
            AdSdk.addListener("TextView.set_typeface", t5); v.listeners.add(t5);
            var t6 = new TextCallback(etv, 6);
            AdSdk.addListener("TextView.set_font_size", t6); v.listeners.add(t6);
            var t7 = new TextCallback(etv, 7);
            AdSdk.addListener("TextView.set_font_style", t7); v.listeners.add(t7);
            var t8 = new TextCallback(etv, 8);
            AdSdk.addListener("TextView.get_text", t8); v.listeners.add(t8);
            var t9 = new TextCallback(etv, 9);
            AdSdk.addListener("TextView.set_text", t9); v.listeners.add(t9);
            var t0 = new TextCallback(etv, 0);
            AdSdk.addListener("TextView.align", t0); v.listeners.add(t0);
            v.names.add("TextView.set_visible");
            v.names.add("TextView.set_bounds");
            v.names.add("TextView.set_font_color");
            v.names.add("TextView.set_background_color");
            v.names.add("TextView.set_typeface");
            v.names.add("TextView.set_font_size");
            v.names.add("TextView.set_font_style");
            v.names.add("TextView.get_text");
            v.names.add("TextView.set_text");
            v.names.add("TextView.align");

            v.textViews.put(id, etv);
            v.views.put(id, widget);
            // This flag tells the text removal branch to look in textViews rather than buttons.
            v.editable.put(id, Boolean.TRUE);
        } else if (!p.getBoolean("button")) {
            ButtonView bv = new ButtonView(v.context);
            bv.id = id;
            // Buttons take the whole message instead of individual payload fields, and register no
            // listeners here.
            bv.message = m;
            bv.container = v;
            bv.init();
            v.buttons.put(id, bv);
            widget = bv;
            v.views.put(id, bv);
            v.editable.put(id, Boolean.FALSE);
        } else {
            ButtonView bv = new ButtonView(v.context, null, android.R.style.Widget_DeviceDefault_Button);
            bv.id = id;
            bv.message = m;
            bv.container = v;
            bv.init();
            v.buttons.put(id, bv);
            widget = bv;
            v.views.put(id, bv);
            v.editable.put(id, Boolean.FALSE);
        }
        v.registerView(widget, AdFailureReason.OTHER);
        return;
    }
            case 5: { AdVideoView v = this.host;
        if (!v.accepts(m)) { return; }
        SynchronizedJson p = m.payload;
        int id = p.getIntOrZero("id");
        View vw = (View) v.views.remove(Integer.valueOf(id));
        TextView tv = null;
        Boolean editable = (Boolean) v.editable.remove(Integer.valueOf(id));
        // TRUE selects the textViews map; FALSE or a missing flag sends the lookup to buttons.
        if (Boolean.TRUE.equals(editable)) {
            tv = (TextView) v.textViews.remove(Integer.valueOf(id));
        } else {
            tv = (TextView) v.buttons.remove(Integer.valueOf(id));
        }
        if (vw == null || tv == null) {
            AdSession s = AdSdk.getCore().getSession();
            String es = MessageFormat.concat(id, "");
            s.reportError(m.type, es);
            return;
        }
        // Only the view is detached; listeners registered for it are not removed here.
        v.removeView(tv);
        return;
    }
            case 6: { AdVideoView v = this.host;
        if (!v.accepts(m)) { return; }
        SynchronizedJson p = m.payload;
        int id = p.getIntOrZero("id");
        AdContainerView iv = new AdContainerView(v.context);
        iv.viewId = id;
        iv.container = v;
        iv.adSessionId = p.getString("ad_session_id");
        iv.xPixels = p.getIntOrZero("x");
        iv.yPixels = p.getIntOrZero("y");
        iv.widthPixels = p.getIntOrZero("width");
        iv.heightPixels = p.getIntOrZero("height");
        iv.filePath = p.getString("filepath");
        iv.dpi = p.getBoolean("dpi");
        iv.invertY = p.getBoolean("invert_y");
        iv.wrapContent = p.getBoolean("wrap_content");
        // The image is loaded before sizing because the dpi path reads the drawable's intrinsic
        // size.
        Uri uri = Uri.fromFile(new File(iv.filePath));
        iv.setImageURI(uri);
        // With dpi set, the image is scaled to the requested height times the display scale,
        // keeping its aspect: height 50, scale 2 and a 300 wide, 200 high drawable give height
        // 100, width 150.
        if (iv.dpi) {
            AdSdk.getCore().getDevice().getClass();
            float dpiToPixels = DisplayUtils.getDisplayScale();
        float newScale = (iv.heightPixels * dpiToPixels) / iv.getDrawable().getIntrinsicHeight();
            int newH = (int)(iv.getDrawable().getIntrinsicHeight() * newScale);
            iv.heightPixels = newH;
            int newW = (int)(iv.getDrawable().getIntrinsicWidth() * newScale);
            iv.widthPixels = newW;
            // The origin shifts by the new size: x 400 becomes 250 for width 150, and y moves down
            // by the height when invert_y is set, up otherwise.
            iv.xPixels = iv.xPixels - newW;
            if (iv.invertY) {
            iv.yPixels = iv.yPixels + newH;
        } else {
            iv.yPixels = iv.yPixels - newH;
        }
        }
        iv.setVisibility(View.INVISIBLE);
        FrameLayout.LayoutParams lp;
        // wrap_content uses WRAP_CONTENT (-2) for both sides and ignores the width and height
        // fields.
        if (iv.wrapContent) { lp = new FrameLayout.LayoutParams(-2, -2); } else { lp = new FrameLayout.LayoutParams(
                    iv.widthPixels, iv.heightPixels); }
        lp.setMargins(iv.xPixels, iv.yPixels, 0, 0);
        lp.gravity = 0;
        v.addView(iv, lp);

        var v1 = new ViewUpdater(iv, 0);
        AdSdk.addListener("ImageView.set_visible", v1); v.listeners.add(v1);
        var v2 = new ViewUpdater(iv, 1);
        AdSdk.addListener("ImageView.set_bounds", v2); v.listeners.add(v2);
        var v3 = new ViewUpdater(iv, 2);
        AdSdk.addListener("ImageView.set_image", v3); v.listeners.add(v3);
        v.names.add("ImageView.set_visible");
        v.names.add("ImageView.set_bounds");
        v.names.add("ImageView.set_image");

        v.images.put(id, iv);
        v.views.put(id, iv);
        v.registerView(iv, AdFailureReason.OTHER);
        return;
    }
            // Reached for every kind outside 0 to 6; it removes an image by id.
            default: { AdVideoView v = this.host;
        if (!v.accepts(m)) { return; }
        SynchronizedJson p = m.payload;
        int id = p.getIntOrZero("id");
        // Both maps drop the id before the check; an id missing from either is reported to the
        // session and nothing is detached.
        View vw = (View) v.views.remove(Integer.valueOf(id));
        AdContainerView iv = (AdContainerView) v.images.remove(Integer.valueOf(id));
        if (vw == null || iv == null) {
            AdSession s = AdSdk.getCore().getSession();
            String es = MessageFormat.concat(id, "");
            s.reportError(m.type, es);
            return;
        }
        v.removeView(iv);
        return;
    }
        }
    }
}
