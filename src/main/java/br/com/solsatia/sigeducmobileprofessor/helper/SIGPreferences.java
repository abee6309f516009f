/*
 * Names for the shared preference files and the keys saved in them, plus a numeric notification
 * identifier.
 */
package br.com.solsatia.sigeducmobileprofessor.helper;

public class SIGPreferences {
	
	public static final String TAG_SEEC = "minhasPreferencias";
	public static final String TAG_PORTAL = "portalsigeduc.minhasPreferencias";
	public static final String TAG_PRODAP = "prodap.minhasPreferencias";
	
	/**
	 * Key strings used inside whichever preference file above is opened; MES_VISTO's constant name
	 * differs from its stored key ULTIMO_MES_VISTO.
	 */
	public static final String MANTER_LOGADO = "MANTER_LOGADO";
	public static final String CHECKOUT = "CHECKOUT";
	public static final String ID_PESSOA = "ID_PESSOA";
	public static final String ANO_SELECIONADO = "ANO_SELECIONADO";
	public static final String HASH = "HASH";
	public static final String LOGIN = "LOGIN";
	public static final String INSTITUICAO = "INSTITUICAO";
	public static final String MES_VISTO = "ULTIMO_MES_VISTO";
	
	public static final int NOTIFICACAO = 2001;

}
