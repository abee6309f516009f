package br.com.solsatia.sigeducmobileprofessor.adapter;

import android.view.View;
import android.widget.EditText;

import java.lang.ref.WeakReference;

/**
 * Moving focus away from a field that ends in a comma completes the number, e.g. "7," becomes
 * "7,0".
 */
public class CorrigeFormatacaoOnFocusChangeListener implements View.OnFocusChangeListener{
	
	/**
	 * This is static, so one last field is tracked across every instance of this listener. It is
	 * held weakly, so a closed screen's field does not keep that screen alive.
	 */
	private static WeakReference<EditText> ultimo = new WeakReference<EditText>(null);

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		EditText et = (EditText) v;
		EditText lastEditText = ultimo.get();
		// The first focus event only records the field.
		if (lastEditText == null){
			lastEditText = et;
			ultimo = new WeakReference<EditText>(et);
		}
		if (et.getId() != lastEditText.getId() || et.getTag() != lastEditText.getTag()){
			if (lastEditText.getText().toString().endsWith(",")){
				lastEditText.setText(lastEditText.getText() + "0");
			}
			ultimo = new WeakReference<EditText>(et);
		}
	}
}
