/*
 * Declares a DAO class that has no members.
 */
package br.com.solsatia.sigeducmobileprofessor.dao;

public class RegistroEntradaSIGDao {
}
