package tk.dranenex.pe;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import tk.dranenex.mis.R;

/**
 * Activity with nine collapsible panels. Each panel has eight field tabs (WHAT, WHY, WHEN, WHERE,
 * WHO, WHOM, HOW, HOWMUCH) and one shared edit box that shows the text of whichever tab is
 * selected.
 */
public class PeBoardDayView3 extends Activity
{
	/**
	 * Eight tab labels per panel; the digit is the panel number 1..9. In every branch, exactly one
	 * label of a panel gets a red background with white text, and the other seven get white with
	 * black text.
	 */
	private TextView textview1What,textview1Why,textview1When,textview1Where,textview1Who,textview1Whom,textview1How,textview1HowMuch,
						textview2What,textview2Why,textview2When,textview2Where,textview2Who,textview2Whom,textview2How,textview2HowMuch,
						textview3What,textview3Why,textview3When,textview3Where,textview3Who,textview3Whom,textview3How,textview3HowMuch,
						textview4What,textview4Why,textview4When,textview4Where,textview4Who,textview4Whom,textview4How,textview4HowMuch,
						textview5What,textview5Why,textview5When,textview5Where,textview5Who,textview5Whom,textview5How,textview5HowMuch,
						textview6What,textview6Why,textview6When,textview6Where,textview6Who,textview6Whom,textview6How,textview6HowMuch,
						textview7What,textview7Why,textview7When,textview7Where,textview7Who,textview7Whom,textview7How,textview7HowMuch,
						textview8What,textview8Why,textview8When,textview8Where,textview8Who,textview8Whom,textview8How,textview8HowMuch,
						textview9What,textview9Why,textview9When,textview9Where,textview9Who,textview9Whom,textview9How,textview9HowMuch;
	/**
	 * One edit box per panel. Selecting a tab replaces its whole content with that tab's slot from
	 * view, so it only ever holds one field's text at a time.
	 */
	private EditText edittext1,edittext2,edittext3,edittext4,edittext5,edittext6,edittext7,edittext8,edittext9;
	/**
	 * Container for each panel's tabs and edit box. GONE means collapsed; any other visibility
	 * counts as open for the header toggle.
	 */
	private LinearLayout linearLayout1,linearLayout2,linearLayout3,linearLayout4,linearLayout5,
							linearLayout6,linearLayout7,linearLayout8,linearLayout9;
	private String id="";
	/**
	 * Field code last selected in each panel: 1 WHAT, 2 WHY, 3 WHEN, 4 WHERE, 5 WHO, 6 WHOM, 7
	 * HOW, 8 HOWMUCH. The listener only ever assigns 1..8, so 0 means no tab has been chosen yet
	 * in that panel.
	 */
	private int intNumber1=0,intNumber2=0,intNumber3=0,intNumber4=0,intNumber5=0,intNumber6=0,intNumber7=0,intNumber8=0,intNumber9=0;
	/**
	 * Slots 18..89 hold nine panels' worth of text, one block of nine per field: 18-26 WHEN, 27-35
	 * WHAT, 36-44 WHY, 45-53 WHERE, 54-62 WHO, 63-71 WHOM, 72-80 HOW, 81-89 HOWMUCH. The slot is
	 * the block start plus (panel - 1); for example panel 4 WHERE is 45+3=48. WHEN's block comes
	 * before WHAT's, so block order does not follow the 1..8 codes, and 18+9*(code-1) gives the
	 * wrong slot. This listener never reads slots 0..17. Every slot it reads must be non-null
	 * before a click, because length() on a null entry throws NullPointerException.
	 */
	private String[] view=new String[90];
	/**
	 * One listener for all panel headers, all 72 tabs and both buttons. It dispatches on the
	 * clicked view's id through a single if/else chain, so ids that match no branch are ignored
	 * and the first matching branch wins.
	 */
	private View.OnClickListener clickListener=new View.OnClickListener()
	{
		// The parameter is named view and hides the String[] field of the same name. Inside this
		// method the array must be reached as PeBoardDayView3.this.view; plain view[...] would
		// index the clicked View and not compile.
		public void onClick(View view)
		{
			if(view.getId()==R.id.pe_board_day_view_3_textview_1)
			{
				// Header click toggles panel 1. Only GONE opens it; VISIBLE or INVISIBLE both
				// collapse it to GONE.
				int visible=linearLayout1.getVisibility();
				if(visible==View.GONE)
				{
							// Opening always resets the panel to its WHAT tab, whatever tab was
							// selected before it was collapsed.
							linearLayout1.setVisibility(View.VISIBLE);
							// Labels are rewritten on every open. Each is the English keyword, a
							// line break, then a Korean caption in parentheses.
							textview1What.setText("WHAT\n(무엇)");
							textview1Why.setText("WHY\n(이유)");
							textview1When.setText("WHEN\n(시간)");
							textview1Where.setText("WHERE\n(장소)");
							textview1Who.setText("WHO\n(거래처)");
							textview1Whom.setText("WHOM\n(상담자)");
							textview1How.setText("HOW\n(상담내용)");
							textview1HowMuch.setText("HOWMUCH\n(상담결과)");
							// All eight backgrounds and text colours are set, not just the changed
							// ones, so the result never depends on which tab was highlighted
							// before.
							textview1What.setBackgroundColor(Color.RED);
							textview1Why.setBackgroundColor(Color.WHITE);
							textview1When.setBackgroundColor(Color.WHITE);
							textview1Where.setBackgroundColor(Color.WHITE);
							textview1Who.setBackgroundColor(Color.WHITE);
							textview1Whom.setBackgroundColor(Color.WHITE);
							textview1How.setBackgroundColor(Color.WHITE);
							textview1HowMuch.setBackgroundColor(Color.WHITE);
							textview1What.setTextColor(Color.WHITE);
							textview1Why.setTextColor(Color.BLACK);
							textview1When.setTextColor(Color.BLACK);
							textview1Where.setTextColor(Color.BLACK);
							textview1Who.setTextColor(Color.BLACK);
							textview1Whom.setTextColor(Color.BLACK);
							textview1How.setTextColor(Color.BLACK);
							textview1HowMuch.setTextColor(Color.BLACK);
							// Kept in step with the text loaded below, so the code always names
							// the field whose slot the edit box was last filled from.
							intNumber1=1;
							// WHAT for panel 1 is slot 27+0=27. Any text in the edit box is
							// replaced.
							edittext1.setText(PeBoardDayView3.this.view[27]);
							// Moves the cursor to the end of the loaded text. This must come after
							// setText, because a selection index past the current text length
							// throws IndexOutOfBoundsException.
							edittext1.setSelection(PeBoardDayView3.this.view[27].length());
				}
				else
				{
							// Collapsing only hides the panel. intNumber1 and the edit box text
							// are left as they are, but the next open resets both.
							linearLayout1.setVisibility(View.GONE);
				}
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_1_what)
			{
				// Panel 1 WHAT tab, code 1, slot 27+0=27. This is the same state the header sets
				// on open, without the label rewrite or the visibility change.
				textview1What.setBackgroundColor(Color.RED);
				textview1Why.setBackgroundColor(Color.WHITE);
				textview1When.setBackgroundColor(Color.WHITE);
				textview1Where.setBackgroundColor(Color.WHITE);
				textview1Who.setBackgroundColor(Color.WHITE);
				textview1Whom.setBackgroundColor(Color.WHITE);
				textview1How.setBackgroundColor(Color.WHITE);
				textview1HowMuch.setBackgroundColor(Color.WHITE);
				textview1What.setTextColor(Color.WHITE);
				textview1Why.setTextColor(Color.BLACK);
				textview1When.setTextColor(Color.BLACK);
				textview1Where.setTextColor(Color.BLACK);
				textview1Who.setTextColor(Color.BLACK);
				textview1Whom.setTextColor(Color.BLACK);
				textview1How.setTextColor(Color.BLACK);
				textview1HowMuch.setTextColor(Color.BLACK);
				// Code and slot must change together; a code that disagrees with the loaded slot
				// would mislabel the edit box text.
				intNumber1=1;
				edittext1.setText(PeBoardDayView3.this.view[27]);
				edittext1.setSelection(PeBoardDayView3.this.view[27].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_1_why)
			{
				// Panel 1 WHY tab, code 2, slot 36+0=36.
				textview1What.setBackgroundColor(Color.WHITE);
				textview1Why.setBackgroundColor(Color.RED);
				textview1When.setBackgroundColor(Color.WHITE);
				textview1Where.setBackgroundColor(Color.WHITE);
				textview1Who.setBackgroundColor(Color.WHITE);
				textview1Whom.setBackgroundColor(Color.WHITE);
				textview1How.setBackgroundColor(Color.WHITE);
				textview1HowMuch.setBackgroundColor(Color.WHITE);
				textview1What.setTextColor(Color.BLACK);
				textview1Why.setTextColor(Color.WHITE);
				textview1When.setTextColor(Color.BLACK);
				textview1Where.setTextColor(Color.BLACK);
				textview1Who.setTextColor(Color.BLACK);
				textview1Whom.setTextColor(Color.BLACK);
				textview1How.setTextColor(Color.BLACK);
				textview1HowMuch.setTextColor(Color.BLACK);
				intNumber1=2;
				edittext1.setText(PeBoardDayView3.this.view[36]);
				edittext1.setSelection(PeBoardDayView3.this.view[36].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_1_when)
			{
				// Panel 1 WHEN tab, code 3, slot 18+0=18. This is the lowest slot the listener
				// reads.
				textview1What.setBackgroundColor(Color.WHITE);
				textview1Why.setBackgroundColor(Color.WHITE);
				textview1When.setBackgroundColor(Color.RED);
				textview1Where.setBackgroundColor(Color.WHITE);
				textview1Who.setBackgroundColor(Color.WHITE);
				textview1Whom.setBackgroundColor(Color.WHITE);
				textview1How.setBackgroundColor(Color.WHITE);
				textview1HowMuch.setBackgroundColor(Color.WHITE);
				textview1What.setTextColor(Color.BLACK);
				textview1Why.setTextColor(Color.BLACK);
				textview1When.setTextColor(Color.WHITE);
				textview1Where.setTextColor(Color.BLACK);
				textview1Who.setTextColor(Color.BLACK);
				textview1Whom.setTextColor(Color.BLACK);
				textview1How.setTextColor(Color.BLACK);
				textview1HowMuch.setTextColor(Color.BLACK);
				intNumber1=3;
				edittext1.setText(PeBoardDayView3.this.view[18]);
				edittext1.setSelection(PeBoardDayView3.this.view[18].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_1_where)
			{
				// Panel 1 WHERE tab, code 4, slot 45+0=45.
				textview1What.setBackgroundColor(Color.WHITE);
				textview1Why.setBackgroundColor(Color.WHITE);
				textview1When.setBackgroundColor(Color.WHITE);
				textview1Where.setBackgroundColor(Color.RED);
				textview1Who.setBackgroundColor(Color.WHITE);
				textview1Whom.setBackgroundColor(Color.WHITE);
				textview1How.setBackgroundColor(Color.WHITE);
				textview1HowMuch.setBackgroundColor(Color.WHITE);
				textview1What.setTextColor(Color.BLACK);
				textview1Why.setTextColor(Color.BLACK);
				textview1When.setTextColor(Color.BLACK);
				textview1Where.setTextColor(Color.WHITE);
				textview1Who.setTextColor(Color.BLACK);
				textview1Whom.setTextColor(Color.BLACK);
				textview1How.setTextColor(Color.BLACK);
				textview1HowMuch.setTextColor(Color.BLACK);
				intNumber1=4;
				edittext1.setText(PeBoardDayView3.this.view[45]);
				edittext1.setSelection(PeBoardDayView3.this.view[45].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_1_who)
			{
				// Panel 1 WHO tab, code 5, slot 54+0=54.
				textview1What.setBackgroundColor(Color.WHITE);
				textview1Why.setBackgroundColor(Color.WHITE);
				textview1When.setBackgroundColor(Color.WHITE);
				textview1Where.setBackgroundColor(Color.WHITE);
				textview1Who.setBackgroundColor(Color.RED);
				textview1Whom.setBackgroundColor(Color.WHITE);
				textview1How.setBackgroundColor(Color.WHITE);
				textview1HowMuch.setBackgroundColor(Color.WHITE);
				textview1What.setTextColor(Color.BLACK);
				textview1Why.setTextColor(Color.BLACK);
				textview1When.setTextColor(Color.BLACK);
				textview1Where.setTextColor(Color.BLACK);
				textview1Who.setTextColor(Color.WHITE);
				textview1Whom.setTextColor(Color.BLACK);
				textview1How.setTextColor(Color.BLACK);
				textview1HowMuch.setTextColor(Color.BLACK);
				intNumber1=5;
				edittext1.setText(PeBoardDayView3.this.view[54]);
				edittext1.setSelection(PeBoardDayView3.this.view[54].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_1_whom)
			{
				// Panel 1 WHOM tab, code 6, slot 63+0=63.
				textview1What.setBackgroundColor(Color.WHITE);
				textview1Why.setBackgroundColor(Color.WHITE);
				textview1When.setBackgroundColor(Color.WHITE);
				textview1Where.setBackgroundColor(Color.WHITE);
				textview1Who.setBackgroundColor(Color.WHITE);
				textview1Whom.setBackgroundColor(Color.RED);
				textview1How.setBackgroundColor(Color.WHITE);
				textview1HowMuch.setBackgroundColor(Color.WHITE);
				textview1What.setTextColor(Color.BLACK);
				textview1Why.setTextColor(Color.BLACK);
				textview1When.setTextColor(Color.BLACK);
				textview1Where.setTextColor(Color.BLACK);
				textview1Who.setTextColor(Color.BLACK);
				textview1Whom.setTextColor(Color.WHITE);
				textview1How.setTextColor(Color.BLACK);
				textview1HowMuch.setTextColor(Color.BLACK);
				intNumber1=6;
				edittext1.setText(PeBoardDayView3.this.view[63]);
				edittext1.setSelection(PeBoardDayView3.this.view[63].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_1_how)
			{
				// Panel 1 HOW tab, code 7, slot 72+0=72.
				textview1What.setBackgroundColor(Color.WHITE);
				textview1Why.setBackgroundColor(Color.WHITE);
				textview1When.setBackgroundColor(Color.WHITE);
				textview1Where.setBackgroundColor(Color.WHITE);
				textview1Who.setBackgroundColor(Color.WHITE);
				textview1Whom.setBackgroundColor(Color.WHITE);
				textview1How.setBackgroundColor(Color.RED);
				textview1HowMuch.setBackgroundColor(Color.WHITE);
				textview1What.setTextColor(Color.BLACK);
				textview1Why.setTextColor(Color.BLACK);
				textview1When.setTextColor(Color.BLACK);
				textview1Where.setTextColor(Color.BLACK);
				textview1Who.setTextColor(Color.BLACK);
				textview1Whom.setTextColor(Color.BLACK);
				textview1How.setTextColor(Color.WHITE);
				textview1HowMuch.setTextColor(Color.BLACK);
				intNumber1=7;
				edittext1.setText(PeBoardDayView3.this.view[72]);
				edittext1.setSelection(PeBoardDayView3.this.view[72].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_1_howmuch)
			{
				// Panel 1 HOWMUCH tab, code 8, slot 81+0=81.
				textview1What.setBackgroundColor(Color.WHITE);
				textview1Why.setBackgroundColor(Color.WHITE);
				textview1When.setBackgroundColor(Color.WHITE);
				textview1Where.setBackgroundColor(Color.WHITE);
				textview1Who.setBackgroundColor(Color.WHITE);
				textview1Whom.setBackgroundColor(Color.WHITE);
				textview1How.setBackgroundColor(Color.WHITE);
				textview1HowMuch.setBackgroundColor(Color.RED);
				textview1What.setTextColor(Color.BLACK);
				textview1Why.setTextColor(Color.BLACK);
				textview1When.setTextColor(Color.BLACK);
				textview1Where.setTextColor(Color.BLACK);
				textview1Who.setTextColor(Color.BLACK);
				textview1Whom.setTextColor(Color.BLACK);
				textview1How.setTextColor(Color.BLACK);
				textview1HowMuch.setTextColor(Color.WHITE);
				intNumber1=8;
				edittext1.setText(PeBoardDayView3.this.view[81]);
				edittext1.setSelection(PeBoardDayView3.this.view[81].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_2)
			{
				// Header click toggles panel 2 with the same rule as panel 1: only GONE opens it.
				int visible=linearLayout2.getVisibility();
				if(visible==View.GONE)
				{
							// Opening resets panel 2 to WHAT, code 1, slot 27+1=28.
							linearLayout2.setVisibility(View.VISIBLE);
							textview2What.setText("WHAT\n(무엇)");
							textview2Why.setText("WHY\n(이유)");
							textview2When.setText("WHEN\n(시간)");
							textview2Where.setText("WHERE\n(장소)");
							textview2Who.setText("WHO\n(거래처)");
							textview2Whom.setText("WHOM\n(상담자)");
							textview2How.setText("HOW\n(상담내용)");
							textview2HowMuch.setText("HOWMUCH\n(상담결과)");
							textview2What.setBackgroundColor(Color.RED);
							textview2Why.setBackgroundColor(Color.WHITE);
							textview2When.setBackgroundColor(Color.WHITE);
							textview2Where.setBackgroundColor(Color.WHITE);
							textview2Who.setBackgroundColor(Color.WHITE);
							textview2Whom.setBackgroundColor(Color.WHITE);
							textview2How.setBackgroundColor(Color.WHITE);
							textview2HowMuch.setBackgroundColor(Color.WHITE);
							textview2What.setTextColor(Color.WHITE);
							textview2Why.setTextColor(Color.BLACK);
							textview2When.setTextColor(Color.BLACK);
							textview2Where.setTextColor(Color.BLACK);
							textview2Who.setTextColor(Color.BLACK);
							textview2Whom.setTextColor(Color.BLACK);
							textview2How.setTextColor(Color.BLACK);
							textview2HowMuch.setTextColor(Color.BLACK);
							// Code 1 matches the WHAT slot loaded on the next line.
							intNumber2=1;
							// setText must stay before setSelection so the cursor index fits the
							// new text.
							edittext2.setText(PeBoardDayView3.this.view[28]);
							edittext2.setSelection(PeBoardDayView3.this.view[28].length());
				}
				else
				{
							// Collapsing leaves intNumber2 and the edit box unchanged until the
							// next open resets them.
							linearLayout2.setVisibility(View.GONE);
				}
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_2_what)
			{
				// Panel 2 WHAT tab, code 1, slot 27+1=28, the same as on open.
				textview2What.setBackgroundColor(Color.RED);
				textview2Why.setBackgroundColor(Color.WHITE);
				textview2When.setBackgroundColor(Color.WHITE);
				textview2Where.setBackgroundColor(Color.WHITE);
				textview2Who.setBackgroundColor(Color.WHITE);
				textview2Whom.setBackgroundColor(Color.WHITE);
				textview2How.setBackgroundColor(Color.WHITE);
				textview2HowMuch.setBackgroundColor(Color.WHITE);
				textview2What.setTextColor(Color.WHITE);
				textview2Why.setTextColor(Color.BLACK);
				textview2When.setTextColor(Color.BLACK);
				textview2Where.setTextColor(Color.BLACK);
				textview2Who.setTextColor(Color.BLACK);
				textview2Whom.setTextColor(Color.BLACK);
				textview2How.setTextColor(Color.BLACK);
				textview2HowMuch.setTextColor(Color.BLACK);
				intNumber2=1;
				edittext2.setText(PeBoardDayView3.this.view[28]);
				edittext2.setSelection(PeBoardDayView3.this.view[28].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_2_why)
			{
				// Panel 2 WHY tab, code 2, slot 36+1=37.
				textview2What.setBackgroundColor(Color.WHITE);
				textview2Why.setBackgroundColor(Color.RED);
				textview2When.setBackgroundColor(Color.WHITE);
				textview2Where.setBackgroundColor(Color.WHITE);
				textview2Who.setBackgroundColor(Color.WHITE);
				textview2Whom.setBackgroundColor(Color.WHITE);
				textview2How.setBackgroundColor(Color.WHITE);
				textview2HowMuch.setBackgroundColor(Color.WHITE);
				textview2What.setTextColor(Color.BLACK);
				textview2Why.setTextColor(Color.WHITE);
				textview2When.setTextColor(Color.BLACK);
				textview2Where.setTextColor(Color.BLACK);
				textview2Who.setTextColor(Color.BLACK);
				textview2Whom.setTextColor(Color.BLACK);
				textview2How.setTextColor(Color.BLACK);
				textview2HowMuch.setTextColor(Color.BLACK);
				intNumber2=2;
				edittext2.setText(PeBoardDayView3.this.view[37]);
				edittext2.setSelection(PeBoardDayView3.this.view[37].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_2_when)
			{
				// Panel 2 WHEN tab, code 3, slot 18+1=19.
				textview2What.setBackgroundColor(Color.WHITE);
				textview2Why.setBackgroundColor(Color.WHITE);
				textview2When.setBackgroundColor(Color.RED);
				textview2Where.setBackgroundColor(Color.WHITE);
				textview2Who.setBackgroundColor(Color.WHITE);
				textview2Whom.setBackgroundColor(Color.WHITE);
				textview2How.setBackgroundColor(Color.WHITE);
				textview2HowMuch.setBackgroundColor(Color.WHITE);
				textview2What.setTextColor(Color.BLACK);
				textview2Why.setTextColor(Color.BLACK);
				textview2When.setTextColor(Color.WHITE);
				textview2Where.setTextColor(Color.BLACK);
				textview2Who.setTextColor(Color.BLACK);
				textview2Whom.setTextColor(Color.BLACK);
				textview2How.setTextColor(Color.BLACK);
				textview2HowMuch.setTextColor(Color.BLACK);
				intNumber2=3;
				edittext2.setText(PeBoardDayView3.this.view[19]);
				edittext2.setSelection(PeBoardDayView3.this.view[19].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_2_where)
			{
				// Panel 2 WHERE tab, code 4, slot 45+1=46.
				textview2What.setBackgroundColor(Color.WHITE);
				textview2Why.setBackgroundColor(Color.WHITE);
				textview2When.setBackgroundColor(Color.WHITE);
				textview2Where.setBackgroundColor(Color.RED);
				textview2Who.setBackgroundColor(Color.WHITE);
				textview2Whom.setBackgroundColor(Color.WHITE);
				textview2How.setBackgroundColor(Color.WHITE);
				textview2HowMuch.setBackgroundColor(Color.WHITE);
				textview2What.setTextColor(Color.BLACK);
				textview2Why.setTextColor(Color.BLACK);
				textview2When.setTextColor(Color.BLACK);
				textview2Where.setTextColor(Color.WHITE);
				textview2Who.setTextColor(Color.BLACK);
				textview2Whom.setTextColor(Color.BLACK);
				textview2How.setTextColor(Color.BLACK);
				textview2HowMuch.setTextColor(Color.BLACK);
				intNumber2=4;
				edittext2.setText(PeBoardDayView3.this.view[46]);
				edittext2.setSelection(PeBoardDayView3.this.view[46].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_2_who)
			{
				// Panel 2 WHO tab, code 5, slot 54+1=55.
				textview2What.setBackgroundColor(Color.WHITE);
				textview2Why.setBackgroundColor(Color.WHITE);
				textview2When.setBackgroundColor(Color.WHITE);
				textview2Where.setBackgroundColor(Color.WHITE);
				textview2Who.setBackgroundColor(Color.RED);
				textview2Whom.setBackgroundColor(Color.WHITE);
				textview2How.setBackgroundColor(Color.WHITE);
				textview2HowMuch.setBackgroundColor(Color.WHITE);
				textview2What.setTextColor(Color.BLACK);
				textview2Why.setTextColor(Color.BLACK);
				textview2When.setTextColor(Color.BLACK);
				textview2Where.setTextColor(Color.BLACK);
				textview2Who.setTextColor(Color.WHITE);
				textview2Whom.setTextColor(Color.BLACK);
				textview2How.setTextColor(Color.BLACK);
				textview2HowMuch.setTextColor(Color.BLACK);
				intNumber2=5;
				edittext2.setText(PeBoardDayView3.this.view[55]);
				edittext2.setSelection(PeBoardDayView3.this.view[55].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_2_whom)
			{
				// Panel 2 WHOM tab, code 6, slot 63+1=64.
				textview2What.setBackgroundColor(Color.WHITE);
				textview2Why.setBackgroundColor(Color.WHITE);
				textview2When.setBackgroundColor(Color.WHITE);
				textview2Where.setBackgroundColor(Color.WHITE);
				textview2Who.setBackgroundColor(Color.WHITE);
				textview2Whom.setBackgroundColor(Color.RED);
				textview2How.setBackgroundColor(Color.WHITE);
				textview2HowMuch.setBackgroundColor(Color.WHITE);
				textview2What.setTextColor(Color.BLACK);
				textview2Why.setTextColor(Color.BLACK);
				textview2When.setTextColor(Color.BLACK);
				textview2Where.setTextColor(Color.BLACK);
				textview2Who.setTextColor(Color.BLACK);
				textview2Whom.setTextColor(Color.WHITE);
				textview2How.setTextColor(Color.BLACK);
				textview2HowMuch.setTextColor(Color.BLACK);
				intNumber2=6;
				edittext2.setText(PeBoardDayView3.this.view[64]);
				edittext2.setSelection(PeBoardDayView3.this.view[64].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_2_how)
			{
				// Panel 2 HOW tab, code 7, slot 72+1=73.
				textview2What.setBackgroundColor(Color.WHITE);
				textview2Why.setBackgroundColor(Color.WHITE);
				textview2When.setBackgroundColor(Color.WHITE);
				textview2Where.setBackgroundColor(Color.WHITE);
				textview2Who.setBackgroundColor(Color.WHITE);
				textview2Whom.setBackgroundColor(Color.WHITE);
				textview2How.setBackgroundColor(Color.RED);
				textview2HowMuch.setBackgroundColor(Color.WHITE);
				textview2What.setTextColor(Color.BLACK);
				textview2Why.setTextColor(Color.BLACK);
				textview2When.setTextColor(Color.BLACK);
				textview2Where.setTextColor(Color.BLACK);
				textview2Who.setTextColor(Color.BLACK);
				textview2Whom.setTextColor(Color.BLACK);
				textview2How.setTextColor(Color.WHITE);
				textview2HowMuch.setTextColor(Color.BLACK);
				intNumber2=7;
				edittext2.setText(PeBoardDayView3.this.view[73]);
				edittext2.setSelection(PeBoardDayView3.this.view[73].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_2_howmuch)
			{
				// Panel 2 HOWMUCH tab, code 8, slot 81+1=82.
				textview2What.setBackgroundColor(Color.WHITE);
				textview2Why.setBackgroundColor(Color.WHITE);
				textview2When.setBackgroundColor(Color.WHITE);
				textview2Where.setBackgroundColor(Color.WHITE);
				textview2Who.setBackgroundColor(Color.WHITE);
				textview2Whom.setBackgroundColor(Color.WHITE);
				textview2How.setBackgroundColor(Color.WHITE);
				textview2HowMuch.setBackgroundColor(Color.RED);
				textview2What.setTextColor(Color.BLACK);
				textview2Why.setTextColor(Color.BLACK);
				textview2When.setTextColor(Color.BLACK);
				textview2Where.setTextColor(Color.BLACK);
				textview2Who.setTextColor(Color.BLACK);
				textview2Whom.setTextColor(Color.BLACK);
				textview2How.setTextColor(Color.BLACK);
				textview2HowMuch.setTextColor(Color.WHITE);
				intNumber2=8;
				edittext2.setText(PeBoardDayView3.this.view[82]);
				edittext2.setSelection(PeBoardDayView3.this.view[82].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_3)
			{
				// Header click toggles panel 3; only GONE opens it.
				int visible=linearLayout3.getVisibility();
				if(visible==View.GONE)
				{
							// Opening resets panel 3 to WHAT, code 1, slot 27+2=29.
							linearLayout3.setVisibility(View.VISIBLE);
							textview3What.setText("WHAT\n(무엇)");
							textview3Why.setText("WHY\n(이유)");
							textview3When.setText("WHEN\n(시간)");
							textview3Where.setText("WHERE\n(장소)");
							textview3Who.setText("WHO\n(거래처)");
							textview3Whom.setText("WHOM\n(상담자)");
							textview3How.setText("HOW\n(상담내용)");
							textview3HowMuch.setText("HOWMUCH\n(상담결과)");
							textview3What.setBackgroundColor(Color.RED);
							textview3Why.setBackgroundColor(Color.WHITE);
							textview3When.setBackgroundColor(Color.WHITE);
							textview3Where.setBackgroundColor(Color.WHITE);
							textview3Who.setBackgroundColor(Color.WHITE);
							textview3Whom.setBackgroundColor(Color.WHITE);
							textview3How.setBackgroundColor(Color.WHITE);
							textview3HowMuch.setBackgroundColor(Color.WHITE);
							textview3What.setTextColor(Color.WHITE);
							textview3Why.setTextColor(Color.BLACK);
							textview3When.setTextColor(Color.BLACK);
							textview3Where.setTextColor(Color.BLACK);
							textview3Who.setTextColor(Color.BLACK);
							textview3Whom.setTextColor(Color.BLACK);
							textview3How.setTextColor(Color.BLACK);
							textview3HowMuch.setTextColor(Color.BLACK);
							// Code 1 matches slot 29 loaded next.
							intNumber3=1;
							// Text first, then the cursor goes to its end.
							edittext3.setText(PeBoardDayView3.this.view[29]);
							edittext3.setSelection(PeBoardDayView3.this.view[29].length());
				}
				else
				{
							// Collapsing keeps intNumber3 and the edit box text until the next
							// open.
							linearLayout3.setVisibility(View.GONE);
				}
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_3_what)
			{
				// Panel 3 WHAT tab, code 1, slot 27+2=29.
				textview3What.setBackgroundColor(Color.RED);
				textview3Why.setBackgroundColor(Color.WHITE);
				textview3When.setBackgroundColor(Color.WHITE);
				textview3Where.setBackgroundColor(Color.WHITE);
				textview3Who.setBackgroundColor(Color.WHITE);
				textview3Whom.setBackgroundColor(Color.WHITE);
				textview3How.setBackgroundColor(Color.WHITE);
				textview3HowMuch.setBackgroundColor(Color.WHITE);
				textview3What.setTextColor(Color.WHITE);
				textview3Why.setTextColor(Color.BLACK);
				textview3When.setTextColor(Color.BLACK);
				textview3Where.setTextColor(Color.BLACK);
				textview3Who.setTextColor(Color.BLACK);
				textview3Whom.setTextColor(Color.BLACK);
				textview3How.setTextColor(Color.BLACK);
				textview3HowMuch.setTextColor(Color.BLACK);
				intNumber3=1;
				edittext3.setText(PeBoardDayView3.this.view[29]);
				edittext3.setSelection(PeBoardDayView3.this.view[29].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_3_why)
			{
				// Panel 3 WHY tab, code 2, slot 36+2=38.
				textview3What.setBackgroundColor(Color.WHITE);
				textview3Why.setBackgroundColor(Color.RED);
				textview3When.setBackgroundColor(Color.WHITE);
				textview3Where.setBackgroundColor(Color.WHITE);
				textview3Who.setBackgroundColor(Color.WHITE);
				textview3Whom.setBackgroundColor(Color.WHITE);
				textview3How.setBackgroundColor(Color.WHITE);
				textview3HowMuch.setBackgroundColor(Color.WHITE);
				textview3What.setTextColor(Color.BLACK);
				textview3Why.setTextColor(Color.WHITE);
				textview3When.setTextColor(Color.BLACK);
				textview3Where.setTextColor(Color.BLACK);
				textview3Who.setTextColor(Color.BLACK);
				textview3Whom.setTextColor(Color.BLACK);
				textview3How.setTextColor(Color.BLACK);
				textview3HowMuch.setTextColor(Color.BLACK);
				intNumber3=2;
				edittext3.setText(PeBoardDayView3.this.view[38]);
				edittext3.setSelection(PeBoardDayView3.this.view[38].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_3_when)
			{
				// Panel 3 WHEN tab, code 3, slot 18+2=20.
				textview3What.setBackgroundColor(Color.WHITE);
				textview3Why.setBackgroundColor(Color.WHITE);
				textview3When.setBackgroundColor(Color.RED);
				textview3Where.setBackgroundColor(Color.WHITE);
				textview3Who.setBackgroundColor(Color.WHITE);
				textview3Whom.setBackgroundColor(Color.WHITE);
				textview3How.setBackgroundColor(Color.WHITE);
				textview3HowMuch.setBackgroundColor(Color.WHITE);
				textview3What.setTextColor(Color.BLACK);
				textview3Why.setTextColor(Color.BLACK);
				textview3When.setTextColor(Color.WHITE);
				textview3Where.setTextColor(Color.BLACK);
				textview3Who.setTextColor(Color.BLACK);
				textview3Whom.setTextColor(Color.BLACK);
				textview3How.setTextColor(Color.BLACK);
				textview3HowMuch.setTextColor(Color.BLACK);
				intNumber3=3;
				edittext3.setText(PeBoardDayView3.this.view[20]);
				edittext3.setSelection(PeBoardDayView3.this.view[20].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_3_where)
			{
				// Panel 3 WHERE tab, code 4, slot 45+2=47.
				textview3What.setBackgroundColor(Color.WHITE);
				textview3Why.setBackgroundColor(Color.WHITE);
				textview3When.setBackgroundColor(Color.WHITE);
				textview3Where.setBackgroundColor(Color.RED);
				textview3Who.setBackgroundColor(Color.WHITE);
				textview3Whom.setBackgroundColor(Color.WHITE);
				textview3How.setBackgroundColor(Color.WHITE);
				textview3HowMuch.setBackgroundColor(Color.WHITE);
				textview3What.setTextColor(Color.BLACK);
				textview3Why.setTextColor(Color.BLACK);
				textview3When.setTextColor(Color.BLACK);
				textview3Where.setTextColor(Color.WHITE);
				textview3Who.setTextColor(Color.BLACK);
				textview3Whom.setTextColor(Color.BLACK);
				textview3How.setTextColor(Color.BLACK);
				textview3HowMuch.setTextColor(Color.BLACK);
				intNumber3=4;
				edittext3.setText(PeBoardDayView3.this.view[47]);
				edittext3.setSelection(PeBoardDayView3.this.view[47].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_3_who)
			{
				// Panel 3 WHO tab, code 5, slot 54+2=56.
				textview3What.setBackgroundColor(Color.WHITE);
				textview3Why.setBackgroundColor(Color.WHITE);
				textview3When.setBackgroundColor(Color.WHITE);
				textview3Where.setBackgroundColor(Color.WHITE);
				textview3Who.setBackgroundColor(Color.RED);
				textview3Whom.setBackgroundColor(Color.WHITE);
				textview3How.setBackgroundColor(Color.WHITE);
				textview3HowMuch.setBackgroundColor(Color.WHITE);
				textview3What.setTextColor(Color.BLACK);
				textview3Why.setTextColor(Color.BLACK);
				textview3When.setTextColor(Color.BLACK);
				textview3Where.setTextColor(Color.BLACK);
				textview3Who.setTextColor(Color.WHITE);
				textview3Whom.setTextColor(Color.BLACK);
				textview3How.setTextColor(Color.BLACK);
				textview3HowMuch.setTextColor(Color.BLACK);
				intNumber3=5;
				edittext3.setText(PeBoardDayView3.this.view[56]);
				edittext3.setSelection(PeBoardDayView3.this.view[56].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_3_whom)
			{
				// Panel 3 WHOM tab, code 6, slot 63+2=65.
				textview3What.setBackgroundColor(Color.WHITE);
				textview3Why.setBackgroundColor(Color.WHITE);
				textview3When.setBackgroundColor(Color.WHITE);
				textview3Where.setBackgroundColor(Color.WHITE);
				textview3Who.setBackgroundColor(Color.WHITE);
				textview3Whom.setBackgroundColor(Color.RED);
				textview3How.setBackgroundColor(Color.WHITE);
				textview3HowMuch.setBackgroundColor(Color.WHITE);
				textview3What.setTextColor(Color.BLACK);
				textview3Why.setTextColor(Color.BLACK);
				textview3When.setTextColor(Color.BLACK);
				textview3Where.setTextColor(Color.BLACK);
				textview3Who.setTextColor(Color.BLACK);
				textview3Whom.setTextColor(Color.WHITE);
				textview3How.setTextColor(Color.BLACK);
				textview3HowMuch.setTextColor(Color.BLACK);
				intNumber3=6;
				edittext3.setText(PeBoardDayView3.this.view[65]);
				edittext3.setSelection(PeBoardDayView3.this.view[65].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_3_how)
			{
				// Panel 3 HOW tab, code 7, slot 72+2=74.
				textview3What.setBackgroundColor(Color.WHITE);
				textview3Why.setBackgroundColor(Color.WHITE);
				textview3When.setBackgroundColor(Color.WHITE);
				textview3Where.setBackgroundColor(Color.WHITE);
				textview3Who.setBackgroundColor(Color.WHITE);
				textview3Whom.setBackgroundColor(Color.WHITE);
				textview3How.setBackgroundColor(Color.RED);
				textview3HowMuch.setBackgroundColor(Color.WHITE);
				textview3What.setTextColor(Color.BLACK);
				textview3Why.setTextColor(Color.BLACK);
				textview3When.setTextColor(Color.BLACK);
				textview3Where.setTextColor(Color.BLACK);
				textview3Who.setTextColor(Color.BLACK);
				textview3Whom.setTextColor(Color.BLACK);
				textview3How.setTextColor(Color.WHITE);
				textview3HowMuch.setTextColor(Color.BLACK);
				intNumber3=7;
				edittext3.setText(PeBoardDayView3.this.view[74]);
				edittext3.setSelection(PeBoardDayView3.this.view[74].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_3_howmuch)
			{
				// Panel 3 HOWMUCH tab, code 8, slot 81+2=83.
				textview3What.setBackgroundColor(Color.WHITE);
				textview3Why.setBackgroundColor(Color.WHITE);
				textview3When.setBackgroundColor(Color.WHITE);
				textview3Where.setBackgroundColor(Color.WHITE);
				textview3Who.setBackgroundColor(Color.WHITE);
				textview3Whom.setBackgroundColor(Color.WHITE);
				textview3How.setBackgroundColor(Color.WHITE);
				textview3HowMuch.setBackgroundColor(Color.RED);
				textview3What.setTextColor(Color.BLACK);
				textview3Why.setTextColor(Color.BLACK);
				textview3When.setTextColor(Color.BLACK);
				textview3Where.setTextColor(Color.BLACK);
				textview3Who.setTextColor(Color.BLACK);
				textview3Whom.setTextColor(Color.BLACK);
				textview3How.setTextColor(Color.BLACK);
				textview3HowMuch.setTextColor(Color.WHITE);
				intNumber3=8;
				edittext3.setText(PeBoardDayView3.this.view[83]);
				edittext3.setSelection(PeBoardDayView3.this.view[83].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_4)
			{
				// Header click toggles panel 4; only GONE opens it.
				int visible=linearLayout4.getVisibility();
				if(visible==View.GONE)
				{
							// Opening resets panel 4 to WHAT, code 1, slot 27+3=30.
							linearLayout4.setVisibility(View.VISIBLE);
							textview4What.setText("WHAT\n(무엇)");
							textview4Why.setText("WHY\n(이유)");
							textview4When.setText("WHEN\n(시간)");
							textview4Where.setText("WHERE\n(장소)");
							textview4Who.setText("WHO\n(거래처)");
							textview4Whom.setText("WHOM\n(상담자)");
							textview4How.setText("HOW\n(상담내용)");
							textview4HowMuch.setText("HOWMUCH\n(상담결과)");
							textview4What.setBackgroundColor(Color.RED);
							textview4Why.setBackgroundColor(Color.WHITE);
							textview4When.setBackgroundColor(Color.WHITE);
							textview4Where.setBackgroundColor(Color.WHITE);
							textview4Who.setBackgroundColor(Color.WHITE);
							textview4Whom.setBackgroundColor(Color.WHITE);
							textview4How.setBackgroundColor(Color.WHITE);
							textview4HowMuch.setBackgroundColor(Color.WHITE);
							textview4What.setTextColor(Color.WHITE);
							textview4Why.setTextColor(Color.BLACK);
							textview4When.setTextColor(Color.BLACK);
							textview4Where.setTextColor(Color.BLACK);
							textview4Who.setTextColor(Color.BLACK);
							textview4Whom.setTextColor(Color.BLACK);
							textview4How.setTextColor(Color.BLACK);
							textview4HowMuch.setTextColor(Color.BLACK);
							// Code 1 matches slot 30 loaded next.
							intNumber4=1;
							// Text first, then the cursor goes to its end.
							edittext4.setText(PeBoardDayView3.this.view[30]);
							edittext4.setSelection(PeBoardDayView3.this.view[30].length());
				}
				else
				{
							// Collapsing keeps intNumber4 and the edit box text until the next
							// open.
							linearLayout4.setVisibility(View.GONE);
				}
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_4_what)
			{
				// Panel 4 WHAT tab, code 1, slot 27+3=30.
				textview4What.setBackgroundColor(Color.RED);
				textview4Why.setBackgroundColor(Color.WHITE);
				textview4When.setBackgroundColor(Color.WHITE);
				textview4Where.setBackgroundColor(Color.WHITE);
				textview4Who.setBackgroundColor(Color.WHITE);
				textview4Whom.setBackgroundColor(Color.WHITE);
				textview4How.setBackgroundColor(Color.WHITE);
				textview4HowMuch.setBackgroundColor(Color.WHITE);
				textview4What.setTextColor(Color.WHITE);
				textview4Why.setTextColor(Color.BLACK);
				textview4When.setTextColor(Color.BLACK);
				textview4Where.setTextColor(Color.BLACK);
				textview4Who.setTextColor(Color.BLACK);
				textview4Whom.setTextColor(Color.BLACK);
				textview4How.setTextColor(Color.BLACK);
				textview4HowMuch.setTextColor(Color.BLACK);
				intNumber4=1;
				edittext4.setText(PeBoardDayView3.this.view[30]);
				edittext4.setSelection(PeBoardDayView3.this.view[30].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_4_why)
			{
				// Panel 4 WHY tab, code 2, slot 36+3=39.
				textview4What.setBackgroundColor(Color.WHITE);
				textview4Why.setBackgroundColor(Color.RED);
				textview4When.setBackgroundColor(Color.WHITE);
				textview4Where.setBackgroundColor(Color.WHITE);
				textview4Who.setBackgroundColor(Color.WHITE);
				textview4Whom.setBackgroundColor(Color.WHITE);
				textview4How.setBackgroundColor(Color.WHITE);
				textview4HowMuch.setBackgroundColor(Color.WHITE);
				textview4What.setTextColor(Color.BLACK);
				textview4Why.setTextColor(Color.WHITE);
				textview4When.setTextColor(Color.BLACK);
				textview4Where.setTextColor(Color.BLACK);
				textview4Who.setTextColor(Color.BLACK);
				textview4Whom.setTextColor(Color.BLACK);
				textview4How.setTextColor(Color.BLACK);
				textview4HowMuch.setTextColor(Color.BLACK);
				intNumber4=2;
				edittext4.setText(PeBoardDayView3.this.view[39]);
				edittext4.setSelection(PeBoardDayView3.this.view[39].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_4_when)
			{
				// Panel 4 WHEN tab, code 3, slot 18+3=21.
				textview4What.setBackgroundColor(Color.WHITE);
				textview4Why.setBackgroundColor(Color.WHITE);
				textview4When.setBackgroundColor(Color.RED);
				textview4Where.setBackgroundColor(Color.WHITE);
				textview4Who.setBackgroundColor(Color.WHITE);
				textview4Whom.setBackgroundColor(Color.WHITE);
				textview4How.setBackgroundColor(Color.WHITE);
				textview4HowMuch.setBackgroundColor(Color.WHITE);
				textview4What.setTextColor(Color.BLACK);
				textview4Why.setTextColor(Color.BLACK);
				textview4When.setTextColor(Color.WHITE);
				textview4Where.setTextColor(Color.BLACK);
				textview4Who.setTextColor(Color.BLACK);
				textview4Whom.setTextColor(Color.BLACK);
				textview4How.setTextColor(Color.BLACK);
				textview4HowMuch.setTextColor(Color.BLACK);
				intNumber4=3;
				edittext4.setText(PeBoardDayView3.this.view[21]);
				edittext4.setSelection(PeBoardDayView3.this.view[21].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_4_where)
			{
				// Panel 4 WHERE tab, code 4, slot 45+3=48.
				textview4What.setBackgroundColor(Color.WHITE);
				textview4Why.setBackgroundColor(Color.WHITE);
				textview4When.setBackgroundColor(Color.WHITE);
				textview4Where.setBackgroundColor(Color.RED);
				textview4Who.setBackgroundColor(Color.WHITE);
				textview4Whom.setBackgroundColor(Color.WHITE);
				textview4How.setBackgroundColor(Color.WHITE);
				textview4HowMuch.setBackgroundColor(Color.WHITE);
				textview4What.setTextColor(Color.BLACK);
				textview4Why.setTextColor(Color.BLACK);
				textview4When.setTextColor(Color.BLACK);
				textview4Where.setTextColor(Color.WHITE);
				textview4Who.setTextColor(Color.BLACK);
				textview4Whom.setTextColor(Color.BLACK);
				textview4How.setTextColor(Color.BLACK);
				textview4HowMuch.setTextColor(Color.BLACK);
				intNumber4=4;
				edittext4.setText(PeBoardDayView3.this.view[48]);
				edittext4.setSelection(PeBoardDayView3.this.view[48].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_4_who)
			{
				// Panel 4 WHO tab, code 5, slot 54+3=57.
				textview4What.setBackgroundColor(Color.WHITE);
				textview4Why.setBackgroundColor(Color.WHITE);
				textview4When.setBackgroundColor(Color.WHITE);
				textview4Where.setBackgroundColor(Color.WHITE);
				textview4Who.setBackgroundColor(Color.RED);
				textview4Whom.setBackgroundColor(Color.WHITE);
				textview4How.setBackgroundColor(Color.WHITE);
				textview4HowMuch.setBackgroundColor(Color.WHITE);
				textview4What.setTextColor(Color.BLACK);
				textview4Why.setTextColor(Color.BLACK);
				textview4When.setTextColor(Color.BLACK);
				textview4Where.setTextColor(Color.BLACK);
				textview4Who.setTextColor(Color.WHITE);
				textview4Whom.setTextColor(Color.BLACK);
				textview4How.setTextColor(Color.BLACK);
				textview4HowMuch.setTextColor(Color.BLACK);
				intNumber4=5;
				edittext4.setText(PeBoardDayView3.this.view[57]);
				edittext4.setSelection(PeBoardDayView3.this.view[57].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_4_whom)
			{
				// Panel 4 WHOM tab, code 6, slot 63+3=66.
				textview4What.setBackgroundColor(Color.WHITE);
				textview4Why.setBackgroundColor(Color.WHITE);
				textview4When.setBackgroundColor(Color.WHITE);
				textview4Where.setBackgroundColor(Color.WHITE);
				textview4Who.setBackgroundColor(Color.WHITE);
				textview4Whom.setBackgroundColor(Color.RED);
				textview4How.setBackgroundColor(Color.WHITE);
				textview4HowMuch.setBackgroundColor(Color.WHITE);
				textview4What.setTextColor(Color.BLACK);
				textview4Why.setTextColor(Color.BLACK);
				textview4When.setTextColor(Color.BLACK);
				textview4Where.setTextColor(Color.BLACK);
				textview4Who.setTextColor(Color.BLACK);
				textview4Whom.setTextColor(Color.WHITE);
				textview4How.setTextColor(Color.BLACK);
				textview4HowMuch.setTextColor(Color.BLACK);
				intNumber4=6;
				edittext4.setText(PeBoardDayView3.this.view[66]);
				edittext4.setSelection(PeBoardDayView3.this.view[66].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_4_how)
			{
				// Panel 4 HOW tab, code 7, slot 72+3=75.
				textview4What.setBackgroundColor(Color.WHITE);
				textview4Why.setBackgroundColor(Color.WHITE);
				textview4When.setBackgroundColor(Color.WHITE);
				textview4Where.setBackgroundColor(Color.WHITE);
				textview4Who.setBackgroundColor(Color.WHITE);
				textview4Whom.setBackgroundColor(Color.WHITE);
				textview4How.setBackgroundColor(Color.RED);
				textview4HowMuch.setBackgroundColor(Color.WHITE);
				textview4What.setTextColor(Color.BLACK);
				textview4Why.setTextColor(Color.BLACK);
				textview4When.setTextColor(Color.BLACK);
				textview4Where.setTextColor(Color.BLACK);
				textview4Who.setTextColor(Color.BLACK);
				textview4Whom.setTextColor(Color.BLACK);
				textview4How.setTextColor(Color.WHITE);
				textview4HowMuch.setTextColor(Color.BLACK);
				intNumber4=7;
				edittext4.setText(PeBoardDayView3.this.view[75]);
				edittext4.setSelection(PeBoardDayView3.this.view[75].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_4_howmuch)
			{
				// Panel 4 HOWMUCH tab, code 8, slot 81+3=84.
				textview4What.setBackgroundColor(Color.WHITE);
				textview4Why.setBackgroundColor(Color.WHITE);
				textview4When.setBackgroundColor(Color.WHITE);
				textview4Where.setBackgroundColor(Color.WHITE);
				textview4Who.setBackgroundColor(Color.WHITE);
				textview4Whom.setBackgroundColor(Color.WHITE);
				textview4How.setBackgroundColor(Color.WHITE);
				textview4HowMuch.setBackgroundColor(Color.RED);
				textview4What.setTextColor(Color.BLACK);
				textview4Why.setTextColor(Color.BLACK);
				textview4When.setTextColor(Color.BLACK);
				textview4Where.setTextColor(Color.BLACK);
				textview4Who.setTextColor(Color.BLACK);
				textview4Whom.setTextColor(Color.BLACK);
				textview4How.setTextColor(Color.BLACK);
				textview4HowMuch.setTextColor(Color.WHITE);
				intNumber4=8;
				edittext4.setText(PeBoardDayView3.this.view[84]);
				edittext4.setSelection(PeBoardDayView3.this.view[84].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_5)
			{
				// Header click toggles panel 5; only GONE opens it.
				int visible=linearLayout5.getVisibility();
				if(visible==View.GONE)
				{
							// Opening resets panel 5 to WHAT, code 1, slot 27+4=31.
							linearLayout5.setVisibility(View.VISIBLE);
							textview5What.setText("WHAT\n(무엇)");
							textview5Why.setText("WHY\n(이유)");
							textview5When.setText("WHEN\n(시간)");
							textview5Where.setText("WHERE\n(장소)");
							textview5Who.setText("WHO\n(거래처)");
							textview5Whom.setText("WHOM\n(상담자)");
							textview5How.setText("HOW\n(상담내용)");
							textview5HowMuch.setText("HOWMUCH\n(상담결과)");
							textview5What.setBackgroundColor(Color.RED);
							textview5Why.setBackgroundColor(Color.WHITE);
							textview5When.setBackgroundColor(Color.WHITE);
							textview5Where.setBackgroundColor(Color.WHITE);
							textview5Who.setBackgroundColor(Color.WHITE);
							textview5Whom.setBackgroundColor(Color.WHITE);
							textview5How.setBackgroundColor(Color.WHITE);
							textview5HowMuch.setBackgroundColor(Color.WHITE);
							textview5What.setTextColor(Color.WHITE);
							textview5Why.setTextColor(Color.BLACK);
							textview5When.setTextColor(Color.BLACK);
							textview5Where.setTextColor(Color.BLACK);
							textview5Who.setTextColor(Color.BLACK);
							textview5Whom.setTextColor(Color.BLACK);
							textview5How.setTextColor(Color.BLACK);
							textview5HowMuch.setTextColor(Color.BLACK);
							// Code 1 matches slot 31 loaded next.
							intNumber5=1;
							// Text first, then the cursor goes to its end.
							edittext5.setText(PeBoardDayView3.this.view[31]);
							edittext5.setSelection(PeBoardDayView3.this.view[31].length());
				}
				else
				{
							// Collapsing keeps intNumber5 and the edit box text until the next
							// open.
							linearLayout5.setVisibility(View.GONE);
				}
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_5_what)
			{
				// Panel 5 WHAT tab, code 1, slot 27+4=31.
				textview5What.setBackgroundColor(Color.RED);
				textview5Why.setBackgroundColor(Color.WHITE);
				textview5When.setBackgroundColor(Color.WHITE);
				textview5Where.setBackgroundColor(Color.WHITE);
				textview5Who.setBackgroundColor(Color.WHITE);
				textview5Whom.setBackgroundColor(Color.WHITE);
				textview5How.setBackgroundColor(Color.WHITE);
				textview5HowMuch.setBackgroundColor(Color.WHITE);
				textview5What.setTextColor(Color.WHITE);
				textview5Why.setTextColor(Color.BLACK);
				textview5When.setTextColor(Color.BLACK);
				textview5Where.setTextColor(Color.BLACK);
				textview5Who.setTextColor(Color.BLACK);
				textview5Whom.setTextColor(Color.BLACK);
				textview5How.setTextColor(Color.BLACK);
				textview5HowMuch.setTextColor(Color.BLACK);
				intNumber5=1;
				edittext5.setText(PeBoardDayView3.this.view[31]);
				edittext5.setSelection(PeBoardDayView3.this.view[31].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_5_why)
			{
				// Panel 5 WHY tab, code 2, slot 36+4=40.
				textview5What.setBackgroundColor(Color.WHITE);
				textview5Why.setBackgroundColor(Color.RED);
				textview5When.setBackgroundColor(Color.WHITE);
				textview5Where.setBackgroundColor(Color.WHITE);
				textview5Who.setBackgroundColor(Color.WHITE);
				textview5Whom.setBackgroundColor(Color.WHITE);
				textview5How.setBackgroundColor(Color.WHITE);
				textview5HowMuch.setBackgroundColor(Color.WHITE);
				textview5What.setTextColor(Color.BLACK);
				textview5Why.setTextColor(Color.WHITE);
				textview5When.setTextColor(Color.BLACK);
				textview5Where.setTextColor(Color.BLACK);
				textview5Who.setTextColor(Color.BLACK);
				textview5Whom.setTextColor(Color.BLACK);
				textview5How.setTextColor(Color.BLACK);
				textview5HowMuch.setTextColor(Color.BLACK);
				intNumber5=2;
				edittext5.setText(PeBoardDayView3.this.view[40]);
				edittext5.setSelection(PeBoardDayView3.this.view[40].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_5_when)
			{
				// Panel 5 WHEN tab, code 3, slot 18+4=22.
				textview5What.setBackgroundColor(Color.WHITE);
				textview5Why.setBackgroundColor(Color.WHITE);
				textview5When.setBackgroundColor(Color.RED);
				textview5Where.setBackgroundColor(Color.WHITE);
				textview5Who.setBackgroundColor(Color.WHITE);
				textview5Whom.setBackgroundColor(Color.WHITE);
				textview5How.setBackgroundColor(Color.WHITE);
				textview5HowMuch.setBackgroundColor(Color.WHITE);
				textview5What.setTextColor(Color.BLACK);
				textview5Why.setTextColor(Color.BLACK);
				textview5When.setTextColor(Color.WHITE);
				textview5Where.setTextColor(Color.BLACK);
				textview5Who.setTextColor(Color.BLACK);
				textview5Whom.setTextColor(Color.BLACK);
				textview5How.setTextColor(Color.BLACK);
				textview5HowMuch.setTextColor(Color.BLACK);
				intNumber5=3;
				edittext5.setText(PeBoardDayView3.this.view[22]);
				edittext5.setSelection(PeBoardDayView3.this.view[22].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_5_where)
			{
				// Panel 5 WHERE tab, code 4, slot 45+4=49.
				textview5What.setBackgroundColor(Color.WHITE);
				textview5Why.setBackgroundColor(Color.WHITE);
				textview5When.setBackgroundColor(Color.WHITE);
				textview5Where.setBackgroundColor(Color.RED);
				textview5Who.setBackgroundColor(Color.WHITE);
				textview5Whom.setBackgroundColor(Color.WHITE);
				textview5How.setBackgroundColor(Color.WHITE);
				textview5HowMuch.setBackgroundColor(Color.WHITE);
				textview5What.setTextColor(Color.BLACK);
				textview5Why.setTextColor(Color.BLACK);
				textview5When.setTextColor(Color.BLACK);
				textview5Where.setTextColor(Color.WHITE);
				textview5Who.setTextColor(Color.BLACK);
				textview5Whom.setTextColor(Color.BLACK);
				textview5How.setTextColor(Color.BLACK);
				textview5HowMuch.setTextColor(Color.BLACK);
				intNumber5=4;
				edittext5.setText(PeBoardDayView3.this.view[49]);
				edittext5.setSelection(PeBoardDayView3.this.view[49].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_5_who)
			{
				// Panel 5 WHO tab, code 5, slot 54+4=58.
				textview5What.setBackgroundColor(Color.WHITE);
				textview5Why.setBackgroundColor(Color.WHITE);
				textview5When.setBackgroundColor(Color.WHITE);
				textview5Where.setBackgroundColor(Color.WHITE);
				textview5Who.setBackgroundColor(Color.RED);
				textview5Whom.setBackgroundColor(Color.WHITE);
				textview5How.setBackgroundColor(Color.WHITE);
				textview5HowMuch.setBackgroundColor(Color.WHITE);
				textview5What.setTextColor(Color.BLACK);
				textview5Why.setTextColor(Color.BLACK);
				textview5When.setTextColor(Color.BLACK);
				textview5Where.setTextColor(Color.BLACK);
				textview5Who.setTextColor(Color.WHITE);
				textview5Whom.setTextColor(Color.BLACK);
				textview5How.setTextColor(Color.BLACK);
				textview5HowMuch.setTextColor(Color.BLACK);
				intNumber5=5;
				edittext5.setText(PeBoardDayView3.this.view[58]);
				edittext5.setSelection(PeBoardDayView3.this.view[58].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_5_whom)
			{
				// Panel 5 WHOM tab, code 6, slot 63+4=67.
				textview5What.setBackgroundColor(Color.WHITE);
				textview5Why.setBackgroundColor(Color.WHITE);
				textview5When.setBackgroundColor(Color.WHITE);
				textview5Where.setBackgroundColor(Color.WHITE);
				textview5Who.setBackgroundColor(Color.WHITE);
				textview5Whom.setBackgroundColor(Color.RED);
				textview5How.setBackgroundColor(Color.WHITE);
				textview5HowMuch.setBackgroundColor(Color.WHITE);
				textview5What.setTextColor(Color.BLACK);
				textview5Why.setTextColor(Color.BLACK);
				textview5When.setTextColor(Color.BLACK);
				textview5Where.setTextColor(Color.BLACK);
				textview5Who.setTextColor(Color.BLACK);
				textview5Whom.setTextColor(Color.WHITE);
				textview5How.setTextColor(Color.BLACK);
				textview5HowMuch.setTextColor(Color.BLACK);
				intNumber5=6;
				edittext5.setText(PeBoardDayView3.this.view[67]);
				edittext5.setSelection(PeBoardDayView3.this.view[67].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_5_how)
			{
				// Panel 5 HOW tab, code 7, slot 72+4=76.
				textview5What.setBackgroundColor(Color.WHITE);
				textview5Why.setBackgroundColor(Color.WHITE);
				textview5When.setBackgroundColor(Color.WHITE);
				textview5Where.setBackgroundColor(Color.WHITE);
				textview5Who.setBackgroundColor(Color.WHITE);
				textview5Whom.setBackgroundColor(Color.WHITE);
				textview5How.setBackgroundColor(Color.RED);
				textview5HowMuch.setBackgroundColor(Color.WHITE);
				textview5What.setTextColor(Color.BLACK);
				textview5Why.setTextColor(Color.BLACK);
				textview5When.setTextColor(Color.BLACK);
				textview5Where.setTextColor(Color.BLACK);
				textview5Who.setTextColor(Color.BLACK);
				textview5Whom.setTextColor(Color.BLACK);
				textview5How.setTextColor(Color.WHITE);
				textview5HowMuch.setTextColor(Color.BLACK);
				intNumber5=7;
				edittext5.setText(PeBoardDayView3.this.view[76]);
				edittext5.setSelection(PeBoardDayView3.this.view[76].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_5_howmuch)
			{
				// Panel 5 HOWMUCH tab, code 8, slot 81+4=85.
				textview5What.setBackgroundColor(Color.WHITE);
				textview5Why.setBackgroundColor(Color.WHITE);
				textview5When.setBackgroundColor(Color.WHITE);
				textview5Where.setBackgroundColor(Color.WHITE);
				textview5Who.setBackgroundColor(Color.WHITE);
				textview5Whom.setBackgroundColor(Color.WHITE);
				textview5How.setBackgroundColor(Color.WHITE);
				textview5HowMuch.setBackgroundColor(Color.RED);
				textview5What.setTextColor(Color.BLACK);
				textview5Why.setTextColor(Color.BLACK);
				textview5When.setTextColor(Color.BLACK);
				textview5Where.setTextColor(Color.BLACK);
				textview5Who.setTextColor(Color.BLACK);
				textview5Whom.setTextColor(Color.BLACK);
				textview5How.setTextColor(Color.BLACK);
				textview5HowMuch.setTextColor(Color.WHITE);
				intNumber5=8;
				edittext5.setText(PeBoardDayView3.this.view[85]);
				edittext5.setSelection(PeBoardDayView3.this.view[85].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_6)
			{
				// Header click toggles panel 6; only GONE opens it.
				int visible=linearLayout6.getVisibility();
				if(visible==View.GONE)
				{
							// Opening resets panel 6 to WHAT, code 1, slot 27+5=32.
							linearLayout6.setVisibility(View.VISIBLE);
							textview6What.setText("WHAT\n(무엇)");
							textview6Why.setText("WHY\n(이유)");
							textview6When.setText("WHEN\n(시간)");
							textview6Where.setText("WHERE\n(장소)");
							textview6Who.setText("WHO\n(거래처)");
							textview6Whom.setText("WHOM\n(상담자)");
							textview6How.setText("HOW\n(상담내용)");
							textview6HowMuch.setText("HOWMUCH\n(상담결과)");
							textview6What.setBackgroundColor(Color.RED);
							textview6Why.setBackgroundColor(Color.WHITE);
							textview6When.setBackgroundColor(Color.WHITE);
							textview6Where.setBackgroundColor(Color.WHITE);
							textview6Who.setBackgroundColor(Color.WHITE);
							textview6Whom.setBackgroundColor(Color.WHITE);
							textview6How.setBackgroundColor(Color.WHITE);
							textview6HowMuch.setBackgroundColor(Color.WHITE);
							textview6What.setTextColor(Color.WHITE);
							textview6Why.setTextColor(Color.BLACK);
							textview6When.setTextColor(Color.BLACK);
							textview6Where.setTextColor(Color.BLACK);
							textview6Who.setTextColor(Color.BLACK);
							textview6Whom.setTextColor(Color.BLACK);
							textview6How.setTextColor(Color.BLACK);
							textview6HowMuch.setTextColor(Color.BLACK);
							// Code 1 matches slot 32 loaded next.
							intNumber6=1;
							// Text first, then the cursor goes to its end.
							edittext6.setText(PeBoardDayView3.this.view[32]);
							edittext6.setSelection(PeBoardDayView3.this.view[32].length());
				}
				else
				{
							// Collapsing keeps intNumber6 and the edit box text until the next
							// open.
							linearLayout6.setVisibility(View.GONE);
				}
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_6_what)
			{
				// Panel 6 WHAT tab, code 1, slot 27+5=32.
				textview6What.setBackgroundColor(Color.RED);
				textview6Why.setBackgroundColor(Color.WHITE);
				textview6When.setBackgroundColor(Color.WHITE);
				textview6Where.setBackgroundColor(Color.WHITE);
				textview6Who.setBackgroundColor(Color.WHITE);
				textview6Whom.setBackgroundColor(Color.WHITE);
				textview6How.setBackgroundColor(Color.WHITE);
				textview6HowMuch.setBackgroundColor(Color.WHITE);
				textview6What.setTextColor(Color.WHITE);
				textview6Why.setTextColor(Color.BLACK);
				textview6When.setTextColor(Color.BLACK);
				textview6Where.setTextColor(Color.BLACK);
				textview6Who.setTextColor(Color.BLACK);
				textview6Whom.setTextColor(Color.BLACK);
				textview6How.setTextColor(Color.BLACK);
				textview6HowMuch.setTextColor(Color.BLACK);
				intNumber6=1;
				edittext6.setText(PeBoardDayView3.this.view[32]);
				edittext6.setSelection(PeBoardDayView3.this.view[32].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_6_why)
			{
				// Panel 6 WHY tab, code 2, slot 36+5=41.
				textview6What.setBackgroundColor(Color.WHITE);
				textview6Why.setBackgroundColor(Color.RED);
				textview6When.setBackgroundColor(Color.WHITE);
				textview6Where.setBackgroundColor(Color.WHITE);
				textview6Who.setBackgroundColor(Color.WHITE);
				textview6Whom.setBackgroundColor(Color.WHITE);
				textview6How.setBackgroundColor(Color.WHITE);
				textview6HowMuch.setBackgroundColor(Color.WHITE);
				textview6What.setTextColor(Color.BLACK);
				textview6Why.setTextColor(Color.WHITE);
				textview6When.setTextColor(Color.BLACK);
				textview6Where.setTextColor(Color.BLACK);
				textview6Who.setTextColor(Color.BLACK);
				textview6Whom.setTextColor(Color.BLACK);
				textview6How.setTextColor(Color.BLACK);
				textview6HowMuch.setTextColor(Color.BLACK);
				intNumber6=2;
				edittext6.setText(PeBoardDayView3.this.view[41]);
				edittext6.setSelection(PeBoardDayView3.this.view[41].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_6_when)
			{
				// Panel 6 WHEN tab, code 3, slot 18+5=23.
				textview6What.setBackgroundColor(Color.WHITE);
				textview6Why.setBackgroundColor(Color.WHITE);
				textview6When.setBackgroundColor(Color.RED);
				textview6Where.setBackgroundColor(Color.WHITE);
				textview6Who.setBackgroundColor(Color.WHITE);
				textview6Whom.setBackgroundColor(Color.WHITE);
				textview6How.setBackgroundColor(Color.WHITE);
				textview6HowMuch.setBackgroundColor(Color.WHITE);
				textview6What.setTextColor(Color.BLACK);
				textview6Why.setTextColor(Color.BLACK);
				textview6When.setTextColor(Color.WHITE);
				textview6Where.setTextColor(Color.BLACK);
				textview6Who.setTextColor(Color.BLACK);
				textview6Whom.setTextColor(Color.BLACK);
				textview6How.setTextColor(Color.BLACK);
				textview6HowMuch.setTextColor(Color.BLACK);
				intNumber6=3;
				edittext6.setText(PeBoardDayView3.this.view[23]);
				edittext6.setSelection(PeBoardDayView3.this.view[23].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_6_where)
			{
				// Panel 6 WHERE tab, code 4, slot 45+5=50.
				textview6What.setBackgroundColor(Color.WHITE);
				textview6Why.setBackgroundColor(Color.WHITE);
				textview6When.setBackgroundColor(Color.WHITE);
				textview6Where.setBackgroundColor(Color.RED);
				textview6Who.setBackgroundColor(Color.WHITE);
				textview6Whom.setBackgroundColor(Color.WHITE);
				textview6How.setBackgroundColor(Color.WHITE);
				textview6HowMuch.setBackgroundColor(Color.WHITE);
				textview6What.setTextColor(Color.BLACK);
				textview6Why.setTextColor(Color.BLACK);
				textview6When.setTextColor(Color.BLACK);
				textview6Where.setTextColor(Color.WHITE);
				textview6Who.setTextColor(Color.BLACK);
				textview6Whom.setTextColor(Color.BLACK);
				textview6How.setTextColor(Color.BLACK);
				textview6HowMuch.setTextColor(Color.BLACK);
				intNumber6=4;
				edittext6.setText(PeBoardDayView3.this.view[50]);
				edittext6.setSelection(PeBoardDayView3.this.view[50].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_6_who)
			{
				// Panel 6 WHO tab, code 5, slot 54+5=59.
				textview6What.setBackgroundColor(Color.WHITE);
				textview6Why.setBackgroundColor(Color.WHITE);
				textview6When.setBackgroundColor(Color.WHITE);
				textview6Where.setBackgroundColor(Color.WHITE);
				textview6Who.setBackgroundColor(Color.RED);
				textview6Whom.setBackgroundColor(Color.WHITE);
				textview6How.setBackgroundColor(Color.WHITE);
				textview6HowMuch.setBackgroundColor(Color.WHITE);
				textview6What.setTextColor(Color.BLACK);
				textview6Why.setTextColor(Color.BLACK);
				textview6When.setTextColor(Color.BLACK);
				textview6Where.setTextColor(Color.BLACK);
				textview6Who.setTextColor(Color.WHITE);
				textview6Whom.setTextColor(Color.BLACK);
				textview6How.setTextColor(Color.BLACK);
				textview6HowMuch.setTextColor(Color.BLACK);
				intNumber6=5;
				edittext6.setText(PeBoardDayView3.this.view[59]);
				edittext6.setSelection(PeBoardDayView3.this.view[59].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_6_whom)
			{
				// Panel 6 WHOM tab, code 6, slot 63+5=68.
				textview6What.setBackgroundColor(Color.WHITE);
				textview6Why.setBackgroundColor(Color.WHITE);
				textview6When.setBackgroundColor(Color.WHITE);
				textview6Where.setBackgroundColor(Color.WHITE);
				textview6Who.setBackgroundColor(Color.WHITE);
				textview6Whom.setBackgroundColor(Color.RED);
				textview6How.setBackgroundColor(Color.WHITE);
				textview6HowMuch.setBackgroundColor(Color.WHITE);
				textview6What.setTextColor(Color.BLACK);
				textview6Why.setTextColor(Color.BLACK);
				textview6When.setTextColor(Color.BLACK);
				textview6Where.setTextColor(Color.BLACK);
				textview6Who.setTextColor(Color.BLACK);
				textview6Whom.setTextColor(Color.WHITE);
				textview6How.setTextColor(Color.BLACK);
				textview6HowMuch.setTextColor(Color.BLACK);
				intNumber6=6;
				edittext6.setText(PeBoardDayView3.this.view[68]);
				edittext6.setSelection(PeBoardDayView3.this.view[68].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_6_how)
			{
				// Panel 6 HOW tab, code 7, slot 72+5=77.
				textview6What.setBackgroundColor(Color.WHITE);
				textview6Why.setBackgroundColor(Color.WHITE);
				textview6When.setBackgroundColor(Color.WHITE);
				textview6Where.setBackgroundColor(Color.WHITE);
				textview6Who.setBackgroundColor(Color.WHITE);
				textview6Whom.setBackgroundColor(Color.WHITE);
				textview6How.setBackgroundColor(Color.RED);
				textview6HowMuch.setBackgroundColor(Color.WHITE);
				textview6What.setTextColor(Color.BLACK);
				textview6Why.setTextColor(Color.BLACK);
				textview6When.setTextColor(Color.BLACK);
				textview6Where.setTextColor(Color.BLACK);
				textview6Who.setTextColor(Color.BLACK);
				textview6Whom.setTextColor(Color.BLACK);
				textview6How.setTextColor(Color.WHITE);
				textview6HowMuch.setTextColor(Color.BLACK);
				intNumber6=7;
				edittext6.setText(PeBoardDayView3.this.view[77]);
				edittext6.setSelection(PeBoardDayView3.this.view[77].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_6_howmuch)
			{
				// Panel 6 HOWMUCH tab, code 8, slot 81+5=86.
				textview6What.setBackgroundColor(Color.WHITE);
				textview6Why.setBackgroundColor(Color.WHITE);
				textview6When.setBackgroundColor(Color.WHITE);
				textview6Where.setBackgroundColor(Color.WHITE);
				textview6Who.setBackgroundColor(Color.WHITE);
				textview6Whom.setBackgroundColor(Color.WHITE);
				textview6How.setBackgroundColor(Color.WHITE);
				textview6HowMuch.setBackgroundColor(Color.RED);
				textview6What.setTextColor(Color.BLACK);
				textview6Why.setTextColor(Color.BLACK);
				textview6When.setTextColor(Color.BLACK);
				textview6Where.setTextColor(Color.BLACK);
				textview6Who.setTextColor(Color.BLACK);
				textview6Whom.setTextColor(Color.BLACK);
				textview6How.setTextColor(Color.BLACK);
				textview6HowMuch.setTextColor(Color.WHITE);
				intNumber6=8;
				edittext6.setText(PeBoardDayView3.this.view[86]);
				edittext6.setSelection(PeBoardDayView3.this.view[86].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_7)
			{
				// Header click toggles panel 7; only GONE opens it.
				int visible=linearLayout7.getVisibility();
				if(visible==View.GONE)
				{
							// Opening resets panel 7 to WHAT, code 1, slot 27+6=33.
							linearLayout7.setVisibility(View.VISIBLE);
							textview7What.setText("WHAT\n(무엇)");
							textview7Why.setText("WHY\n(이유)");
							textview7When.setText("WHEN\n(시간)");
							textview7Where.setText("WHERE\n(장소)");
							textview7Who.setText("WHO\n(거래처)");
							textview7Whom.setText("WHOM\n(상담자)");
							textview7How.setText("HOW\n(상담내용)");
							textview7HowMuch.setText("HOWMUCH\n(상담결과)");
							textview7What.setBackgroundColor(Color.RED);
							textview7Why.setBackgroundColor(Color.WHITE);
							textview7When.setBackgroundColor(Color.WHITE);
							textview7Where.setBackgroundColor(Color.WHITE);
							textview7Who.setBackgroundColor(Color.WHITE);
							textview7Whom.setBackgroundColor(Color.WHITE);
							textview7How.setBackgroundColor(Color.WHITE);
							textview7HowMuch.setBackgroundColor(Color.WHITE);
							textview7What.setTextColor(Color.WHITE);
							textview7Why.setTextColor(Color.BLACK);
							textview7When.setTextColor(Color.BLACK);
							textview7Where.setTextColor(Color.BLACK);
							textview7Who.setTextColor(Color.BLACK);
							textview7Whom.setTextColor(Color.BLACK);
							textview7How.setTextColor(Color.BLACK);
							textview7HowMuch.setTextColor(Color.BLACK);
							// Code 1 matches slot 33 loaded next.
							intNumber7=1;
							// Text first, then the cursor goes to its end.
							edittext7.setText(PeBoardDayView3.this.view[33]);
							edittext7.setSelection(PeBoardDayView3.this.view[33].length());
				}
				else
				{
							// Collapsing keeps intNumber7 and the edit box text until the next
							// open.
							linearLayout7.setVisibility(View.GONE);
				}
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_7_what)
			{
				// Panel 7 WHAT tab, code 1, slot 27+6=33.
				textview7What.setBackgroundColor(Color.RED);
				textview7Why.setBackgroundColor(Color.WHITE);
				textview7When.setBackgroundColor(Color.WHITE);
				textview7Where.setBackgroundColor(Color.WHITE);
				textview7Who.setBackgroundColor(Color.WHITE);
				textview7Whom.setBackgroundColor(Color.WHITE);
				textview7How.setBackgroundColor(Color.WHITE);
				textview7HowMuch.setBackgroundColor(Color.WHITE);
				textview7What.setTextColor(Color.WHITE);
				textview7Why.setTextColor(Color.BLACK);
				textview7When.setTextColor(Color.BLACK);
				textview7Where.setTextColor(Color.BLACK);
				textview7Who.setTextColor(Color.BLACK);
				textview7Whom.setTextColor(Color.BLACK);
				textview7How.setTextColor(Color.BLACK);
				textview7HowMuch.setTextColor(Color.BLACK);
				intNumber7=1;
				edittext7.setText(PeBoardDayView3.this.view[33]);
				edittext7.setSelection(PeBoardDayView3.this.view[33].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_7_why)
			{
				// Panel 7 WHY tab, code 2, slot 36+6=42.
				textview7What.setBackgroundColor(Color.WHITE);
				textview7Why.setBackgroundColor(Color.RED);
				textview7When.setBackgroundColor(Color.WHITE);
				textview7Where.setBackgroundColor(Color.WHITE);
				textview7Who.setBackgroundColor(Color.WHITE);
				textview7Whom.setBackgroundColor(Color.WHITE);
				textview7How.setBackgroundColor(Color.WHITE);
				textview7HowMuch.setBackgroundColor(Color.WHITE);
				textview7What.setTextColor(Color.BLACK);
				textview7Why.setTextColor(Color.WHITE);
				textview7When.setTextColor(Color.BLACK);
				textview7Where.setTextColor(Color.BLACK);
				textview7Who.setTextColor(Color.BLACK);
				textview7Whom.setTextColor(Color.BLACK);
				textview7How.setTextColor(Color.BLACK);
				textview7HowMuch.setTextColor(Color.BLACK);
				intNumber7=2;
				edittext7.setText(PeBoardDayView3.this.view[42]);
				edittext7.setSelection(PeBoardDayView3.this.view[42].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_7_when)
			{
				// Panel 7 WHEN tab, code 3, slot 18+6=24.
				textview7What.setBackgroundColor(Color.WHITE);
				textview7Why.setBackgroundColor(Color.WHITE);
				textview7When.setBackgroundColor(Color.RED);
				textview7Where.setBackgroundColor(Color.WHITE);
				textview7Who.setBackgroundColor(Color.WHITE);
				textview7Whom.setBackgroundColor(Color.WHITE);
				textview7How.setBackgroundColor(Color.WHITE);
				textview7HowMuch.setBackgroundColor(Color.WHITE);
				textview7What.setTextColor(Color.BLACK);
				textview7Why.setTextColor(Color.BLACK);
				textview7When.setTextColor(Color.WHITE);
				textview7Where.setTextColor(Color.BLACK);
				textview7Who.setTextColor(Color.BLACK);
				textview7Whom.setTextColor(Color.BLACK);
				textview7How.setTextColor(Color.BLACK);
				textview7HowMuch.setTextColor(Color.BLACK);
				intNumber7=3;
				edittext7.setText(PeBoardDayView3.this.view[24]);
				edittext7.setSelection(PeBoardDayView3.this.view[24].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_7_where)
			{
				// Panel 7 WHERE tab, code 4, slot 45+6=51.
				textview7What.setBackgroundColor(Color.WHITE);
				textview7Why.setBackgroundColor(Color.WHITE);
				textview7When.setBackgroundColor(Color.WHITE);
				textview7Where.setBackgroundColor(Color.RED);
				textview7Who.setBackgroundColor(Color.WHITE);
				textview7Whom.setBackgroundColor(Color.WHITE);
				textview7How.setBackgroundColor(Color.WHITE);
				textview7HowMuch.setBackgroundColor(Color.WHITE);
				textview7What.setTextColor(Color.BLACK);
				textview7Why.setTextColor(Color.BLACK);
				textview7When.setTextColor(Color.BLACK);
				textview7Where.setTextColor(Color.WHITE);
				textview7Who.setTextColor(Color.BLACK);
				textview7Whom.setTextColor(Color.BLACK);
				textview7How.setTextColor(Color.BLACK);
				textview7HowMuch.setTextColor(Color.BLACK);
				intNumber7=4;
				edittext7.setText(PeBoardDayView3.this.view[51]);
				edittext7.setSelection(PeBoardDayView3.this.view[51].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_7_who)
			{
				// Panel 7 WHO tab, code 5, slot 54+6=60.
				textview7What.setBackgroundColor(Color.WHITE);
				textview7Why.setBackgroundColor(Color.WHITE);
				textview7When.setBackgroundColor(Color.WHITE);
				textview7Where.setBackgroundColor(Color.WHITE);
				textview7Who.setBackgroundColor(Color.RED);
				textview7Whom.setBackgroundColor(Color.WHITE);
				textview7How.setBackgroundColor(Color.WHITE);
				textview7HowMuch.setBackgroundColor(Color.WHITE);
				textview7What.setTextColor(Color.BLACK);
				textview7Why.setTextColor(Color.BLACK);
				textview7When.setTextColor(Color.BLACK);
				textview7Where.setTextColor(Color.BLACK);
				textview7Who.setTextColor(Color.WHITE);
				textview7Whom.setTextColor(Color.BLACK);
				textview7How.setTextColor(Color.BLACK);
				textview7HowMuch.setTextColor(Color.BLACK);
				intNumber7=5;
				edittext7.setText(PeBoardDayView3.this.view[60]);
				edittext7.setSelection(PeBoardDayView3.this.view[60].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_7_whom)
			{
				// Panel 7 WHOM tab, code 6, slot 63+6=69.
				textview7What.setBackgroundColor(Color.WHITE);
				textview7Why.setBackgroundColor(Color.WHITE);
				textview7When.setBackgroundColor(Color.WHITE);
				textview7Where.setBackgroundColor(Color.WHITE);
				textview7Who.setBackgroundColor(Color.WHITE);
				textview7Whom.setBackgroundColor(Color.RED);
				textview7How.setBackgroundColor(Color.WHITE);
				textview7HowMuch.setBackgroundColor(Color.WHITE);
				textview7What.setTextColor(Color.BLACK);
				textview7Why.setTextColor(Color.BLACK);
				textview7When.setTextColor(Color.BLACK);
				textview7Where.setTextColor(Color.BLACK);
				textview7Who.setTextColor(Color.BLACK);
				textview7Whom.setTextColor(Color.WHITE);
				textview7How.setTextColor(Color.BLACK);
				textview7HowMuch.setTextColor(Color.BLACK);
				intNumber7=6;
				edittext7.setText(PeBoardDayView3.this.view[69]);
				edittext7.setSelection(PeBoardDayView3.this.view[69].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_7_how)
			{
				// Panel 7 HOW tab, code 7, slot 72+6=78.
				textview7What.setBackgroundColor(Color.WHITE);
				textview7Why.setBackgroundColor(Color.WHITE);
				textview7When.setBackgroundColor(Color.WHITE);
				textview7Where.setBackgroundColor(Color.WHITE);
				textview7Who.setBackgroundColor(Color.WHITE);
				textview7Whom.setBackgroundColor(Color.WHITE);
				textview7How.setBackgroundColor(Color.RED);
				textview7HowMuch.setBackgroundColor(Color.WHITE);
				textview7What.setTextColor(Color.BLACK);
				textview7Why.setTextColor(Color.BLACK);
				textview7When.setTextColor(Color.BLACK);
				textview7Where.setTextColor(Color.BLACK);
				textview7Who.setTextColor(Color.BLACK);
				textview7Whom.setTextColor(Color.BLACK);
				textview7How.setTextColor(Color.WHITE);
				textview7HowMuch.setTextColor(Color.BLACK);
				intNumber7=7;
				edittext7.setText(PeBoardDayView3.this.view[78]);
				edittext7.setSelection(PeBoardDayView3.this.view[78].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_7_howmuch)
			{
				// Panel 7 HOWMUCH tab, code 8, slot 81+6=87.
				textview7What.setBackgroundColor(Color.WHITE);
				textview7Why.setBackgroundColor(Color.WHITE);
				textview7When.setBackgroundColor(Color.WHITE);
				textview7Where.setBackgroundColor(Color.WHITE);
				textview7Who.setBackgroundColor(Color.WHITE);
				textview7Whom.setBackgroundColor(Color.WHITE);
				textview7How.setBackgroundColor(Color.WHITE);
				textview7HowMuch.setBackgroundColor(Color.RED);
				textview7What.setTextColor(Color.BLACK);
				textview7Why.setTextColor(Color.BLACK);
				textview7When.setTextColor(Color.BLACK);
				textview7Where.setTextColor(Color.BLACK);
				textview7Who.setTextColor(Color.BLACK);
				textview7Whom.setTextColor(Color.BLACK);
				textview7How.setTextColor(Color.BLACK);
				textview7HowMuch.setTextColor(Color.WHITE);
				intNumber7=8;
				edittext7.setText(PeBoardDayView3.this.view[87]);
				edittext7.setSelection(PeBoardDayView3.this.view[87].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_8)
			{
				// Header click toggles panel 8; only GONE opens it.
				int visible=linearLayout8.getVisibility();
				if(visible==View.GONE)
				{
							// Opening resets panel 8 to WHAT, code 1, slot 27+7=34.
							linearLayout8.setVisibility(View.VISIBLE);
							textview8What.setText("WHAT\n(무엇)");
							textview8Why.setText("WHY\n(이유)");
							textview8When.setText("WHEN\n(시간)");
							textview8Where.setText("WHERE\n(장소)");
							textview8Who.setText("WHO\n(거래처)");
							textview8Whom.setText("WHOM\n(상담자)");
							textview8How.setText("HOW\n(상담내용)");
							textview8HowMuch.setText("HOWMUCH\n(상담결과)");
							textview8What.setBackgroundColor(Color.RED);
							textview8Why.setBackgroundColor(Color.WHITE);
							textview8When.setBackgroundColor(Color.WHITE);
							textview8Where.setBackgroundColor(Color.WHITE);
							textview8Who.setBackgroundColor(Color.WHITE);
							textview8Whom.setBackgroundColor(Color.WHITE);
							textview8How.setBackgroundColor(Color.WHITE);
							textview8HowMuch.setBackgroundColor(Color.WHITE);
							textview8What.setTextColor(Color.WHITE);
							textview8Why.setTextColor(Color.BLACK);
							textview8When.setTextColor(Color.BLACK);
							textview8Where.setTextColor(Color.BLACK);
							textview8Who.setTextColor(Color.BLACK);
							textview8Whom.setTextColor(Color.BLACK);
							textview8How.setTextColor(Color.BLACK);
							textview8HowMuch.setTextColor(Color.BLACK);
							// Code 1 matches slot 34 loaded next.
							intNumber8=1;
							// Text first, then the cursor goes to its end.
							edittext8.setText(PeBoardDayView3.this.view[34]);
							edittext8.setSelection(PeBoardDayView3.this.view[34].length());
				}
				else
				{
							// Collapsing keeps intNumber8 and the edit box text until the next
							// open.
							linearLayout8.setVisibility(View.GONE);
				}
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_8_what)
			{
				// Panel 8 WHAT tab, code 1, slot 27+7=34.
				textview8What.setBackgroundColor(Color.RED);
				textview8Why.setBackgroundColor(Color.WHITE);
				textview8When.setBackgroundColor(Color.WHITE);
				textview8Where.setBackgroundColor(Color.WHITE);
				textview8Who.setBackgroundColor(Color.WHITE);
				textview8Whom.setBackgroundColor(Color.WHITE);
				textview8How.setBackgroundColor(Color.WHITE);
				textview8HowMuch.setBackgroundColor(Color.WHITE);
				textview8What.setTextColor(Color.WHITE);
				textview8Why.setTextColor(Color.BLACK);
				textview8When.setTextColor(Color.BLACK);
				textview8Where.setTextColor(Color.BLACK);
				textview8Who.setTextColor(Color.BLACK);
				textview8Whom.setTextColor(Color.BLACK);
				textview8How.setTextColor(Color.BLACK);
				textview8HowMuch.setTextColor(Color.BLACK);
				intNumber8=1;
				edittext8.setText(PeBoardDayView3.this.view[34]);
				edittext8.setSelection(PeBoardDayView3.this.view[34].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_8_why)
			{
				// Panel 8 WHY tab, code 2, slot 36+7=43.
				textview8What.setBackgroundColor(Color.WHITE);
				textview8Why.setBackgroundColor(Color.RED);
				textview8When.setBackgroundColor(Color.WHITE);
				textview8Where.setBackgroundColor(Color.WHITE);
				textview8Who.setBackgroundColor(Color.WHITE);
				textview8Whom.setBackgroundColor(Color.WHITE);
				textview8How.setBackgroundColor(Color.WHITE);
				textview8HowMuch.setBackgroundColor(Color.WHITE);
				textview8What.setTextColor(Color.BLACK);
				textview8Why.setTextColor(Color.WHITE);
				textview8When.setTextColor(Color.BLACK);
				textview8Where.setTextColor(Color.BLACK);
				textview8Who.setTextColor(Color.BLACK);
				textview8Whom.setTextColor(Color.BLACK);
				textview8How.setTextColor(Color.BLACK);
				textview8HowMuch.setTextColor(Color.BLACK);
				intNumber8=2;
				edittext8.setText(PeBoardDayView3.this.view[43]);
				edittext8.setSelection(PeBoardDayView3.this.view[43].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_8_when)
			{
				// Panel 8 WHEN tab, code 3, slot 18+7=25.
				textview8What.setBackgroundColor(Color.WHITE);
				textview8Why.setBackgroundColor(Color.WHITE);
				textview8When.setBackgroundColor(Color.RED);
				textview8Where.setBackgroundColor(Color.WHITE);
				textview8Who.setBackgroundColor(Color.WHITE);
				textview8Whom.setBackgroundColor(Color.WHITE);
				textview8How.setBackgroundColor(Color.WHITE);
				textview8HowMuch.setBackgroundColor(Color.WHITE);
				textview8What.setTextColor(Color.BLACK);
				textview8Why.setTextColor(Color.BLACK);
				textview8When.setTextColor(Color.WHITE);
				textview8Where.setTextColor(Color.BLACK);
				textview8Who.setTextColor(Color.BLACK);
				textview8Whom.setTextColor(Color.BLACK);
				textview8How.setTextColor(Color.BLACK);
				textview8HowMuch.setTextColor(Color.BLACK);
				intNumber8=3;
				edittext8.setText(PeBoardDayView3.this.view[25]);
				edittext8.setSelection(PeBoardDayView3.this.view[25].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_8_where)
			{
				// Panel 8 WHERE tab, code 4, slot 45+7=52.
				textview8What.setBackgroundColor(Color.WHITE);
				textview8Why.setBackgroundColor(Color.WHITE);
				textview8When.setBackgroundColor(Color.WHITE);
				textview8Where.setBackgroundColor(Color.RED);
				textview8Who.setBackgroundColor(Color.WHITE);
				textview8Whom.setBackgroundColor(Color.WHITE);
				textview8How.setBackgroundColor(Color.WHITE);
				textview8HowMuch.setBackgroundColor(Color.WHITE);
				textview8What.setTextColor(Color.BLACK);
				textview8Why.setTextColor(Color.BLACK);
				textview8When.setTextColor(Color.BLACK);
				textview8Where.setTextColor(Color.WHITE);
				textview8Who.setTextColor(Color.BLACK);
				textview8Whom.setTextColor(Color.BLACK);
				textview8How.setTextColor(Color.BLACK);
				textview8HowMuch.setTextColor(Color.BLACK);
				intNumber8=4;
				edittext8.setText(PeBoardDayView3.this.view[52]);
				edittext8.setSelection(PeBoardDayView3.this.view[52].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_8_who)
			{
				// Panel 8 WHO tab, code 5, slot 54+7=61.
				textview8What.setBackgroundColor(Color.WHITE);
				textview8Why.setBackgroundColor(Color.WHITE);
				textview8When.setBackgroundColor(Color.WHITE);
				textview8Where.setBackgroundColor(Color.WHITE);
				textview8Who.setBackgroundColor(Color.RED);
				textview8Whom.setBackgroundColor(Color.WHITE);
				textview8How.setBackgroundColor(Color.WHITE);
				textview8HowMuch.setBackgroundColor(Color.WHITE);
				textview8What.setTextColor(Color.BLACK);
				textview8Why.setTextColor(Color.BLACK);
				textview8When.setTextColor(Color.BLACK);
				textview8Where.setTextColor(Color.BLACK);
				textview8Who.setTextColor(Color.WHITE);
				textview8Whom.setTextColor(Color.BLACK);
				textview8How.setTextColor(Color.BLACK);
				textview8HowMuch.setTextColor(Color.BLACK);
				intNumber8=5;
				edittext8.setText(PeBoardDayView3.this.view[61]);
				edittext8.setSelection(PeBoardDayView3.this.view[61].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_8_whom)
			{
				// Panel 8 WHOM tab, code 6, slot 63+7=70.
				textview8What.setBackgroundColor(Color.WHITE);
				textview8Why.setBackgroundColor(Color.WHITE);
				textview8When.setBackgroundColor(Color.WHITE);
				textview8Where.setBackgroundColor(Color.WHITE);
				textview8Who.setBackgroundColor(Color.WHITE);
				textview8Whom.setBackgroundColor(Color.RED);
				textview8How.setBackgroundColor(Color.WHITE);
				textview8HowMuch.setBackgroundColor(Color.WHITE);
				textview8What.setTextColor(Color.BLACK);
				textview8Why.setTextColor(Color.BLACK);
				textview8When.setTextColor(Color.BLACK);
				textview8Where.setTextColor(Color.BLACK);
				textview8Who.setTextColor(Color.BLACK);
				textview8Whom.setTextColor(Color.WHITE);
				textview8How.setTextColor(Color.BLACK);
				textview8HowMuch.setTextColor(Color.BLACK);
				intNumber8=6;
				edittext8.setText(PeBoardDayView3.this.view[70]);
				edittext8.setSelection(PeBoardDayView3.this.view[70].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_8_how)
			{
				// Panel 8 HOW tab, code 7, slot 72+7=79.
				textview8What.setBackgroundColor(Color.WHITE);
				textview8Why.setBackgroundColor(Color.WHITE);
				textview8When.setBackgroundColor(Color.WHITE);
				textview8Where.setBackgroundColor(Color.WHITE);
				textview8Who.setBackgroundColor(Color.WHITE);
				textview8Whom.setBackgroundColor(Color.WHITE);
				textview8How.setBackgroundColor(Color.RED);
				textview8HowMuch.setBackgroundColor(Color.WHITE);
				textview8What.setTextColor(Color.BLACK);
				textview8Why.setTextColor(Color.BLACK);
				textview8When.setTextColor(Color.BLACK);
				textview8Where.setTextColor(Color.BLACK);
				textview8Who.setTextColor(Color.BLACK);
				textview8Whom.setTextColor(Color.BLACK);
				textview8How.setTextColor(Color.WHITE);
				textview8HowMuch.setTextColor(Color.BLACK);
				intNumber8=7;
				edittext8.setText(PeBoardDayView3.this.view[79]);
				edittext8.setSelection(PeBoardDayView3.this.view[79].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_8_howmuch)
			{
				// Panel 8 HOWMUCH tab, code 8, slot 81+7=88.
				textview8What.setBackgroundColor(Color.WHITE);
				textview8Why.setBackgroundColor(Color.WHITE);
				textview8When.setBackgroundColor(Color.WHITE);
				textview8Where.setBackgroundColor(Color.WHITE);
				textview8Who.setBackgroundColor(Color.WHITE);
				textview8Whom.setBackgroundColor(Color.WHITE);
				textview8How.setBackgroundColor(Color.WHITE);
				textview8HowMuch.setBackgroundColor(Color.RED);
				textview8What.setTextColor(Color.BLACK);
				textview8Why.setTextColor(Color.BLACK);
				textview8When.setTextColor(Color.BLACK);
				textview8Where.setTextColor(Color.BLACK);
				textview8Who.setTextColor(Color.BLACK);
				textview8Whom.setTextColor(Color.BLACK);
				textview8How.setTextColor(Color.BLACK);
				textview8HowMuch.setTextColor(Color.WHITE);
				intNumber8=8;
				edittext8.setText(PeBoardDayView3.this.view[88]);
				edittext8.setSelection(PeBoardDayView3.this.view[88].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_9)
			{
				// Header click toggles panel 9; only GONE opens it.
				int visible=linearLayout9.getVisibility();
				if(visible==View.GONE)
				{
							// Opening resets panel 9 to WHAT, code 1, slot 27+8=35, the last slot
							// of the WHAT block.
							linearLayout9.setVisibility(View.VISIBLE);
							textview9What.setText("WHAT\n(무엇)");
							textview9Why.setText("WHY\n(이유)");
							textview9When.setText("WHEN\n(시간)");
							textview9Where.setText("WHERE\n(장소)");
							textview9Who.setText("WHO\n(거래처)");
							textview9Whom.setText("WHOM\n(상담자)");
							textview9How.setText("HOW\n(상담내용)");
							textview9HowMuch.setText("HOWMUCH\n(상담결과)");
							textview9What.setBackgroundColor(Color.RED);
							textview9Why.setBackgroundColor(Color.WHITE);
							textview9When.setBackgroundColor(Color.WHITE);
							textview9Where.setBackgroundColor(Color.WHITE);
							textview9Who.setBackgroundColor(Color.WHITE);
							textview9Whom.setBackgroundColor(Color.WHITE);
							textview9How.setBackgroundColor(Color.WHITE);
							textview9HowMuch.setBackgroundColor(Color.WHITE);
							textview9What.setTextColor(Color.WHITE);
							textview9Why.setTextColor(Color.BLACK);
							textview9When.setTextColor(Color.BLACK);
							textview9Where.setTextColor(Color.BLACK);
							textview9Who.setTextColor(Color.BLACK);
							textview9Whom.setTextColor(Color.BLACK);
							textview9How.setTextColor(Color.BLACK);
							textview9HowMuch.setTextColor(Color.BLACK);
							// Code 1 matches slot 35 loaded next.
							intNumber9=1;
							// Text first, then the cursor goes to its end.
							edittext9.setText(PeBoardDayView3.this.view[35]);
							edittext9.setSelection(PeBoardDayView3.this.view[35].length());
				}
				else
				{
							// Collapsing keeps intNumber9 and the edit box text until the next
							// open.
							linearLayout9.setVisibility(View.GONE);
				}
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_9_what)
			{
				// Panel 9 WHAT tab, code 1, slot 27+8=35.
				textview9What.setBackgroundColor(Color.RED);
				textview9Why.setBackgroundColor(Color.WHITE);
				textview9When.setBackgroundColor(Color.WHITE);
				textview9Where.setBackgroundColor(Color.WHITE);
				textview9Who.setBackgroundColor(Color.WHITE);
				textview9Whom.setBackgroundColor(Color.WHITE);
				textview9How.setBackgroundColor(Color.WHITE);
				textview9HowMuch.setBackgroundColor(Color.WHITE);
				textview9What.setTextColor(Color.WHITE);
				textview9Why.setTextColor(Color.BLACK);
				textview9When.setTextColor(Color.BLACK);
				textview9Where.setTextColor(Color.BLACK);
				textview9Who.setTextColor(Color.BLACK);
				textview9Whom.setTextColor(Color.BLACK);
				textview9How.setTextColor(Color.BLACK);
				textview9HowMuch.setTextColor(Color.BLACK);
				intNumber9=1;
				edittext9.setText(PeBoardDayView3.this.view[35]);
				edittext9.setSelection(PeBoardDayView3.this.view[35].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_9_why)
			{
				// Panel 9 WHY tab, code 2, slot 36+8=44.
				textview9What.setBackgroundColor(Color.WHITE);
				textview9Why.setBackgroundColor(Color.RED);
				textview9When.setBackgroundColor(Color.WHITE);
				textview9Where.setBackgroundColor(Color.WHITE);
				textview9Who.setBackgroundColor(Color.WHITE);
				textview9Whom.setBackgroundColor(Color.WHITE);
				textview9How.setBackgroundColor(Color.WHITE);
				textview9HowMuch.setBackgroundColor(Color.WHITE);
				textview9What.setTextColor(Color.BLACK);
				textview9Why.setTextColor(Color.WHITE);
				textview9When.setTextColor(Color.BLACK);
				textview9Where.setTextColor(Color.BLACK);
				textview9Who.setTextColor(Color.BLACK);
				textview9Whom.setTextColor(Color.BLACK);
				textview9How.setTextColor(Color.BLACK);
				textview9HowMuch.setTextColor(Color.BLACK);
				intNumber9=2;
				edittext9.setText(PeBoardDayView3.this.view[44]);
				edittext9.setSelection(PeBoardDayView3.this.view[44].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_9_when)
			{
				// Panel 9 WHEN tab, code 3, slot 18+8=26. This is the last WHEN slot, directly
				// before WHAT's block at 27.
				textview9What.setBackgroundColor(Color.WHITE);
				textview9Why.setBackgroundColor(Color.WHITE);
				textview9When.setBackgroundColor(Color.RED);
				textview9Where.setBackgroundColor(Color.WHITE);
				textview9Who.setBackgroundColor(Color.WHITE);
				textview9Whom.setBackgroundColor(Color.WHITE);
				textview9How.setBackgroundColor(Color.WHITE);
				textview9HowMuch.setBackgroundColor(Color.WHITE);
				textview9What.setTextColor(Color.BLACK);
				textview9Why.setTextColor(Color.BLACK);
				textview9When.setTextColor(Color.WHITE);
				textview9Where.setTextColor(Color.BLACK);
				textview9Who.setTextColor(Color.BLACK);
				textview9Whom.setTextColor(Color.BLACK);
				textview9How.setTextColor(Color.BLACK);
				textview9HowMuch.setTextColor(Color.BLACK);
				intNumber9=3;
				edittext9.setText(PeBoardDayView3.this.view[26]);
				edittext9.setSelection(PeBoardDayView3.this.view[26].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_9_where)
			{
				// Panel 9 WHERE tab, code 4, slot 45+8=53.
				textview9What.setBackgroundColor(Color.WHITE);
				textview9Why.setBackgroundColor(Color.WHITE);
				textview9When.setBackgroundColor(Color.WHITE);
				textview9Where.setBackgroundColor(Color.RED);
				textview9Who.setBackgroundColor(Color.WHITE);
				textview9Whom.setBackgroundColor(Color.WHITE);
				textview9How.setBackgroundColor(Color.WHITE);
				textview9HowMuch.setBackgroundColor(Color.WHITE);
				textview9What.setTextColor(Color.BLACK);
				textview9Why.setTextColor(Color.BLACK);
				textview9When.setTextColor(Color.BLACK);
				textview9Where.setTextColor(Color.WHITE);
				textview9Who.setTextColor(Color.BLACK);
				textview9Whom.setTextColor(Color.BLACK);
				textview9How.setTextColor(Color.BLACK);
				textview9HowMuch.setTextColor(Color.BLACK);
				intNumber9=4;
				edittext9.setText(PeBoardDayView3.this.view[53]);
				edittext9.setSelection(PeBoardDayView3.this.view[53].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_9_who)
			{
				// Panel 9 WHO tab, code 5, slot 54+8=62.
				textview9What.setBackgroundColor(Color.WHITE);
				textview9Why.setBackgroundColor(Color.WHITE);
				textview9When.setBackgroundColor(Color.WHITE);
				textview9Where.setBackgroundColor(Color.WHITE);
				textview9Who.setBackgroundColor(Color.RED);
				textview9Whom.setBackgroundColor(Color.WHITE);
				textview9How.setBackgroundColor(Color.WHITE);
				textview9HowMuch.setBackgroundColor(Color.WHITE);
				textview9What.setTextColor(Color.BLACK);
				textview9Why.setTextColor(Color.BLACK);
				textview9When.setTextColor(Color.BLACK);
				textview9Where.setTextColor(Color.BLACK);
				textview9Who.setTextColor(Color.WHITE);
				textview9Whom.setTextColor(Color.BLACK);
				textview9How.setTextColor(Color.BLACK);
				textview9HowMuch.setTextColor(Color.BLACK);
				intNumber9=5;
				edittext9.setText(PeBoardDayView3.this.view[62]);
				edittext9.setSelection(PeBoardDayView3.this.view[62].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_9_whom)
			{
				// Panel 9 WHOM tab, code 6, slot 63+8=71.
				textview9What.setBackgroundColor(Color.WHITE);
				textview9Why.setBackgroundColor(Color.WHITE);
				textview9When.setBackgroundColor(Color.WHITE);
				textview9Where.setBackgroundColor(Color.WHITE);
				textview9Who.setBackgroundColor(Color.WHITE);
				textview9Whom.setBackgroundColor(Color.RED);
				textview9How.setBackgroundColor(Color.WHITE);
				textview9HowMuch.setBackgroundColor(Color.WHITE);
				textview9What.setTextColor(Color.BLACK);
				textview9Why.setTextColor(Color.BLACK);
				textview9When.setTextColor(Color.BLACK);
				textview9Where.setTextColor(Color.BLACK);
				textview9Who.setTextColor(Color.BLACK);
				textview9Whom.setTextColor(Color.WHITE);
				textview9How.setTextColor(Color.BLACK);
				textview9HowMuch.setTextColor(Color.BLACK);
				intNumber9=6;
				edittext9.setText(PeBoardDayView3.this.view[71]);
				edittext9.setSelection(PeBoardDayView3.this.view[71].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_9_how)
			{
				// Panel 9 HOW tab, code 7, slot 72+8=80.
				textview9What.setBackgroundColor(Color.WHITE);
				textview9Why.setBackgroundColor(Color.WHITE);
				textview9When.setBackgroundColor(Color.WHITE);
				textview9Where.setBackgroundColor(Color.WHITE);
				textview9Who.setBackgroundColor(Color.WHITE);
				textview9Whom.setBackgroundColor(Color.WHITE);
				textview9How.setBackgroundColor(Color.RED);
				textview9HowMuch.setBackgroundColor(Color.WHITE);
				textview9What.setTextColor(Color.BLACK);
				textview9Why.setTextColor(Color.BLACK);
				textview9When.setTextColor(Color.BLACK);
				textview9Where.setTextColor(Color.BLACK);
				textview9Who.setTextColor(Color.BLACK);
				textview9Whom.setTextColor(Color.BLACK);
				textview9How.setTextColor(Color.WHITE);
				textview9HowMuch.setTextColor(Color.BLACK);
				intNumber9=7;
				edittext9.setText(PeBoardDayView3.this.view[80]);
				edittext9.setSelection(PeBoardDayView3.this.view[80].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_textview_9_howmuch)
			{
				// Panel 9 HOWMUCH tab, code 8, slot 81+8=89. This is the highest slot read and the
				// last index of the 90-entry array, so adding a tenth panel or ninth field needs a
				// larger array.
				textview9What.setBackgroundColor(Color.WHITE);
				textview9Why.setBackgroundColor(Color.WHITE);
				textview9When.setBackgroundColor(Color.WHITE);
				textview9Where.setBackgroundColor(Color.WHITE);
				textview9Who.setBackgroundColor(Color.WHITE);
				textview9Whom.setBackgroundColor(Color.WHITE);
				textview9How.setBackgroundColor(Color.WHITE);
				textview9HowMuch.setBackgroundColor(Color.RED);
				textview9What.setTextColor(Color.BLACK);
				textview9Why.setTextColor(Color.BLACK);
				textview9When.setTextColor(Color.BLACK);
				textview9Where.setTextColor(Color.BLACK);
				textview9Who.setTextColor(Color.BLACK);
				textview9Whom.setTextColor(Color.BLACK);
				textview9How.setTextColor(Color.BLACK);
				textview9HowMuch.setTextColor(Color.WHITE);
				intNumber9=8;
				edittext9.setText(PeBoardDayView3.this.view[89]);
				edittext9.setSelection(PeBoardDayView3.this.view[89].length());
			}
			else if(view.getId()==R.id.pe_board_day_view_3_button_1)
			{
				// Runs in the same click callback, after earlier clicks have set every intNumber
				// and edit box. The button ids are tested last, so they must differ from every
				// header and tab id or an earlier branch would take the click.
				edit();
			}
			else if(view.getId()==R.id.pe_board_day_view_3_button_2)
			{
				// Also only reached when no header, tab or first-button id matched.
				check();
			}
		}
	};
}
