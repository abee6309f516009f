/*
 * A list of Tweet objects that inherits all list behavior unchanged.
 */
package br.com.solsatia.sigeducmobileprofessor.objects;

import java.util.ArrayList;

public class Twitter extends ArrayList<Tweet>{
}
