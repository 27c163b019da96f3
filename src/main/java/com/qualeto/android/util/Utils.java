package com.qualeto.android.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import android.view.View;
import android.widget.TextView;

import com.qualeto.android.activity.domain.SkinMode;

public class Utils {

	private static final long MINUTE = 60 * 1000L;
	private static final long HOUR = 60 * MINUTE;
	private static final long DAY = 24 * HOUR;

	public static void setViewText(TextView view, String text, int visibility) {
		view.setText(text);
		view.setVisibility(visibility);
	}

	public static void setViewNum(TextView view, int num) {
		view.setText(String.valueOf(num));
	}

	/**
	 * The time from displayTime (ms since the epoch) to now: "just now" under a minute, then
	 * minutes, then hours, and past a day the date.
	 */
	public static String calcDisplayTime(long displayTime) {
		long elapsed = System.currentTimeMillis() - displayTime;
		if (elapsed < MINUTE) {
			return "just now";
		} else if (elapsed < HOUR) {
			return elapsed / MINUTE + " min ago";
		} else if (elapsed < DAY) {
			return elapsed / HOUR + " h ago";
		}
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(displayTime));
	}

	public static void updateViewBackgroundResource(View view, int dayResId, int nightResId, SkinMode skinMode) {
		view.setBackgroundResource(skinMode == SkinMode.NIGHT ? nightResId : dayResId);
	}

	public static void updateTextColor(TextView view, int dayColorResId, int nightColorResId, SkinMode skinMode) {
		view.setTextColor(view.getResources().getColor(skinMode == SkinMode.NIGHT ? nightColorResId : dayColorResId));
	}

	/**
	 * Rounds half up to the given number of digits for display: 18.46f and 1 give "18.5".
	 */
	public static String round(float value, int digits) {
		return new BigDecimal(Float.toString(value)).setScale(digits, RoundingMode.HALF_UP).toPlainString();
	}

}
