/*
 * Builds a two-level, collapsible menu list and opens the screen that matches a tapped entry. On
 * create, a MenuThread picks a site with getSite, fetches rows into arMenu, and posts a result
 * code to threadHandler, which clears the progress dialog. getShowArray turns arMenu into
 * "p"-prefixed parent rows and "c"-prefixed child rows for FrameAdapter. onItemClick and onKeyDown
 * use beforeClickItem to expand or collapse one parent at a time. A child is launched by matching
 * its title and the current gubun against menuWindows. Dialogs use the deprecated showDialog API,
 * so their text is passed through fields before each show.
 */
package tk.dranenex.mis;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import tk.dranenex.adapter.FrameAdapter;
import tk.dranenex.pct.PctBillBillForm;
import tk.dranenex.pct.PctBillBillPlanp;
import tk.dranenex.pct.PctBoardDayListPc;
import tk.dranenex.pct.PctConsultingConsulting1;
import tk.dranenex.pct.PctConsultingConsulting2;
import tk.dranenex.pct.PctOrdersOrderView;
import tk.dranenex.pct.PctShippingDayView;
import tk.dranenex.pct.PctShippingDayView2;
import tk.dranenex.pct.PctShippingMonChul;
import tk.dranenex.pct.PctShippingNotShip2View;
import tk.dranenex.pct.PctShippingShipView;
import tk.dranenex.pe.PeBillBillPaper;
import tk.dranenex.pe.PeBillBillPlan;
import tk.dranenex.pe.PeBillBillView;
import tk.dranenex.pe.PeBillDealView;
import tk.dranenex.pe.PeBillNotBill;
import tk.dranenex.pe.PeBoardDayList3;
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
import tk.dranenex.pe.PeSummaryTotSummary;
import tk.dranenex.pe.PeSystemBillConf;
import tk.dranenex.pe.PeSystemBillConf2;
import tk.dranenex.pe.PeSystemBillSummary1;
import tk.dranenex.pe.PeSystemBillSummary2;
import tk.dranenex.pe.PeSystemShipConf;
import tk.dranenex.pe.PeSystemShipSummary1;
import tk.dranenex.pe.PeSystemShipSummary2;
import tk.dranenex.pe.PeSystemShipSummary3;

public class CopyOfFrame extends Activity implements AdapterView.OnItemClickListener{
	private FrameAdapter frameAdapter;
	private ListView listviewList;
	private String loginGubun;
	private static final int DIALOG_ALERT = 0;
	private static final int DIALOG_PROGRESS = 1;
	/**
	 * Lookup table from a shown child title to the Activity it opens. The same title can appear
	 * under both "pe" and "pct", for example "일일영업현황" and "수금계획 대비 수금실적". So onItemClick must
	 * match on gubun as well as Title, and the first row that matches on both wins.
	 */
	private Menu_window menuWindows[] = {
		new Menu_window(PeStockStockView.class,"품목별재고현황조회","pe"),
		new Menu_window(PeSummaryTotSummary.class,"수주/생산/출하현황","pe"),
		new Menu_window(PeSummaryMonChul.class,"출하 통제 리스트","pe"),
		new Menu_window(PeOrdersOrderView.class,"수주내역 조회","pe"),
		new Menu_window(PeOrdersOrderView1.class,"수주내역 조회(보류)","pe"),
		new Menu_window(PeOrdersOrderViewSummary.class,"일일 수주현황 집계","pe"),
		new Menu_window(PeShippingNotShip1.class,"기간/거래처별 미출하현황","pe"),
		new Menu_window(PeShippingNotShip2.class,"거래처별 미출하 집계","pe"),
		new Menu_window(PeShippingShipWait1.class,"출하대기집계(사원별)","pe"),
		new Menu_window(PeShippingShipWait2.class,"출하대기집계2(사원별)","pe"),
		new Menu_window(PeShippingShipPlan.class,"기간/거래처별 출하계획","pe"),
		new Menu_window(PeShippingShipMon.class,"사원별/품목별출하내역","pe"),
		new Menu_window(PeShippingShipList.class,"거래처/품목별출하내역","pe"),
		new Menu_window(PeShippingShipList1.class,"품목별/규격별출하내역","pe"),
		new Menu_window(PeShippingHajaList.class,"하자발생건 출하내역","pe"),
		new Menu_window(PeShippingShipWait3.class,"출하내역","pe"),
		new Menu_window(PeShippingNotShip3.class,"미출하 내역","pe"),
		new Menu_window(PeBillBillView.class,"기간별 수금내역","pe"),
		new Menu_window(PeBillBillPlan.class,"수금계획 대비 수금실적","pe"),
		new Menu_window(PeBillNotBill.class,"미수금현황(사원별)","pe"),
		new Menu_window(PeBillBillPaper.class,"거래처 원장","pe"),
		new Menu_window(PeBillDealView.class,"대리점별 거래내역","pe"),
		new Menu_window(PeBusinessDayView.class,"일일영업현황","pe"),
		new Menu_window(PeBusinessDayView2.class,"팀별일일현황보고","pe"),
		new Menu_window(PeBusinessMonthView.class,"담당 사원별 판매실적","pe"),
		new Menu_window(PeBusinessMonthView1.class,"담당자 품목별 집계자료","pe"),
		new Menu_window(PeBusinessPe4002.class,"판매실적(계통/유통)","pe"),
		new Menu_window(PeSystemBillConf.class,"수주내역서 관리","pe"),
		new Menu_window(PeSystemBillConf2.class,"임시수주내역서 관리","pe"),
		new Menu_window(PeSystemShipConf.class,"출하내역서 관리","pe"),
		new Menu_window(PeSystemBillSummary1.class,"수주집계표(거래처)","pe"),
		new Menu_window(PeSystemBillSummary2.class,"수주집계표(작목반)","pe"),
		new Menu_window(PeSystemShipSummary1.class,"출하집계표(거래처)","pe"),
		new Menu_window(PeSystemShipSummary2.class,"출하집계표(작목반)","pe"),
		new Menu_window(PeSystemShipSummary3.class,"출하집계표(수요자)","pe"),
		new Menu_window(PeBoardDayList3.class,"영업 일일 업무 일지(NEW) - 수정완료","pe"),
		new Menu_window(GroupWare.class,"전자결재서비스","pe"),
		new Menu_window(Address.class,"비상연락망","pe"),
		new Menu_window(PeConsultingConsulting1.class,"수주 및 판매 현황","pe"),
		new Menu_window(PeConsultingConsulting3.class,"주차별 수주/판매/수금 실적(담당자)","pe"),
		new Menu_window(PeConsultingConsulting4.class,"주차별 수주/판매/수금 실적(담당자,거래처)","pe"),
		new Menu_window(PctOrdersOrderView.class,"수주현황 조회","pct"),
		new Menu_window(PctShippingDayView.class,"일일영업현황","pct"),
		new Menu_window(PctShippingDayView2.class,"사원별일일영업현황","pct"),
		new Menu_window(PctShippingShipView.class,"판매현황조회","pct"),
		new Menu_window(PctShippingNotShip2View.class,"미출고현황","pct"),
		new Menu_window(PctShippingMonChul.class,"출하통제리스트","pct"),
		new Menu_window(PctBillBillForm.class,"거래처 원장(미수금)","pct"),
		new Menu_window(PctBillBillPlanp.class,"수금계획 대비 수금실적","pct"),
		new Menu_window(PctBoardDayListPc.class,"일일(주간)영업보고","pct"),
		new Menu_window(GroupWare.class,"전자결재서비스","pct"),
		new Menu_window(Address.class,"비상연락망","pct"),
		new Menu_window(PctConsultingConsulting1.class,"주차별 수주/판매/수금 실적(담당자)","pct"),
		new Menu_window(PctConsultingConsulting2.class,"주차별 수주/판매/수금 실적(담당자,거래처)","pct"),
	};
	/**
	 * Rows from the server: column 0 is the parent name and column 1 the child title. getShowArray
	 * expects rows with the same parent to be next to each other. It is written on MenuThread and
	 * read on the UI thread only after message 1 arrives.
	 */
	private String arMenu[][];
	private String misBuseNm = "";
	private String misGrade = "";
	private String menuSite = "";
	private String dialogAlertMessage = "";
	private String dialogProgressTitle = "";
	private String dialogProgressMessage = "";
	/**
	 * Name of the parent that is currently expanded, or "" when all parents are collapsed.
	 * Back-key handling and click handling both branch on it.
	 */
	private String beforeClickItem = "";
	private RetrieveClass retrieveClass = new RetrieveClass();
	private DbHelper mHelper = new DbHelper(this);
	private boolean isTwoClickBack = false;
	private MenuThread menuThread;
	private MyToast myToast;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.mis_frame_main);
        
        Intent intent = getIntent();
        // Requires the launching Intent to carry a "gubun" string extra. Without any extras,
        // getExtras() returns null and onCreate fails with a NullPointerException.
        loginGubun = intent.getExtras().getString("gubun").toString();
        
        misBuseNm = mHelper.getMISBUSENM();
        misGrade = mHelper.getMISGRADE();
        
        listviewList = (ListView)findViewById(R.id.mis_frame_main_listview_list);
        listviewList.setOnItemClickListener(this);
        
        /*初始化当前成员对象*/
        frameAdapter = new FrameAdapter(this);
        listviewList.setAdapter(frameAdapter);
        
        myToast = new MyToast(this);
        
        getMenuArray();
    }
	
	@Override
	protected Dialog onCreateDialog(int id){
		Dialog dialog = null;
		
		switch(id){
		case DIALOG_ALERT:
			dialog = createAlertDialog();
			break;
		case DIALOG_PROGRESS:
			dialog = createProgressDialog();
			break;
		}
		return dialog;
	}
	
	private Dialog createAlertDialog() {
		MyAlertDialog.Builder builder = new MyAlertDialog.Builder(this);
		
		builder.setTitle("확인");
		builder.setMessage(dialogAlertMessage);
		builder.setPositiveButton("확인", new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int which){
				dismissDialog(DIALOG_ALERT);
			}
		});
		
		MyAlertDialog ad = builder.create();
		ad.setCancelable(false);
		
		return ad;
	}
	
	/**
	 * The cancel button leaves for Login without stopping MenuThread. A result that arrives later
	 * is dropped by the isFinishing check in threadHandler.
	 */
	private Dialog createProgressDialog(){
		MyProgressDialog.Builder builder = new MyProgressDialog.Builder(this);
		
		builder.setTitle(dialogProgressTitle);
		builder.setMessage(dialogProgressMessage);
		builder.setButton("취소", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dismissDialog(DIALOG_PROGRESS);
                startActivity(new Intent(CopyOfFrame.this, Login.class));
                finish();
            }
        });
		
		MyProgressDialog ad = builder.create();
		ad.setCancelable(false);
		
		return ad;
	}
	
	@Override
	protected void onPrepareDialog(int id, Dialog dialog){
		switch(id){
			case DIALOG_ALERT:
				prepareAlertDialog(dialog);
				break;
			case DIALOG_PROGRESS:
				prepareProgressDialog(dialog);
				break;
		}
	}
	
	private void prepareAlertDialog(Dialog d){
		MyAlertDialog ad = (MyAlertDialog)d;
		ad.setMessage(dialogAlertMessage);
	}
	
	private void prepareProgressDialog(Dialog d){
		MyProgressDialog ad = (MyProgressDialog)d;
		ad.setTitle(dialogProgressTitle);
		ad.setMessage(dialogProgressMessage);
	}
	
	@SuppressWarnings("deprecation")
	private void getMenuArray(){
		dialogProgressTitle = "메뉴구성중입니다.";
        dialogProgressMessage = "잠시만기다리세요.";
		// The progress dialog stays up until threadHandler dismisses it for any result code. This
		// means every path in MenuThread must post a message.
		showDialog(DIALOG_PROGRESS);
		
		menuThread = new MenuThread(threadHandler);
		menuThread.start();
	}
	
	private void getSite(String buseNm){
		// The site depends on both loginGubun and buseNm. When loginGubun is not "1", the cust
		// site is used regardless of buseNm. Changing misBuseNm and calling getMenuArray again
		// switches between the pct and pe sites.
		if (loginGubun.equals("1")){
			if(buseNm.equals("PCT영업")){
		    	menuSite = getResources().getString(R.string.mis_frame_pct);
		    }else{
		    	menuSite = getResources().getString(R.string.mis_frame_pe);
		    }
		}else{
			menuSite = getResources().getString(R.string.mis_frame_cust);
		}
	}
	
	@SuppressWarnings("deprecation")
	private Handler threadHandler = new Handler(){
		public void handleMessage(Message msg){
			// After cancel the screen has left for Login, so a late result is dropped.
			if(isFinishing()){
				return;
			}
			
			// 진행 Dialog 지우기
			dismissDialog(DIALOG_PROGRESS);
			
			// Code 0 reuses the managed alert, which only closes. Code 2 builds a one-off dialog
			// whose button sends the user back to Login.
			if(msg.what == 0){
				// 예외처리 Alert Dialog 열기
				dialogAlertMessage = msg.obj.toString();
				showDialog(DIALOG_ALERT);
			}else if(msg.what == 1){
				// 정보 보여주기
				getShowArray("");
			}else if(msg.what == 2){
				// 예외처리 Alert Dialog 열기
				dialogAlertMessage = msg.obj.toString();
				MyAlertDialog.Builder builder = new MyAlertDialog.Builder(CopyOfFrame.this);
				
				builder.setTitle("확인");
				builder.setMessage(dialogAlertMessage);
				builder.setPositiveButton("확인", new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int which){
						dialog.dismiss();
						startActivity(new Intent(CopyOfFrame.this, Login.class));
	                    finish();
					}
				});
				
				MyAlertDialog ad = builder.create();
				ad.setCancelable(false);
				
				ad.show();
			}
		}
	};
	
	private class MenuThread extends Thread{
		Handler mHandler;
		
		public MenuThread(Handler handler){
			mHandler = handler;
		}

		@Override
		public void run() {
			try{
				getSite(misBuseNm);
				
				// Cleared first so a failed fetch cannot leave an older menu in place. An empty
				// result makes arMenu[0][0] throw, and the catch below reports that as code 2.
				arMenu = null;
				retrieveClass.sendRequest(menuSite, "POST");
				arMenu = retrieveClass.getDataAsArray(menuSite, "POST", "@!", "#@!");
				
				// The server signals failure in-band: a first row whose first cell is "error",
				// with the message in the second cell.
				if(arMenu[0][0].equals("error")){
					sendError(arMenu[0][1], 2);
				}else{
					threadHandler.sendEmptyMessage(1);
				}
			}catch(Exception e){
				sendError("Frame (Class) MenuThread (Inner Class) run (Method) Error : " + e.toString(), 2);
			}
		}
	}
	
	private void sendError(String message, int number){
		Message rMsg = Message.obtain();
		rMsg.what = number;
		// The handler only calls toString() on obj, so any CharSequence wrapper works here.
		rMsg.obj = new StringBuffer(message);
		threadHandler.sendMessage(rMsg);
	}
	
	private void getShowArray(String itemName){
		try{
			ArrayList<String> arParent = new ArrayList<String>();
			ArrayList<String> arChild = new ArrayList<String>();
			
			// A parent is added each time column 0 differs from the previous row. For example,
			// rows [A,x],[A,y],[B,z] give pA,pB. If a parent name comes back after other parents,
			// it is listed twice.
			arParent.add("p"+arMenu[0][0]);
			for (int i=1; i<arMenu.length; i++){
				if (!arMenu[i][0].equals(arMenu[i-1][0])){
					arParent.add("p"+arMenu[i][0]);
				}
			}
			
			// With a name given, that parent's children are spliced in right after it. Using the
			// rows above, "A" with no filtering gives pA,cx,cy,pB.
			if (!itemName.equals("")){
				for (int i=0; i<arMenu.length; i++){
					if (arMenu[i][0].equals(itemName)){
						if (loginGubun.equals("1")){
							// For loginGubun "1", misGrade must parse as an integer. A non-numeric
							// grade throws NumberFormatException, which is reported as code 2 and
							// ends at Login. Each branch hides one child title: grade above 7 in
							// PCT영업, grade above 7 elsewhere, and grade 7 or below.
							if (misBuseNm.equals("PCT영업") && (Integer.valueOf(misGrade).intValue() > 7)){
								if (!arMenu[i][1].equals("사원별일일영업현황")){
									arChild.add("c"+arMenu[i][1]);
								}
							}else if (Integer.valueOf(misGrade).intValue() > 7){
								if (!arMenu[i][1].equals("팀별일일현황보고")){
									arChild.add("c"+arMenu[i][1]);
								}
							}else{
								if (!arMenu[i][1].equals("일일영업현황")){
									arChild.add("c"+arMenu[i][1]);
								}
							}
						}else{
							arChild.add("c"+arMenu[i][1]);
						}
					}
				}
				// indexOf finds the first parent with that name. If the name is listed twice, the
				// children go after the first copy only.
				int index = arParent.indexOf("p"+itemName)+1;
				arParent.addAll(index, arChild);
			}
			
			// Graders above 7 with loginGubun "1" get one extra parent row that switches to the
			// other site. onItemClick handles it before normal parent expansion.
			if (loginGubun.equals("1")){
				if (misBuseNm.equals("PCT영업") && (Integer.valueOf(misGrade).intValue() > 7)){
					arParent.add("pPE MIS로 이동");
				}else if (Integer.valueOf(misGrade).intValue() > 7){
					arParent.add("pPCT MIS로 이동");
				}
			}
			
			frameAdapter.setItem(arParent);
		}catch(Exception e){
			sendError("Frame (Class) getShowArray (Method) Error : " + e.toString(), 2);
		}
	}

	@SuppressWarnings("deprecation")
	public void onItemClick(AdapterView<?> parent, View view, int position, long id){
		String clickItem = frameAdapter.getItem(position);
		// Every row starts with a one-character prefix: "p" for a parent, anything else for a
		// child.
		String menuGubun = clickItem.substring(0, 1);
		String menuName = clickItem.substring(1);
		String gubun = "";
		
		// Must use the same rule as getSite, so the gubun matched in menuWindows belongs to the
		// site whose menu is shown.
		if (loginGubun.equals("1")){
			if(misBuseNm.equals("PCT영업")){
		    	gubun = "pct";
		    }else{
		    	gubun = "pe";
		    }
		}else{
			gubun = "cust";
		}
		
		if (!menuGubun.equals("p")){
			for (int i=0; i<menuWindows.length; i++){
				if (gubun.equals(menuWindows[i].gubun) && menuName.equals(menuWindows[i].Title)){
					Intent intent = new Intent(this, menuWindows[i].cls);
					startActivity(intent);
					return;
				}
			}
			
			// Reached when no menuWindows row matches both gubun and title.
			dialogAlertMessage = "해당 메뉴가 아직 완성되지 않았습니다.";
			showDialog(DIALOG_ALERT);
			
			return;
		}else{
			// The switch rows rebuild the menu from the other site. beforeClickItem is reset
			// because no parent is expanded after a reload.
			if (menuName.equals("PCT MIS로 이동")){
				misBuseNm = "PCT영업";
				getMenuArray();
				beforeClickItem = "";
				listviewList.setSelection(0);
			}else if (menuName.equals("PE MIS로 이동")){
				misBuseNm = "";
				getMenuArray();
				beforeClickItem = "";
				listviewList.setSelection(0);
			}else{
				// Tapping the expanded parent again collapses it.
				if (beforeClickItem.equals(menuName)){
					getShowArray("");
					beforeClickItem = "";
					listviewList.setSelection(0);
				}else{
					// Counts the child rows shown before the rebuild and records the position of
					// the last one. Expanding a new parent collapses the old one first, so rows
					// below the old block move up.
					ArrayList<String> ar = frameAdapter.getItem();
					int count=0, index=0;
					for (int i=0; i<ar.size(); i++){
						if (ar.get(i).substring(0, 1).equals("c")){
							count++;
							index = i;
						}
					}
					
					getShowArray(menuName);
					
					// Example: pA,cx,cy,pB has count 2 and index 2. Tapping pB at position 3
					// expands to pA,pB,cz, so pB is selected at 3-2=1. Rows above the old children
					// keep their position.
					if (beforeClickItem.equals("")){
						listviewList.setSelection(position);
					}else if (position > index){
						listviewList.setSelection(position-count);
					}else{
						listviewList.setSelection(position);
					}
					
					beforeClickItem = menuName;
				}
			}
		}
	}
	
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            // Back first collapses an expanded parent. Only from the collapsed list does it start
            // the two-press exit.
            if(beforeClickItem.equals("")){
        		if (!isTwoClickBack) {
                	myToast.setText("'뒤로'버튼을 한번 더 누르시면 종료됩니다.");
                	myToast.show();
                    // isTwoClickBack stays true for 2000 ms. A second back press within that
                    // window finishes the Activity.
                    CntTimer timer = new CntTimer(2000, 2000);		//'뒤로'버튼이 연달아 눌릴경우
                    timer.start();
                } else {
                    //프로세스 종료
					finish();
                }
			}else{
				getShowArray("");
				beforeClickItem = "";
				listviewList.setSelection(0);
			}
		}
        
        return false;
	}
	
	private class CntTimer extends CountDownTimer {	//'뒤로'버튼이 연달아 눌릴경우
        public CntTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            // Setting the flag in the constructor arms the exit window as soon as the timer is
            // created. onFinish closes it again.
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
	
	private class Menu_window{
		/**
		 * cls is the Activity started for Title, and only rows whose gubun equals the current one
		 * are considered.
		 */
		Class<?> cls;
		String Title;
		String gubun;
		
		Menu_window(Class<?> acls, String aTitle, String aGubun){
			cls = acls;
			Title = aTitle;
			gubun = aGubun;
		}
	}
}
