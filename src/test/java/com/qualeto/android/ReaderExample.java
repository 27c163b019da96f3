/*
 * Fills an adapter's reader module with two items and lays them out in a ListView inside a
 * Robolectric activity. It prints the visible texts of each row, then opens the text-size dialog,
 * prints its message and presses ok. Each step idles the main looper before reading views, because
 * layout and dialog showing wait on it.
 */
package com.qualeto.android;

import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.qualeto.android.activity.domain.ImageDisplayPolicy;
import com.qualeto.android.activity.domain.SkinMode;
import com.qualeto.android.adapter.ItemInfoListBaseAdapter;
import com.qualeto.android.model.helper.ImageLoader;
import com.qualeto.android.view.SeekBarDialog;
import com.qualeto.model.domain.mobile.MobileItem;
import com.qualeto.model.domain.mobile.MobileItemInfo;

/**
 * The README's example: a reader screen with two articles and the text-size dialog. Run it with
 * mvn -B test -Dtest=ReaderExample
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderExample {

	@Test
	public void run() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

		ImageLoader imageLoader = new ImageLoader(SkinMode.DAY);
		ItemInfoListBaseAdapter adapter = new ItemInfoListBaseAdapter(activity, imageLoader);
		// One clock reading serves both items. The first is 5 minutes old, which calcDisplayTime
		// gives as "5 min ago"; the second is 3 hours old, which gives "3 h ago".
		long now = System.currentTimeMillis();
		// This item has no big image ids, so updateModule gives it row type 0, and its reason
		// fills the reason line.
		adapter.getReaderModule().getItemInfos().add(new MobileItemInfo(new MobileItem(1, "Rain all week in the north", null),
				null, "Daily Weather", now - 5 * 60 * 1000, 3, 2, 4, 2, "Popular near you"));
		// Three big image ids give row type 1, and the null reason hides the reason line.
		adapter.getReaderModule().getItemInfos().add(new MobileItemInfo(new MobileItem(2, "The harbour in three photos", null),
				Arrays.asList(11L, 12L, 13L), "Photo Weekly", now - 3 * 60 * 60 * 1000, 7, 0, 2, 0, null));
		// HIDDEN loads no image, as the example's host has no image server
		adapter.setImageDisplayPolicy(ImageDisplayPolicy.HIDDEN);
		adapter.notifyDataSetChanged();

		ListView listView = new ListView(activity);
		listView.setAdapter(adapter);
		activity.setContentView(listView);
		// Runs the pending layout so the list has child rows to read.
		shadowOf(Looper.getMainLooper()).idle();

		for (int i = 0; i < listView.getChildCount(); i++) {
			StringBuilder row = new StringBuilder("Row " + (i + 1) + ":");
			appendTexts((ViewGroup) listView.getChildAt(i), row);
			System.out.println(row);
		}

		new SeekBarDialog(activity, 18.5f, SkinMode.DAY) {
			@Override
			protected void onConfirmed(float textSize) {
				System.out.println("Text size chosen: " + textSize);
			}
		}.show();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("Dialog: " + ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText());
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
	}

	/**
	 * Walks the views depth first. A TextView is printed only when its own visibility is VISIBLE,
	 * so one inside a hidden group is still printed.
	 */
	private static void appendTexts(ViewGroup group, StringBuilder row) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof TextView && child.getVisibility() == View.VISIBLE) {
				row.append(" [").append(((TextView) child).getText()).append("]");
			} else if (child instanceof ViewGroup) {
				appendTexts((ViewGroup) child, row);
			}
		}
	}

}
