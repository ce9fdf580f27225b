package lorveto.com.il.sport5.models.config;

import java.io.File;

/**
 * A resource JSON file of the app (config, menu, header): its file name, which is also the name of
 * the bundled asset, the URL a fresh copy is downloaded from, and the stored copy in the app's
 * files directory.
 */
public class ResFile {

    private final String name;
    private final String downloadUrl;
    private final File file;

    public ResFile(String name, String downloadUrl, File file) {
        this.name = name;
        this.downloadUrl = downloadUrl;
        this.file = file;
    }

    public String getName() {
        return name;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public File getFile() {
        return file;
    }
}
