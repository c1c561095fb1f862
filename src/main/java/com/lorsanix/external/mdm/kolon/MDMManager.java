/*
 * Runs a two-stage device check through MDMLib and reports the outcome to the caller's Handler.
 * auth first calls MDMLib.isRooted and stops at a dialog unless its Code is "0x00000000".
 * Otherwise it calls MDMLib.integrityCheck with fixed server and company values plus the given id.
 * Three passing codes send message 100 with obj "OK" at once. Every other code shows a
 * non-cancelable dialog whose button either opens another app through an ACTION_VIEW URI or sends
 * message 101.
 */
package com.lorsanix.external.mdm.kolon;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.jiransoft.mdm.library.MDMLib;

import java.util.HashMap;
import java.util.Iterator;

public class MDMManager {

	/**
	 * Used to build the dialogs and start activities; only its application context is handed to
	 * integrityCheck.
	 */
	private Context mContext;
	/**
	 * Receives what 100 when a check passes and what 101 when the flow stops without handing off
	 * to another app.
	 */
	private Handler mHandler;

	public MDMManager(Context ctx, Handler handler) {
		mContext = ctx;
		mHandler = handler;
	}

	/**
	 * Results arrive through mHandler rather than a return value. A pass posts 100 at once, any
	 * dialog path posts only after the user taps the button, and a path that launches an app
	 * successfully posts nothing.
	 */
	public void auth(final String id){

		// The returned map is read through its "Code" and "Message" keys; the loop below only logs
		// every entry.
		HashMap<String, String> obj = MDMLib.isRooted();
		Iterator<String>         iter = obj.keySet().iterator();

		 while(iter.hasNext()) {

		    String key = iter.next();
			String value = obj.get(key);

			Log.d("Jiran_MDM_Root", "key : " + key + ", value : " + value);
		 }


		String code = obj.get("Code");
		String msg = obj.get("Message");

		// Any other code returns here, so integrityCheck never runs on a device that this first
		// check rejects.
		if(!code.equals("0x00000000")){

			AlertDialog dialog = new AlertDialog.Builder(mContext)
                    .setCancelable(false).setMessage(msg)
                    .setNeutralButton("확인",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                        int whichButton) {
                        			dialog.dismiss();

                        			// Message.obtain takes an instance from the shared pool; 101
                        			// is the value every stopping path sends.
                        			Message message = Message.obtain();
                    				message.what = 101;
                    				mHandler.sendMessage(message);
                                }
                            }).create();
            dialog.show();

            // Without this return the method would fall through to integrityCheck while the dialog
            // is still on screen.
            return;
		}


		// 서버 주소, Company Code, 사번 또는 ID
		obj = MDMLib.integrityCheck(mContext.getApplicationContext(), "203.0.113.10:44300",
						 "COMPANY_CODE", id, null);

		 // The iterator must be rebuilt because obj now refers to the integrityCheck result, not
		 // the isRooted map.
		 iter         = obj.keySet().iterator();

		 while(iter.hasNext()) {

		    String key = iter.next();
			String value = obj.get(key);

			Log.d("Jiran_MDM", "key : " + key + ", value : " + value);
		 }


		code = obj.get("Code");
		msg = obj.get("Message");

		// Any of these three codes counts as a pass, and no dialog is shown.
		if(code.equals("0x00000000") || code.equals("0x50000000") || code.equals("0x55100000")){

			Message message = Message.obtain();
			message.what = 100;
			message.obj = "OK";
			mHandler.sendMessage(message);

			// 무결성 체크 통과했으므로 정상 실행
		}
		else if(code.equals("0xD4210014")){
			// 메시지 표시 후 MobileKeeper 실행
			AlertDialog dialog = new AlertDialog.Builder(mContext)
		            .setCancelable(false).setMessage(msg)
		            .setNeutralButton("확인",
		                    new DialogInterface.OnClickListener() {
		                        @Override
		                        public void onClick(DialogInterface dialog,
		                                int whichButton) {
		                        	dialog.dismiss();

		                        	// If no installed app handles the URI, startActivity throws
		                        	// ActivityNotFoundException and the catch sends 101 instead,
		                        	// so the caller still learns the flow stopped.
		                        	try{
			                        	Intent i = new Intent();
			            				i.setAction(Intent.ACTION_VIEW);
			            				i.setData(Uri.parse("mobilekeeper://"));

			            				mContext.startActivity(i);
		                        	}
		                        	catch(Exception e){
		                        		Message message = Message.obtain();
		                    			message.what = 101;
		                    			mHandler.sendMessage(message);
		                        	}
		                        }
		                    }).create();
		    dialog.show();
		}
		else if(code.equals("0xD4210015") || code.equals("0xD4210016")){
			// 메시지 표시 후 MobileKeeper 의 앱 삭제 화면으로 이동
			AlertDialog dialog = new AlertDialog.Builder(mContext)
		            .setCancelable(false).setMessage(msg)
		            .setNeutralButton("확인",
		                    new DialogInterface.OnClickListener() {
		                        @Override
		                        public void onClick(DialogInterface dialog,
		                                int whichButton) {
		                        	dialog.dismiss();
		                        	// The same fallback as the previous branch, with a URI that
		                        	// adds a page=delete query.
		                        	try{
			            				Intent i = new Intent();
			            				i.setAction(Intent.ACTION_VIEW);
			            				i.setData(Uri.parse("mobilekeeper://redirect?page=delete"));

			            				mContext.startActivity(i);
		                        	}
		                        	catch(Exception e){
		                        		Message message = Message.obtain();
		                    			message.what = 101;
		                    			mHandler.sendMessage(message);
		                        	}
		                        }
		                    }).create();
		    dialog.show();
		}
		else if(code.equals("0xD4210017") || code.equals("0xD4210018") || code.equals("0xD4210019")
				  || code.equals("0xDB310021") || code.equals("0xDB310022") || code.equals("0xDB310023") ){
			// 메시지 표시 후 MobileKeeper 의 Recommendation App List 화면으로 이동
			AlertDialog dialog = new AlertDialog.Builder(mContext)
		            .setCancelable(false).setMessage(msg)
		            .setNeutralButton("확인",
		                    new DialogInterface.OnClickListener() {
		                        @Override
		                        public void onClick(DialogInterface dialog,
		                                int whichButton) {
		                        	dialog.dismiss();
		                        	// Six codes share this branch; only the page=applist query
		                        	// differs from the two URI branches above.
		                        	try{
			            				Intent i = new Intent();
			            				i.setAction(Intent.ACTION_VIEW);
			            				i.setData(Uri.parse("mobilekeeper://redirect?page=applist"));

			            				mContext.startActivity(i);
		                        	}
		                        	catch(Exception e){
		                        		Message message = Message.obtain();
		                    			message.what = 101;
		                    			mHandler.sendMessage(message);
		                        	}
		                        }
		                    }).create();
		    dialog.show();
		}
		else{
			 // Any code not matched above (0xD4210013, integrity damaged, among them) shows the message, then sends 101.
			 AlertDialog dialog = new AlertDialog.Builder(mContext)
		            .setCancelable(false).setMessage(msg)
		            .setNeutralButton("확인",
		                    new DialogInterface.OnClickListener() {
		                        @Override
		                        public void onClick(DialogInterface dialog,
		                                int whichButton) {
		                        	dialog.dismiss();

		                        	Message message = Message.obtain();
		                			message.what = 101;
		                			mHandler.sendMessage(message);

		                        }
		                    }).create();
		     // Unlike the URI branches, this path sends 101 on every tap of the button.
		     dialog.show();
		}

	}
}
