package cn.melsavan.icfw.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.melsavan.frame.utils.ContextHolder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmap helpers: scaling, rotating, rounding, compressing and saving pictures.
 */
public class ImageUtil {

    public static int dip2px(Context context, float dpValue) {
        return DensityUtil.dip2px(context, dpValue);
    }

    public static int dip2px(float dpValue) {
        return DensityUtil.dip2px(dpValue);
    }

    /** Rotates the bitmap clockwise by the direction in degrees (text such as "90" or "45.5"). */
    public static Bitmap rotationBitmap(Bitmap bitmap, String direction) {
        if (bitmap == null) {
            return null;
        }
        float degrees = 0;
        if (!TextUtils.isEmpty(direction)) {
            try {
                degrees = Float.parseFloat(direction.trim());
            } catch (NumberFormatException e) {
                degrees = 0;
            }
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** Cuts the largest centred circle out of the bitmap. */
    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int size = Math.min(width, height);
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        int left = (width - size) / 2;
        int top = (height - size) / 2;
        Rect src = new Rect(left, top, left + size, top + size);
        Rect dst = new Rect(0, 0, size, size);
        canvas.drawBitmap(bitmap, src, dst, paint);
        return output;
    }

    /** Scales the bitmap to exactly w x h. */
    public static Bitmap resizeImage(Bitmap bitmap, int w, int h) {
        if (bitmap == null || w <= 0 || h <= 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postScale((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** Asks the media scanner to add the file to the gallery. */
    public static void updateGallery(File file) {
        Context context = ContextHolder.getContext();
        if (file == null || context == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(file));
        context.sendBroadcast(intent);
    }

    /** Writes the bitmap as JPEG to directory/fileName, creating the directory when needed. */
    public static void saveBitmap(File directory, String fileName, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        if (!directory.exists()) {
            directory.mkdirs();
        }
        File file = new File(directory, fileName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** The whole file as a Base64 string (no line breaks); null when it cannot be read. */
    public static String file2StrByBase64(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bos.write(buffer, 0, n);
            }
            return Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** Turns the bitmap upright according to the EXIF orientation of the picture file at path. */
    public Bitmap reviewPicRotate(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return bitmap;
        }
        int degree = 0;
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                degree = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                degree = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                degree = 270;
            }
        } catch (IOException e) {
            return bitmap;
        }
        if (degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Shrinks the bitmap to fit targetWidth x targetHeight. With keepRatio the aspect ratio is kept
     * (the smaller scale of the two sides is used); a bitmap already inside the bounds is returned as is.
     */
    public Bitmap reduce(Bitmap bitmap, int targetWidth, int targetHeight, boolean keepRatio) {
        if (bitmap == null || targetWidth <= 0 || targetHeight <= 0) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width <= targetWidth && height <= targetHeight) {
            return bitmap;
        }
        float scaleW = (float) targetWidth / width;
        float scaleH = (float) targetHeight / height;
        if (keepRatio) {
            float scale = Math.min(scaleW, scaleH);
            scaleW = scale;
            scaleH = scale;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scaleW, scaleH);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    /**
     * JPEG-compresses the bitmap from the given quality down in steps of 10 until it is no larger
     * than maxSizeKb kilobytes (or the quality reaches 10), and decodes the result.
     */
    public Bitmap compressImage(Bitmap bitmap, int quality, int maxSizeKb) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int q = Math.max(10, Math.min(100, quality));
        bitmap.compress(Bitmap.CompressFormat.JPEG, q, bos);
        while (bos.toByteArray().length / 1024 > maxSizeKb && q > 10) {
            q -= 10;
            bos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, q, bos);
        }
        Bitmap result = BitmapFactory.decodeStream(new ByteArrayInputStream(bos.toByteArray()));
        return result != null ? result : bitmap;
    }
}
