/*
 * Two skin modes; shown code picks night resources for NIGHT, day otherwise.
 */
package com.qualeto.android.activity.domain;

public enum SkinMode {
	DAY, NIGHT
}
