/*
 * Shows each dialog in a Robolectric activity and checks its texts, button layout, width, night
 * resources and which callback a click reaches. Each dialog is read as the latest one after idling
 * the main looper, and every click is expected to close it. Callbacks record into calls, which
 * starts empty for each test.
 */
package com.qualeto.android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.qualeto.android.R;
import com.qualeto.android.activity.domain.SkinMode;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

	/**
	 * A fresh activity per test, built through setup so it can host dialogs.
	 */
	private Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private Resources res = activity.getResources();
	private List<String> calls = new ArrayList<String>();

	/**
	 * Idling first runs pending main-thread work before the latest dialog is taken.
	 */
	private static Dialog shown() {
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowDialog.getLatestDialog();
	}

	private void click(Dialog dialog, int id) {
		dialog.findViewById(id).performClick();
		assertFalse(dialog.isShowing());
	}

	private static TextView text(Dialog dialog, int id) {
		return (TextView) dialog.findViewById(id);
	}

	private void assertWidth(Dialog dialog) {
		// The width is 97 percent of the screen width, cast down to whole pixels: 1080 gives 1047.
		assertEquals((int) (res.getDisplayMetrics().widthPixels * 0.97), dialog.getWindow().getAttributes().width);
	}

	/**
	 * Night mode is checked through the theme's window background, the text colors, both button
	 * drawables and both divider colors.
	 */
	private void assertNight(Dialog dialog) {
		TypedValue windowBackground = new TypedValue();
		dialog.getContext().getTheme().resolveAttribute(android.R.attr.windowBackground, windowBackground, true);
		assertEquals(R.color.dialog_bg_night, windowBackground.resourceId);
		for (int id : new int[] { R.id.message, R.id.ok, R.id.cancel }) {
			assertEquals(res.getColor(R.color.color_12), text(dialog, id).getCurrentTextColor());
		}
		assertEquals(R.drawable.ok_btn_night, shadowOf(dialog.findViewById(R.id.ok).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.cancel_btn_night, shadowOf(dialog.findViewById(R.id.cancel).getBackground()).getCreatedFromResId());
		for (int id : new int[] { R.id.horizontal_line, R.id.vertical_line }) {
			assertEquals(res.getColor(R.color.dialog_line_night), ((ColorDrawable) dialog.findViewById(id).getBackground()).getColor());
		}
	}

	@Test
	public void confirmDialogConfirmsOnOkOnly() {
		// A message given as a string resource is expected centered, with ok and cancel side by
		// side and the vertical button layout GONE.
		new MessageDialog.ConfirmDialogBuilder(activity, R.string.setting_article_text_size) {
			@Override
			protected void onConfirm() {
				calls.add("confirm");
			}
		}.show();
		Dialog dialog = shown();
		assertEquals(res.getString(R.string.setting_article_text_size), text(dialog, R.id.message).getText().toString());
		assertEquals(Gravity.CENTER, text(dialog, R.id.message).getGravity());
		assertEquals(res.getString(R.string.confirm), text(dialog, R.id.ok).getText().toString());
		assertEquals(res.getString(R.string.cancel), text(dialog, R.id.cancel).getText().toString());
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.vertical_line).getVisibility());
		assertEquals(View.GONE, dialog.findViewById(R.id.vertical_buttons_layout).getVisibility());
		// Touching outside is expected to cancel this dialog.
		assertTrue(shadowOf(dialog).isCancelableOnTouchOutside());
		assertWidth(dialog);
		click(dialog, R.id.cancel);
		assertTrue(calls.isEmpty());

		// A plain string message of two lines is expected not centered.
		new MessageDialog.ConfirmDialogBuilder(activity, "Remove it?\nIt cannot be undone.", SkinMode.NIGHT) {
			@Override
			protected void onConfirm() {
				calls.add("confirm");
			}
		}.show();
		dialog = shown();
		assertNotEquals(Gravity.CENTER, text(dialog, R.id.message).getGravity());
		assertNight(dialog);
		click(dialog, R.id.ok);
		assertEquals(Arrays.asList("confirm"), calls);
	}

	@Test
	public void verticalDialogStacksItsButtonsAndOnlyThemCloseIt() {
		// Button 2 is null, so its stub stays an uninflated ViewStub, while buttons 1 and 3 become
		// buttons with the given texts.
		MessageDialog.Builder builder = new MessageDialog.VerticalButtonLayoutDialog(activity, R.string.cancel, R.string.confirm, null, R.string.cancel) {
			@Override
			protected void onClickButton1() {
				calls.add("1");
			}
		};
		builder.show();
		Dialog dialog = shown();
		assertEquals(View.GONE, dialog.findViewById(R.id.ok_or_cancel_layout).getVisibility());
		assertEquals(res.getString(R.string.confirm), ((Button) dialog.findViewById(R.id.button_stub_1)).getText().toString());
		assertTrue(dialog.findViewById(R.id.button_stub_2) instanceof ViewStub);
		assertEquals(res.getString(R.string.cancel), ((Button) dialog.findViewById(R.id.button_stub_3)).getText().toString());
		// Back does not close this dialog; only its buttons do.
		dialog.onBackPressed();
		assertTrue(dialog.isShowing());
		// Button 3 has no override here and reaches no callback.
		click(dialog, R.id.button_stub_3);
		assertTrue(calls.isEmpty());
		// The same builder can show its dialog again.
		builder.show();
		click(shown(), R.id.button_stub_1);
		assertEquals(Arrays.asList("1"), calls);

		// Only button 2 is given here, so clicking its stub must reach onClickButton2.
		new MessageDialog.VerticalButtonLayoutDialog(activity, R.string.cancel, null, R.string.confirm, null, SkinMode.NIGHT) {
			@Override
			protected void onClickButton1() {
				calls.add("1");
			}

			@Override
			protected void onClickButton2() {
				calls.add("2");
			}
		}.show();
		click(shown(), R.id.button_stub_2);
		assertEquals(Arrays.asList("1", "2"), calls);
	}

	private Dialog showSeekBarDialog(float textSize, SkinMode skinMode) {
		new SeekBarDialog(activity, textSize, skinMode) {
			@Override
			protected void onConfirmed(float textSize) {
				calls.add(String.valueOf(textSize));
			}
		}.show();
		return shown();
	}

	/**
	 * The message holds the size in the string resource and is drawn at that size in sp, and the
	 * seek bar sits at the given progress.
	 */
	private void assertTextSize(Dialog dialog, String size, int progress) {
		TextView message = text(dialog, R.id.message);
		assertEquals(res.getString(R.string.setting_article_text_size, size), message.getText().toString());
		assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, Float.parseFloat(size), res.getDisplayMetrics()), message.getTextSize(), 0.01f);
		assertEquals(progress, ((SeekBar) dialog.findViewById(R.id.seek_bar)).getProgress());
	}

	@Test
	public void seekBarDialogPreviewsAndReportsTheChosenSize() {
		Dialog dialog = showSeekBarDialog(18.5f, SkinMode.DAY);
		// Both cases fit progress = (size - 15) x 10: 18.5 gives 35 and 15.0 gives 0.
		assertTextSize(dialog, "18.5", 35);
		assertWidth(dialog);
		click(dialog, R.id.cancel);
		assertTrue(calls.isEmpty());

		dialog = showSeekBarDialog(15.0f, SkinMode.NIGHT);
		assertTextSize(dialog, "15.0", 0);
		assertNight(dialog);
		((SeekBar) dialog.findViewById(R.id.seek_bar)).setProgress(35);
		assertTextSize(dialog, "18.5", 35);
		click(dialog, R.id.ok);
		// String.valueOf(18.5f) is "18.5", as onConfirmed records it.
		assertEquals(Arrays.asList("18.5"), calls);
	}

}
