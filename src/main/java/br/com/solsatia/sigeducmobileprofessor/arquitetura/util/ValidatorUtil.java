/*
 * Decides whether a value counts as empty, with a rule for each supported type, and isNotEmpty is
 * its negation. The instanceof checks run in order and the first match decides, so the position of
 * a branch matters. A null value counts as empty, and any type not handled counts as non-empty.
 */
package br.com.solsatia.sigeducmobileprofessor.arquitetura.util;

import android.os.Message;
import android.widget.TextView;

import br.com.solsatia.sigeducmobileprofessor.dominio.EntidadeSIGEduc;
import br.com.solsatia.sigeducmobileprofessor.dominio.EntidadeSIGEducInterface;
import br.com.solsatia.sigeducmobileprofessor.dominio.Turma;
import br.com.dranefen.sigeduc.dto.GenericDTO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public class ValidatorUtil {

	/**
	 * Strings of only whitespace count as empty, for example "  " gives true.
	 */
	public static boolean isEmpty(String str) {
	    return str == null || str.trim().length() == 0;
	}

    public static boolean isEmpty(Object object) {
    	if (object == null) {
            return true;
    	}
    	
    	if(object instanceof CharSequence) {
    		return String.valueOf(object).trim().equals("");
    	} else if(object instanceof TextView) {
    		TextView textView = (TextView) object;
    		return ValidatorUtil.isEmpty(textView.getText());
    	} else if(object instanceof String) {
    		return ValidatorUtil.isEmpty((String) object);
    	} else if (object instanceof Number) {
			// A number of any type is read through its text as a float, so zero counts as empty.
			// For example 0L becomes "0", then 0.0f, which gives true.
			Float numero = Float.parseFloat(object.toString());
	    	return numero.equals(0F);
    	} else if(object instanceof Message) {
			return ((Message)object).obj != null ? false : true;
    	} else if(object instanceof Object[]) {
			return ((Object[])object).length != 0 ? false : true;
    	} else if (object instanceof int[]) {
    		return ((int[])object).length != 0 ? false : true;
    	} else if (object instanceof Collection<?>) {
    		Collection<?> colecao = (Collection<?>)object;
    		if(colecao.size() == 0) {
    			return true;
    		} else if(object instanceof ArrayList<?>) {
    			ArrayList<?> list = (ArrayList<?>) object;
    			if(list.get(0) instanceof Turma) {
    				for (Iterator<?> iterator = list.iterator(); iterator.hasNext();) {
						Turma turma = (Turma) iterator.next();
						if(turma.getEscola() == null) {
							return true;
						}
					}
    			}
    		}
    		return false;
    	} else if(object instanceof Map<?, ?>) {
			return ((Map<?, ?>)object).size() != 0 ? false : true;			
    	} else if(object instanceof EntidadeSIGEduc) {
    		// An entity counts as empty when its id is null or 0.
    		return ((EntidadeSIGEduc)object).getId() != null && ((EntidadeSIGEducInterface)object).getId() != 0 ? false : true;
    	} else if(object instanceof GenericDTO) {
    		return ((GenericDTO)object).getId() != 0 ? false : true;
    	} else {
    		// Any other type counts as non-empty.
    		return false;
    	}
    }
    
    public static boolean isNotEmpty(Object object) {
    	return !ValidatorUtil.isEmpty(object);
    }
    
    
}
