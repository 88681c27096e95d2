/*
 * Draws the controller picture scaled to fit the window inside fixed margins, and turns touches
 * into a button index. Each touch is mapped back into the picture's own 288 by 604 coordinate
 * space and tested against the stored button centers. A hit is circled and passed to the parent's
 * SendFlashAir while the parent is enabled.
 */
package com.ixronix.rbcon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

public class Screen extends View {
	private static final int top_mergin = 64;	// 上の余白
	private static final int mergin = 32;	// 左右の余白
	private static final int picture_width = 288;
	private static final int picture_height = 604;
	private static final float button_range = 20.0f;

	/**
	 * Pairs of x, y centers in picture units, 22 buttons in all; the index of a pair is the button
	 * number sent to RBCon.
	 */
	float []button_pos = {116f,545f,66f,77f,146f,77f,225f,77f,
            66f,140f,146f,141f,225f,140f,66f,205f,146f,205f,225f,205f,
            66f,270f,145f,270f,225f,270f,66f,334f,145f,334f,225f,334f,
			66f,398f,145f,398f,225f,398f,66f,464f,145f,464f,225f,464f};

	RBCon mParent;
	float mPictureRatio;
	Paint paint = new Paint();
	Bitmap img;
	Rect mSrcRect = new Rect();
	Rect mDestRect = new Rect();
	int button_no;

	public Screen(Context context) {
		super(context);
		mParent = (RBCon)context;
		button_no = -1;


		img = BitmapFactory.decodeResource(getContext().getResources(),R.drawable.control);
		mSrcRect.left = 0;
		mSrcRect.top = 0;
		mSrcRect.right = img.getWidth();
		mSrcRect.bottom = img.getHeight();
		Window window = mParent.getWindow();
		window.getDecorView().getWindowVisibleDisplayFrame(mDestRect);		// 画面サイズの取得
		int completeWidth = mDestRect.right - mergin * 2;					// 両側余白分をへらす
		int completeHeight = mDestRect.bottom - mergin * 2 - top_mergin;
		int drawWidth;
		int drawHeight;
		// Compares aspect ratios without division: when the free space is relatively taller than
		// the picture, the width limits the size. For a frame ending at 720 by 1280, the space is
		// 656 by 1152, the height limits it, and the result is 549 by 1152.
		if(completeHeight * picture_width > completeWidth * picture_height) {
			// 画面の幅で合わせる
			drawWidth = completeWidth;
			drawHeight = drawWidth * picture_height / picture_width;
		}else {
			// 画面の高さで合わせる
			drawHeight = completeHeight;
			drawWidth = drawHeight * picture_width / picture_height;
		}
		// イメージの表示領域を計算
		mDestRect.left = (mDestRect.right - drawWidth)/2;			// 真ん中にしたいので
		// Centers the picture within the frame height minus the top margin; the example gives left
		// 85 and top 32.
		mDestRect.top = (mDestRect.bottom - top_mergin - drawHeight)/2;
		mDestRect.right = mDestRect.left + drawWidth;
		mDestRect.bottom = mDestRect.top + drawHeight;
		// Pixels per picture unit, about 1.906 in the example; onDraw multiplies by it and
		// CheckButton divides by it.
		mPictureRatio = (float)(mDestRect.right - mDestRect.left)/picture_width;
	}
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean result = true;
		if(ev.getAction() == MotionEvent.ACTION_DOWN){
			if(CheckButton(ev.getX(),ev.getY())) {
				invalidate();
				// invalidate only schedules a redraw, so clearing the index before drawing leaves
				// no highlight while disabled.
				if(mParent.mEnable) {
					mParent.SendFlashAir(button_no);
				}else {
					button_no = -1;
				}
			}
		}
		return result;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(img.getPixel(0, 0));	// イメージの背景色で画面を塗りつぶす
		if(mParent.mEnable) {
			paint.setARGB(255,0, 0, 0);
		}else {
			paint.setARGB(128,0, 0, 0);
		}
		canvas.drawBitmap(img, mSrcRect, mDestRect, paint);
		// 検出されたボタンを表示
		if(button_no != -1) {
			paint.setARGB(128, 100, 100, 255);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(4);
			canvas.drawCircle(
					(int)(button_pos[button_no*2] * mPictureRatio) + mDestRect.left,
					(int)(button_pos[button_no*2+1] * mPictureRatio) + mDestRect.top,
					(int)(button_range * mPictureRatio), paint);
		}
	}
	private boolean CheckButton(float x, float y) {
		boolean result = false;
		float xpos = (x - mDestRect.left)/mPictureRatio;
		float ypos = (y - mDestRect.top)/mPictureRatio;
		for(int i = 0; i < button_pos.length / 2;i++) {
			// Squared distances avoid a square root: a touch at picture point 150, 80 is 5 units
			// from button 2 at 146, 77, so it hits.
			if((button_pos[i*2] - xpos)*(button_pos[i*2] - xpos) +
					(button_pos[i*2+1] - ypos) * (button_pos[i*2+1] - ypos) < button_range * button_range ) {
				button_no = i;
				result = true;
				Log.d("RBCon","CheckButton button="+String.valueOf(button_no));
				break;
			}
		}
		if(!result) {
			button_no = -1;
		}
		return result;
	}
}
