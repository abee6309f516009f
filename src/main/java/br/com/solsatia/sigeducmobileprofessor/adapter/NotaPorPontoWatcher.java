/*
 * Turns keystrokes in a point-based grade field into a one-decimal grade for one of three
 * assessment instruments, then updates the totals that depend on it. onTextChanged rebuilds the
 * typed text, caps the value at the instrument's maximum and writes it to the instrument's grade
 * or re-evaluation field. atualizaNotaFinal then sets the instrument's final to the larger of
 * those two fields, and atualizaNotaBimestre sets the term grade to the sum of the three
 * instrument finals. The jaChamado flag makes the callback that follows each write only reset
 * itself instead of reformatting again.
 */
package br.com.solsatia.sigeducmobileprofessor.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import br.com.solsatia.sigeducmobileprofessor.arquitetura.util.Formatador;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.util.ValidatorUtil;
import br.com.solsatia.sigeducmobileprofessor.dominio.MatriculaComponente;

public class NotaPorPontoWatcher implements TextWatcher {

	private HolderNotasPorPontos holder;
	private HolderInstrumentosAvaliativos holderInstrumentos;
	private MatriculaComponente matricula;
	/**
	 * Set just before a field is written, so the next onTextChanged call only clears it and does
	 * not reformat the text again.
	 */
	private boolean jaChamado;
	private int instrumento;
	private boolean reavaliacao;
	private float notaMaxima;
	private int ultimoTamanho;
	private EditText notaBimestre;
	private EditText instrumentoNota;
	private EditText instrumentoReavaliacao;
	private EditText instrumentoFinal;

	public NotaPorPontoWatcher(HolderNotasPorPontos holder,	HolderInstrumentosAvaliativos holderInstrumentos, MatriculaComponente matricula, int instrumento,
			boolean reavaliacao) {
		this.holder = holder;
		this.holderInstrumentos = holderInstrumentos;
		this.instrumento = instrumento;
		this.matricula = matricula;
		this.reavaliacao = reavaliacao;
		this.jaChamado = false;
		// Instruments 1 and 2 cap at 8 and instrument 3 caps at 9; any other number leaves the cap
		// at 0 and the three field references unset.
		switch (instrumento) {
		case 1:
			this.notaMaxima = 8f;
			instrumentoNota = holderInstrumentos.instrumento1Nota;
			instrumentoReavaliacao = holderInstrumentos.instrumento1Reavaliacao;
			instrumentoFinal = holderInstrumentos.instrumento1Final;
			break;

		case 2:
			this.notaMaxima = 8f;
			instrumentoNota = holderInstrumentos.instrumento2Nota;
			instrumentoReavaliacao = holderInstrumentos.instrumento2Reavaliacao;
			instrumentoFinal = holderInstrumentos.instrumento2Final;
			break;

		case 3:
			this.notaMaxima = 9f;
			instrumentoNota = holderInstrumentos.instrumento3Nota;
			instrumentoReavaliacao = holderInstrumentos.instrumento3Reavaliacao;
			instrumentoFinal = holderInstrumentos.instrumento3Final;
			break;

		default:
			break;
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		ultimoTamanho = s.length();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if(!jaChamado){
			String str = s.toString();
			if(ValidatorUtil.isNotEmpty(str)){
				// A leading comma is dropped first, so ",5" becomes "5", and the one-character
				// rule below then makes it "0,5".
				if(str.substring(0, 1).equals(",")){
					str = str.replaceFirst(",", "");
				}
				
				String strs[] = str.split(",");
					
				// When a part before the comma is still empty, as in ",,5", which becomes ",5"
				// after the first comma is removed, both parts are forced to "0", giving "0,0".
				if(strs.length == 2){
					if (strs[0].isEmpty()){
						strs[0] = "0";
						strs[1] = "0";
					}	
				}
				
				// The part after the comma goes in front and only the first character of the part
				// before it follows the comma; for example, "0,53" becomes "53,0" before it is
				// parsed and capped at notaMaxima.
				if(strs.length > 1){
					str = strs[1] + "," + strs[0].charAt(0);
				}
				
				if(str.length() == 1){
					str = "0," + str;
				}
				
				Float nota = Float.parseFloat(Formatador.getInstance().parseValor(str) + "");
				
				if (nota > notaMaxima) {
					nota = notaMaxima;
				}
				// The flag is raised before setText because that write can fire this watcher
				// again.
				jaChamado = true;
				if (reavaliacao) {
					instrumentoReavaliacao.setText(Formatador.getInstance().formatarDecimal1(nota));
				} else {
					instrumentoNota.setText(Formatador.getInstance().formatarDecimal1(nota));
				}
				atualizaNotaFinal();
			} else {
				// An emptied field takes its grade out of the instrument's final and the sum.
				atualizaNotaFinal();
			}
		}else{
			jaChamado = false;
		}
	}

	/**
	 * Missing values count as 0 in the max. A grade of 5 with a re-evaluation of 7 gives 7, a
	 * grade of 6 with no re-evaluation gives 6, and two empty fields clear the final.
	 */
	private void atualizaNotaFinal() {
		Float notaInstrumento = null;
		Float notaReavaliacao = null;
		Float notaFinal = null;
		
		if(ValidatorUtil.isNotEmpty(instrumentoNota.getText().toString())){
			notaInstrumento = Float.parseFloat(Formatador.getInstance().parseValor(instrumentoNota.getText().toString()) +"");
		}
		if(ValidatorUtil.isNotEmpty(instrumentoReavaliacao.getText().toString())){
			notaReavaliacao = Float.parseFloat(Formatador.getInstance().parseValor(instrumentoReavaliacao.getText().toString()) +"");
		}
		
		if(notaInstrumento != null || notaReavaliacao != null)
			notaFinal = Math.max(notaInstrumento == null ? 0 : notaInstrumento, notaReavaliacao == null ? 0 : notaReavaliacao);
		
		instrumentoFinal.setText(notaFinal == null ? "" :Formatador.getInstance().formatarDecimal1(notaFinal));
		atualizaNotaBimestre();
	}

	/**
	 * Empty finals count as 0, so finals of 6, empty and 7.5 give a term grade of 13.5.
	 */
	private void atualizaNotaBimestre() {
		String textoFinal1 = holderInstrumentos.instrumento1Final.getText().toString();
		String textoFinal2 = holderInstrumentos.instrumento2Final.getText().toString();
		String textoFinal3 = holderInstrumentos.instrumento3Final.getText().toString();
		
		if(textoFinal1.isEmpty()){
			textoFinal1 = "0";
		}
		if(textoFinal2.isEmpty()){
			textoFinal2 = "0";
		}
		if(textoFinal3.isEmpty()){
			textoFinal3 = "0";
		}
		
		Float notaFinal = Float.parseFloat(Formatador.getInstance().parseValor(textoFinal1) +"") + 
									Float.parseFloat(Formatador.getInstance().parseValor(textoFinal2) +"") + 
									Float.parseFloat(Formatador.getInstance().parseValor(textoFinal3) +"");
		
		holderInstrumentos.notaBimestre.setText(Formatador.getInstance().formatarDecimal1(notaFinal));
	}

}
