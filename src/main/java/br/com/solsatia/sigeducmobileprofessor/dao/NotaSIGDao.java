/*
 * Reads and deletes grade rows in the local SQLite "nota" table by building SQL strings.
 * getNotasByMatricula maps each row of one enrollment into a Nota linked back to that enrollment,
 * using a database handle the caller passes in. The two delete methods work through the shared
 * session's database instead: they first collect the matching ids, then delete them in a second
 * statement with an IN list built by SIGHelper.gerarIn, and finally clear the session.
 */
package br.com.solsatia.sigeducmobileprofessor.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.solsatia.sigeducmobileprofessor.arquitetura.dao.DAOFactory;
import br.com.solsatia.sigeducmobileprofessor.dominio.MatriculaComponente;
import br.com.solsatia.sigeducmobileprofessor.dominio.Nota;
import br.com.solsatia.sigeducmobileprofessor.helper.SIGHelper;

import java.util.ArrayList;
import java.util.List;

public class NotaSIGDao {
    /**
     * The enrollment id is concatenated into the SQL. Cursor columns are read by position 0 to 2
     * in the order of the select list, so the list and the getters must change together. An
     * enrollment with no grades gives an empty list, because isAfterLast is already true after
     * moveToFirst.
     */
    public static List<Nota> getNotasByMatricula(MatriculaComponente matriculaComponente, SQLiteDatabase db) {
        String query = " select n.id_nota, n.nota, n.unidade_bimestre " +
                " from nota n " +
                " join matricula_componente mc on mc.id_matricula_componente = n.id_matricula_componente " +
                " and mc.id_matricula_componente = "+matriculaComponente.getIdMatriculaComponente();

        Cursor cursor = db.rawQuery(query, null);
        List<Nota> notas = new ArrayList<>();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()){
            Nota nota = new Nota();
            nota.setIdNota(Long.valueOf(cursor.getInt(0)));
            nota.setNota(cursor.getFloat(1));
            nota.setUnidadeBimestre(cursor.getInt(2));
            nota.setMatriculaComponente(matriculaComponente);
            notas.add(nota);
            cursor.moveToNext();
        }
        cursor.close();
        return notas;
    }

    /**
     * Runs in two steps, a select that gathers the ids into a list and then one delete for all of
     * them.
     */
    public static void deleteNotasByMatricula(MatriculaComponente matriculaComponente){
        String query = " select n.id_nota " +
                " from nota n " +
                " join matricula_componente mc on mc._id = n.id_matricula_componente " +
                " and mc.id_matricula_componente = "+matriculaComponente.getIdMatriculaComponente();

        Cursor cursor = DAOFactory.getSession().getDatabase().rawQuery(query, null);
        List<Integer> ids = new ArrayList<>();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()){
            ids.add(cursor.getInt(0));
            cursor.moveToNext();
        }
        cursor.close();
        DAOFactory.getSession().getDatabase().execSQL("delete from nota where nota.id_nota in "+
                SIGHelper.gerarIn(ids));
        // The rows were removed with raw SQL, so the session is cleared to stop it serving cached
        // entities for rows that are gone.
        DAOFactory.getSession().clear();
    }

    /**
     * The select returns the given id only when such a row exists, so the IN list holds that id or
     * nothing.
     */
    public static void deleteNotaSeExistir(Nota nota){
        String query = " select n.id_nota " +
                " from nota n " +
                " where n.id_nota = "+nota.getIdNota();
        Cursor cursor = DAOFactory.getSession().getDatabase().rawQuery(query, null);
        List<Integer> ids = new ArrayList<>();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()){
            ids.add(cursor.getInt(0));
            cursor.moveToNext();
        }
        cursor.close();
        DAOFactory.getSession().getDatabase().execSQL("delete from nota where nota.id_nota in "+
                SIGHelper.gerarIn(ids));
        DAOFactory.getSession().clear();
    }
}
