// Stand-in for YImagePicker (com.ypx.imagepicker): picks images through the system picker
// (ACTION_GET_CONTENT, started from a headless androidx Fragment of the calling FragmentActivity), copies
// each into the cache dir, optionally centre-crops it to the asked ratio, and hands back ImageItems.
package com.ypx.imagepicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;
import com.ypx.imagepicker.presenter.IPickerPresenter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public class ImagePicker {
    private static final int REQUEST_PICK = 0x5a1;

    public static Builder withMulti(IPickerPresenter presenter) {
        return new Builder();
    }

    /** Settings of the real picker's own UI (camera tile, preview, crop style, ...) have no system-picker equivalent and are accepted as is. */
    public static class Builder {
        private int maxCount = 9;
        private final Set<MimeType> mimeTypes = EnumSet.allOf(MimeType.class);
        private int cropX;
        private int cropY;

        public Builder setMaxCount(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public Builder mimeTypes(Set<MimeType> types) {
            mimeTypes.retainAll(types);
            return this;
        }

        public Builder filterMimeTypes(MimeType... types) {
            for (MimeType type : types) {
                mimeTypes.remove(type);
            }
            return this;
        }

        public Builder showCamera(boolean showCamera) {
            return this;
        }

        public Builder setPreview(boolean preview) {
            return this;
        }

        public Builder setSelectMode(int selectMode) {
            return this;
        }

        public Builder setSinglePickWithAutoComplete(boolean autoComplete) {
            return this;
        }

        /** Crops always go to the cache dir. */
        public Builder cropSaveInDCIM(boolean inDCIM) {
            return this;
        }

        public Builder setCropRatio(int x, int y) {
            cropX = x;
            cropY = y;
            return this;
        }

        public Builder cropStyle(int style) {
            return this;
        }

        public Builder cropGapBackgroundColor(int color) {
            return this;
        }

        public void pick(Activity activity, OnImagePickCompleteListener listener) {
            start(activity, false, listener);
        }

        /** Picks one image and centre-crops it to the ratio (1:1 when none was set). */
        public void crop(Activity activity, OnImagePickCompleteListener listener) {
            // YImagePicker opens its own crop screen where the user frames the crop; here the
            // frame is always the centred one, chosen without the user.
            maxCount = 1;
            if (cropX <= 0 || cropY <= 0) {
                cropX = 1;
                cropY = 1;
            }
            start(activity, true, listener);
        }

        private void start(Activity activity, boolean crop, OnImagePickCompleteListener listener) {
            PickFragment fragment = new PickFragment();
            fragment.builder = this;
            fragment.crop = crop;
            fragment.listener = listener;
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                    .add(fragment, "ImagePicker").commitNow();
            String[] types = new String[mimeTypes.size()];
            int i = 0;
            for (MimeType type : mimeTypes) {
                types[i++] = type.mimeType;
            }
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                    .setType("image/*")
                    .addCategory(Intent.CATEGORY_OPENABLE)
                    .putExtra(Intent.EXTRA_MIME_TYPES, types)
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1);
            fragment.startActivityForResult(intent, REQUEST_PICK);
        }
    }

    /** Headless fragment that receives the system picker's answer. */
    public static class PickFragment extends Fragment {
        Builder builder;
        boolean crop;
        OnImagePickCompleteListener listener;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            Context context = requireContext();
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (requestCode != REQUEST_PICK || resultCode != Activity.RESULT_OK || data == null || listener == null) {
                return;
            }
            List<Uri> uris = new ArrayList<>();
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            ArrayList<ImageItem> items = new ArrayList<>();
            for (Uri uri : uris) {
                // The system picker cannot cap a multiple selection, so images beyond maxCount are
                // dropped without notice, while YImagePicker's own screen stops the user at the
                // limit.
                if (items.size() >= builder.maxCount) {
                    break;
                }
                try {
                    File file = copy(context, uri);
                    String mime = context.getContentResolver().getType(uri);
                    if (mime == null) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        decode(file, options);
                        mime = options.outMimeType;
                    }
                    if (!allowed(mime)) {
                        file.delete();
                        continue;
                    }
                    File named = new File(file.getParentFile(), file.getName() + "."
                            + (mime != null && mime.startsWith("image/") ? mime.substring(6) : "jpg"));
                    file.renameTo(named);
                    String cropped = crop ? cropCentre(named) : named.getAbsolutePath();
                    items.add(new ImageItem(named.getAbsolutePath(), cropped));
                } catch (Exception e) {
                    Log.e("ImagePicker", "cannot read " + uri, e);
                }
            }
            if (!items.isEmpty()) {
                listener.onImagePickComplete(items);
            }
        }

        private boolean allowed(String mime) {
            if (mime == null) {
                return true;
            }
            for (MimeType type : builder.mimeTypes) {
                if (type.mimeType.equals(mime)) {
                    return true;
                }
            }
            return false;
        }

        private static Bitmap decode(File file, BitmapFactory.Options options) throws Exception {
            try (InputStream in = new FileInputStream(file)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        }

        private static File copy(Context context, Uri uri) throws Exception {
            File dir = new File(context.getCacheDir(), "picker");
            dir.mkdirs();
            File file = new File(dir, "pick_" + System.nanoTime());
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                throw new IllegalStateException("no stream");
            }
            try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = input.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            return file;
        }

        /** Cuts the largest centred cropX:cropY rectangle out of the image and saves it as JPEG. */
        private String cropCentre(File file) throws Exception {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decode(file, options);
            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 2048) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap source = decode(file, options);
            if (source == null) {
                throw new IllegalStateException("not an image: " + file);
            }
            int w = source.getWidth();
            int h = Math.min(source.getHeight(), w * builder.cropY / builder.cropX);
            w = h * builder.cropX / builder.cropY;
            Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - w) / 2, (source.getHeight() - h) / 2,
                    Math.max(w, 1), Math.max(h, 1));
            File out = new File(file.getParentFile(), "crop_" + System.nanoTime() + ".jpg");
            try (OutputStream stream = new FileOutputStream(out)) {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            }
            return out.getAbsolutePath();
        }
    }
}
