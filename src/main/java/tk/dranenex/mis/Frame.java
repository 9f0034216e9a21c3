/*
 * Shows a scrollable three-column grid of menu buttons and opens the activity chosen from it. For
 * the account "manager1" it shows three fixed buttons; for everyone else MenuThread fetches menu
 * rows from a site picked by getSite, and threadHandler then has getShowArray build the parent
 * buttons. Clicking a parent shows its children, and clicking a child opens the first menuWindows
 * entry whose gubun and title match. The lists arImage and arText are the single source for
 * setLayout, which rebuilds every view, so each change to them is followed by setLayout and
 * setListener. A long click starts a drag that reorders those lists live through test().
 */
package tk.dranenex.mis;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

import tk.dranenex.cust.CustBillBillPaper1;
import tk.dranenex.cust.CustBillBillPaper2;
import tk.dranenex.cust.CustOrdersOrderChange;
import tk.dranenex.cust.CustOrdersOrderView;
import tk.dranenex.cust.CustOrdersOrderView1;
import tk.dranenex.cust.CustOrdersOrderViewSummary;
import tk.dranenex.cust.CustShippingNotShip1;
import tk.dranenex.cust.CustShippingNotShip3;
import tk.dranenex.cust.CustShippingShipSummary2;
import tk.dranenex.cust.CustStockStockView;
import tk.dranenex.cust.CustSummaryTotSummary;
import tk.dranenex.drag.DeleteZone;
import tk.dranenex.drag.DragController;
import tk.dranenex.drag.DragLayer;
import tk.dranenex.drag.DragSource;
import tk.dranenex.drag.DragView;
import tk.dranenex.drag.DropTarget;
import tk.dranenex.pct.PctBillBillForm;
import tk.dranenex.pct.PctBillBillPlanp;
import tk.dranenex.pct.PctBillBillView;
import tk.dranenex.pct.PctBoardDayListPc;
import tk.dranenex.pct.PctConsultingConsulting1;
import tk.dranenex.pct.PctConsultingConsulting2;
import tk.dranenex.pct.PctOrdersOrderView;
import tk.dranenex.pct.PctShippingDayView;
import tk.dranenex.pct.PctShippingDayView1;
import tk.dranenex.pct.PctShippingDayView2;
import tk.dranenex.pct.PctShippingMonChul;
import tk.dranenex.pct.PctShippingNotShip2View;
import tk.dranenex.pct.PctShippingShipView;
import tk.dranenex.pe.PeBillBillPaper;
import tk.dranenex.pe.PeBoardDayList3;
import tk.dranenex.pe.PeBillBillPlan;
import tk.dranenex.pe.PeBillBillView;
import tk.dranenex.pe.PeBillDealView;
import tk.dranenex.pe.PeBillNotBill;
import tk.dranenex.pe.PeBusinessDayView;
import tk.dranenex.pe.PeBusinessDayView2;
import tk.dranenex.pe.PeBusinessMonthView;
import tk.dranenex.pe.PeBusinessMonthView1;
import tk.dranenex.pe.PeBusinessPe4002;
import tk.dranenex.pe.PeConsultingConsulting1;
import tk.dranenex.pe.PeConsultingConsulting3;
import tk.dranenex.pe.PeConsultingConsulting4;
import tk.dranenex.pe.PeOrdersOrderView;
import tk.dranenex.pe.PeOrdersOrderView1;
import tk.dranenex.pe.PeOrdersOrderViewSummary;
import tk.dranenex.pe.PeShippingHajaList;
import tk.dranenex.pe.PeShippingNotShip1;
import tk.dranenex.pe.PeShippingNotShip2;
import tk.dranenex.pe.PeShippingNotShip3;
import tk.dranenex.pe.PeShippingShipList;
import tk.dranenex.pe.PeShippingShipList1;
import tk.dranenex.pe.PeShippingShipMon;
import tk.dranenex.pe.PeShippingShipPlan;
import tk.dranenex.pe.PeShippingShipWait1;
import tk.dranenex.pe.PeShippingShipWait2;
import tk.dranenex.pe.PeShippingShipWait3;
import tk.dranenex.pe.PeStockStockView;
import tk.dranenex.pe.PeSummaryMonChul;
import tk.dranenex.pe.PeSummaryPummok;
import tk.dranenex.pe.PeSummaryTotSummary;
import tk.dranenex.pe.PeSystemBillConf;
import tk.dranenex.pe.PeSystemBillConf2;
import tk.dranenex.pe.PeSystemBillSummary1;
import tk.dranenex.pe.PeSystemBillSummary2;
import tk.dranenex.pe.PeSystemShipConf;
import tk.dranenex.pe.PeSystemShipSummary1;
import tk.dranenex.pe.PeSystemShipSummary2;
import tk.dranenex.pe.PeSystemShipSummary3;

public class Frame extends Activity {
	/**
	 * Ids passed to showDialog; onCreateDialog builds each dialog once, and onPrepareDialog copies
	 * the current message into it on every later show.
	 */
	private static final int DIALOG_ALERT = 0; // Alert 창
	private static final int DIALOG_PROGRESS = 1; // ProgressDialog 창

	/**
	 * One grid cell, acting as both drag source and drop target. mNumber is its index into
	 * arImage, arText and arrayLinearLayouts; reordering happens while hovering, not on drop.
	 */
	private class myLinearLayout extends LinearLayout implements DragSource, DropTarget
	{
		/**
		 * True while this cell is the gap standing in for the dragged item, so that hovering over
		 * the gap does not reshuffle again.
		 */
		public boolean mEmpty = false;
		/**
		 * Kept equal to the cell's list position; test() renumbers every cell after each move.
		 */
		public int mNumber;

		public myLinearLayout(Context context, int number) {
			super(context);
			mNumber = number;
		}

		@Override
		public void onDropCompleted(View target, boolean success) {
			Log.d("test", "onDropCompleted");
			setLayout();
			setListener();
		}

		@Override
		public void setDragController(DragController dragger) {
			Log.d("test", "setDragController");
		}

		@Override
		public boolean acceptDrop(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {
			Log.d("test", "acceptDrop");
			return false;
		}

		@Override
		public Rect estimateDropLocation(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo, Rect recycle) {
			Log.d("test", "estimateDropLocation");
			return null;
		}

		@Override
		public void onDragEnter(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {
			Log.d("test", "onDragEnter");
			if (!mEmpty) {
				test(mNumber);
			}
		}

		@Override
		public void onDragExit(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {
			Log.d("test", "onDragExit");
			dragExit = !dragExit;
			if (!dragExit) {
				setLayout();
				setListener();
			}
		}

		@Override
		public void onDragOver(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {
			Log.d("test", "onDragOver");
		}

		@Override
		public void onDrop(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {
			Log.d("test", "onDrop");
		}
	}

	private DragController mDragController;
	private DragLayer mDragLayer;
	private DeleteZone mDeleteZone;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		loginGubun = intent.getExtras().getString("gubun").toString();

		// misGrade is parsed with Integer.valueOf in getShowArray when loginGubun is "1", so it
		// must hold an integer there.
		misBuseNm = mHelper.getMISBUSENM();
		misGrade = mHelper.getMISGRADE();

		myToast = new MyToast(this);
		if (mHelper.getMISID().equals("manager1"))
			getShowArray("");
		else
			getMenuArray();
	}

	/**
	 * Progress dialog first, then the worker thread. The result arrives on threadHandler, which
	 * dismisses the dialog. It is called again after a site switch because getSite reads
	 * misBuseNm.
	 */
	private void getMenuArray() {
		dialogProgressMessage = "잠시만기다리세요.";
		showDialog(DIALOG_PROGRESS);
		menuThread = new MenuThread(threadHandler);
		menuThread.start();
	}

	/**
	 * loginGubun "1" with department "PCT영업" gives the pct URL, "1" with any other department
	 * gives pe, and anything else gives cust. This is why the PE switch in work() sets misBuseNm
	 * to "".
	 */
	private void getSite(String buseNm) {
		if (loginGubun.equals("1")) {
			if (buseNm.equals("PCT영업")) {
				menuSite = getResources().getString(R.string.mis_frame_pct);
			} else {
				menuSite = getResources().getString(R.string.mis_frame_pe);
			}
		} else {
			menuSite = getResources().getString(R.string.mis_frame_cust);
		}
	}

	// 버튼 생성하고 붙이고 Listener 등록
	private void getShowArray(String itemName) {
		// Both lists are rebuilt from scratch on every call, so a drag reorder lasts only until
		// the next menu change.
		arImage.clear();
		arText.clear();

		// manager1 일때
		if (mHelper.getMISID().equals("manager1")) {
			// Three fixed buttons with no server call. bParent is set so the back key uses the
			// two-press exit.
			arText.add("PE 일일영업현황");
			arImage.add(getResources().getDrawable(R.drawable.list));
			arText.add("PCT 일일영업현황");
			arImage.add(getResources().getDrawable(R.drawable.list));
			arText.add("종료");
			arImage.add(getResources().getDrawable(R.drawable.exit));

			bParent = true;
			bChild = false;
		}

		// manager1 아닌 일반 사용자
		else {
			// 부모 버튼 찾는 부분
			if (itemName.equals("")) {
				// Only consecutive duplicates are skipped, so rows must be grouped by parent:
				// parents A,A,B,A would yield buttons A,B,A. Row 0 is read directly, so arMenu
				// needs at least one row.
				arText.add(arMenu[0][DB_PARENT]);
				arImage.add(getResources().getDrawable(R.drawable.folder));
				for (int i = 1; i < arMenu.length; i++) {
					if (arMenu[i][DB_PARENT].equals(arMenu[i - 1][DB_PARENT]))
						continue;
					arText.add(arMenu[i][DB_PARENT]);
					arImage.add(getResources().getDrawable(R.drawable.folder));
				}

				// Employees ("1") with a grade above 7 get a button to switch sites: PCT
				// department users get the PE switch and others get the PCT switch. A non-numeric
				// grade throws NumberFormatException.
				if (loginGubun.equals("1")) {
					if (misBuseNm.equals("PCT영업") && Integer.valueOf(misGrade) > 7)// PCT 일때는 PE로 보낸다.
					{
						arText.add("PE MIS로 이동");
						arImage.add(getResources().getDrawable(R.drawable.go));
					} else if (Integer.valueOf(misGrade) > 7)// PE 일때는 PCT로 보낸다.
					{
						arText.add("PCT MIS로 이동");
						arImage.add(getResources().getDrawable(R.drawable.go));
					}
				}

				// The exit button is always the last parent button, after any switch button.
				arText.add("종료");
				arImage.add(getResources().getDrawable(R.drawable.exit));

				bParent = true;
				bChild = false;
			}

			// 자식 버튼 찾는 부분
			else {
				// The back button comes first. Then comes each row whose parent equals the clicked
				// label, in arMenu order; unlike the parent pass, matching rows need not be
				// adjacent.
				arText.add("이전으로...");
				arImage.add(getResources().getDrawable(R.drawable.back));

				for (int i = 0; i < arMenu.length; i++) {
					if (!arMenu[i][DB_PARENT].equals(itemName))
						continue;

					if (loginGubun.equals("1")) {
						// For PCT department users above grade 7, the child titled "사원별일일영업현황" is
						// left out of the list.
						if (misBuseNm.equals("PCT영업") && Integer.valueOf(misGrade) > 7)// 사원별일일영업현황 메뉴는 숨긴다.
						{
							if (arMenu[i][DB_CHILD].equals("사원별일일영업현황"))
								continue;
						} else if (Integer.valueOf(misGrade) > 7)
						{

						}
					}

					arText.add(arMenu[i][DB_CHILD]);
					arImage.add(getResources().getDrawable(R.drawable.list));
				}
				bParent = false;
				bChild = true;
			}
		}
		// Every list change ends here: rebuild all views, then attach listeners to the new cells.
		setLayout();
		setListener();
	}

	/**
	 * Moves the dragged entry from dragNumber to number. Example: [A,B,C,D] with dragNumber 0 and
	 * number 2 gives temp [B,C,D], then A inserted at 2 gives [B,C,A,D].
	 */
	private void test(int number) {
		ArrayList<Drawable> tempImage = new ArrayList<Drawable>();
		ArrayList<String> tempText = new ArrayList<String>();
		for (int i = 0; i < arImage.size(); i++) {
			if (i == dragNumber)
				continue;
			tempImage.add(arImage.get(i));
			tempText.add(arText.get(i));
		}
		tempImage.add(number, arImage.get(dragNumber));
		tempText.add(number, arText.get(dragNumber));

		arImage.clear();
		arText.clear();
		arImage.addAll(tempImage);
		arText.addAll(tempText);

		// Updates the existing views in place rather than calling setLayout in the middle of a
		// drag. The arrays were sized from the list, so their length matches arImage.
		for (int i = 0; i < arrayLinearLayouts.length; i++) {
			arrayLinearLayouts[i].setVisibility(View.VISIBLE);
			arrayLinearLayouts[i].setBackgroundColor(Color.WHITE);
			arrayLinearLayouts[i].mEmpty = false;
			arrayLinearLayouts[i].mNumber = i;
			arrayImageViews[i].setImageDrawable(arImage.get(i));
			arrayTextViews[i].setText(arText.get(i));
			arrayImageViews[i].setVisibility(View.VISIBLE);
			arrayTextViews[i].setVisibility(View.VISIBLE);
		}
		// The target cell becomes the red, empty gap. dragNumber follows the item so the next move
		// starts from its new index, and dragExit true makes the next exit redraw the grid.
		arrayLinearLayouts[number].setBackgroundColor(Color.RED);
		arrayImageViews[number].setVisibility(View.INVISIBLE);
		arrayTextViews[number].setVisibility(View.INVISIBLE);
		arrayLinearLayouts[number].mEmpty = true;
		dragNumber = number;
		dragExit = true;

	}

	/**
	 * Row count is the ceiling of items / columnNumber. Example: 7 items and 3 columns give 7/3 =
	 * 2 plus 1 for the remainder, so 3 rows.
	 */
	private void setLayout() {
		// All earlier views and drag objects are dropped; each call builds a complete new tree.
		arrayParentLinearLayouts = null;
		arrayLinearLayouts = null;
		arrayImageViews = null;
		arrayTextViews = null;
		arraySize = 0;
		mDragController = null;
		mDragLayer = null;

		arraySize = arImage.size() / columnNumber;
		if (arImage.size() % columnNumber != 0)
			arraySize++;

		arrayParentLinearLayouts = new LinearLayout[arraySize];
		arrayLinearLayouts = new myLinearLayout[arImage.size()];
		arrayImageViews = new ImageView[arImage.size()];
		arrayTextViews = new TextView[arImage.size()];
		// A new controller and layer each time, wired both ways: the layer gets the controller,
		// and the controller uses the layer as its drag listener.
		mDragController = new DragController(this);
		mDragLayer = new DragLayer(this);

		mDragLayer.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mDragLayer.setPadding(0, 20, 0, 0);
		mDragLayer.setOrientation(LinearLayout.VERTICAL);
		mDragLayer.setDragController(mDragController);
		mDragLayer.setBackgroundColor(Color.WHITE);

		mDragController.setDragListener(mDragLayer);

		ScrollView scrollView = new ScrollView(this);
		scrollView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		scrollView.setVerticalScrollBarEnabled(false);
		scrollView.setHorizontalScrollBarEnabled(false);
		mDragLayer.addView(scrollView);

		LinearLayout linearLayout1 = new LinearLayout(this);
		linearLayout1.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		linearLayout1.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(linearLayout1);

		int size = 0;
		for (int i = 0; i < arImage.size(); i++) {
			// A new horizontal row starts at each multiple of columnNumber. size counts rows
			// created so far, so size - 1 is the current row.
			if (i % columnNumber == 0) {
				arrayParentLinearLayouts[size] = new LinearLayout(this);
				arrayParentLinearLayouts[size].setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				arrayParentLinearLayouts[size].setOrientation(LinearLayout.HORIZONTAL);
				linearLayout1.addView(arrayParentLinearLayouts[size]);
				size++;
			}

			arrayImageViews[i] = new ImageView(this);
			arrayImageViews[i].setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			arrayImageViews[i].setImageDrawable(arImage.get(i));

			arrayTextViews[i] = new TextView(this);
			arrayTextViews[i].setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			arrayTextViews[i].setText(arText.get(i));
			arrayTextViews[i].setGravity(Gravity.CENTER);
			arrayTextViews[i].setTextColor(Color.BLACK);
			arrayTextViews[i].setPadding(3, 3, 3, 3);

			arrayLinearLayouts[i] = new myLinearLayout(this, i);
			// Weight 1 on every cell in a horizontal row splits the width equally among
			// columnNumber cells.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1);
			layoutParams.setMargins(5, 5, 5, 5);
			arrayLinearLayouts[i].setLayoutParams(layoutParams);
			arrayLinearLayouts[i].setOrientation(LinearLayout.VERTICAL);
			arrayLinearLayouts[i].setGravity(Gravity.CENTER);
			arrayParentLinearLayouts[size - 1].addView(arrayLinearLayouts[i]);

			arrayLinearLayouts[i].addView(arrayImageViews[i]);
			arrayLinearLayouts[i].addView(arrayTextViews[i]);

			arrayLinearLayouts[i].mEmpty = false;
		}

		// Pads the last row with empty weight-1 layouts. Example: 7 items leave 1 in the last row,
		// so 2 fillers keep that button at a third of the width.
		if (arImage.size() % columnNumber != 0) {
			int loop = columnNumber - arImage.size() % columnNumber;
			for (int i = 0; i < loop; i++) {
				LinearLayout layout = new LinearLayout(this);
				layout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1));
				arrayParentLinearLayouts[arraySize - 1].addView(layout);
			}
		}

		// Replaces the whole screen. The DragLayer receives the cell array, which it holds
		// alongside the controller wired above.
		setContentView(mDragLayer);
		mDragLayer.setLinearLayout(arrayLinearLayouts);
	}

	/**
	 * Must run after setLayout, since the cells it reaches are created there.
	 */
	private void setListener() {
		for (int i = 0; i < arImage.size(); i++) {
			arrayLinearLayouts[i].setOnClickListener(clickListener);
			arrayLinearLayouts[i].setOnLongClickListener(longClickListener);
		}
	}

	/**
	 * dragNumber is the current list index of the item being dragged. dragExit is the toggle that
	 * onDragExit reads.
	 */
	private int dragNumber = 0;
	private boolean dragExit = false;
	private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			myLinearLayout layout = (myLinearLayout) v;
			layout.mEmpty = true;
			dragNumber = layout.mNumber;
			dragExit = false;

			return startDrag(v);
		}
	};

	/**
	 * The cell is passed as the dragged view, the source and the drag info. Returning true
	 * consumes the long click.
	 */
	public boolean startDrag(View v) {
		DragSource dragSource = (DragSource) v;
		mDragController.startDrag(v, dragSource, dragSource, DragController.DRAG_ACTION_MOVE);

		return true;
	}

	private OnClickListener clickListener = new OnClickListener() {
		// Finds the clicked cell by identity and uses its shown text as the menu key. Actions are
		// chosen by label, so a reordered grid still works.
		public void onClick(View v) {
			for (int i = 0; i < arImage.size(); i++) {
				if (v == arrayLinearLayouts[i]) {
					String name = arrayTextViews[i].getText().toString();
					work(name);
					break;
				}
			}
		}
	};

	/**
	 * gubun is derived the same way getSite picks the URL, so child lookups search the same site
	 * whose menu is loaded.
	 */
	private void work(String menuName) {
		// manager1 일때
		if (mHelper.getMISID().equals("manager1")) {
			if (menuName.equals("종료")) {
				finish();
			} else if (menuName.equals("PE 일일영업현황")) {
				Intent intent = new Intent(Frame.this, PeBusinessDayView.class);
				startActivity(intent);
			} else if (menuName.equals("PCT 일일영업현황")) {
				Intent intent = new Intent(Frame.this, PctShippingDayView.class);
				startActivity(intent);
			}
		}

		// manager1 아닌 일반 사용자
		else {
			String gubun = "";
			if (loginGubun.equals("1")) {
				if (misBuseNm.equals("PCT영업"))
					gubun = "pct";
				else
					gubun = "pe";
			} else {
				gubun = "cust";
			}

			// At parent level any label other than exit or a site switch is treated as a parent
			// name and shows its children.
			if (bParent == true) {
				if (menuName.equals("종료")) {
					finish();
				} else if (menuName.equals("PCT MIS로 이동")) {
					misBuseNm = "PCT영업";
					getMenuArray();
				} else if (menuName.equals("PE MIS로 이동")) {
					misBuseNm = "";
					getMenuArray();
				} else
					getShowArray(menuName);
			} else {
				if (menuName.equals("이전으로...")) {
					getShowArray("");
				} else {

					// Linear search; the first entry whose gubun and title both match is launched.
					// If none matches, the alert is shown instead.
					for (int i = 0; i < menuWindows.length; i++) {
						if (!gubun.equals(menuWindows[i].gubun))
							continue;
						if (!menuName.equals(menuWindows[i].Title))
							continue;

						Intent intent = new Intent(Frame.this, menuWindows[i].cls);
						startActivity(intent);
						return;
					}
					dialogAlertMessage = "해당 메뉴가 아직 완성되지 않았습니다.";
					showDialog(DIALOG_ALERT);
				}
			}
		}
	}

	/**
	 * Maps a menu title within a site (gubun) to its activity. Titles must equal the server's
	 * child names exactly, and the same title can appear under several gubun values, such as
	 * "수주/생산/출하현황" for pe and cust.
	 */
	private Menu_window menuWindows[] = { new Menu_window(PeStockStockView.class, "품목별재고현황조회", "pe"),
			//		pe start
			new Menu_window(PeSummaryTotSummary.class, "수주/생산/출하현황", "pe"), new Menu_window(PeSummaryMonChul.class, "출하 통제 리스트", "pe"), new Menu_window(PeSummaryPummok.class, "품목별 재고", "pe"), new Menu_window(PeOrdersOrderView.class, "수주내역 조회", "pe"), new Menu_window(PeOrdersOrderView1.class, "수주내역 조회(보류)", "pe"), new Menu_window(PeOrdersOrderViewSummary.class, "일일 수주현황 집계", "pe"), new Menu_window(PeShippingNotShip1.class, "기간/거래처별 미출하현황", "pe"), new Menu_window(PeShippingNotShip2.class, "거래처별 미출하 집계", "pe"), new Menu_window(PeShippingShipWait1.class, "출하대기집계(사원별)", "pe"), new Menu_window(PeShippingShipWait2.class, "출하대기집계2(사원별)", "pe"), new Menu_window(PeShippingShipPlan.class, "기간/거래처별 출하계획", "pe"), new Menu_window(PeShippingShipMon.class, "사원별/품목별출하내역", "pe"), new Menu_window(PeShippingShipList.class, "거래처/품목별출하내역", "pe"), new Menu_window(PeShippingShipList1.class, "품목별/규격별출하내역", "pe"), new Menu_window(PeShippingHajaList.class, "하자발생건 출하내역", "pe"), new Menu_window(PeShippingShipWait3.class, "출하내역", "pe"), new Menu_window(PeShippingNotShip3.class, "미출하 내역", "pe"), new Menu_window(PeBillBillView.class, "기간별 수금내역", "pe"), new Menu_window(PeBillBillPlan.class, "수금계획 대비 수금실적", "pe"), new Menu_window(PeBillNotBill.class, "미수금현황(사원별)", "pe"), new Menu_window(PeBillBillPaper.class, "거래처 원장", "pe"), new Menu_window(PeBillDealView.class, "대리점별 거래내역", "pe"), new Menu_window(PeBusinessDayView.class, "일일영업현황", "pe"), new Menu_window(PeBusinessDayView2.class, "팀별일일현황보고", "pe"), new Menu_window(PeBusinessMonthView.class, "담당 사원별 판매실적", "pe"), new Menu_window(PeBusinessMonthView1.class, "담당자 품목별 집계자료", "pe"), new Menu_window(PeBusinessPe4002.class, "판매실적(계통/유통)", "pe"), new Menu_window(PeSystemBillConf.class, "수주내역서 관리", "pe"), new Menu_window(PeSystemBillConf2.class, "임시수주내역서 관리", "pe"), new Menu_window(PeSystemShipConf.class, "출하내역서 관리", "pe"), new Menu_window(PeSystemBillSummary1.class, "수주집계(거래처)", "pe"), new Menu_window(PeSystemBillSummary2.class, "수주집계(작목반)", "pe"), new Menu_window(PeSystemShipSummary1.class, "출하집계(거래처)", "pe"), new Menu_window(PeSystemShipSummary2.class, "출하집계(작목반)", "pe"), new Menu_window(PeSystemShipSummary3.class, "출하집계(수요자)", "pe"), new Menu_window(PeConsultingConsulting1.class, "수주 및 판매 현황", "pe"), new Menu_window(PeConsultingConsulting3.class, "주차별 수주/판매/수금 실적(담당자)", "pe"), new Menu_window(PeConsultingConsulting4.class, "주차별 수주/판매/수금 실적(담당자,거래처)", "pe"), new Menu_window(PeBoardDayList3.class, "영업 일일 업무 일지(NEW) - 수정완료", "pe"),
			//		pct start
			new Menu_window(PctOrdersOrderView.class, "수주현황 조회", "pct"), new Menu_window(PctShippingDayView.class, "일일영업현황", "pct"), new Menu_window(PctShippingDayView2.class, "사원별일일영업현황", "pct"), new Menu_window(PctShippingShipView.class, "판매현황조회", "pct"), new Menu_window(PctShippingNotShip2View.class, "미출고현황", "pct"), new Menu_window(PctShippingMonChul.class, "출하통제리스트", "pct"), new Menu_window(PctShippingDayView1.class, "출하지시서", "pct"), new Menu_window(PctBillBillForm.class, "거래처 원장(미수금)", "pct"), new Menu_window(PctBillBillPlanp.class, "수금계획 대비 수금실적", "pct"), new Menu_window(PctBillBillView.class, "기간별 수금내역", "pct"), new Menu_window(PctBoardDayListPc.class, "일일(주간)영업보고", "pct"), new Menu_window(GroupWare.class, "전자결재서비스", "pct"), new Menu_window(Address.class, "비상연락망", "pct"), new Menu_window(PctConsultingConsulting1.class, "주차별 수주/판매/수금 실적(담당자)", "pct"), new Menu_window(PctConsultingConsulting2.class, "주차별 수주/판매/수금 실적(담당자,거래처)", "pct"),

			//		cust start
			new Menu_window(CustStockStockView.class, "품목별 재고 현황", "cust"), new Menu_window(CustSummaryTotSummary.class, "수주/생산/출하현황", "cust"), new Menu_window(CustOrdersOrderView.class, "수주내역 조회", "cust"), new Menu_window(CustOrdersOrderView1.class, "수주내역(보류)", "cust"), new Menu_window(CustOrdersOrderViewSummary.class, "일일 수주현황 집계", "cust"), new Menu_window(CustOrdersOrderChange.class, "소속변경 처리내역", "cust"), new Menu_window(CustShippingNotShip1.class, "기간/거래처별 미출하현황", "cust"), new Menu_window(CustShippingShipSummary2.class, "출하내역서", "cust"), new Menu_window(CustShippingNotShip3.class, "미출하 내역", "cust"), new Menu_window(CustBillBillPaper1.class, "거래처원장_NEW", "cust"), new Menu_window(CustBillBillPaper2.class, "거래처원장(실거래처)", "cust"), };

	private MyToast myToast;

	///////////////////////////////
	private MenuThread menuThread;
	/**
	 * Each row holds a parent name at DB_PARENT and a child name at DB_CHILD. A first row whose
	 * parent is "error" carries the error message in the child column.
	 */
	private String[][] arMenu; // 메뉴 Array
	private ArrayList<Drawable> arImage = new ArrayList<Drawable>(); // 이미지
	private ArrayList<String> arText = new ArrayList<String>(); // 버튼의 제목

	private LinearLayout arrayParentLinearLayouts[] = null; // 버튼을 담을 수 있고 결국 layout을 담을 수 있는 L.L
	private myLinearLayout arrayLinearLayouts[] = null; // 버튼을 담을 수 있는 L.L
	private ImageView arrayImageViews[] = null; // 이미지
	private TextView arrayTextViews[] = null; // 버튼 제목
	private int arraySize = 0; // 버튼 줄 수
	/**
	 * Drives both the row count and the padding in setLayout.
	 */
	private int columnNumber = 3; // 한줄에 담을 수 있는 버튼의 수

	/**
	 * True while parent buttons are shown; work() and onKeyDown branch on it.
	 */
	private boolean bParent = false; // 부모인지 결정
	private boolean bChild = false; // 자식인지 결정
	/**
	 * True from CntTimer construction until it finishes two seconds later; a back press within
	 * that window finishes the activity.
	 */
	private boolean isTwoClickBack = false; // 두번 클릭 결정

	///////////////////////////////
	private String misBuseNm = ""; // 부서명
	private String misGrade = ""; // 레벨
	private String loginGubun; // 일반 or 거래처
	private String menuSite = ""; // 메뉴 Site

	///////////////////////////////

	private String dialogAlertMessage = ""; // alert창에 메세지
	private String dialogProgressMessage = ""; // Progress창에 메세지
	private RetrieveClass retrieveClass = new RetrieveClass();
	private DbHelper mHelper = new DbHelper(this);
	/**
	 * Volatile because the UI thread sets it from the progress cancel button while MenuThread and
	 * threadHandler read it. Once true, handler messages are ignored.
	 */
	private volatile boolean bThreadCancel = false;

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DIALOG_ALERT: // alert
			dialog = createAlertDialog();
			break;
		case DIALOG_PROGRESS: // Progress
			dialog = createProgressDialog();
			break;
		default:
			break;
		}
		return dialog;
	}

	// Alert창
	// 사용자 정의 Alert 사용, 메세지 매번 바뀜
	private Dialog createAlertDialog() {
		MyAlertDialog.Builder builder = new MyAlertDialog.Builder(this);

		builder.setTitle("확인");
		builder.setMessage(dialogAlertMessage);
		builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dismissDialog(DIALOG_ALERT);
			}
		});

		MyAlertDialog ad = builder.create();
		// Not cancelable, so only the button closes it.
		ad.setCancelable(false);

		return ad;
	}

	// ProgressDialog 창
	// 사용자 정의 ProgressDialog 사용, 메세지 매번 바뀜
	private Dialog createProgressDialog() {
		MyProgressDialog.Builder builder = new MyProgressDialog.Builder(this);
		builder.setMessage(dialogProgressMessage);
		// Cancel stops further handling by setting bThreadCancel, then returns to Login and closes
		// this activity; the running request itself is not interrupted.
		builder.setButton("취소", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dismissDialog(DIALOG_PROGRESS);
				bThreadCancel = true;
				startActivity(new Intent(Frame.this, Login.class));
				finish();
			}
		});

		MyProgressDialog ad = builder.create();
		ad.setCancelable(false);

		return ad;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case DIALOG_ALERT:
			prepareAlertDialog(dialog);
			break;
		case DIALOG_PROGRESS:
			prepareProgressDialog(dialog);
			break;
		default:
			break;
		}
	}

	// MyAlertDialog 메세지 setting
	private void prepareAlertDialog(Dialog d) {
		MyAlertDialog ad = (MyAlertDialog) d;

		ad.setMessage(dialogAlertMessage);
	}

	// MyProgressDialog 메세지 setting
	private void prepareProgressDialog(Dialog d) {
		MyProgressDialog ad = (MyProgressDialog) d;

		ad.setMessage(dialogProgressMessage);
	}

	/**
	 * The message travels as a StringBuffer in obj; the handler reads it back with toString.
	 */
	private void sendError(String message, int number) {
		Message rMsg = Message.obtain();
		rMsg.what = number;
		rMsg.obj = new StringBuffer(message);
		threadHandler.sendMessage(rMsg);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) // 키 눌렸을 때
		{
			if (keyCode == KeyEvent.KEYCODE_BACK) // 체크 구분하여 액션 부여
			{
				if (bParent) {
					if (isTwoClickBack == false) {
						myToast.setText("'뒤로'버튼을 한번 더 누르시면 종료됩니다.");
						myToast.show();

						CntTimer cntTimer = new CntTimer(2000, 2000);
						cntTimer.start();
					} else {
						finish();
					}
				} else {
					getShowArray("");
				}
			}
		}

		return false;
	}

	// '뒤로' 버튼이 제한 시간 안에 두 번 눌렸는지 확인하기 위한 타이머
	private class CntTimer extends CountDownTimer {
		public CntTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
			isTwoClickBack = true;
		}

		@Override
		public void onFinish() {
			isTwoClickBack = false;
		}

		@Override
		public void onTick(long millisUntilFinished) {
		}
	}

	private class MenuThread extends Thread {
		Handler mHandler;

		public MenuThread(Handler handler) {
			mHandler = handler;
		}

		/**
		 * Order matters: the URL must be chosen before the request, and the cancel flag is checked
		 * after each blocking call so a cancelled load never reaches the handler.
		 */
		public void run() {
			try {
				getSite(misBuseNm);
				arMenu = null;
				retrieveClass.sendRequest(menuSite, "POST");
				if (bThreadCancel == true)
					return;

				// The two separator strings are passed to getDataAsArray, which splits the
				// response into the row and column array.
				arMenu = retrieveClass.getDataAsArray(menuSite, "POST", "@!", "#@!");
				if (bThreadCancel)
					return;

				// Success builds the parent menu; a server error row sends its message as
				// NUM_THREAD_SECOND, which leads back to Login.
				if (!arMenu[0][DB_PARENT].equals("error"))
					threadHandler.sendEmptyMessage(NUM_THREAD_FIRST);
				else
					sendError(arMenu[0][DB_CHILD], NUM_THREAD_SECOND);
			} catch (Exception e) {
				// Any exception, unless cancelled, is reported with its text through the same
				// Login-returning path.
				if (bThreadCancel == false) {
					dismissDialog(DIALOG_PROGRESS);
					sendError("Frame (Class) MenuThread (Inner Class) run (Method) Error : " + e.toString(), NUM_THREAD_SECOND);
				}
			}
		}
	}

	// 서비스에서 받은 결과를 처리하기 위한 핸들러
	private Handler threadHandler = new Handler() {
		// Runs on the thread that created it, the UI thread, so menu views are built there. The
		// progress dialog is dismissed before every outcome.
		public void handleMessage(Message msg) {
			if (bThreadCancel)
				return;

			dismissDialog(DIALOG_PROGRESS);
			// NUM_THREAD_ERROR shows the managed alert and stays on this screen.
			if (msg.what == NUM_THREAD_ERROR) {
				dialogAlertMessage = msg.obj.toString();
				showDialog(DIALOG_ALERT);
			}

			// 메인 메뉴 만들기
			else if (msg.what == NUM_THREAD_FIRST)
				getShowArray("");

			// str[0]으로 error가 올 경우 팝업 띄우고 로그인창으로 이동
			else if (msg.what == NUM_THREAD_SECOND) {
				dialogAlertMessage = msg.obj.toString();
				MyAlertDialog.Builder builder = new MyAlertDialog.Builder(Frame.this);

				builder.setTitle("확인");
				builder.setMessage(dialogAlertMessage);
				builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						startActivity(new Intent(Frame.this, Login.class));
						finish();
					}
				});

				MyAlertDialog ad = builder.create();
				ad.setCancelable(false);
				ad.show();
			}
		}
	};

	/**
	 * Column indexes into each arMenu row.
	 */
	private static final int DB_PARENT = 0;
	private static final int DB_CHILD = 1;

	// 핸들러로 보내는 메세지 구분값
	private static final int NUM_THREAD_ERROR = 0;
	private static final int NUM_THREAD_FIRST = 1;
	private static final int NUM_THREAD_SECOND = 2;

	/**
	 * One row of the menuWindows table: the activity class, its title and the site (gubun) it
	 * belongs to.
	 */
	private class Menu_window {
		String Title;
		Class<?> cls;
		String gubun;

		Menu_window(Class<?> acls, String aTitle, String aGubun) {
			this.cls = acls;
			this.Title = aTitle;
			this.gubun = aGubun;
		}
	}
}
