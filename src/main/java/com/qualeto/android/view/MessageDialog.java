/*
 * Provides a styled modal message dialog and builders for common variants. onCreate lays out the
 * message and chooses either a side-by-side ok/cancel pair or a vertical stack of stub buttons,
 * applying night colours when asked. Every click is routed by view id to the subclass's
 * onClick(int), and the dialog is then dismissed. Builder subclasses create an anonymous
 * MessageDialog in build, show it and forward clicks to their own callbacks.
 */
package com.qualeto.android.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.qualeto.android.R;
import com.qualeto.android.activity.domain.SkinMode;

public abstract class MessageDialog extends Dialog implements android.view.View.OnClickListener {

	protected final static int CANCEL_BUTTON_ID = R.id.cancel;
	protected final static int OK_BUTTON_ID = R.id.ok;
	private String message;
	private Button okBtn;
	private Button cancelBtn;
	private Integer okBtnTextResId;
	private Integer cancelBtnTextResId;
	private SkinMode skinMode;
	
	/**
	 * Leaves skinMode null, so onCreate treats the dialog as day mode.
	 */
	public MessageDialog(Context context, String message, Integer okBtnTextResId, Integer cancelBtnTextResId, boolean canceledOnTouchOutside) {
		super(context, R.style.CustomDialog);
		this.message = message;
		this.okBtnTextResId = okBtnTextResId;
		this.cancelBtnTextResId = cancelBtnTextResId;
		setCanceledOnTouchOutside(canceledOnTouchOutside);
	}
	
	public MessageDialog(Context context, String message, Integer okBtnTextResId, Integer cancelBtnTextResId, boolean canceledOnTouchOutside, SkinMode skinMode) {
		super(context, skinMode==SkinMode.NIGHT?R.style.CustomDialogNightMode:R.style.CustomDialog);
		this.message = message;
		this.okBtnTextResId = okBtnTextResId;
		this.cancelBtnTextResId = cancelBtnTextResId;
		setCanceledOnTouchOutside(canceledOnTouchOutside);
		this.skinMode = skinMode;
	}	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_dialog);
		
		TextView messageView = (TextView)findViewById(R.id.message);
		messageView.setText(message);
		// Single-line messages are centred, while a message with a newline keeps the layout's
		// gravity; message must not be null, since contains is called on it.
		if (!message.contains("\n")) {
			messageView.setGravity(Gravity.CENTER);
		}
		
		View verticalLine = findViewById(R.id.vertical_line);
		View horizontalLine = findViewById(R.id.horizontal_line);
		// If either button text is given, the pair layout is used and the vertical layout hidden.
		// With only one text, the missing button and the divider between the two are also hidden.
		// With neither text, the pair layout is hidden and the vertical layout is left for stub
		// buttons.
		if (okBtnTextResId != null || cancelBtnTextResId != null) {
			findViewById(R.id.vertical_buttons_layout).setVisibility(View.GONE);
			if(okBtnTextResId == null || cancelBtnTextResId == null) verticalLine.setVisibility(View.GONE);
			okBtn = (Button)findViewById(R.id.ok);
			if (okBtnTextResId != null) {
				okBtn.setOnClickListener(this);
				okBtn.setText(okBtnTextResId);
			} else {
				okBtn.setVisibility(View.GONE);
			}
			cancelBtn = (Button)findViewById(R.id.cancel);
			if (cancelBtnTextResId != null) {
				cancelBtn.setOnClickListener(this);
				cancelBtn.setText(cancelBtnTextResId);
			} else {
				cancelBtn.setVisibility(View.GONE);
			}
		} else {
			findViewById(R.id.ok_or_cancel_layout).setVisibility(View.GONE);
		}
		if(skinMode==SkinMode.NIGHT){
			Resources res = getContext().getResources();
			messageView.setTextColor(res.getColor(R.color.color_12));
			// okBtn and cancelBtn are only set up when the ok/cancel layout is used
			if (okBtn != null) {
				okBtn.setBackgroundResource(R.drawable.ok_btn_night);
				// cancelBtn is assigned in the same branch as okBtn, so it is also non-null here.
				cancelBtn.setBackgroundResource(R.drawable.cancel_btn_night);
				okBtn.setTextColor(getContext().getResources().getColor(R.color.color_12));
				cancelBtn.setTextColor(getContext().getResources().getColor(R.color.color_12));
			}
			horizontalLine.setBackgroundColor(res.getColor(R.color.dialog_line_night));
			verticalLine.setBackgroundColor(res.getColor(R.color.dialog_line_night));
		}
		WindowManager.LayoutParams layoutparams=getWindow().getAttributes();
		// The width is 97% of the screen width, e.g. 1080 px gives 1047 after truncation.
		layoutparams.width=(int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.97);

	}
	
	@Override
	public void onClick(View v) {
		onClick(v.getId());
		dismiss();
	}
	
	protected abstract void onClick(int button);
	
	public static abstract class Builder {
		
		protected Context context;

		public Builder(Context context) {
			this.context = context;
		}
		
		/**
		 * Each call builds and shows a new dialog instance.
		 */
		public void show() {
			build().show();
		}
		
		protected abstract MessageDialog build();
		
	}
	
	public static abstract class VerticalButtonLayoutDialog extends Builder {

		protected final static int BUTTON_1_ID = R.id.button_stub_1;
		protected final static int BUTTON_2_ID = R.id.button_stub_2;
		protected final static int BUTTON_3_ID = R.id.button_stub_3;
		private String message;
		private Integer button1TextResId;
		private Integer button2TextResId;
		private Integer cancelBtnTextResId;
		private SkinMode skinMode;

		public VerticalButtonLayoutDialog(Context context, int messageResId, Integer button1TextResId, Integer button2TextResId, Integer cancelBtnTextResId) {
			super(context);
			message = context.getString(messageResId);
			this.button1TextResId = button1TextResId;
			this.button2TextResId = button2TextResId;
			this.cancelBtnTextResId = cancelBtnTextResId;
		}
		
		public VerticalButtonLayoutDialog(Context context, int messageResId, Integer button1TextResId, Integer button2TextResId, Integer cancelBtnTextResId, SkinMode skinMode) {
			this(context, messageResId, button1TextResId, button2TextResId, cancelBtnTextResId);
			this.skinMode = skinMode;
		}
		
		@Override
		protected MessageDialog build() {
			MessageDialog dialog = new MessageDialog(context, message, null, null, false, skinMode) {
				@Override
				protected void onCreate(Bundle savedInstanceState) {
					super.onCreate(savedInstanceState);
					
					if (button1TextResId != null) {
						initStubButton(BUTTON_1_ID, button1TextResId, R.drawable.ok_vertical_btn);
					}
					if (button2TextResId != null) {
						initStubButton(BUTTON_2_ID, button2TextResId, R.drawable.ok_vertical_btn);
					}
					if (cancelBtnTextResId != null) {
						initStubButton(BUTTON_3_ID, cancelBtnTextResId, R.drawable.cancel_vertical_btn);
					}
				}

				// A ViewStub inflates only once, and onCreate runs once per dialog built here, so
				// each stub is inflated at most once.
				private void initStubButton(int btnResId, int textResId, int bgResourceId) {
					View btn = ((ViewStub)findViewById(btnResId)).inflate();
					((Button)btn).setText(textResId);
					btn.setBackgroundResource(bgResourceId);
					btn.setOnClickListener(this);
				}
				
				@Override
				protected void onClick(int button) {
					if (button == BUTTON_1_ID) {
						onClickButton1();
					} else if (button == BUTTON_2_ID) {
						onClickButton2();
					}
				}
				
			};
			// Back does not close it, and touching outside was turned off, so one of the buttons
			// must be pressed.
			dialog.setCancelable(false);
			return dialog;
		}

		/**
		 * An optional hook with an empty default, while button 1's hook must be implemented.
		 */
		protected void onClickButton2() {};

		protected abstract void onClickButton1();
		
	}
	
	public static abstract class ConfirmDialogBuilder extends Builder {

		private String message;
		private SkinMode skinMode;

		public ConfirmDialogBuilder(Context context, int messageResId) {
			super(context);
			message = context.getString(messageResId);
		}

		public ConfirmDialogBuilder(Context context, String message) {
			super(context);
			this.message = message;
		}
		
		public ConfirmDialogBuilder(Context context, int messageResId, SkinMode skinMode) {
			this(context, messageResId);
			this.skinMode = skinMode;
		}

		public ConfirmDialogBuilder(Context context, String message, SkinMode skinMode) {
			this(context, message);
			this.skinMode = skinMode;
		}
		
		@Override
		protected MessageDialog build() {
			
			// Confirm and cancel texts select the pair layout, touching outside cancels the
			// dialog, and only the ok button calls onConfirm.
			return new MessageDialog(context, message, R.string.confirm, R.string.cancel, true, skinMode) {
				@Override
				protected void onClick(int button) {
					if (button == OK_BUTTON_ID) {
						onConfirm();
					}
				};
			};
		}
		
		protected abstract void onConfirm();
		
	}

}
