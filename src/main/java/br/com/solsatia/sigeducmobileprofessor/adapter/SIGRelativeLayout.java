package br.com.solsatia.sigeducmobileprofessor.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class SIGRelativeLayout extends RelativeLayout {
	public static Integer TOUCH_SOURCE_ID;
	public static int TOUCH_CODE;
	/**
	 * Every constructed layout joins this static list; it leaves it while off the window, so the
	 * layouts of closed screens are neither kept nor sent touches.
	 */
	public static List<SIGRelativeLayout> syncList = new ArrayList<SIGRelativeLayout>();
	
	public SIGRelativeLayout(Context context) {
		super(context);
		syncList.add(this);
	}

	public SIGRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		syncList.add(this);
	}

	public SIGRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		syncList.add(this);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (!syncList.contains(this)) syncList.add(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		syncList.remove(this);
		super.onDetachedFromWindow();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		//desativa o multi touch
		if (ev.getPointerCount() > 1) {
			return true;
		}
		
		//antes de sincronizar, seta o id no layout principal
		if (TOUCH_SOURCE_ID == null) {
			TOUCH_SOURCE_ID = getId();
			TOUCH_CODE = TOUCH_SOURCE_ID;
		}
		
		//sincroniza a visualizacao do layout inferior
		MotionEvent eventoSincronizado = MotionEvent.obtain(ev);
		eventoSincronizado.setLocation(0, eventoSincronizado.getY() - 100);

		//se for o layout de origem, repassa o evento aos demais
		if (TOUCH_SOURCE_ID == getId()) {
			// Only the layout touched first forwards the shifted copy, then recycles it. The reset
			// comes after the loop, so the receiving layouts recycle their own copy instead of
			// forwarding again.
			for (SIGRelativeLayout layout : syncList) {
				if (layout.getId() != getId()) {
					layout.dispatchTouchEvent(eventoSincronizado);
				}
			}
			eventoSincronizado.recycle();
			
			//abre espaço para outros toques
			TOUCH_SOURCE_ID = null;
		}
		else {
			//dispensa o evento
			eventoSincronizado.recycle();
		}
		
		return super.dispatchTouchEvent(ev);
	}
}
