package com.qualeto.android.model.helper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.qualeto.android.activity.domain.SkinMode;

/**
 * Loads images from their URLs off the main thread and puts them on their views, for the rows of
 * one skin mode.
 */
public class ImageLoader {

	private SkinMode skinMode;
	private Handler mainHandler = new Handler(Looper.getMainLooper());
	// The URL that each view waits for, read and written on the main thread only
	private Map<ImageView, String> waitingUrls = new WeakHashMap<ImageView, String>();

	public ImageLoader(SkinMode skinMode) {
		this.skinMode = skinMode;
	}

	public SkinMode skinMode() {
		return skinMode;
	}

	public void displayItemImage(String url, ImageView imageView) {
		displayImage(url, imageView, null, 0);
	}

	/**
	 * Shows the default image (none for 0) at once, then the loaded image if the view still waits
	 * for this URL, and runs onLoaded after it. A failed load leaves the view as it is.
	 */
	public void displayImage(final String url, final ImageView imageView, final Runnable onLoaded, int defaultImageResId) {
		if (defaultImageResId == 0) {
			imageView.setImageDrawable(null);
		} else {
			imageView.setImageResource(defaultImageResId);
		}
		waitingUrls.put(imageView, url);
		new Thread() {
			@Override
			public void run() {
				final Bitmap bitmap;
				try {
					InputStream in = new URL(url).openStream();
					try {
						bitmap = BitmapFactory.decodeStream(in);
					} finally {
						in.close();
					}
				} catch (IOException e) {
					return;
				}
				if (bitmap == null) {
					return;
				}
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (url.equals(waitingUrls.get(imageView))) {
							waitingUrls.remove(imageView);
							imageView.setImageBitmap(bitmap);
							if (onLoaded != null) {
								onLoaded.run();
							}
						}
					}
				});
			}
		}.start();
	}

}
