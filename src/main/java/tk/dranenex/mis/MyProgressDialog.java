/*
 * Builds a dialog from a custom layout. The Builder collects a title, a message and an optional
 * button label and listener, and create() inflates the layout, puts those values into its views
 * and returns the dialog with a transparent theme. The dialog's own setTitle and setMessage write
 * into views that only create() assigns, so they work only on a dialog obtained from
 * Builder.create(), not on one made directly with a constructor.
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

public class MyProgressDialog  extends Dialog
{
	/**
	 * Assigned only inside Builder.create(); stays null for a dialog built directly with a
	 * constructor.
	 */
	private TextView          textviewTitle;
	private TextView          textviewMessage;
	
	public MyProgressDialog(Context context)
	{
        super(context);
    }
	
    public MyProgressDialog(Context context, int theme)
	{
        super(context, theme);
    }

    /**
     * Overloads Dialog's title setter for String arguments and writes into the inflated title view
     * rather than the window title.
     */
    public void setTitle(String title)
    {
    	textviewTitle.setText(title);
    }
    
    public void setMessage(String message)
    {
    	textviewMessage.setText(message);
    }


    public static class Builder
	{
        private Context                        context;
        private String                         message;
		private String                         title;
		private String                         ButtonText;
		
		private DialogInterface.OnClickListener  ButtonClickListener;

        public Builder(Context context)
		{
            this.context = context;
        }

        public Builder setMessage(String message)
		{
            this.message = message;
			
			return this;
        }

        public Builder setMessage(int message)
		{
            // The cast needs the resource to be plain text, since getText returns a CharSequence
            // that may be styled rather than a String.
            this.message = (String)context.getText(message);
			
			return this;
        }
        
        public Builder setTitle(int title)
		{
            this.title = (String)context.getText(title);
			
			return this;
        }

        public Builder setTitle(String title)
		{
            this.title = title;
			
			return this;
        }

        public Builder setButton(int ButtonText, DialogInterface.OnClickListener listener)
		{
            this.ButtonText = (String)context.getText(ButtonText);
            this.ButtonClickListener = listener;

			return this;
        }

		public Builder setButton(String ButtonText, DialogInterface.OnClickListener listener)
		{
            this.ButtonText = ButtonText;
            this.ButtonClickListener = listener;

			return this;
        }
		
		public MyProgressDialog create()
		{
            LayoutInflater            inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final MyProgressDialog    dialog = new MyProgressDialog(context, R.style.MyTransparentDialog);
            View                      layout = inflater.inflate(R.layout.mis_my_progress_dialog, null);
            dialog.textviewTitle = (TextView)layout.findViewById(R.id.mis_my_progress_dialog_title);
            // A null title leaves whatever text the layout itself defines.
            if (title != null) dialog.textviewTitle.setText(title);
			
            dialog.addContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

			//set up Button
			if(ButtonText != null)
			{
				// The button is looked up and labelled only when button text was given; otherwise
				// it keeps the layout's defaults.
				Button                button = (Button)layout.findViewById(R.id.mis_my_progress_dialog_button);

                button.setText(ButtonText);
				
                if (ButtonClickListener != null)
				{
					button.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							// Reports a positive-button click with this dialog; nothing here
							// dismisses it, so the listener must do that if needed.
							ButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
						}
					});
                }
            }
			
			// set the message
			dialog.textviewMessage = ((TextView)layout.findViewById(R.id.mis_my_progress_dialog_message));
			// A null message leaves the layout's default message text in place.
			if (message != null)
			{
				dialog.textviewMessage.setText(message);
			}
			
			dialog.setContentView(layout);
			
			return dialog;
        }
    }
}
