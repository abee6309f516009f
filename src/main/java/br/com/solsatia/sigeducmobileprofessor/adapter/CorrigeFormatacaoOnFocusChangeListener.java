package br.com.solsatia.sigeducmobileprofessor.adapter;

import android.view.View;
import android.widget.EditText;

/**
 * Moving focus away from a field that ends in a comma completes the number, e.g. "7," becomes
 * "7,0".
 */
public class CorrigeFormatacaoOnFocusChangeListener implements View.OnFocusChangeListener{
	
	/**
	 * This is static, so one last field is tracked across every instance of this listener.
	 */
	private static EditText lastEditText;

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		EditText et = (EditText) v;
		// The first focus event only records the field.
		if (lastEditText == null){
			lastEditText = et;
		}
		if (et.getId() != lastEditText.getId() || et.getTag() != lastEditText.getTag()){
			if (lastEditText.getText().toString().endsWith(",")){
				lastEditText.setText(lastEditText.getText() + "0");
			}
			lastEditText = et;
		}
	}
}
