package com.business.vidcom.host;

import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import java.io.InputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowView;

/**
 * STAND-IN for the platform image decoding behind ImageView.setImageURI: since API 28 it decodes
 * file and content URIs with ImageDecoder from a file descriptor, which Robolectric's native
 * graphics cannot do (it fails with a NullPointerException). This Robolectric shadow shows the
 * image as ImageView did before: the URI's stream decoded by BitmapFactory. Used by the tests of
 * screens that preview a camera photo this way.
 */
@Implements(ImageView.class)
public class ImageUriStandIn extends ShadowView {

    @RealObject
    private ImageView imageView;

    @Implementation
    protected void setImageURI(Uri uri) {
        if (uri == null || uri.toString().isEmpty()) {
            imageView.setImageDrawable(null);
            return;
        }
        try (InputStream in = imageView.getContext().getContentResolver().openInputStream(uri)) {
            imageView.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (Exception e) {
            imageView.setImageDrawable(null);
        }
    }
}
