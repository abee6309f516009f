/*
 * Masks a bimester grade field into a 0-to-10 value with one decimal as digits are typed, then
 * asks the holder to recompute the enrolment's grades. Non-digits are dropped and anything above
 * 100 loses its last digit. The digit count then picks the layout: "7" becomes "7,", "75" becomes
 * "7,5", "100" becomes "10,0" and "754" becomes "7,5".
 */
package br.com.solsatia.sigeducmobileprofessor.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import br.com.solsatia.sigeducmobileprofessor.dominio.MatriculaComponente;

public class NotaWatcher implements TextWatcher {

	private MatriculaComponente matricula;
	private int lastSize;
	private boolean jaChamado;
	private HolderNotas holder;
	private EditText editText;

	public NotaWatcher(HolderNotas holder, EditText editText, MatriculaComponente matricula) {
		this.editText = editText;
		this.holder = holder;
		this.matricula = matricula;
		this.jaChamado = false;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		lastSize = s.length();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
		if(!jaChamado){
			String str = s.toString();
			if(str != null){
				str = str.replaceAll("[^0-9]", "");
				
				StringBuilder sb = new StringBuilder(str);
				
				if(!str.equals("") && Integer.valueOf(str) > 100){
					sb.deleteCharAt(sb.length()-1);						
				}
				
				switch (sb.length()) {
				case 1:
					// A single digit left after a two-character field clears the field; for
					// example, deleting the comma from "7," leaves "7", which is emptied.
					if(lastSize == 2 && sb.length() == 1){
						sb = new StringBuilder("");
						break;
					}
					
					sb.append(",");
					break;
				case 2:
					sb.insert(1, ",");
					break;
				case 3:
					if(sb.charAt(0) == '1'){
						sb.insert(2, ",");
					}else{
						sb.deleteCharAt(sb.length()-1);	
						sb.insert(1, ",");
					}
					break;
				}
				
				// The flag is raised before setText so the callback it fires only resets the flag.
				jaChamado = true;
				editText.setText(sb.toString());
				holder.calcularNotas(matricula);
			}
		}else{
			jaChamado = false;
		}
		
		if(editText.isFocused()){
			editText.setSelection(editText.getText().length());
		}
		
		
	}

}
