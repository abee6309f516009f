/*
 * Finds classes (Turma) through greenDAO query builders on the shared session, and rebuilds a
 * single class with its school from raw SQL when a handle is given. getTurmasAnoLetivoByUsuario
 * produces the base list, which getAllIdTurma turns into id strings. getTurmaByEvento treats an
 * event's resource as a server class id and resolves it in one of two ways: through the session,
 * or through a database handle supplied by the caller.
 */
package br.com.solsatia.sigeducmobileprofessor.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.solsatia.sigeducmobileprofessor.arquitetura.activity.GenericApplicationSIGEduc;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.dao.DAOFactory;
import br.com.solsatia.sigeducmobileprofessor.dominio.Escola;
import br.com.solsatia.sigeducmobileprofessor.dominio.EventoSincronizacao;
import br.com.solsatia.sigeducmobileprofessor.dominio.Turma;
import br.com.solsatia.sigeducmobileprofessor.dominio.TurmaDao;
import br.com.solsatia.sigeducmobileprofessor.dominio.Usuario;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class TurmaSIGDao {
    /**
     * Matches on the server id idTurma, not on the local key. If several local rows share that id,
     * the ordering by componente then codigo picks the first, and limit(1) keeps unique() from
     * throwing. Returns null when no row matches.
     */
    public static Turma getTurmasByIdTurma(Long idTurma) {
        QueryBuilder<Turma> queryBuilder = DAOFactory.getSession().getTurmaDao().queryBuilder();
        queryBuilder.where(
                TurmaDao.Properties.IdTurma.eq(idTurma));
        queryBuilder.orderAsc(TurmaDao.Properties.Componente, TurmaDao.Properties.Codigo);
        return queryBuilder.limit(1).unique();
    }

    /**
     * Filters on the user's local key, on the year held in
     * GenericApplicationSIGEduc.ANO_SELECIONADO, and on a non-null school, so classes without a
     * school are left out. Results are sorted by componente, then codigo.
     */
    public static List<Turma> getTurmasAnoLetivoByUsuario(Usuario usuario) {
        QueryBuilder<Turma> queryBuilder = DAOFactory.getSession().getTurmaDao().queryBuilder();
        queryBuilder.where(
                TurmaDao.Properties.IdUsuario.eq(usuario.getId()),
                TurmaDao.Properties.Ano.eq(GenericApplicationSIGEduc.ANO_SELECIONADO),
                TurmaDao.Properties.IdEscola.isNotNull());
        queryBuilder.orderAsc(TurmaDao.Properties.Componente, TurmaDao.Properties.Codigo);
        return queryBuilder.list();
    }

    public static Turma getTurmaByEvento(EventoSincronizacao eventoSincronizacao){
        return getTurmasByIdTurma(eventoSincronizacao.getRecurso());
    }

    /**
     * The inner join with escola means a class whose school row is missing yields no row. The
     * method then returns a new Turma with every field unset rather than null. If several rows
     * came back, the last one would overwrite the earlier values.
     */
    public static Turma getTurmaByEvento(EventoSincronizacao ev, SQLiteDatabase db){
        String query = " select  t.id_turma, t.ano, t.periodo, t.descricao, t.id_turno, t.codigo, " +
                " t.componente, t.serie, t.etapa_ensino, " +
                "  e.id_escola, e.nome " +
                " from turma t " +
                " join escola e on e.id_escola = t.id_escola " +
                " where t.id_turma = "+ev.getRecurso();

        Cursor cursor = db.rawQuery(query, null);
        Turma turma = new Turma();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()){
            turma.setIdTurma(Long.valueOf(cursor.getInt(0)));
            turma.setAno(cursor.getInt(1));
            turma.setPeriodo(cursor.getInt(2));
            turma.setDescricao(cursor.getString(3));
            turma.setIdTurno(cursor.getInt(4));
            turma.setCodigo(cursor.getString(5));
            turma.setComponente(cursor.getString(6));
            turma.setSerie(cursor.getString(7));
            turma.setEtapaEnsino(cursor.getString(8));
            Escola escola = new Escola();
            escola.setIdEscola(Long.valueOf(cursor.getInt(9)));
            escola.setNome(cursor.getString(10));
            // Not stored: its server id stands in for the key, so getEscola returns it unloaded.
            escola.setId(escola.getIdEscola());
            turma.setEscola(escola);
            cursor.moveToNext();
        }
        cursor.close();
        return turma;
    }


    /**
     * Returns the ids as strings, without duplicates, in the sorted order of
     * getTurmasAnoLetivoByUsuario. useId true gives local keys and false gives server idTurma
     * values. For example, two classes with idTurma 7 and local keys 3 and 4 give ["3","4"] or
     * ["7"]. The contains check scans the list, so the cost grows with the square of the count.
     */
    public static List<String> getAllIdTurma(Usuario usuario, boolean useId) {
        List<String> lista = new ArrayList<>();
        for (Turma turma : getTurmasAnoLetivoByUsuario(usuario)) {
            if (useId) {
                if (!lista.contains(String.valueOf(turma.getId()))) {
                    lista.add(String.valueOf(turma.getId()));
                }
            }else {
                if(!lista.contains(String.valueOf(turma.getIdTurma()))){
                    lista.add(String.valueOf(turma.getIdTurma()));
                }
            }
        }
        return lista;
    }


}
