/*
 * Wraps a Bitmap so it can travel through Java serialization. writeObject writes the bitmap as PNG
 * bytes with no length prefix, and readObject reads every remaining byte of the stream and decodes
 * it back.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.media.base.obj;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class SerializableBitmap implements Serializable {
    /**
     * A Bitmap is not written by default serialization; the private writeObject/readObject pair
     * below replaces it.
     */
    private Bitmap bitmap;

    public SerializableBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 0 has no effect. If compress fails, nothing is
        // written, and reading back yields zero bytes and a null bitmap.
        boolean ok = bitmap.compress(Bitmap.CompressFormat.PNG, 0, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        if (ok) out.write(byteArray, 0, byteArray.length);
    }

    private void readObject(ObjectInputStream o) throws IOException, ClassNotFoundException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        int b;
        // Reads until -1 because no length was written, so this must be the last data in the
        // stream.
        while ((b = o.read()) != -1)
            byteArrayOutputStream.write(b);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
