/*
 * Reads lesson content records (Conteudo) for a class and turns them into ConteudoDTO lists for
 * synchronization. Each event-based lookup starts from a sync event. One path resolves the class
 * through TurmaSIGDao and queries the greenDAO session. The other runs raw SQL on a given or
 * session database and matches on the server class id held in the event's recurso. Both use the
 * event's chave as the bimestre. Lookups by server class id are first turned into local class row
 * ids, because content rows point at the local id.
 */
package br.com.solsatia.sigeducmobileprofessor.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.solsatia.sigeducmobileprofessor.arquitetura.dao.DAOFactory;
import br.com.solsatia.sigeducmobileprofessor.arquitetura.util.ValidatorUtil;
import br.com.solsatia.sigeducmobileprofessor.dominio.Conteudo;
import br.com.solsatia.sigeducmobileprofessor.dominio.ConteudoDao;
import br.com.solsatia.sigeducmobileprofessor.dominio.EventoSincronizacao;
import br.com.solsatia.sigeducmobileprofessor.dominio.Turma;
import br.com.solsatia.sigeducmobileprofessor.dominio.TurmaDao;
import br.com.dranefen.sigeduc.dto.ConteudoDTO;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class ConteudoSIGDao {

    /**
     * Filters by the local id of the class resolved from the event and by UnidadeBimestre equal to
     * the event's chave. Each match is converted with its own toDTO.
     */
    public static List<ConteudoDTO> getConteudosByEvento(EventoSincronizacao evento) {
        List<ConteudoDTO> lista = new ArrayList<ConteudoDTO>();

        Turma turma = TurmaSIGDao.getTurmaByEvento(evento);
        ConteudoDao conteudoDao = DAOFactory.getSession().getConteudoDao();

        Query<Conteudo> query = conteudoDao.queryBuilder().where(ConteudoDao.Properties.IdTurma.eq(turma.getId()), ConteudoDao.Properties.UnidadeBimestre.eq(evento.getChave())
        ).build();

        for (Conteudo conteudo : query.list()) {
            lista.add(conteudo.toDTO());
        }
        return lista;
    }

    public static List<ConteudoDTO> getConteudosByEvento(EventoSincronizacao evento, SQLiteDatabase db) {
        List<ConteudoDTO> lista = new ArrayList<>();
        // A null db falls back to the raw database of the DAO session; a non-null handle is used
        // as given.
        if (db == null) db = (SQLiteDatabase) DAOFactory.getSession().getDatabase().getRawDatabase();

        StringBuilder query = new StringBuilder();
        query.append(" SELECT ")
                .append("\tt.id_turma, ")
                .append("c.unidade_bimestre, ")
                .append("c.conteudo, ")
                .append("c.data_aula, ")
                .append("c.id_topico_aula ")
                .append(" FROM")
                .append("\t\tconteudo c ")
                .append(" JOIN")
                // c.id_turma holds the class's local key: the row id (_id here, id in the older
                // database); t.id_turma is the server's id, which recurso holds.
                .append("\t\tturma t on t.rowid = c.id_turma ")
                .append(" WHERE")
                .append("\t\tt.id_turma = ? ")
                .append(" AND")
                .append("\t\tc.unidade_bimestre = ? ");

        // Bind order follows the placeholders: recurso (server class id) first and chave
        // (bimestre) second, both passed as strings.
        String[] vars = {String.valueOf(evento.getRecurso()), evento.getChave()};
        Cursor cursor = db.rawQuery(query.toString(), vars);

        // On an empty result, moveToFirst leaves the cursor after the last row, so the loop body
        // never runs and an empty list is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            ConteudoDTO dto = new ConteudoDTO();
            // The DTO id comes from id_topico_aula, not from a content row id. The class id is
            // taken from the event's recurso rather than the selected t.id_turma column, which the
            // WHERE clause makes equal to it anyway.
            dto.setId(cursor.getInt(cursor.getColumnIndex("id_topico_aula")));
            dto.setIdTurma(evento.getRecurso().intValue());
            dto.setUnidadeBimestre(cursor.getInt(cursor.getColumnIndex("unidade_bimestre")));
            dto.setConteudo(cursor.getString(cursor.getColumnIndex("conteudo")));
            dto.setData(cursor.getLong(cursor.getColumnIndex("data_aula")));

            lista.add(dto);

            cursor.moveToNext();
        }

        cursor.close();
        return lista;
    }


    public static List<Conteudo> getConteudosByTurmaBimestre(Turma turma, Integer unidadeBimestre) {
        ConteudoDao conteudoDao = DAOFactory.getSession().getConteudoDao();
        WhereCondition unidadeBimestreWhere = null;
        // When unidadeBimestre is empty, no bimestre condition is built and every bimestre is listed.
        if (ValidatorUtil.isNotEmpty(unidadeBimestre)) {
            unidadeBimestreWhere = ConteudoDao.Properties.UnidadeBimestre.eq(unidadeBimestre);
        }
        QueryBuilder<Conteudo> builder = conteudoDao.queryBuilder().where(ConteudoDao.Properties.IdTurma.eq(turma.getId()));
        // A second where call is ANDed with the first in greenDAO, so rows must match both the
        // class and the bimestre; the result is entities, not DTOs.
        if (unidadeBimestreWhere != null) builder.where(unidadeBimestreWhere);
        return builder.build().list();
    }

    /**
     * idsTurma are server class ids. They are first mapped to the matching Turma rows, whose local
     * ids are what content rows store, so server ids with no local class add nothing to the
     * result.
     */
    public static List<Conteudo> getConteudosByIdTurmas( Object... idsTurma) {
        ConteudoDao conteudoDao = DAOFactory.getSession().getConteudoDao();
        List<Turma> listTurma = DAOFactory.getSession().getTurmaDao().queryBuilder().where(TurmaDao.Properties.IdTurma.in(idsTurma)).list();
        List<Long> idsLocais = new ArrayList<>();
        for (Turma turma : listTurma) {
            idsLocais.add(turma.getId());
        }
        return conteudoDao.queryBuilder().where(ConteudoDao.Properties.IdTurma.in(idsLocais)).build().list();
    }
}
