/*
 * Full-screen viewer for the one image URL in the URL extra, with dragging and pinch-zoom handled
 * by a touch listener. The image starts as FIT_CENTER; each touch switches the view to MATRIX so
 * that the listener's matrix is what gets drawn. Each gesture saves the displayed matrix when it
 * starts, and every move rebuilds the current matrix from that saved copy. Changes are therefore
 * measured from the start of the gesture rather than added up event by event.
 */
package com.evterix.patient.ui.activity;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evterix.patient.R;
import com.evterix.patient.annotation.ViewInject;
import com.evterix.patient.base.BaseActivity;

public class ViewImageActivity extends BaseActivity {
	@ViewInject(id = R.id.iv)
	private ImageView imageView;

	private String imageUrl = "";

	@Override
	protected void initContent(Bundle bundle) {
		imageUrl = getIntent().getStringExtra("URL");
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setOnTouchListener(new ImageTouchListener());
		ImageLoader.getInstance().displayImage(imageUrl, imageView);
	}

	private final class ImageTouchListener implements View.OnTouchListener {

		//定义手势状态
		private int touchMode = 0;
		//定义手指开始点坐标
		private PointF startPoint = new PointF();

		//当前应用到图片的Matrix
		private Matrix currentMatrix = new Matrix();
		//存储图片的Matrix
		private Matrix savedMatrix = new Matrix();

		//定义手势两点之间距离
		private float startDistance;
		//定义手势中心点坐标
		private PointF midPoint;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			imageView.setScaleType(ImageView.ScaleType.MATRIX);
			// Masking drops the pointer-index bits, so a second finger's down and up events arrive
			// as ACTION_POINTER_DOWN and ACTION_POINTER_UP.
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			//主点按下       
			case MotionEvent.ACTION_DOWN:
				// touchMode 1 means a one-finger drag, 2 a pinch started below, and 0 no gesture.
				touchMode = 1;
				//设置初始化动作
				savedMatrix.set(imageView.getImageMatrix());
				startPoint.set(event.getX(), event.getY());
				break;
			case MotionEvent.ACTION_UP:
			// Lifting any finger ends the gesture; the finger still down does not drag until a new
			// down event arrives.
			case MotionEvent.ACTION_POINTER_UP:
				touchMode = 0;
				break;
			//副点按下
			case MotionEvent.ACTION_POINTER_DOWN: {
				startDistance = spacing(event);
				// Fingers less than 10 px apart do not start a zoom, which keeps the later
				// division by startDistance away from tiny values.
				if (startDistance > 10f) {
					touchMode = 2;
					midPoint = midPointOf(event);
					//记录缩放时图片的Matrix
					savedMatrix.set(imageView.getImageMatrix());
				}
				break;
			}
			//滑动
			case MotionEvent.ACTION_MOVE: {
				if (touchMode == 1)//图片进行拖动
				{
					// The offset is measured from the point where the drag started, not from the
					// previous move event.
					float reviseX = event.getX() - startPoint.x;
					float reviseY = event.getY() - startPoint.y;
					currentMatrix.set(savedMatrix);
					currentMatrix.postTranslate(reviseX, reviseY);
				} else if (touchMode == 2)//图片进行缩放 
				{
					float tempDistance = spacing(event);
					if (tempDistance > 10f) {
						// If the fingers started 100 px apart and are now 150 px apart, the scale
						// is 1.5 around the saved midpoint; at 50 px it is 0.5.
						float scale = (tempDistance / startDistance);
						currentMatrix.set(savedMatrix);
						currentMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
					}
				}

			}
				break;
			}
			//应用当前变换
			imageView.setImageMatrix(currentMatrix);
			return true;
		}

		//计算两点之间的距离
		private float spacing(MotionEvent event) {
			// Reads pointers 0 and 1, so a second finger must be down; for example, (0,0) and
			// (30,40) give 50.
			float x = event.getX(1) - event.getX(0);
			float y = event.getY(1) - event.getY(0);
			return (float) Math.sqrt(x * x + y * y);
		}

		//计算手势中心点坐标
		private PointF midPointOf(MotionEvent event) {
			// The midpoint is stored once per pinch, so zooming stays centred where the fingers
			// first met.
			float x = (event.getX(1) + event.getX(0)) / 2;
			float y = (event.getY(1) + event.getY(0)) / 2;

			return new PointF(x, y);
		}
	}
}
