// Stand-in replacement for PictureSelector 2.x (com.luck.picture.lib), written for this project: only the members the app calls.
// Picks with the system gallery (ACTION_GET_CONTENT) or camera (ACTION_IMAGE_CAPTURE); picked images are copied to the cache.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    static Context appContext;
    static List<LocalMedia> selected = new ArrayList<>();
    static int maxSelectNum = 9;
    static File cameraFile;
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
        appContext = activity.getApplicationContext();
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(activity, true);
    }

    public PictureSelectionModel themeStyle(int styleRes) {
        return new PictureSelectionModel(activity, false);
    }

    /**
     * Unlike the library, which reads the selection from the result intent, this rebuilds it from
     * the static fields set by forResult. The earlier selection comes first, then the camera file
     * or copies of the picked URIs, cut to maxSelectNum. A camera pick adds its file even when
     * data is null.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>(selected);
        if (cameraFile != null) {
            result.add(new LocalMedia(cameraFile.getPath(), "image/jpeg"));
        } else if (data != null && data.getClipData() != null) {
            ClipData clip = data.getClipData();
            for (int i = 0; i < clip.getItemCount(); i++) {
                result.add(copy(clip.getItemAt(i).getUri(), i));
            }
        } else if (data != null && data.getData() != null) {
            result.add(copy(data.getData(), 0));
        }
        while (result.size() > maxSelectNum) {
            result.remove(result.size() - 1);
        }
        return result;
    }

    private static LocalMedia copy(Uri uri, int index) {
        File file = new File(appContext.getCacheDir(), "picked_" + System.currentTimeMillis() + "_" + index + ".jpg");
        try (InputStream in = appContext.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new LocalMedia(file.getPath(), "image/jpeg");
    }
}
