package com.fenverix;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class BitmapImageTarget extends ViewImageTarget<Bitmap> {
    public BitmapImageTarget(ImageView view) {
        super(view);
    }

    @Override
    public void setResource(Bitmap bitmap) {
        view.setImageBitmap(bitmap);
    }
}
