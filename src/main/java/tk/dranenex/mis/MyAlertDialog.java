/*
 * Builds a themed dialog from an inflated layout. Builder collects a title, a message, an extra
 * view and up to two buttons, and create fills the layout, hiding each part left null. The dialog
 * keeps its message view so that setMessage can change the text after creation, as onPrepareDialog
 * does when a dialog is reused.
 */
package tk.dranenex.mis;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MyAlertDialog extends Dialog
{
	private TextView          textviewMessage;

	public MyAlertDialog(Context context, int theme)
	{
		super(context, theme);
	}

	public void setMessage(String message)
	{
		// textviewMessage is set only by Builder.create, so this works on dialogs built that way.
		// It shows the view again in case create hid it for a null message.
		textviewMessage.setText(message);
		textviewMessage.setVisibility(View.VISIBLE);
	}


	public static class Builder
	{
		private Context                        context;
		private String                         title;
		private String                         message;
		private View                           contentView;
		private String                         positiveButtonText;
		private String                         negativeButtonText;

		private DialogInterface.OnClickListener  positiveButtonClickListener;
		private DialogInterface.OnClickListener  negativeButtonClickListener;

		public Builder(Context context)
		{
			this.context = context;
		}

		public Builder setTitle(String title)
		{
			this.title = title;

			return this;
		}

		public Builder setMessage(String message)
		{
			this.message = message;

			return this;
		}

		public Builder setContentView(View view)
		{
			this.contentView = view;

			return this;
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener)
		{
			this.positiveButtonText = text;
			this.positiveButtonClickListener = listener;

			return this;
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener)
		{
			this.negativeButtonText = text;
			this.negativeButtonClickListener = listener;

			return this;
		}

		public MyAlertDialog create()
		{
			LayoutInflater            inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final MyAlertDialog       dialog = new MyAlertDialog(context, R.style.MyAlertDialog);
			// The layout is inflated with no parent; it becomes the dialog's content at the end of
			// create.
			View                      layout = inflater.inflate(R.layout.mis_my_alert_dialog, null);

			TextView                  textviewTitle = (TextView)layout.findViewById(R.id.mis_my_alert_dialog_title);
			dialog.textviewMessage = (TextView)layout.findViewById(R.id.mis_my_alert_dialog_message);

			// unset parts stay hidden
			if(title != null)
			{
				textviewTitle.setText(title);
			}
			else
			{
				textviewTitle.setVisibility(View.GONE);
			}

			if(message != null)
			{
				dialog.textviewMessage.setText(message);
			}
			else
			{
				dialog.textviewMessage.setVisibility(View.GONE);
			}

			// The extra view is appended to the content area, so it must not already have a
			// parent.
			if(contentView != null)
			{
				((LinearLayout)layout.findViewById(R.id.mis_my_alert_dialog_content)).addView(contentView);
			}

			setButton(dialog, (Button)layout.findViewById(R.id.mis_my_alert_dialog_positive), positiveButtonText, positiveButtonClickListener, DialogInterface.BUTTON_POSITIVE);
			setButton(dialog, (Button)layout.findViewById(R.id.mis_my_alert_dialog_negative), negativeButtonText, negativeButtonClickListener, DialogInterface.BUTTON_NEGATIVE);

			dialog.setContentView(layout);

			return dialog;
		}

		/**
		 * A null text hides the button. A click only forwards to the listener with this dialog and
		 * its which code; nothing here dismisses the dialog, so the listener must do it.
		 */
		private void setButton(final MyAlertDialog dialog, Button button, String text, final DialogInterface.OnClickListener listener, final int which)
		{
			if(text == null)
			{
				button.setVisibility(View.GONE);

				return;
			}

			button.setText(text);
			button.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// With no listener, the click does nothing and the dialog stays open.
					if(listener != null)
					{
						listener.onClick(dialog, which);
					}
				}
			});
		}
	}
}
