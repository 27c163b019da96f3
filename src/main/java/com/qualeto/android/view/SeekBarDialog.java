/*
 * Lets the user pick an article text size with a seek bar and previews it live in the message
 * view. Progress changes recompute textSize and redraw the preview through updateTextSize. Ok
 * reports the current size to onConfirmed, and either button dismisses the dialog.
 */
package com.qualeto.android.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.qualeto.android.R;
import com.qualeto.android.activity.domain.SkinMode;
import com.qualeto.android.util.Utils;

public abstract class SeekBarDialog extends Dialog implements android.view.View.OnClickListener, SeekBar.OnSeekBarChangeListener {

	private float textSize;
	private TextView messageView;
	private SkinMode skinMode;
	
	public SeekBarDialog(Context context, float textSize) {
		super(context, R.style.CustomDialog);
		this.textSize = textSize;
		setCanceledOnTouchOutside(true);
	}
	
	public SeekBarDialog(Context context, float textSize, SkinMode skinMode) {
		// Only DAY picks the day style; any other value, null included, picks the night style,
		// while the recolouring in onCreate needs NIGHT.
		super(context, skinMode==SkinMode.DAY?R.style.CustomDialog:R.style.CustomDialogNightMode);
		this.textSize = textSize;
		setCanceledOnTouchOutside(true);
		this.skinMode = skinMode;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seek_bar_dialog);
		
		Button okBtn = (Button)findViewById(R.id.ok);
		okBtn.setOnClickListener(this);
		okBtn.setText(R.string.confirm);
		
		Button cancelBtn = (Button)findViewById(R.id.cancel);
		cancelBtn.setOnClickListener(this);
		cancelBtn.setText(R.string.cancel);
		
		// messageView must be found before setProgress below, which can call onProgressChanged and
		// so updateTextSize.
		messageView = (TextView)findViewById(R.id.message);
		
		SeekBar seekbar = (SeekBar) findViewById(R.id.seek_bar);
		seekbar.setOnSeekBarChangeListener(this);
		seekbar.setMax(100);
		
		WindowManager.LayoutParams layoutparams=getWindow().getAttributes();
		layoutparams.width=(int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.97);
		
		if(skinMode==SkinMode.NIGHT){
			Resources res = getContext().getResources();
			messageView.setTextColor(res.getColor(R.color.color_12));
			okBtn.setBackgroundResource(R.drawable.ok_btn_night);
			cancelBtn.setBackgroundResource(R.drawable.cancel_btn_night);
			okBtn.setTextColor(getContext().getResources().getColor(R.color.color_12));
			cancelBtn.setTextColor(getContext().getResources().getColor(R.color.color_12));
			findViewById(R.id.horizontal_line).setBackgroundColor(res.getColor(R.color.dialog_line_night));
			findViewById(R.id.vertical_line).setBackgroundColor(res.getColor(R.color.dialog_line_night));
		}
		
		// progress 0..100 maps to text size 15.0..25.0 in steps of 0.1
		seekbar.setProgress(Math.round((textSize - 15.0F) * 10));
		// Called directly because setProgress does not report a value equal to the current one,
		// e.g. a size of 15.0 gives progress 0. A size of 18.3 gives progress 33, which maps back
		// to 18.3; the bar clamps sizes above 25, so 30 becomes 25 once reported.
		updateTextSize();
		
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Each progress unit is 0.1, e.g. progress 47 gives 19.7.
		textSize = 15.0F + (float)progress / 10;
		updateTextSize();
	}

	private void updateTextSize() {
		// The text shows the size rounded to one decimal, and setTextSize(float) draws it in
		// scaled pixels.
		messageView.setText(getContext().getString(R.string.setting_article_text_size, Utils.round(textSize, 1)));
		messageView.setTextSize(textSize);
	}
	
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ok) {
			onConfirmed(textSize);
		}
		dismiss();
	}

	protected abstract void onConfirmed(float textSize);
	
}
