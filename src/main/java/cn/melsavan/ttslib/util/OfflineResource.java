package cn.melsavan.ttslib.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The offline model files of the speech engine for one voice. They ship in the assets and are
 * copied once into the app's files directory, where the engine reads them by path.
 * Voice types: "F" female, "M" male, "X" emotional male, "Y" emotional child; others use "F".
 */
public class OfflineResource {
    private static final String TEXT_MODEL = "bd_etts_text.dat";

    private final String textFilename;
    private final String modelFilename;

    /**
     * @throws IOException when a model file is neither in the files directory nor in the assets,
     *                     or cannot be copied
     */
    public OfflineResource(Context context, String voiceType) throws IOException {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        File dir = appContext.getFilesDir();
        textFilename = copyFromAssets(appContext.getAssets(), TEXT_MODEL, dir);
        modelFilename = copyFromAssets(appContext.getAssets(), speechModel(voiceType), dir);
    }

    public String getTextFilename() {
        return textFilename;
    }

    public String getModelFilename() {
        return modelFilename;
    }

    private static String speechModel(String voiceType) {
        if ("M".equals(voiceType)) {
            return "bd_etts_speech_male.dat";
        } else if ("X".equals(voiceType)) {
            return "bd_etts_speech_male_emotion.dat";
        } else if ("Y".equals(voiceType)) {
            return "bd_etts_speech_child_emotion.dat";
        }
        return "bd_etts_speech_female.dat";
    }

    /**
     * Copies the asset into dir unless a copy is already there, and returns the copy's path.
     */
    private static String copyFromAssets(AssetManager assets, String name, File dir) throws IOException {
        File target = new File(dir, name);
        if (target.isFile() && target.length() > 0) {
            return target.getAbsolutePath();
        }
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File partial = new File(dir, name + ".part");
        try (InputStream in = assets.open(name); OutputStream out = new FileOutputStream(partial)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
        if (!partial.renameTo(target)) {
            partial.delete();
            throw new IOException("cannot write " + target);
        }
        return target.getAbsolutePath();
    }
}
