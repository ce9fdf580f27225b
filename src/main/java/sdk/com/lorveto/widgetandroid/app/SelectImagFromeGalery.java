/*
 * Activity that lets the user pick an image from the gallery, crop it square and upload it,
 * finishing itself along the way. On creation it asks for storage permission if needed, and once
 * permission is held it opens the picker. The picked image's file path is read from the media
 * store and sent to a crop activity. The crop writes a "Crop"-prefixed file beside the original,
 * and the result is uploaded through UploadeImag. Refusing permission or cancelling the picker or
 * the crop finishes the activity.
 */
package sdk.com.lorveto.widgetandroid.app;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;

public class SelectImagFromeGalery extends Activity {
   private Uri selectedImage;
   private Uri cropImage;
   private Uri contentUriCrop;
    private String filePath;
    private File file;
    /**
     * The two request codes tell the picker result and the crop result apart in onActivityResult.
     */
    private final int RESULT_CROP = 400;
    final int ACTIVITY_SELECT_IMAGE = 300;
    /**
     * Request code for the permission dialog; onRequestPermissionsResult does not check it.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 4;
    private static String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * For "/sdcard/DCIM/a.jpg", the output file is "/sdcard/DCIM/Cropa.jpg". setPackage limits the
     * intent to this app's own activities, so without a matching crop activity only a toast
     * appears and this activity stays open.
     */
    private void performCrop(String picUri) {
        try {
            Intent cropIntent = new Intent("com.android.camera.action.CROP");
            cropIntent.setPackage(getPackageName());
            File f = new File(picUri);
            cropIntent.setDataAndType(Uri.fromFile(f), "image/*");
            // Asks for a 1:1 crop scaled to 280 by 280 pixels, returned as intent data.
            cropIntent.putExtra("crop", "true");
            cropIntent.putExtra("aspectX", 1);
            cropIntent.putExtra("aspectY", 1);
            cropIntent.putExtra("outputX", 280);
            cropIntent.putExtra("outputY", 280);
            cropIntent.putExtra("return-data", true);
            //Create output file here
            String mPath = f.getAbsolutePath();
            int lastIndex = mPath.lastIndexOf(File.separator);
            //Cut directory path
            String left = mPath.substring(0, lastIndex);  //skip trailing slash
            String noext = "Crop" + f.getName();
            file = new File(left + "/" + noext);
            contentUriCrop = Uri.fromFile(file);
            cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, contentUriCrop);
            // The result comes back to onActivityResult under RESULT_CROP.
            startActivityForResult(cropIntent, RESULT_CROP);
        }
        catch (ActivityNotFoundException anfe) {
            //display an error message
            String errorMessage = "your device doesn't support the crop action!";
            Toast toast = Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ACTIVITY_SELECT_IMAGE) {
            if (resultCode == RESULT_OK) {
                selectedImage = data.getData();
                // Resolves the picked content URI to a file path through the media store's DATA
                // column, reading only the first row.
                String[] filePathColumn = { MediaStore.Images.Media.DATA };
                Cursor cursor = getContentResolver().query(selectedImage,filePathColumn, null, null, null);
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                 filePath = cursor.getString(columnIndex);
                 cursor.close();
                performCrop(filePath);
            }else {
                finish();
            }
        }
        // A separate if rather than else-if; the request codes differ, so at most one branch runs.
        if (requestCode==RESULT_CROP){
            if (resultCode==RESULT_OK){
            cropImage = data.getData();
            // A returned URI uploads the crop's path. Otherwise, when extras are present, the
            // original picked path is uploaded instead. With neither, the activity stays open.
            if (cropImage!=null){
                 new UploadeImag(cropImage.getPath()).execute();
                 finish();
            }else {
                Bundle extras = data.getExtras();
                if (extras!=null){
                    new UploadeImag(filePath).execute();
                    finish();
                }
            }
            }else {
                finish();

            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        verifyStoragePermissions();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        int permission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission!= PackageManager.PERMISSION_GRANTED){
            finish();
         }else {
            Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(photoPickerIntent, ACTIVITY_SELECT_IMAGE);
        }
    }

    /**
     * With the permission already held, it skips the dialog and opens the gallery picker at once.
     */
    public void verifyStoragePermissions() {
        int permission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission!= PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        }else {
            Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(photoPickerIntent, ACTIVITY_SELECT_IMAGE);
        }
    }
}
