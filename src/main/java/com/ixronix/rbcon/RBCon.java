/*
 * Turns presses passed from the Screen view into 16-byte command packets and uploads each one as a
 * file on a background task. SendFlashAir maps a button index to an id and folds digit presses
 * into one number. UploadLogFile sends a directory request and then the file, and reports failures
 * on the UI thread through the shared static dialog.
 */
package com.ixronix.rbcon;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;

import java.util.Locale;

public class RBCon extends Activity {
	private static final int REQUEST_CONNECT_DEVICE = 1;
	private static final int REQUEST_DEFINE_BUTTON = 2;

	public static Dialog mDialog;
	public static int file_mode = 0;
	public static int botton_count = 22;
	protected Screen mScreen;
	protected boolean mEnable = true;
	private boolean mToruque = false;
	private int mNinshikiNo = 0;
	public int mDefine = 0;
	public int mFailButton = -1;
	private static String REMOTE_FILENAME = "REMOTE.LOG";
	private static String REMOTE_FOLDERNAME = "ADDON";
	private static String UPLOAD_URL = "http://flashair/upload.cgi";
	private static int REMOTE_PROGRAM_ID = 904;
	private static int REMOTE_SIZE = 16;
	/**
	 * Indexed by the button number from Screen; indices 7 and 10 to 18 hold the digit values 0 to
	 * 9.
	 */
	private static int[] remote_id = {
		0,911,913,917,915,51,916,0,914,918,1,2,3,4,5,6,7,8,9,919,920,921,
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		setContentView(layout);

		mScreen = new Screen(this);
		layout.addView(mScreen);

		// Dialogの生成
		mDialog = new Dialog(this);

		// 初期化失敗判定
		if(!InitFlashAir()) {
			mEnable = false;
		}
	}

	private boolean InitFlashAir() {
		return true;
	}

	protected void SendFlashAir(int button_no) {
		int id = remote_id[button_no];
		// Digit presses accumulate: pressing 11, 10, 7 gives 2, 21, then 210, which is sent; a
		// leading 0 leaves the number at 0.
		if( button_no == 7 || (button_no >= 10 && button_no <= 18) ) {
			mNinshikiNo = mNinshikiNo * 10 + id;
			if(mNinshikiNo < 100) {
				return;
			}else {
				id = mNinshikiNo;
			}
		}else if( mNinshikiNo > 0 ) {
			if( button_no == 5 ) {
				mNinshikiNo = 0;
				return;
			}
			id = mNinshikiNo;
		}else {
			if( button_no == 1 ){
				// Button 1 alternates: the first press sends 911 and the next sends 912, while any
				// other button sets the toggle so the next button 1 press sends 912.
				mToruque = !mToruque;
				if( !mToruque ){
					id += 1;
				}
			}else{
				mToruque = true;
			}
		}
		byte data[] = new byte[REMOTE_SIZE];
		data[0] = -2;
		data[1] = -1;
		// The id is stored low byte first, so 912 becomes 144 then 3; the last twelve bytes stay
		// zero.
		data[2] = (byte)(id % 256);
		data[3] = (byte)(id / 256);
		Log.d("RBCon","SendFlashAir:id="+String.valueOf(id));
		UploadLogFile(REMOTE_FILENAME,data);
		mNinshikiNo = 0;
	}
	// Log Fileのアップロード
	private boolean UploadLogFile(String filename,byte[] data) {
		new AsyncTask<byte[], Void, Integer>() {
			@Override
			protected Integer doInBackground(byte[] ... params) {
				Integer iResult = 0;
				// ディレクトリ作成
				String parameter = "?WRITEPROTECT=OFF&UPDIR=/" + REMOTE_FOLDERNAME;
				Log.d("FlashAir","parameter="+parameter);
				String rtnStr = FlashAirRequest.getString(UPLOAD_URL + parameter);
				Log.d("FlashAir","getString rtnStr=" + rtnStr);
				// アップロード
				if(!rtnStr.toUpperCase(Locale.getDefault()).equals("SUCCESS")) {
					Log.d("FlashAir","Cannot rtnStr=" + rtnStr);
					iResult = -1;
				}else if(!FlashAirRequest.upload(UPLOAD_URL, new String(params[0]), params[1])) {
					Log.d("FlashAir","upload rtnStr=" + rtnStr);
					iResult = -2;
				}else if(params[1].length > REMOTE_SIZE) {
					iResult = 2;
				}else {
					iResult = 1;
				}
				return iResult;
			}

			@Override
			protected void onPostExecute(Integer result) {
				// This runs on the UI thread, so a negative code can open the dialog here.
				if(result < 0) {
					ResultFlashAir(result);
				}else if(result > 1) {
					SendFlashAir(REMOTE_PROGRAM_ID);
				}
			}
		}.execute(filename.getBytes(), data);

		return true;
	}

	public static void ResultFlashAir(Integer result) {
		if(result < 0) {
			mDialog.show(result == -2 ?
					"Flash Airへのアップロードに失敗しました"
					:"Flash Airと接続できません。\nWi-Fi設定を確認してください。"
					, 0, false);
		}
	}
}
