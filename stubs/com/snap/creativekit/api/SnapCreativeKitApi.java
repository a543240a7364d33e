// Stand-in for Snap Creative Kit's SnapCreativeKitApi: send hands the content to Snapchat's camera
// through an intent to the Snapchat app, with the sticker file, caption and attachment URL as
// extras; without Snapchat it opens Snapchat's page on the Play Store, as Creative Kit does.
package com.snap.creativekit.api;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.snap.creativekit.models.SnapContent;
import com.snap.creativekit.models.SnapSticker;

public class SnapCreativeKitApi {
    public static final String SNAPCHAT_PACKAGE = "com.snapchat.android";

    private final Context context;

    public SnapCreativeKitApi(Context context) {
        this.context = context;
    }

    public void send(SnapContent content) {
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setPackage(SNAPCHAT_PACKAGE)
                .setData(Uri.parse("snapchat://creativekit/" + content.getDeeplinkPath()))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        SnapSticker sticker = content.getSnapSticker();
        if (sticker != null) {
            intent.putExtra("sticker", sticker.getStickerFile().getAbsolutePath())
                    .putExtra("sticker_width", sticker.getWidth())
                    .putExtra("sticker_height", sticker.getHeight());
        }
        if (content.getCaptionText() != null) intent.putExtra("captionText", content.getCaptionText());
        if (content.getAttachmentUrl() != null) intent.putExtra("attachmentUrl", content.getAttachmentUrl());
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + SNAPCHAT_PACKAGE))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
