package sdk.com.lorveto.widgetandroid.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Answers the crop that SelectImagFromeGalery asks of the app's own package: the picture at the
 * intent's data is cut to its largest centred area of aspectX:aspectY, scaled to outputX x outputY
 * and written to the EXTRA_OUTPUT Uri, whose data it hands back. A picture it cannot read or write
 * cancels the crop.
 */
public class CropImage extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try {
            Bitmap picture;
            InputStream in = getContentResolver().openInputStream(intent.getData());
            try {
                picture = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
            if (picture == null || output == null) {
                throw new IOException("cannot read " + intent.getData());
            }
            int aspectX = intent.getIntExtra("aspectX", 1);
            int aspectY = intent.getIntExtra("aspectY", 1);
            int width = picture.getWidth();
            int height = width * aspectY / aspectX;
            if (height > picture.getHeight()) {
                height = picture.getHeight();
                width = height * aspectX / aspectY;
            }
            Bitmap area = Bitmap.createBitmap(picture, (picture.getWidth() - width) / 2,
                    (picture.getHeight() - height) / 2, width, height);
            Bitmap cropped = Bitmap.createScaledBitmap(area, intent.getIntExtra("outputX", width),
                    intent.getIntExtra("outputY", height), true);
            OutputStream out = getContentResolver().openOutputStream(output);
            try {
                cropped.compress(output.getPath().toLowerCase().endsWith(".png")
                        ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
            setResult(RESULT_OK, new Intent().setData(output));
        } catch (IOException e) {
            e.printStackTrace();
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
